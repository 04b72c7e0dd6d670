/*
 * Previews a booking as server-provided HTML and submits it for real. The intent extras come from
 * SyllabusDetailPopupwindow: the request as JSON, the HTML and the product type. Submitting
 * resends the same request with opeType 1, and a code-1 reply leads to the order details screen.
 */
package com.fentetro.laio.views.product;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.product.Product;
import com.fentetro.laio.model.product.ProductProtos;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;

public class SyllabusPreviewActivity extends BaseStuActivity implements View.OnClickListener {

	/**
	 * Declaring this constant hides the inherited Activity.RESULT_OK inside this class, so the
	 * value here is 100 rather than -1.
	 */
	public static final int RESULT_OK = 100;

	WebView htmlTv;

	TextView subBtn;

	Product p;

	ProductProtos.AppointmentReq req;

	String html;

	int proType;

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses the base class's two-argument onCreate; the annotation silences lint about the
		// one-argument super call.
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.syllabus_preview_activity);
		htmlTv = (WebView) findViewById(R.id.webview);
		subBtn = (TextView) findViewById(R.id.sub_btn);
		subBtn.setOnClickListener(this);
		html = getIntent().getStringExtra("html");
		req = JSON.parseObject(getIntent().getStringExtra("req"), ProductProtos.AppointmentReq.class);
		proType = getIntent().getIntExtra("proType", 0);
		// For product type 3 the subject-two and subject-three labels are removed from the HTML
		// before it is shown.
		if (3 == proType) {
			html = html.replace("科目二", "").replace("科目三", "");
		}
		htmlTv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	@Override
	protected void setTitleFunc() {
		setTitle("预约预览");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		// Id 0 is the back button added in setActionBarButtonFunc.
		if (id == 0) {
			finish();
		}
	}

	@Override
	public void messageBack(int code, String result) {
		switch (code) {
		case 10537:
			// 配置 0预览 1正式
			Loading.close();
			final ProductProtos.AppointmentRsp res = JSON.parseObject(result, ProductProtos.AppointmentRsp.class);
			// The server message is always shown, but only a reply with code 1 moves on to the
			// order and closes this screen; other codes just dismiss the dialog.
			Utils.showDialog(SyllabusPreviewActivity.this, res.getContent(), "知道了", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (res != null && res.getCode() == 1) {
						Intent i = new Intent(SyllabusPreviewActivity.this, OrderDetailsActivity.class);
						i.putExtra("param_key", res.getOrderId());
						i.putExtra("param_key_two", proType);
						i.putExtra("logOrder", false);
						startActivity(i);
						finish();
					}
				}
			});
			break;
		default:
			super.messageBack(code, result);
			break;
		}
	}

	@Override
	public void messageBackFailed(int code, String error) {
		Loading.close();
		Utils.showDialog(SyllabusPreviewActivity.this, error);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sub_btn) {
			Loading.show(this);
			// Only the operation type changes; every other field is exactly what the popup built.
			req.setOpeType(1);
			Product.Appointment(SyllabusPreviewActivity.this, req);
		}
	}
}
