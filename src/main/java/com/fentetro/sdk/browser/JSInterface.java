/*
 * Exposes a pay call to page JavaScript that packs the order fields into an Intent and opens
 * PayActivity from the context given to the constructor.
 */
package com.fentetro.sdk.browser;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.fentetro.laio.activity.PayActivity;
import com.fentetro.sdk.widget.browser.NSJavascriptInterface;

public class JSInterface extends NSJavascriptInterface {
	public JSInterface(Context c) {
		super(c);
	}

	@JavascriptInterface
	public void pay(int orderId, int payType, int proType, String orderNum) {
		Intent intent = new Intent(getContext(), PayActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("order_num", orderNum);
		intent.putExtra("pro_type", proType);
		intent.putExtra("pay_type", payType);

		// Every script call sends logOrder false and moniPay true; unlike the URL route, payType
		// and proType go in as ints here.
		intent.putExtra("logOrder", false);
		intent.putExtra("moniPay", true);

		getContext().startActivity(intent);
	}
}
