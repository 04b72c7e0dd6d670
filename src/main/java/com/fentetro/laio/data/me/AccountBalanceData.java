/*
 * Holds account balances, a total with an Alipay part and a WeChat part, plus a transfer status
 * code and its message, all private behind plain getters and setters.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

/**
 * 账户余额
 */
public class AccountBalanceData extends BaseData {

    /**
     * Boxed Double, so an unset balance reads as null rather than zero; unboxing it into a double
     * throws.
     */
    private Double Balance;

    private Double AliPayBalance;

    private Double WeChatBalance;

    /**
     * Also boxed, so null means no status was set, not a code.
     */
    private Integer TransferStatus;

    private String TransferStatusMsg;

    public Double getBalance() {
        return Balance;
    }

    public void setBalance(Double balance) {
        Balance = balance;
    }

    public Double getAliPayBalance() {
        return AliPayBalance;
    }

    public void setAliPayBalance(Double aliPayBalance) {
        AliPayBalance = aliPayBalance;
    }

    public Double getWeChatBalance() {
        return WeChatBalance;
    }

    public void setWeChatBalance(Double weChatBalance) {
        WeChatBalance = weChatBalance;
    }

    public Integer getTransferStatus() {
        return TransferStatus;
    }

    public void setTransferStatus(Integer transferStatus) {
        TransferStatus = transferStatus;
    }

    public String getTransferStatusMsg() {
        return TransferStatusMsg;
    }

    public void setTransferStatusMsg(String transferStatusMsg) {
        TransferStatusMsg = transferStatusMsg;
    }
}
