/*
 * Keeps a single saved login through Config.spHelper: the last user name, the password, the
 * auto-login flag and the remember-password flag. autoLoginSet writes all four, autoLoginOut
 * clears only auto-login, and getDefaultLogin reads them back as a LoginEntry.
 */
package com.fentetro.sdk.config;

import com.fentetro.laio.config.Config;

/**
 * 登录信息的保存与读取（用户名、密码、自动登录、记住密码），存在应用的配置文件里。
 */
public class BaseMember {
    private static final String KEY_USER = "login_user";
    private static final String KEY_PASS = "login_pass";
    /** 自动登录开关（布尔值），BaseActivity 按 LoginActivity.Is_Auto_Login 读取 */
    public static final String KEY_AUTO = "login_auto";
    private static final String KEY_SAVE = "login_save";

    /** 保存本次登录；不记住密码时只存用户名 */
    public static void autoLoginSet(String userName, String passWord, boolean autoLogin, boolean savePassword) {
        // Each call overwrites the previous values, so only the latest login is kept.
        Config.spHelper.putString(KEY_USER, userName);
        Config.spHelper.putString(KEY_PASS, savePassword ? passWord : "");
        Config.spHelper.putBoolean(KEY_AUTO, autoLogin);
        Config.spHelper.putBoolean(KEY_SAVE, savePassword);
    }

    /** 退出登录：该用户不再自动登录 */
    public static void autoLoginOut(String userName) {
        // The flag is cleared only when the name matches the stored user, so logging out another
        // account leaves auto-login unchanged. A null name throws NullPointerException.
        if (userName.equals(Config.spHelper.getString(KEY_USER, ""))) {
            Config.spHelper.putBoolean(KEY_AUTO, false);
        }
    }

    /** 上一次保存的登录，从未登录过时为 null */
    public static LoginEntry getDefaultLogin() {
        String user = Config.spHelper.getString(KEY_USER, "");
        // The null check covers a helper that returns null, and an empty name means nothing was
        // saved. The other values fall back to an empty password and false flags.
        if (user == null || user.length() == 0) {
            return null;
        }
        return new LoginEntry(user, Config.spHelper.getString(KEY_PASS, ""),
                Config.spHelper.getBoolean(KEY_AUTO, false),
                Config.spHelper.getBoolean(KEY_SAVE, false));
    }

    /**
     * An immutable snapshot of the saved values; later saves do not change an entry already
     * returned.
     */
    public static class LoginEntry {
        private final String userName;
        private final String passWord;
        private final boolean autoLogin;
        private final boolean savePassWord;

        public LoginEntry(String userName, String passWord, boolean autoLogin, boolean savePassWord) {
            this.userName = userName;
            this.passWord = passWord;
            this.autoLogin = autoLogin;
            this.savePassWord = savePassWord;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassWord() {
            return passWord;
        }

        public boolean isAutoLogin() {
            return autoLogin;
        }

        public boolean isSavePassWord() {
            return savePassWord;
        }
    }
}
