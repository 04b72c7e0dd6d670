/*
 * Shows product HTML in a web view and accepts it before or after the view exists. The last text
 * is kept in a field that both onCreateView and loadData render.
 */
package com.fentetro.laio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.JasonWebView;

/**
 * 产品详情：显示 loadData 给的 HTML，视图还没建好时先存下，建好后再显示；为空时显示本地页面
 */
public class FragmentProductDetail extends BaseFragment {
	private JasonWebView webView;
	private String html;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_pro_intro, container, false);
		webView = (JasonWebView) view.findViewById(R.id.weibo);
		showHtml();
		return view;
	}

	public void loadData(String html) {
		this.html = html;
		// Before onCreateView the web view is null, so the text is only stored until the view is
		// built.
		if (webView != null)
			showHtml();
	}

	private void showHtml() {
		// Null or empty text loads the bundled asset page instead.
		if (TextUtils.isEmpty(html))
			webView.loadUrl("file:///android_asset/index.html");
		else
			webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
	}
}
