package com.fentetro.laio.data;

/**
 * 账户状态 (reply 8513).
 */
public class AccountStatusInfoData extends BaseData {
    public int MobileIsVerify;// 1:手机已验证
    public String Mobile;
    /**
     * An unset field is 0, which is the same as 审核中.
     */
    public int AlipayIsVerify;// -2:审核失败 -1:未提交 0:审核中 1:已认证
    public int PayPwdIsSet;// 1:已设置支付密码
}
