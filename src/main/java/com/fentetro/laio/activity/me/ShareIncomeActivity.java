/*
 * Share-income screen that sizes a header image from the screen metrics, shows a loading indicator
 * and requests the user's income (command 9314). The reply is parsed into
 * ConfigallStu.shareIncomeInfo. If the reply has an offline seller URL, the screen opens that URL
 * in WebViewActivity and closes. Otherwise it shows the balance and tips and enables the transfer
 * button only when the balance reaches the minimum. The button sends command 9318, and a reply
 * with Code 1 resets the shown balance to zero and disables the button again.
 */
package com.fentetro.laio.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.find.ShareIncomeInfo;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

//我的分享收益
public class ShareIncomeActivity extends BaseStuActivity
{
	Button btn_shareincome;
	TextView tv_shareincome;
	TextView tv_tip1;
	TextView tv_tip2;
	TextView tv_money;
	ImageView tv_image;
	/**
	 * Screen size in pixels, stored statically in onCreate before init reads it to size the image.
	 */
	public static int width;
	public static int height;
	
	/**
	 * Overrides the two-argument onCreate and always passes true to the base, whatever
	 * haveActiobar holds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState,boolean haveActiobar) 
	{
        super.onCreate(savedInstanceState,true);
        setContentView(R.layout.activity_shareincome);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
        DisplayMetrics dm = new DisplayMetrics();  
        manager.getDefaultDisplay().getMetrics(dm);  
        ShareIncomeActivity.width = dm.widthPixels;  
        ShareIncomeActivity.height = dm.heightPixels;
        init();
        Loading.show(this);
        getMyImcome();
	}
	
	private void getMyImcome()
	{
		// Sends no request body; the reply comes back as command 9314 in messageBack.
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 9314), null, this);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	public void init()
	{
		tv_image = (ImageView)findViewById(R.id.iv_image);
		ViewGroup.LayoutParams para;
	    para = tv_image.getLayoutParams();
	    para.width = width;
	    // The image takes the full screen width and half the screen height minus 50 px: on a
	    // 1080x1920 display that is 1080 by 910.
	    para.height = (height/2) - 50;
	    tv_image.setLayoutParams(para);
		tv_shareincome = (TextView)findViewById(R.id.tv_shareincome);
		tv_money = (TextView)findViewById(R.id.tv_money);
		tv_tip1 = (TextView)findViewById(R.id.tv_tip1);
		tv_tip2 = (TextView)findViewById(R.id.tv_tip2);
		btn_shareincome = (Button)findViewById(R.id.btn_shareincome);
		// Stays disabled until the income reply shows a balance at or above the minimum transfer
		// sum.
		btn_shareincome.setEnabled(false);
		btn_shareincome.setBackgroundResource(R.drawable.button_send_unclick);
		btn_shareincome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				incomeShiftIntoSum();
			}
		});
	}
	
	public void changeActivity()
	{
		// A non-empty OfflineSellerURL sends the user to that page instead of this screen, and
		// finish takes this screen off the back stack.
		if(ConfigallStu.shareIncomeInfo.OfflineSellerURL.length() > 0)
		{
			Intent intent = new Intent(ShareIncomeActivity.this, WebViewActivity.class);
			intent.putExtra("url", ConfigallStu.shareIncomeInfo.OfflineSellerURL);
			startActivity(intent);
			finish();
		}
		else
		{
			tv_money.setText("￥"+ConfigallStu.shareIncomeInfo.ScoreSum);
			tv_tip1.setText(""+ConfigallStu.shareIncomeInfo.Tip1);
			tv_tip2.setText(""+ConfigallStu.shareIncomeInfo.Tip2);
			// Example: ScoreSum 8.5 with MinTransferSum 10 keeps the button disabled; a ScoreSum
			// of 10 or more enables it.
			if(ConfigallStu.shareIncomeInfo.ScoreSum < ConfigallStu.shareIncomeInfo.MinTransferSum)
			{
				btn_shareincome.setEnabled(false);
				btn_shareincome.setBackgroundResource(R.drawable.button_send_unclick);
			}
			else
			{
				btn_shareincome.setEnabled(true);
				btn_shareincome.setBackgroundResource(R.drawable.button_send);
			}
		}
	}
	
	public void incomeShiftIntoSum()
	{
		DataLoadTask.getInstance().loadData(Short.valueOf((short) 9318), null, this);
	}
	
	@Override
	protected void setTitleFunc() {
		setTitle("我的分享收益");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int index, View contentView,
			Event event) {
		switch (index) {

		case 0:
			setResult(0);
			finish();
			break;
		}
	}
	
	@Override
	public void messageBack(int cmdCode_short, String message) 
	{
		switch (cmdCode_short) {
		case 9314:
			// Closes the indicator opened in onCreate before the screen is updated.
			Loading.close();
			ConfigallStu.shareIncomeInfo = JSON.parseObject(message, ShareIncomeInfo.class);
			changeActivity();
			break;
		case 9318:
			BaseResponseStatusData data = JSON.parseObject(message, BaseResponseStatusData.class);
			// The server's Content text is shown for every code, but only Code 1 resets the
			// screen; any other code leaves the balance and button as they were.
			showPrompt(data.Content);
			if(data.Code.intValue() == 1)
			{
				tv_money.setText("￥"+"0.0");
				btn_shareincome.setEnabled(false);
				btn_shareincome.setBackgroundResource(R.drawable.button_send_unclick);
			}
			break;
		default:
			super.messageBack(cmdCode_short, message);
			break;
		}
	}
}
