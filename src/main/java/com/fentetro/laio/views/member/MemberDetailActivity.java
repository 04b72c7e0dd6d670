/*
 * Shows the member's details. On creation it calls Member.detail(this, 0), shows a loading
 * indicator and then waits for a reply through messageBack. A reply with code 10275 closes the
 * indicator, stores the parsed Member in the shared static Member.detail and picks one of two
 * fragments by the member's type. A failure also closes the indicator, then shows either a reload
 * screen or a dialog that closes the activity.
 */
package com.fentetro.laio.views.member;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;

@SuppressLint("NewApi")
public class MemberDetailActivity extends BaseStuActivity {
    public static int TAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.member_detail_activity);
        // The loading indicator stays up until messageBack handles code 10275 or messageBackFailed
        // runs, since both of these close it.
        Member.detail(this, 0);
        Loading.show(MemberDetailActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // Stops the fragment swap once the activity is finishing, so a reply that arrives late
        // commits nothing.
        if (!isFinishing()) {
            // Type 0 shows MemberDetailLaioFragment and any other type shows
            // MemberDetailDPFragment. commitAllowingStateLoss lets the replace go through even
            // after the state was saved, at the cost of the change being lost on restore.
            if (Member.detail.getType() == 0) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, new MemberDetailLaioFragment()).commitAllowingStateLoss();
            }
            else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, new MemberDetailDPFragment()).commitAllowingStateLoss();
            }
            if (ConfigallStu.StatusRenZheng != 1 && Member.detail.getName().trim().length() <= 0) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result whose request code equals TAG (1) closes this screen, whatever the result
        // code.
        if (TAG == requestCode) {
            finish();
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("我的详情");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 10275:
                Loading.close();
                // Member.detail must be set before initData, because initData and both fragments
                // read this static field to get the member.
                Member.detail = Member.prase(result);
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        Loading.close();
        // Only this exact error text brings up the reload screen. Every other error shows a dialog
        // whose button closes the activity.
        if (error.equals("无法连接到网络,请检查网络设置")) {
            showReloadUi();
        }
        else {
            Utils.showDialog(MemberDetailActivity.this, error, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MemberDetailActivity.this.finish();
                }
            });
        }
    }

    public static void main(String[] args) {
        String str="abcdef";

        System.out.println("===========test5============");

        System.out.println(str=="abcdef");

    }

}
