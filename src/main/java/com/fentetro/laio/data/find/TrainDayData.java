/*
 * Holds one bookable training day: a GUID, the date string and its ProTimes count.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

//可练车日期数据
public class TrainDayData extends BaseData{
    public String GUID;
    public String ProDate;
    public int ProTimes;
}
