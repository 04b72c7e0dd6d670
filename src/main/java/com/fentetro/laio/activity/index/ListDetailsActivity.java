/*
 * Shows a message's name, text and time taken from Intent extras. Tapping the detail line
 * navigates by Type and Key. With Type 11, Key either goes to SkipTools or has an order id parsed
 * out of it to open OrderDetailsActivity. With Type 1 or 2, Key goes to SkipTools or is opened as
 * a web page. Any other Type makes the tap do nothing.
 */
package com.fentetro.laio.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.sdk.widget.base.Event;

public class ListDetailsActivity extends BaseStuActivity {
	String ShowName;
	String Msg;
	String Time;
	String Key;
	String Title;
	String Detail;
	int Type;
	TextView tv_listdetails_ordernum;
	TextView tv_listdetails_msg;
	TextView tv_listdetails_time;
	TextView tv_listdetails_detail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.listdetailsactivity);
		Intent intent = getIntent();
		ShowName = intent.getStringExtra("ShowName");
		Msg = intent.getStringExtra("Msg");
		Time = intent.getStringExtra("Time");
		Key = intent.getStringExtra("Key");
		Title = intent.getStringExtra("Title");
		Detail = intent.getStringExtra("Detail");
		// Defaults to 0 when the extra is absent, which matches no branch in the click handler.
		Type = intent.getIntExtra("Type", 0);
		tv_listdetails_ordernum = (TextView) findViewById(R.id.tv_listdetails_ordernum);
		tv_listdetails_msg = (TextView) findViewById(R.id.tv_listdetails_msg);
		tv_listdetails_time = (TextView) findViewById(R.id.tv_listdetails_time);
		tv_listdetails_detail = (TextView) findViewById(R.id.tv_listdetails_detail);
		tv_listdetails_ordernum.setText(ShowName);
		tv_listdetails_msg.setText(Msg);
		tv_listdetails_time.setText(Time);
		// The detail line, the only clickable element, is hidden when Key is empty.
		if (Key.length() == 0) {
			tv_listdetails_detail.setVisibility(View.GONE);
		} else {
			tv_listdetails_detail.setVisibility(View.VISIBLE);
			tv_listdetails_detail.setText(Detail);
		}
		tv_listdetails_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Type == 11) {
					if (Key.contains("m=0x0033") || Key.contains("m=0x0006")) {
						SkipTools.parseUrlorKey(Key, getApplicationContext());
					} else {
						// Takes the first "&"-separated piece after the second "=". For example,
						// "m=0x0011&id=57&t=1" splits into ["m","0x0011&id","57&t","1"], so
						// temp[2] is "57&t" and orderid is 57.
						String[] temp = Key.split("=");
						String s = temp[temp.length - 1];
						String[] temp1 = temp[2].split("&");
						int orderid = Integer.parseInt(temp1[0]);
						Intent intent = new Intent(ListDetailsActivity.this, OrderDetailsActivity.class);
						intent.putExtra("param_key", orderid);
						intent.putExtra("param_key_two", 0);
						intent.putExtra("param_key_three", 2);
						startActivity(intent);
					}

				} else if (Type == 1 || Type == 2) {
					if (Key.contains("m=0x")) {
						SkipTools.parseUrlorKey(Key, getApplicationContext());
					} else {
						if (!Key.startsWith("http://") && !Key.startsWith("https://")) {
							Key = "http://" + Key;
						}
						Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
						intent.putExtra("url", Key);
						if (Key.contains("orv.html?u=")) {
							// The invite id is everything after "orv.html?u=", e.g.
							// "h/orv.html?u=ab12" gives "ab12".
							intent.putExtra("InviteUUID", Key.split("orv\\.html\\?u=")[1]);
						}
						startActivity(intent);
					}

				}

			}
		});
		// The title comes from the extra here, because setTitleFunc below is left empty.
		setTitle(Title);

	}

	@Override
	protected void setTitleFunc() {

	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			// 0 equals Activity.RESULT_CANCELED.
			setResult(0);
			finish();
			break;
		default:
			break;
		}
	}
}
