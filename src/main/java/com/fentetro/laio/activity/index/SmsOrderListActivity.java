package com.fentetro.laio.activity.index;

/**
 * 订单消息(Type 11)的列表，与驾校通知、系统公告的列表相同
 */
public class SmsOrderListActivity extends SmsSystemListActivity {
}
