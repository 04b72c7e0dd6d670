package com.fentetro.laio.common;

import com.fentetro.laio.data.find.ProTimeData;

import java.util.List;

/**
 * 确定数据选择列表中的TimePeriod对象
 * 
 */
public class TrainProDataChoice {
	/** 时间段信息列表 */
	public List<ProTimeData> GroupList;

}
