/*
 * Share-and-earn screen that asks for the invite data for the default city (command 9335) each
 * time it resumes. It shows the returned HTML in a WebView and enables the share button only once
 * that reply parses. Pressing share calls showShare at once when share content is already cached
 * in ConfigallStu. Otherwise it requests the content (command 9333), and parseShareContent stores
 * the reply and then calls showShare. Links tapped in the page are handed to WebViewActivity.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.find.ShareCodeAndInfo;
import com.fentetro.laio.data.find.ShareContentData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseStuActivity {
	private Widget_Button btn_share;

	public SharedPreferences sp;
	public SharedPreferences.Editor editor;
	/** 分享内容信息 **/
	private ShareContentData mShareContentData;
	/**
	 * Starts as an empty object so a share click can read shareinfo before any 9335 reply; each
	 * 9335 reply replaces it.
	 */
	public ShareCodeAndInfo sharecodeandinfo = new ShareCodeAndInfo();
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_shareapp);
		// Marks the share red point as shown, both in a static flag and in the private
		// ShowRedPoint preferences file. commit writes synchronously, so the flag is stored before
		// onCreate returns.
		ConfigallStu.shareredpoint = true;
		sp = getSharedPreferences("ShowRedPoint", 0);
		editor = sp.edit();
		editor.putBoolean("ShowRedPoint", true);
		editor.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CityDM",
					ConfigallStu.setandGetDefaultCityInfo.CityDM);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent on every resume, not only at creation, so the invite HTML and share info are
		// fetched again whenever the user comes back to the screen.
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 9335),
				jsonObject.toString(), this);
		webview = (WebView) findViewById(R.id.jasonwebview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setDefaultTextEncodingName("GB2312");
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webview.getSettings().setAppCacheEnabled(false);
		webview.getSettings().setDatabaseEnabled(false);
		// 链接交给WebViewActivity打开
		webview.setWebViewClient(new MonitorWebClient());

		btn_share = (Widget_Button) findViewById(R.id.btn_share);
		// Starts disabled with the unclickable background; the 9335 branch of messageBack enables
		// it only when the reply parses to a non-null object.
		btn_share.setEnabled(false);
		btn_share.setBackgroundResource(R.drawable.button_send_unclick);
		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cached content skips the network; without it, CMD_getShareContent fetches it and
				// parseShareContent then opens the share sheet.
				if (ConfigallStu.ShareContentData != null) {
					showShare(sharecodeandinfo.shareinfo, "", "");
				} else {
					CMD_getShareContent();
				}

			}
		});

	}
	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before the activity is torn down, and is cleared
		// and destroyed after super.onDestroy. If onResume never ran, webview is null and only the
		// base teardown happens.
		if (webview != null) {
			ViewGroup parent = (ViewGroup) webview.getParent();
			if (parent != null) {
				parent.removeView(webview);
			}
			super.onDestroy();
			webview.removeAllViews();
			webview.destroy();
		} else {
			super.onDestroy();
		}
	}
	/** 获取分享内容信息 **/
	private void CMD_getShareContent() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends fixed MobileType and ObjectType values; the reply arrives as command 9333 and
			// goes to parseShareContent.
			jsonObject.put("MobileType", 1);
			jsonObject.put("ObjectType", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 9333),
				jsonObject.toString(), this);
	}

	/**
	 * Stores the parsed content both locally and in ConfigallStu, so later share clicks skip the
	 * request. It then opens the share sheet with sharecodeandinfo.shareinfo.
	 */
	public void parseShareContent(String message) {
		mShareContentData = JSON.parseObject(message, ShareContentData.class);
		ConfigallStu.ShareContentData = mShareContentData;
		showShare(sharecodeandinfo.shareinfo, "", "");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void setTitleFunc() {
		setTitle("我分享我赚钱");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int index, View contentView,
			Event event) {
		switch (index) {
			case 0 :
				finish();
				break;

			default :
				break;
		}
	}

	@Override
	public void messageBack(int code, String result) {
		switch (code) {
			case 9333 :
				parseShareContent(result);
				break;
			case 9335 :
				// Set before parsing, so the flag is true even when the reply parses to null.
				ConfigallStu.isShareActivity = true;
				sharecodeandinfo = JSON.parseObject(result,
						ShareCodeAndInfo.class);
				if (sharecodeandinfo != null) {
					ConfigallStu.ShareCodeandInfo = sharecodeandinfo;
					// Loads the invite HTML from a string rather than a URL; any link the user
					// follows in it is routed through MonitorWebClient.
					webview.loadDataWithBaseURL("about:blank",
							sharecodeandinfo.invitehtml, "text/html", "utf-8",
							null);
					btn_share.setEnabled(true);
					btn_share.setBackgroundResource(R.drawable.button_send);

				} else {
					btn_share.setEnabled(false);
					btn_share.setBackgroundResource(R.drawable.button_send_unclick);
				}
				break;
			default :
				super.messageBack(code, result);
				break;
		}
	}

	/**
	 * Opens every in-page navigation in WebViewActivity with the target in the "url" extra;
	 * returning true stops this WebView from loading the page itself.
	 */
	private class MonitorWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent i = new Intent(getApplicationContext(),
					WebViewActivity.class);
			i.putExtra("url", url);
			startActivity(i);
			return true;

		}

	}

}
