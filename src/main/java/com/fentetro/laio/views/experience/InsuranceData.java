package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

/**
 * One row of the insurance order list. InsId is the key used to open its details.
 */
public class InsuranceData extends BaseData {

    // 订单Id
    public int OrderId;
    // 订单编号
    public String OrderNum;
    // 订单状态
    public int OrderStatus;
    // 身份证姓名
    public String IDName;
    //身份证号
    public String IDCardNum;
    // 保单号
    public String InsNum;
    // 投保金额(元)
    public String InsAmount;
    // 保单状态
    public int InsStatus;
    // 保单状态名称
    public String InsStatusName;
    //保单id
    public int InsId;
}
