/*
 * Shows the web notice screen with its "Title" extra taken from "name", or a fixed about-us title
 * when "name" is absent. The title is written into the intent before super.onCreate runs.
 */
package com.fentetro.laio.activity.me;

import android.os.Bundle;

import com.fentetro.laio.activity.index.XueCheNoticeActivity;

/**
 * 关于我们：网页界面，地址由调用方的"URL"给出，标题取"name"，没有时为"关于我们"。
 */
public class AboutUsActivity extends XueCheNoticeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra("name");
        getIntent().putExtra("Title", name != null ? name : "关于我们");
        super.onCreate(savedInstanceState);
    }
}
