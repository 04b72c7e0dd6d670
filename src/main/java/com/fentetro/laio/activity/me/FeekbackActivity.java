/*
 * Shows the web notice screen with a fixed feedback title, written into the intent's "Title" extra
 * before super.onCreate runs.
 */
package com.fentetro.laio.activity.me;

import android.os.Bundle;

import com.fentetro.laio.activity.index.XueCheNoticeActivity;

/**
 * 意见反馈：网页表单，地址由调用方的"URL"给出。
 */
public class FeekbackActivity extends XueCheNoticeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("Title", "意见反馈");
        super.onCreate(savedInstanceState);
    }
}
