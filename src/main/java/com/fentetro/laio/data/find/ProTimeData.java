/*
 * Holds one date string with its ProTimes count. Unlike most of its neighbours, it does not extend
 * BaseData.
 */
package com.fentetro.laio.data.find;

// 当日可报名时间段
public class ProTimeData {
	public String ProDate;
	public int ProTimes;
}
