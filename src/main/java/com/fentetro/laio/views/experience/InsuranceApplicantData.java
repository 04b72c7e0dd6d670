package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

/**
 * Detailed record of one insurance application, with ID images and policy data.
 */
public class InsuranceApplicantData extends BaseData {

    // 订单Id
    public int OrderId;
    // 订单编号
    public String OrderNum;
    // 身份证姓名
    public String IDName;
    //身份证号
    public String IDCardNum;
    // 订单状态
    public int OrderStatus;
    // 身份证图片地址(正面)
    public String IDFrontImgURL;
    // 身份证图片地址(反面)
    public String IDBackImgURL;
    // 保单日期
    public String InsBEDate;
    // 保单号
    public String InsNum;
    // 投保金额(元)
    public String InsAmount;
    // 保单状态
    public int InsStatus;
    // 保单状态名称
    public String InsStatusName;
    // 投保公司名称
    public String InsCompany;
    //身份证核验不通过原因
    public String InsIDCheckMsg;
    //保单id
    public int InsId;
}
