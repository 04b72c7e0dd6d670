/*
 * Reuses the change-phone form for first-time phone binding and changes only the button text, the
 * title and what happens after a successful submit. Clicking the success dialog calls
 * getAccountStatusInfo. When its 8513 reply arrives, the inherited handling runs first, then the
 * screen closes, and if this activity is the root of its task it opens the home screen before
 * closing.
 */
package com.fentetro.laio.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;

/**
 * 绑定手机号：与更换登录手机号同一表单(8487)。绑定成功后刷新账户状态(8513)再离开，不要求重新登录。
 */
public class BindingPhoneActivity extends BindingNewPhoneActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Widget_Image_Text_Btn) findViewById(R.id.btnChangeBanding)).setTextViewText("确认绑定");
    }

    @Override
    public void messageBack(int type, String content) {
        // The parent handles every reply, including 8513, before this class reacts to that code.
        super.messageBack(type, content);
        if (type == 8513) {
            // 登录后直接打开本页时下面没有别的界面，进入首页
            if (isTaskRoot()) {
                startActivity(new Intent(this, IndexActivity.class));
            }
            finish();
        }
    }

    @Override
    public void parseSubmitResult(String callbackStr) {
        showSubmitResult(callbackStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getAccountStatusInfo();
            }
        });
    }

    @Override
    protected void setTitleFunc() {
        setTitle("绑定手机号");
    }
}
