/*
 * Holds a student's profile summary: name, licence type name, avatar URL, coupon count and account
 * balance.
 */
package com.fentetro.laio.activity;

import com.fentetro.laio.data.BaseData;

public class MyInfoData extends BaseData {

    public String StuName;            //	学员姓名
    public String CarTypeMC;        //---驾照类型名称
    public String StuPicURL;        //----头像地址
    public int TicketCount;            //---优惠券数量
    public Double Balance;              //---账户余额
}
