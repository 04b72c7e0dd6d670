/*
 * Plain field holder extending BaseData for one booked training record, with order, buyer and
 * training-time fields.
 */
package com.fentetro.laio.views.product;

import com.fentetro.laio.data.BaseData;

public class ScheduleAppointListData extends BaseData {
    //订单ID
    public int OrderId;
    //订单状态
    public int OrderStatus;
    //学员姓名
    public String BuyerName;
    //学员手机号
    public String BuyerTel;
    //学员UUID
    public String BuyerUUID;
    //约训时间
    public String TrainTime;
}
