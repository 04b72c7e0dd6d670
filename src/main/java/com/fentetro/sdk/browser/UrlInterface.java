/*
 * Watches page loads for in-app pay URLs. onLoadding checks the URL's method and, for pay, reads
 * its parameters, starts PayActivity and then closes the hosting activity. The base class's
 * onLoadding result is returned in every case, so it still decides how the load proceeds.
 */
package com.fentetro.sdk.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fentetro.laio.activity.PayActivity;
import com.fentetro.sdk.widget.browser.NSUrlInterface;

import java.util.Map;

public class UrlInterface extends NSUrlInterface {
	public UrlInterface(Context con) {
		super(con);
	}

	@Override
	public boolean onLoadding(WebView view, String url) {
		if (isInnerInterface(url)) {
			if (getMethod(url).equals("pay")) {
				pay(url);
			}
		}
		return super.onLoadding(view, url);
	}

	public void pay(String url) {
		Map<String, Object> param = getParam(url);

		Intent intent = new Intent(getContext(), PayActivity.class);
		// orderid must be decimal integer text, e.g. "12" gives 12; Integer.valueOf throws
		// NumberFormatException otherwise.
		intent.putExtra("order_id", Integer.valueOf(param.get("orderid").toString()));
		// String.valueOf turns a missing key into the text "null" rather than failing.
		intent.putExtra("order_num", String.valueOf(param.get("ordernum")));
		intent.putExtra("pro_type", String.valueOf(param.get("protype")));
		intent.putExtra("pay_type", String.valueOf(param.get("paytype")));

		intent.putExtra("logOrder", false);

		// The context has to be an Activity, because it is cast and finished right after the
		// start.
		getContext().startActivity(intent);
		((Activity) getContext()).finish();
	}
}
