/*
 * Drives the login screen the way a user would: open an activity, type into its inputs, click, let
 * the main loop run, then check the result. The result is read from the prompt shown, from the
 * login flags in ConfigAll and ConfigallStu, or from the next activity started. The tests cover
 * password login, SMS-code login, registration with a later pay-password set-up, forgotten
 * password, and entry from the fifth main tab. LoginActivity.LoginType is static and outlives each
 * activity, so it is reset after every test; otherwise a code-login test could carry its mode into
 * the next one.
 */
package com.fentetro.laio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.me.SetActivity;
import com.fentetro.laio.activity.me.SetPayPasswdActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.widget.Widget_Input;

import org.junit.After;
import org.junit.Test;

/** J4 登录（密码、验证码）与 J5 注册、忘记密码、用户协议。 */
public class LoginJobTest extends UserFlow {
    private LoginActivity login;

    /**
     * Runs after every test, pass or fail, and restores LoginType to 1.
     */
    @After
    public void resetType() {
        LoginActivity.LoginType = 1;
    }

    /**
     * Opens a new LoginActivity and stores it in the field that tryLogin and refused use; calling
     * it again replaces the instance, as registerThenLogin does for its second login.
     */
    private void open() {
        login = (LoginActivity) Host.open(intent(LoginActivity.class));
    }

    /**
     * Types the user name, then the password, and submits with a plain performClick. It then runs
     * the main loop for 1500 ms so the request, its reply and any screen change are done before
     * the caller checks. It needs login to be set first, by open() or by a direct assignment.
     */
    private void tryLogin(String phone, String password) {
        type(login, R.id.login_textUsername, phone);
        type(login, R.id.login_textUserpassword, password);
        login.findViewById(R.id.login_btnLogin).performClick();
        Host.run(1500);
    }

    /**
     * Each call checks its own prompt, so in a chain of refused calls every rule is checked on its
     * own.
     */
    private void refused(String message, String phone, String password) {
        tryLogin(phone, password);
        assertEquals(message, prompt());
    }

    @Test
    public void loginFromMeTab() {
        ((IndexActivity) Host.open(intent(IndexActivity.class))).tabs.get(4).performClick();
        // Tab 4 is the fifth tab; without a login it shows this dialog, and confirming it starts
        // LoginActivity.
        ok("您尚未登录，您需要登录后才能使用该功能");
        // started() gives back the intent that the tab just launched, so this is the screen the
        // tab asked for.
        login = (LoginActivity) Host.open(started(LoginActivity.class));
        tryLogin("13800000000", "123456");
        assertTrue(ConfigAll.isLogin);
        assertEquals("13800000000", ConfigallStu.Username);
        // A successful login finishes the screen and returns to its caller.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksInputAndWrongPassword() {
        open();
        // The order follows the checks: empty name, a 10-digit number that is too short, a bad
        // 11-digit number, an empty password, and last a wrong password that only the server
        // rejects.
        refused("请输入您的用户名！", "", "123456");
        refused("请输入11位数的手机号码", "1380000000", "123456");
        refused("输入了错误的手机号", "12345678901", "123456");
        refused("请输入您的密码！", "13800000000", "");
        refused("用户名或密码错误", "13800000000", "654321");
        // None of the refused attempts may log in or close the screen.
        assertFalse(ConfigAll.isLogin);
        assertFalse(login.isFinishing());
        // 只能输入数字和字母：最后输入的其他字符被去掉
        type(login, R.id.login_textUsername, "1380000000#");
        assertEquals("1380000000", ((Widget_Input) login.findViewById(R.id.login_textUsername)).getText());
    }

    @Test
    public void unverifiedMobileGoesToBinding() {
        // This 8513 reply says the mobile is not verified; it is set before the login so the login
        // follows it.
        reply("8513", "{\"MobileIsVerify\":0}");
        // The screen is opened with the toIndex extra, and the only outcome checked is that
        // BindingPhoneActivity starts.
        login = (LoginActivity) Host.open(intent(LoginActivity.class).putExtra("toIndex", true));
        tryLogin("13800000000", "123456");
        started(BindingPhoneActivity.class);
    }

    @Test
    public void loginWithSmsCode() {
        open();
        // After switching to code login no password is typed anywhere.
        login.findViewById(R.id.rb_verifycodelogin).performClick();
        type(login, R.id.login_textUsername, "13800000001");
        click(login.findViewById(R.id.btnGetCode));
        assertEquals("验证码已发送", prompt());
        // Only the suffix of the button label is checked, because the seconds in front of it
        // change.
        assertTrue(Host.texts(login.findViewById(R.id.btnGetCode)).get(0).endsWith("s)重新获取"));
        // An empty code is refused with a prompt.
        type(login, R.id.wi_verifycode, "");
        login.findViewById(R.id.login_btnLogin).performClick();
        assertEquals("请输入验证码！", prompt());
        type(login, R.id.wi_verifycode, "1234");
        click(login.findViewById(R.id.login_btnLogin));
        assertTrue(ConfigAll.isLogin);
        // 验证码登录时显示用户协议
        assertTrue(shows(opens(login.findViewById(R.id.Register_txtRegisterAgreement), RegisterProtocolActivity.class), "注册协议"));
    }

    @Test
    public void failedCodeRequestCanBeRepeated() {
        // Error 10100 on the code request must leave the button clickable, so the user can ask
        // again.
        reply("5392", "{\"ErrorCode\":10100,\"Error\":\"发送数据失败\"}");
        open();
        login.findViewById(R.id.rb_verifycodelogin).performClick();
        type(login, R.id.login_textUsername, "13800000001");
        click(login.findViewById(R.id.btnGetCode));
        assertTrue(login.findViewById(R.id.btnGetCode).isClickable());
    }

    @Test
    public void registerThenLogin() {
        open();
        // The action-bar right button opens registration; its intent is kept so the result can be
        // handed back to the login screen later.
        actionBar(login, R.id.sdk_actionbar_right).performClick();
        Intent toRegister = started(RegisterActivity.class);
        RegisterActivity reg = (RegisterActivity) Host.open(toRegister);
        type(reg, R.id.edtRegPhone, "13900000009");
        type(reg, R.id.edtRegAuthCode, "0000");
        // The password rules fire in order: shorter than 6, then a mismatch with the repeat, then
        // a wrong code.
        type(reg, R.id.edtRegPassword, "abc");
        type(reg, R.id.edtRegPasswordAgain, "abc");
        View submit = reg.findViewById(R.id.btnRegSubmit);
        submit.performClick();
        assertEquals("密码长度不能少于6位", prompt());
        type(reg, R.id.edtRegPassword, "654321");
        submit.performClick();
        assertEquals("两次输入的密码不一致", prompt());
        type(reg, R.id.edtRegPasswordAgain, "654321");
        click(submit);
        // Code 0000 is refused here, while 1234 is accepted a few lines down.
        assertEquals("验证码错误", prompt());
        type(reg, R.id.edtRegAuthCode, "1234");
        click(submit);
        ok("注册成功");
        assertTrue(reg.isFinishing());
        // The two activities were opened separately, so the registration result is passed to the
        // login screen by hand. After that the login button alone logs in as the new account, with
        // nothing typed.
        shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        click(login.findViewById(R.id.login_btnLogin));
        assertTrue(ConfigAll.isLogin);
        assertEquals("13900000009", ConfigallStu.Username);
        // the new student has no pay password yet: it is set once, and the next login reads it as set
        Activity set = Host.open(intent(SetActivity.class));
        Activity pay = opens(set.findViewById(R.id.btn_setPayPassword), SetPayPasswdActivity.class);
        type(pay, R.id.edtNewPassword, "246810");
        type(pay, R.id.edtNewPasswordAgain, "246810");
        click(pay.findViewById(R.id.btnModifySubmit));
        ok("支付密码已设置");
        // A new login screen is opened; SetActivity stays open and is clicked again once the login
        // is done.
        open();
        tryLogin("13900000009", "654321");
        set.findViewById(R.id.btn_setPayPassword).performClick();
        assertEquals("来噢支付密码已经设置过，不需要重复设置", prompt());
    }

    @Test
    public void forgotPasswordResetsIt() {
        open();
        type(login, R.id.login_textUsername, "13800000001");
        // The phone typed on the login screen is carried into the phone field of the reset screen.
        Activity forget = opens(login.findViewById(R.id.login_txtForgetpassword), ForgetPasswordActivity.class);
        assertEquals("13800000001", ((Widget_Input) forget.findViewById(R.id.edtRegPhone)).getText());
        type(forget, R.id.edtRegAuthCode, "1234");
        type(forget, R.id.edtRegPassword, "777777");
        type(forget, R.id.edtRegPasswordAgain, "777777");
        click(forget.findViewById(R.id.btnRegSubmit));
        assertEquals("密码已重置", prompt());
        // After the reset a different password is refused and the new one logs in.
        refused("用户名或密码错误", "13800000001", "888888");
        tryLogin("13800000001", "777777");
        assertTrue(ConfigAll.isLogin);
    }
}
