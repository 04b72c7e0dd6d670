/*
 * Holds one Alipay account entry with a default flag; the fields are public even though getters
 * and setters exist too.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

/**
 * 支付宝账号列表详情
 *
 */
public class AlipayAccountListInfoData extends BaseData {

    public String AlipayAccount;//支付宝账号

    /**
     * A primitive int, so an unset value reads as 0, which is neither 1 nor 2.
     */
    public int IsDefault;//是否是默认账号， 1是  2否

    public String getAlipayAccount() {
        return AlipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        AlipayAccount = alipayAccount;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }
}
