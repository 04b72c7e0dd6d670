/*
 * Lists the member's insurance orders and switches to an insurance introduction web page when
 * there are none. InsuranceAdapter sends request 10371 and parses its replies. When the first
 * result is empty, the adapter calls the static loadURL, which hides the list and the top "buy"
 * button and shows the web view with a bottom buy button. Both buy routes lead elsewhere: the
 * bottom button opens the upload screen after the login check, and the top one opens the intro
 * page in a separate web activity. The views are static fields so the adapter can reach them
 * without holding this activity.
 */
package com.fentetro.laio.views.experience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.CustomPullRefreshListView;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.TextButton;

import org.json.JSONObject;

public class InsuranceActivity extends BaseStuActivity implements IResponseListener {

    private InsuranceAdapter insuranceAdapter;    //学车保险
    /**
     * Static so InsuranceAdapter can switch views through loadURL; reassigned on each onCreate.
     */
    public static CustomPullRefreshListView pullListView;
    public static WebView wv_insurance;    // 购买保险

    public static Widget_Button btn_buy;
    /**
     * Assigned in setActionBarButtonFunc, which must have run before loadURL uses it.
     */
    public static TextButton textBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean haveActiobar) {
        super.onCreate(savedInstanceState, true);
        this.setContentView(R.layout.insuranceactivity);
        pullListView = (CustomPullRefreshListView) findViewById(R.id.pulltorefreshlist);
        insuranceAdapter = new InsuranceAdapter(this, pullListView);
        wv_insurance = (WebView) findViewById(R.id.wv_insurance);
        wv_insurance.getSettings().setJavaScriptEnabled(true);
        wv_insurance.getSettings().setBuiltInZoomControls(true);
        wv_insurance.getSettings().setUseWideViewPort(true);
        // GB2312 applies only to pages that declare no charset.
        wv_insurance.getSettings().setDefaultTextEncodingName("GB2312");
        wv_insurance.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv_insurance.getSettings().setAppCacheEnabled(false);
        wv_insurance.getSettings().setDatabaseEnabled(false);
        btn_buy = (Widget_Button) findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Member.tipLogin(InsuranceActivity.this)) {
                    Intent i = new Intent();
                    i.setClass(InsuranceActivity.this, InsuranceUploadingActivity.class);
                    // InsId 0 is sent when starting a new upload from this button.
                    i.putExtra("InsId", 0);
                    startActivity(i);
                }
            }
        });
        loadData();

    }

    /**
     * 加载保险列表数据
     */
    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        // Sends an empty request body under code 10371; the adapter handles the reply in doReslut.
        insuranceAdapter.loadData(jsonObject, (short) 10371);
    }
    /**
     * Swaps the list view for the web view: shows the page and bottom buy button, and hides the
     * list and the top action button.
     */
    public static void loadURL(String URL) {
        wv_insurance.setVisibility(View.VISIBLE);
        btn_buy.setVisibility(View.VISIBLE);
        pullListView.setVisibility(View.GONE);
        textBtn.setVisibility(View.GONE);
        wv_insurance.loadUrl(URL);
    }

    @Override
    public void messageBack(int code, String result) {
        // Replies are parsed by the adapter, so this only forwards to the base class.
        super.messageBack(code, result);
    }
    @Override
    protected void onDestroy() {
        // The web view is detached from its parent before the base teardown, then its children are
        // cleared and it is destroyed; without a web view, only the base teardown runs.
        WebView webView = (WebView) findViewById(R.id.wv_insurance);
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            super.onDestroy();
            webView.removeAllViews();
            webView.destroy();
        } else {
            super.onDestroy();
        }
    }
    /**
     * 设置标题
     */
    @Override
    protected void setTitleFunc() {
        setTitle("学车保险");
    }

    /**
     * 设置Button
     */
    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
        // Id 100 is matched in actionBarButtonCallBack.
        textBtn = new TextButton(this, 100, "马上购买");
        addRightButton(textBtn);
    }

    /**
     * 点击响应函数
     */
    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                finish();
                break;
            case 100:
                Intent i = new Intent();
                i.setClass(this, InsuranceWebViewActivity.class);
                // The URL is null until the adapter's first reply arrives.
                i.putExtra("URL",insuranceAdapter.IntroURL());
                startActivity(i);
                break;
        }
    }

}
