/*
 * Wraps a GroupList of ProTimeData dates and extends no base class.
 */
package com.fentetro.laio.data.find;

import java.util.List;

public class TrainProDataChoice {
	public List<ProTimeData> GroupList;// 产品时间段组
}
