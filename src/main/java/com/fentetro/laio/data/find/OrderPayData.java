package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

/**
 * Payment summary for an order. PayWay 1 is commission and 2 is account balance.
 */
public class OrderPayData extends BaseData {
    public String OrderNum;// 订单号
    public double PaySum;// 订单金额
    public String ICInfo;// 教练学驾卡信息
    public double ICTimes;// 教练学驾卡剩余金额
    public double ICBalance;
    // 教练学驾卡余额
    public int LaioTickectEnabled;// 来啦券可用张数
    public int LaioTickectDisabled;// 来啦券不可用张数
    public double LaioBalance;// 来啦余额
    public float SvrFee;// 手续费
    public int PayWay; //1.提成 2. 账户余额
}
