/*
 * Holds the linked Alipay account, nickname, avatar and verify flag as private fields, each
 * reached only through its plain getter and setter.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

/**
 * 支付宝账号信息
 *
 */
public class AccountAlipayInfoData extends BaseData {

    private String AliAccount;  //支付宝账号

    private String AliNickName;  //支付宝昵称

    private String AliAvatar;  //支付宝头像

    private Integer AliIsVerify;  //是否已验证，1是。2否

    public String getAliAccount() {
        return AliAccount;
    }

    public void setAliAccount(String aliAccount) {
        AliAccount = aliAccount;
    }

    public String getAliNickName() {
        return AliNickName;
    }

    public void setAliNickName(String aliNickName) {
        AliNickName = aliNickName;
    }

    public String getAliAvatar() {
        return AliAvatar;
    }

    public void setAliAvatar(String aliAvatar) {
        AliAvatar = aliAvatar;
    }

    /**
     * Returns the boxed code as stored, so it is null when never set; comparing it with 1 by
     * unboxing then throws a NullPointerException.
     */
    public Integer getAliIsVerify() {
        return AliIsVerify;
    }

    public void setAliIsVerify(Integer aliIsVerify) {
        AliIsVerify = aliIsVerify;
    }
}
