/*
 * Shows the Alipay account bound to the user. onCreate binds the views, wires the rebind button to
 * open AliPayDetailsRecheck, and sends request 9363 through DataLoadTask behind a wait dialog. The
 * reply comes back through messageBack, is parsed by fastjson into AccountAlipayInfoData, and
 * loadView fills the account, nickname and avatar. The action bar back button cancels and closes
 * the screen.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.AccountAlipayInfoData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.imageview.RoundImageView;

public class AliPayDetails extends BaseStuActivity {

    /** 头像 */
    private RoundImageView iv_headpic;
    /** 标题 */
    private TextView tv_title;
    /** 账号 */
    private TextView tv_account;

    private LinearLayout ll_account;
    private LinearLayout ll_title;
    /** 重新绑定 */
    private Widget_Image_Text_Btn tv_rebind;
    /** 姓名 */
    private TextView tv_name;

    /**
     * Replies are dispatched by request code: 9363 is the code sent in getAlipayBandingInfo, and
     * every other code is left to BaseStuActivity.
     */
    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 9363:
                parseBandingResult(result);
                break;
            default:
                super.messageBack(code, result);
                break;

        }
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // The layout must be set before initView, because findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.activity_alipay_tetails);
        initView();
    }

    private void initView() {
        iv_headpic = (RoundImageView) findViewById(R.id.iv_headpic);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_account = (LinearLayout) findViewById(R.id.ll_account);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_rebind = (Widget_Image_Text_Btn) findViewById(R.id.tv_rebind);
        tv_rebind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(AliPayDetails.this, AliPayDetailsRecheck.class);
                startActivity(intent);
            }
        });
        // The fetch starts only after every view field is assigned, since the reply handler writes
        // into those views.
        getAlipayBandingInfo();
    }

    /**
     * A null data object leaves the views as laid out. The account and nickname rows are shown
     * only when their value is non-empty; otherwise they are set to GONE so no blank row remains.
     */
    private void loadView(AccountAlipayInfoData data) {
        if (data != null) {
            if (data.getAliAccount() != null && !TextUtils.isEmpty(data.getAliAccount())) {
                ll_account.setVisibility(View.VISIBLE);
                tv_account.setText(data.getAliAccount());
            } else {
                ll_account.setVisibility(View.GONE);
            }
            if (data.getAliNickName() != null && !TextUtils.isEmpty(data.getAliNickName())) {
                ll_title.setVisibility(View.VISIBLE);
                tv_title.setText(data.getAliNickName());
            } else {
                ll_title.setVisibility(View.GONE);
            }
        /* 头像 */
            if (data.getAliAvatar() != null) {
                if (!TextUtils.isEmpty(data.getAliAvatar())) {
                    ImageLoaderUtil.displayImage(data.getAliAvatar(), iv_headpic, R.drawable.icon_alipay);
                } else {
                    iv_headpic.setImageResource(R.drawable.icon_alipay);
                }
            }
        }

    }

    /** 获取是否绑定信息 */
    private void getAlipayBandingInfo() {
        // The wait dialog opened here is closed in parseBandingResult; the request carries no
        // body, so null is passed as content.
        showWaitDialog();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 9363), null, this);
    }

    /** 支付宝绑定信息解析 */
    private void parseBandingResult(String result ) {
        // The dialog is closed before parsing, so an exception thrown by parseObject does not
        // leave it on screen.
        closeWaitDialog();
        AccountAlipayInfoData infoData = JSON.parseObject(result, AccountAlipayInfoData.class);
        loadView(infoData);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("绑定支付宝");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                // The result is set before finish so that a caller that started this screen for a
                // result receives RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }
}
