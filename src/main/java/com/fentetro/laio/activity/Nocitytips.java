/*
 * Reuses the notice web screen with a fixed title, which is written into the intent before the
 * base onCreate runs.
 */
package com.fentetro.laio.activity;

import android.os.Bundle;

import com.fentetro.laio.activity.index.XueCheNoticeActivity;

/**
 * 所选城市尚未开通业务时的申请开通页，地址由 IndexActivity 传来的"URL"给出
 */
public class Nocitytips extends XueCheNoticeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("Title", "申请开通");
        super.onCreate(savedInstanceState);
    }
}
