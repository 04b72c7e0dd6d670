/*
 * Shows the insurance purchase page from the URL extra in a WebView and lets the user start a new
 * insurance order. The buy button opens InsuranceUploadingActivity with InsId 0, which selects
 * that screen's new-order path.
 */
package com.fentetro.laio.views.experience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.widget.base.Event;

/**
 * 学车保险详细信息界面
 *
 */
public class InsuranceWebViewActivity extends BaseStuActivity{

	String URL;
	Widget_Button btn_buy;
	WebView wv_insurancewebview;
	/**
	 * Overrides the base two-argument onCreate and always passes true for the action bar.
	 * JavaScript and zoom are on, and pages without a declared charset are decoded as GB2312. App
	 * cache and database storage are off.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState, boolean haveActiobar) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.insurancewebview);
		URL = getIntent().getStringExtra("URL");
		
		btn_buy = (Widget_Button) findViewById(R.id.btn_buy);
		wv_insurancewebview = (WebView) findViewById(R.id.wv_insurancewebview);
		wv_insurancewebview.getSettings().setJavaScriptEnabled(true);//这个是设置支持js功能
		wv_insurancewebview.getSettings().setBuiltInZoomControls(true);
		wv_insurancewebview.getSettings().setUseWideViewPort(true);
		wv_insurancewebview.getSettings().setDefaultTextEncodingName("GB2312");
		wv_insurancewebview.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		wv_insurancewebview.getSettings().setAppCacheEnabled(false);//不使用缓存
		wv_insurancewebview.getSettings().setDatabaseEnabled(false);
		wv_insurancewebview.loadUrl(URL);
		btn_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(InsuranceWebViewActivity.this, InsuranceUploadingActivity.class);
				i.putExtra("InsId", 0);
				startActivity(i);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		if(wv_insurancewebview!=null){
			// The WebView is detached from its parent before destroy, so it is out of the view
			// tree when its resources are released.
			ViewGroup parent = (ViewGroup)wv_insurancewebview.getParent();
			if(parent!=null){
				parent.removeView(wv_insurancewebview);
			}
			super.onDestroy();
			wv_insurancewebview.removeAllViews();
			wv_insurancewebview.destroy();
			
		}else {
			super.onDestroy();
		}
	}

	@Override
	protected void setTitleFunc() {
		setTitle("购买学车保险");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

}
