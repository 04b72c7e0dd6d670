/*
 * Copies the base_url_str extra into URL and sets the WeChat pay title, writing both into the
 * intent before super.onCreate runs.
 */
package com.fentetro.laio.views.weixin;

import android.os.Bundle;

import com.fentetro.laio.activity.index.XueCheNoticeActivity;

/**
 * 微信支付网页：打开 PayActivity 传来的"base_url_str"，weixin:// 链接交给微信；返回后由 PayActivity 查询支付结果
 */
public class WXWebActivity extends XueCheNoticeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getIntent().getStringExtra("base_url_str"));
        getIntent().putExtra("Title", "微信支付");
        super.onCreate(savedInstanceState);
    }
}
