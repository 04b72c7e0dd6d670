package com.fentetro.laio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.Host;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.widget.Widget_Input;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** J4 登录（密码、验证码）与 J5 注册、忘记密码、用户协议。 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        LoginActivity.LoginType = 1;
        Host.stop();
    }

    private static String prompt() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(300);
    }

    private static void type(Activity a, int id, String text) {
        ((Widget_Input) a.findViewById(id)).setText(text);
    }

    private void open() {
        login = (LoginActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private String tryLogin(String phone, String password) {
        type(login, R.id.login_textUsername, phone);
        type(login, R.id.login_textUserpassword, password);
        login.findViewById(R.id.login_btnLogin).performClick();
        Host.run(1500);
        return prompt();
    }

    @Test
    public void loginFromMeTab() {
        IndexActivity index = (IndexActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        while (Host.next() != null) {
        }
        index.tabs.get(4).performClick();
        assertEquals("您尚未登录，您需要登录后才能使用该功能", prompt());
        ok();
        Intent next = Host.next();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        login = (LoginActivity) Host.open(next);
        tryLogin("13800000000", "123456");
        assertTrue(ConfigAll.isLogin);
        assertEquals("13800000000", ConfigallStu.Username);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksInputAndWrongPassword() {
        open();
        assertEquals("请输入您的用户名！", tryLogin("", "123456"));
        assertEquals("请输入11位数的手机号码", tryLogin("1380000000", "123456"));
        assertEquals("输入了错误的手机号", tryLogin("12345678901", "123456"));
        assertEquals("请输入您的密码！", tryLogin("13800000000", ""));
        assertEquals("用户名或密码错误", tryLogin("13800000000", "654321"));
        assertFalse(ConfigAll.isLogin);
        assertFalse(login.isFinishing());
        // 只能输入数字和字母：最后输入的其他字符被去掉
        type(login, R.id.login_textUsername, "1380000000#");
        assertEquals("1380000000", ((Widget_Input) login.findViewById(R.id.login_textUsername)).getText());
    }

    @Test
    public void unverifiedMobileGoesToBinding() throws Exception {
        Field f = Host.server.getClass().getDeclaredField("replies");
        f.setAccessible(true);
        ((Map<String, Object>) f.get(Host.server)).put("8513", JSON.parseObject("{\"MobileIsVerify\":0}"));
        login = (LoginActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("toIndex", true));
        tryLogin("13800000000", "123456");
        assertEquals(BindingPhoneActivity.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void loginWithSmsCode() {
        open();
        login.findViewById(R.id.rb_verifycodelogin).performClick();
        type(login, R.id.login_textUsername, "13800000001");
        login.findViewById(R.id.btnGetCode).performClick();
        Host.run(1500);
        assertEquals("验证码已发送", prompt());
        assertTrue(Host.texts(login.findViewById(R.id.btnGetCode)).get(0).endsWith("s)重新获取"));
        type(login, R.id.wi_verifycode, "");
        login.findViewById(R.id.login_btnLogin).performClick();
        assertEquals("请输入验证码！", prompt());
        type(login, R.id.wi_verifycode, "1234");
        login.findViewById(R.id.login_btnLogin).performClick();
        Host.run(1500);
        assertTrue(ConfigAll.isLogin);
        // 验证码登录时显示用户协议
        login.findViewById(R.id.Register_txtRegisterAgreement).performClick();
        Activity agreement = Host.open(Host.next());
        assertTrue(agreement instanceof RegisterProtocolActivity);
        assertTrue(Host.texts(agreement.getWindow().getDecorView()).contains("注册协议"));
    }

    @Test
    public void registerThenLogin() {
        open();
        ViewGroup right = (ViewGroup) login.findViewById(R.id.sdk_actionbar_right);
        right.getChildAt(0).performClick();
        Intent toRegister = Host.next();
        RegisterActivity reg = (RegisterActivity) Host.open(toRegister);
        type(reg, R.id.edtRegPhone, "13900000009");
        type(reg, R.id.edtRegAuthCode, "0000");
        type(reg, R.id.edtRegPassword, "abc");
        type(reg, R.id.edtRegPasswordAgain, "abc");
        View submit = reg.findViewById(R.id.btnRegSubmit);
        submit.performClick();
        assertEquals("密码长度不能少于6位", prompt());
        type(reg, R.id.edtRegPassword, "654321");
        submit.performClick();
        assertEquals("两次输入的密码不一致", prompt());
        type(reg, R.id.edtRegPasswordAgain, "654321");
        submit.performClick();
        Host.run(1000);
        assertEquals("验证码错误", prompt());
        type(reg, R.id.edtRegAuthCode, "1234");
        submit.performClick();
        Host.run(1000);
        assertEquals("注册成功", prompt());
        ok();
        assertTrue(reg.isFinishing());
        shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        login.findViewById(R.id.login_btnLogin).performClick();
        Host.run(1500);
        assertTrue(ConfigAll.isLogin);
        assertEquals("13900000009", ConfigallStu.Username);
    }

    @Test
    public void forgotPasswordResetsIt() {
        open();
        type(login, R.id.login_textUsername, "13800000001");
        login.findViewById(R.id.login_txtForgetpassword).performClick();
        RegisterActivity forget = (RegisterActivity) Host.open(Host.next());
        assertTrue(forget instanceof ForgetPasswordActivity);
        assertEquals("13800000001", ((Widget_Input) forget.findViewById(R.id.edtRegPhone)).getText());
        type(forget, R.id.edtRegAuthCode, "1234");
        type(forget, R.id.edtRegPassword, "777777");
        type(forget, R.id.edtRegPasswordAgain, "777777");
        forget.findViewById(R.id.btnRegSubmit).performClick();
        Host.run(1000);
        assertEquals("密码已重置", prompt());
        assertEquals("用户名或密码错误", tryLogin("13800000001", "888888"));
        tryLogin("13800000001", "777777");
        assertTrue(ConfigAll.isLogin);
    }
}
