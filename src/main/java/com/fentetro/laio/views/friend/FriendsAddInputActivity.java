/*
 * Collects a name and phone number for a friend record, sends them as one edit request and reports
 * the server's reply. onCreate can prefill the fields from a serialized "friends" extra and keeps
 * that record's id in friendsId; without the extra, friendsId stays 0. Action-bar button 100 calls
 * submit, which checks the phone, sends Friends.edit and shows a loading dialog. messageBack
 * closes that dialog on reply 5473, and messageBackFailed closes it on error.
 */
package com.fentetro.laio.views.friend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.model.member.Friends;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.TextButton;

public class FriendsAddInputActivity extends BaseStuActivity {
    private EditText nameEt, phoneEt;
    /**
     * 0 means no record was passed in; a prefilled record replaces it with that record's id, and
     * submit sends whichever value is held.
     */
    private int friendsId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.friends_add_input_activity);
        nameEt = (EditText) findViewById(R.id.name_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);

        Friends f = (Friends) getIntent().getSerializableExtra("friends");
        if (f != null) {// 编辑或查看
            friendsId = f.getId();
            setTitle("编辑学员");
            nameEt.setText(f.getNickName());
            phoneEt.setText(f.getPhone());
            // When getAddSuc is 1 the phone field is locked, so an edit can change only the name.
            if (f.getAddSuc() == 1) {
                phoneEt.setEnabled(false);
            }
        }
    }

    private void submit() {
        String name = nameEt.getText().toString();
        // Spaces are stripped before validation, so a number typed with spaces still passes
        // Func.isMobileNO and is sent without them.
        String phone = phoneEt.getText().toString().replaceAll(" ", "");
        // phone comes from toString() and is never null here, so the length check alone decides;
        // an empty field only shows the tip dialog and sends nothing.
        if (phone != null && phone.length() > 0) {
            if (!Func.isMobileNO(phone)) {
                Utils.showDialog(this, "请输入正确的电话号码");
            } else {
                // The loading dialog stays open until messageBack or messageBackFailed closes it.
                Friends.edit(this, new Friends(this.friendsId, name, phone));
                Loading.show(this, "正在提交");
            }
        } else {
            DialogUtils.showCancleDialog(this, getString(R.string.tip), "电话号码不能为空");
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("添加教练");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(1, Config.abBack.clone());
        addRightButton(new TextButton(this, 100, "保存"));
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 1:
                finish();
                break;
            case 100:
                submit();
                break;

            default:
                break;
        }
    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 5473:
                Loading.close();
                Friends f = Friends.prase(result);
                // Only code 1 counts as success; any other code shows the server's message and
                // keeps the form open, so the user can correct it and retry.
                if (f.getCode() == 1) {
                    Utils.showDialog(this, "查看我的教练", "添加教练成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Friends.loadPageNo is static shared state, set back to 1 before this
                            // screen closes.
                            Friends.loadPageNo = 1;
                            finish();
                        }
                    });
                } else {
                    Utils.showDialog(this, f.getMsg(), null);
                }
                break;
            default:
                // Reply codes other than 5473 go to the base activity.
                super.messageBack(code, result);
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // On failure the typed fields are left as they were, so pressing save again resends them.
        Utils.showDialog(this, error, null);
        Loading.close();
    }
}
