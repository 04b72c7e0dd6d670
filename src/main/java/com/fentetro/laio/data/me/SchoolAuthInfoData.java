package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

/**
 * 驾校认证信息
 */
public class SchoolAuthInfoData extends BaseData {
    public String Name; // 驾校名称
    public String IDCardNum; // 营业执照等
    public String Email; // 联系邮箱
    public String CarType; // 车型
    /**
     * Integer fields stay null when unset, while the int status fields read as 0.
     */
    public Integer DPChargeBKF; // 分销佣金比例
    public Integer DPTrainQuota; //  预约时长
    public Integer AppExperiment;//app体验 (1-正式运行 2-试验 3 体验 )
    public int StatusRenZheng; //认证状态（1.显示已认证按钮 2.显示未认证按钮）
    public String StatusRenZhengName; // 名称
    public int StatusEmail; // (状态字段 1.显示已验证按钮 2.显示未验证按钮)
    public String StatusEmailName; // 名称
    /**
     * AuthStatus 1 to 3 maps to green, orange and red buttons.
     */
    public int AuthStatus; //认证状态（1.绿色按钮 2.橙色按钮 3.红色按钮）
    public String AuthStatusName; // 描述
}
