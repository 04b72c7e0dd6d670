/*
 * Shows the student's personal QR code. A 9332 request fetches the code string, and the reply is
 * drawn as a 400x400 bitmap into an image view. A pre-draw listener sizes that view to a square
 * two thirds of the screen width. Each successful reply schedules another 9332 request two minutes
 * later on a Handler, so the code keeps refreshing. onDestroy and the back button remove the
 * pending runnable to end that chain.
 */
package com.fentetro.laio.activity.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.utils.CodeUtils;
import com.fentetro.laio.utils.CommonUtil;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人二维码
 * 
 */
public class MyQrCodeActivity extends BaseStuActivity {

	private ImageView iv_my_qrcode;

	private Handler handler = new Handler();

	/**
	 * Refresh request. It shows no loading indicator, unlike the first request in onCreate.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			DataLoadTask.getInstance().loadData((short) 9332,
					null, MyQrCodeActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_my_qr_code);
		iv_my_qrcode = (ImageView) findViewById(R.id.iv_my_qrcode);
		
		ViewTreeObserver vto = iv_my_qrcode.getViewTreeObserver();
		// Runs before every draw and re-applies the size each time. Returning true lets the draw
		// go ahead. Example: a 1080-pixel-wide screen gives 1080 / 3 * 2 = 720, so the view
		// becomes 720x720.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int height = iv_my_qrcode.getMeasuredHeight();
				int width = iv_my_qrcode.getMeasuredWidth();
				mylog.i("height:" + height);
				mylog.i("width:" + width);
				ViewGroup.LayoutParams layoutParams = iv_my_qrcode.getLayoutParams();
				try {
					layoutParams.width = (int) (CommonUtil.getScreenParams(MyQrCodeActivity.this, CommonUtil.SCREEN_TYPE_WIDTH) / 3f * 2f);
					layoutParams.height = layoutParams.width;
					iv_my_qrcode.setLayoutParams(layoutParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		// Closed at the top of messageBack for any reply code.
		Loading.show(this);
		DataLoadTask.getInstance().loadData((short) 9332, null,
				this);
	}

	@Override
	protected void setTitleFunc() {
		setTitle("我的二维码");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void onDestroy() {
		// Drops any pending refresh so no request fires after the screen is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			setResult(RESULT_CANCELED);
			handler.removeCallbacks(runnable);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void messageBack(int respondCode, int lenght, int tcplenght) {
		super.messageBack(respondCode, lenght, tcplenght);
	}

	@Override
	public void messageBack(int respondCode, String resultStr) {
		// Closed before the switch, so the loading indicator also goes away for codes not handled
		// here.
		Loading.close();
		switch (respondCode) {
		// 学员获取个人二维码
		case 9332:
			try {
				JSONObject json = new JSONObject(resultStr);
				String codeStr = json.getString("QRCodeStr");
				Bitmap mBitmap = CodeUtils.createImage(codeStr, 400, 400, null);
				iv_my_qrcode.setImageBitmap(mBitmap);
				// The next request is scheduled only after a successful parse (2 * 60 * 1000 =
				// 120000 ms). A reply missing "QRCodeStr" ends the refresh chain.
				handler.postDelayed(runnable, 2 * 60 * 1000);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Called for every code, including 9332, after this class's own handling.
		super.messageBack(respondCode, resultStr);
	}

}
