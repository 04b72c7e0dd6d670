/*
 * Holds one page of coach-search results. CoachList holds coaches and GroupList holds TrainDayData
 * days. More is a boolean flag, and ListType tells which view the data is for.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class FindTeacherListData extends BaseData {
    public List<FindTeacherData> CoachList;
    public List<TrainDayData> GroupList;
    public boolean More;
    public int ListType;// 1:日历视图数据 0：列表视图数据
}
