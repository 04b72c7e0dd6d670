/*
 * Opens a theory-study or exam-simulation web page. The type extra (default 2) picks the title,
 * and Exam.teach sends request 9334. The page URL in its reply gets the city code and coordinates
 * appended before it is loaded.
 */
package com.fentetro.laio.views.exam;

import android.content.Intent;
import android.os.Bundle;

import com.fentetro.laio.activity.index.XueCheNoticeActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.model.exam.Exam;

/**
 * 理论学习(type 2)和考场模拟(type 1)：用 9334 取得页面地址后在网页中打开
 */
public class TeachActivity extends XueCheNoticeActivity {
    /** 考场模拟的考场，请求 9334 时带上 */
    public static String TestUUID = "";

    int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        type = i.getIntExtra("type", 2);
        String testUUID = i.getStringExtra("TestUUID");
        // A missing extra resets the static TestUUID to empty, so the value from an earlier
        // simulation is not sent again.
        TestUUID = testUUID == null ? "" : testUUID;
        i.putExtra("Title", type == 1 ? "考场模拟" : "理论学习");
        super.onCreate(savedInstanceState);
        showWaitDialog();
        Exam.teach(this, type);
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        if (code == 9334) {
            webview.loadUrl(Exam.prase(result).getPageUrl() + "&citydm="
                    + ConfigallStu.setandGetDefaultCityInfo.getCityDM()
                    + "&lat=" + ConfigallStu.Lat + "&lng=" + ConfigallStu.Lng);
        }
    }
}
