package com.fentetro.laio.activity.me;

/**
 * 账户余额：即余额转出界面，自己请求余额，不读调用方的"sum"。
 */
public class AccountManagerActivity extends BandingAliPayAccountActivityNew {
}
