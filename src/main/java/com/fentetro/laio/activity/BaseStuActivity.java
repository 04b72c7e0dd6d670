/*
 * Base for the student-side screens. On create it can switch the window to full screen, and it
 * offers helpers that subclasses call directly: one-key sharing, a two-button prompt, a network
 * check, a prompt for a submit reply, and a jump to the app's system settings page. It keeps no
 * state of its own, and each helper acts on the current activity.
 */
package com.fentetro.laio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.student.R;

/**
 * 学员端界面的基类，在 BaseActivity 之上补充状态栏、分享、双按钮对话框、权限设置跳转，
 * 以及提交类界面共用的网络检查和回复提示
 */
public abstract class BaseStuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean haveActionbar) {
        // The full-screen flag is added only after the base setup has run, and a subclass turns it
        // on by overriding showStatusBar to return false.
        super.onCreate(savedInstanceState, haveActionbar);
        if (!showStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** 返回 false 时全屏，不显示状态栏 */
    protected boolean showStatusBar() {
        return true;
    }

    /**
     * 分享，title 为空时用默认标题；图片地址目前各处都传空串，分享面板不带图片
     */
    public void showShare(String shareContent, String picUrl, String title) {
        // The share library is initialised with this activity on every call, before the share
        // panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // Authorization skips single-sign-on through installed clients, and the share notification
        // uses the success icon with the app name.
        oks.disableSSOWhenAuthorize();
        oks.setNotification(R.drawable.icon_share_success, getString(R.string.app_name));
        oks.setTitle(TextUtils.isEmpty(title) ? getString(R.string.share) : title);
        oks.setText(shareContent);
        oks.setSite(getString(R.string.app_name));
        oks.show(this);
    }

    public void ShowDoubleDialog(String msg, String okText, DialogInterface.OnClickListener ok) {
        // This two-argument form passes a null cancel listener, so cancel only dismisses the
        // dialog.
        ShowDoubleDialog(msg, okText, ok, null);
    }

    /** 取消 + 确定两个按钮的提示框，cancel 为空时取消只关闭对话框 */
    public void ShowDoubleDialog(String msg, String okText, DialogInterface.OnClickListener ok,
                                 DialogInterface.OnClickListener cancel) {
        // The dialog title comes from a string resource and the cancel label is fixed; only the ok
        // label and both listeners come from the caller.
        DialogUtils.showDialog(this, getString(R.string.tip), msg, "取消", cancel, okText, ok);
    }

    /** 网络不通时提示并返回 false */
    protected boolean checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            return true;
        }
        showPrompt("提示", "无法连接到网络,请检查网络设置");
        return false;
    }

    /** 提交的回复 {Code, Content}：关闭等待框；Code 为 1 时提示，点"知道了"后执行 onOk，否则只提示 */
    protected void showSubmitResult(String result, DialogInterface.OnClickListener onOk) {
        closeWaitDialog();
        // The reply is parsed with fastjson and then handed to the int overload with its code and
        // content.
        BaseResponseStatusData data = JSON.parseObject(result, BaseResponseStatusData.class);
        showSubmitResult(data.getCode(), data.Content, onOk);
    }

    protected void showSubmitResult(int code, String content, DialogInterface.OnClickListener onOk) {
        // Example: {Code:1, Content:"ok"} shows "ok" and runs onOk when it is dismissed, while
        // Code 0 shows the same text with no callback.
        if (code == 1) {
            showPrompt(content, onOk);
        } else {
            showPrompt(content);
        }
    }

    /** 跳转到系统中本应用的权限设置页面，返回时带 requestCode */
    public void gotoMiuiPermission(int requestCode) {
        // A package: URI for this app opens the system app-details screen, and the result comes
        // back through onActivityResult with requestCode.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, requestCode);
    }
}
