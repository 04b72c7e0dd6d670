/*
 * Tests real-name verification opened from the "me" tab. It covers a successful submit that logs
 * the user out and sends them to log in again, then back to the index, and the input checks and
 * server rejection. It also checks that an already verified user sees a masked number and no
 * submit button.
 */
package com.fentetro.laio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.widget.Widget_Input;

import org.junit.Before;
import org.junit.Test;

/** 实名认证：从"我"页进入，提交后需重新登录；输入检查；已认证时只读。 */
public class VerifyJobTest extends UserFlow {
    private IndexActivity index;

    @Before
    public void open() {
        index = loggedIn(4);
    }

    /**
     * Types both fields, submits, waits 1500 ms for the reply and returns the prompt that was
     * shown.
     */
    private static String submit(VerifyActivity v, String id, String name) {
        type(v, R.id.verify_edtIDCardnum, id);
        type(v, R.id.verify_edtName, name);
        v.findViewById(R.id.verify_btnOK).performClick();
        Host.run(1500);
        return prompt();
    }

    @Test
    public void submitVerification() {
        ConfigallStu.StatusRenZheng = 0;
        // Clearing the stored ID number together with the status makes the form start empty and
        // editable.
        ConfigallStu.IDCardNum = null;
        VerifyActivity v = opens(index.findViewById(R.id.rl_RealnameAuthentication), VerifyActivity.class);
        assertEquals("认证信息已提交", submit(v, "51010419900101123x", "王五"));
        // A successful submit logs the user out and opens the login screen.
        assertFalse(ConfigAll.isLogin);
        assertEquals("驾校认证成功成功需要重新登录一次", toast());
        Intent login = started(LoginActivity.class);
        // The submit button hides after success, so it cannot be sent again.
        assertEquals(View.GONE, v.findViewById(R.id.verify_btnOK).getVisibility());
        // 重新登录后回到首页
        LoginActivity again = (LoginActivity) Host.open(login);
        type(again, R.id.login_textUserpassword, "123456");
        again.findViewById(R.id.login_btnLogin).performClick();
        Host.run(1500);
        assertTrue(ConfigAll.isLogin);
        assertEquals(IndexActivity.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void checksInputAndRejection() {
        ConfigallStu.StatusRenZheng = 0;
        VerifyActivity v = opens(index.findViewById(R.id.rl_RealnameAuthentication), VerifyActivity.class);
        // The checks run in order: an empty ID number, then a 31-character number that is too
        // long, then a name that is not accepted.
        assertEquals(v.getString(R.string.idhao), submit(v, "", "王五"));
        assertEquals("证件号码过长，请重新输入", submit(v, "1234567890123456789012345678901", "王五"));
        assertEquals(v.getString(R.string.truthname), submit(v, "510104199001011234", "Tom"));
        reply("5122", "{\"Code\":0,\"Content\":\"证件号码与姓名不符\"}");
        assertEquals("证件号码与姓名不符", submit(v, "510104199001011234", "王五"));
        // A rejection from the server shows its message and leaves the user logged in.
        assertTrue(ConfigAll.isLogin);
    }

    @Test
    public void verifiedIsReadOnly() {
        VerifyActivity v = opens(index.findViewById(R.id.rl_RealnameAuthentication), VerifyActivity.class);
        // The default stored state is verified, so an 18-character number shows its first 6 and
        // last 4 characters with 8 asterisks between them.
        assertEquals("510104********1234", ((Widget_Input) v.findViewById(R.id.verify_edtIDCardnum)).getText());
        assertEquals(View.GONE, v.findViewById(R.id.verify_btnOK).getVisibility());
    }
}
