package com.fentetro.laio.views.product;

import com.fentetro.laio.data.BaseData;

/**
 * One schedule time slot bound to a spec. Field names match the server's JSON keys.
 */
public class ScheduleTimeListData extends BaseData {
    //关联规格ID
    public int SpecId;
    //规格名称
    public String Name;
    //订单ID
    public String OrderId;
    //ID
    public int Id;
    //排课时间时间段
    public int TimeSpace;
    //日约课数量
    public int Num;
    //时间段内已排课的唯一标识
    public String GUID;
    //是否开启
    public int Enable;
}
