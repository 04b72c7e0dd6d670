/*
 * Shows the web notice screen with a fixed registration-agreement title, written into the intent's
 * "Title" extra before super.onCreate runs.
 */
package com.fentetro.laio.activity.login;

import android.os.Bundle;

import com.fentetro.laio.activity.index.XueCheNoticeActivity;

/**
 * 注册协议：网页界面，地址由调用方的"URL"给出。
 */
public class RegisterProtocolActivity extends XueCheNoticeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("Title", "注册协议");
        super.onCreate(savedInstanceState);
    }
}
