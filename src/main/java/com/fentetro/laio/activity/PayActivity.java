/*
 * Runs the order checkout screen: it loads an order's payment details from the server, lets the
 * user combine a coupon, account balance and one third-party channel (Alipay or WeChat), and
 * submits the payment. Data flows from getOrderInfo to parseOrderInfo and loadView, then each
 * selection change reruns calculateMoney over shared fields such as payMoney, memberMoney,
 * is3payMoney and the isMemberMoney/isAlipay/isWxPay flags. Pressing pay calls
 * getOrderSignatureUrl, whose reply either opens the Alipay SDK, opens a WeChat web page, or
 * reports success directly. All server replies arrive through messageBack, keyed by the command id
 * that each request method sent.
 */
package com.fentetro.laio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.fentetro.laio.activity.me.OrderBukaoDetailsActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.IpAdressUtil;
import com.fentetro.laio.common.JsonTools;
import com.fentetro.laio.common.Utils;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.CouponData;
import com.fentetro.laio.data.CreatePayURL;
import com.fentetro.laio.data.OrderPayResultData;
import com.fentetro.laio.data.find.OrderPayData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.weixin.WXWebActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 来噢收银台
 */
public class PayActivity extends BaseStuActivity implements View.OnClickListener {

	/**
	 * Intent extra keys read in onCreate to configure the order, the pay type, the product type
	 * and the rental-flow flag.
	 */
	public static final String ORDER_PAY_TYPE = "pay_type";
	public static final String PRO_TYPE = "pro_type";
	public static final String ORDER_ID = "order_id";
	public static final String ORDER_Num = "order_num";
	public static final String FROM_ZUCHE = "from_zuche";

	/** 跳转到优惠券页面 */
	public static final int REQUEST_CODE_USE_COUPON = 10010;
	/**
	 * Request code for WXWebActivity; when it returns, onActivityResult sends the WeChat payment
	 * feedback request whatever the result code.
	 */
	public static final int REQUEST_CODE_WX_PAY = 10011;

	/** 预约定金套餐 */
	public static final int PAY_TYPE_DEPOSIT = 0;
	/** 订单全款套餐 */
	public static final int PAY_TYPE_ALL = 1;

	public final int PAY_MODE_ALIPAY = 0;

	/** 支付宝 */
	public static final int _3_PAY_TYPE_ALI = 0;
	/** 微信 */
	public static final int _3_PAY_TYPE_WX = 1;

	/**
	 * Set as the message's what in aliPay, though mHandler treats every message as a pay result.
	 */
	private static final int RQF_PAY = 1;

	/**
	 * Stays 0 when the extra is missing, in which case getOrderInfo sends nothing.
	 */
	public int mOrderId = 0;
	private int Source = 0;
	/**
	 * Initialised to the deposit type, but onCreate replaces it with the extra, defaulting to
	 * PAY_TYPE_ALL.
	 */
	public int mPayType = PAY_TYPE_DEPOSIT;
	public int ProType = 0;
	public String mOrderNum = "";
	private String PayPsd = "";
	public OrderPayData orderPayData;

	/**
	 * Amount still uncovered after coupon, balance and third-party selection; getOrderSignatureUrl
	 * refuses to submit while it is above zero.
	 */
	private double payMoney = 0D;

	private boolean isMemberMoney = false;
	/**
	 * Portion of the account balance applied to this order, sent as LaioBalance.
	 */
	private double memberMoney = 0D;

	private boolean isAlipay = false;

	private boolean isWxPay = false;

	/** 第三方支付款項 */
	private double is3payMoney = 0D;

	private int PayType = -1;
	/**
	 * When true, completion returns RESULT_OK to the caller and finishes; when false, the order
	 * details screen is opened instead.
	 */
	private boolean logOrder = true;
	private boolean isZuche = false;
	private boolean moniPay = false;
	/**
	 * Takes priority over moniPay and logOrder in every completion path, sending the user to
	 * OrderBukaoDetailsActivity.
	 */
	private boolean bukaofee = false;

	// 点击订单页面
	private TextView orderNumTv;// 订单编号
	private TextView subMoneyTv;// 定金
	private LinearLayout detailLl;
	private LinearLayout detailContent;
	private TextView payBtn;// 提示付款

	// 选择优惠券
	private LinearLayout couponBtn;// 选择优惠券按钮
	private TextView couponAvailableTv;// 优惠券可用张数
	private TextView couponUseTv;// 消耗优惠券数量

	// 个人支付
	private LinearLayout classHourBtn;// 冲抵学时按钮
	private TextView classHourAvailableTv;// 冲抵学时文本

	private LinearLayout teacherMoneyBtn;// 冲抵安贷资金按钮
	private TextView teacherMoneyAvailableTv;// 冲抵安贷资金文本

	private LinearLayout memberMoneyBtn;// 冲抵会员余额按钮
	private ToggleButton tb_check;// 冲抵会员余额复选框
	private TextView tv_laioquan;
	private LinearLayout ll_paysum;
	private LinearLayout ll_laioquan;
	private TextView memberMoneyAvailableTv;// 会员余额
	private TextView memberMoneyUseTv;// 消耗会员余额
	private LinearLayout alipayLl;// 第三方支付
	private TextView alipayBtn;// 支付宝支付
	private TextView wxPayBtn;// 微信支付
	private TextView alipayMoneyTv;// 第三方支付款項
	private Drawable alipayIco;
	private Drawable wxPayIco;
	private Drawable selectedDownIco;
	private Drawable selectedNormalIco;

	/**
	 * Coupon chosen in UseCouponActivity; null means no coupon, and calculateMoney then deducts
	 * nothing.
	 */
	private CouponData currentCoupon;

	/**
	 * Dispatches server replies by the command id the request used: 10625 from getOrderInfo, 10626
	 * from getOrderSignatureUrl, 10546 from submitOrderPayResult and 10566 from wxPayFeedBack.
	 */
	@Override
	public void messageBack(int aCmdId, String aJsonStr) {
		closeWaitDialog();
		switch (aCmdId) {
		case 10546:
			parseOrderPayResult(aJsonStr);
			break;
		// Reply to the WeChat payment feedback; Code 1 completes the flow, anything else shows the
		// server's Content text.
		case 10566:
			try {
				JSONObject jsonObject = new JSONObject(aJsonStr);
				if (jsonObject.getInt("Code") == 1) {
					if (logOrder) {
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
						i.putExtra("param_key", mOrderId);
						i.putExtra("param_key_two", ProType);
						i.putExtra("logOrder", false);
						startActivity(i);
					}
				} else {
					showPrompt(jsonObject.getString("Content"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showPrompt("微信支付结果异常");
			}
			// Only this case and the default forward the reply to the base class.
			super.messageBack(aCmdId, aJsonStr);
			break;
		case 10625:
			parseOrderInfo(aJsonStr);
			break;
		case 10626:
			if (memberMoney > 0) {

			}
			parseOrderSignatureUrl(aJsonStr);
			break;
		default:
			super.messageBack(aCmdId, aJsonStr);
			break;
		}
	}

	/**
	 * A toast with the failure text is always shown; commands 10100 and 10102 also get a dialog
	 * whose button leaves the screen.
	 */
	@Override
	public void messageBackFailed(int aCmdId, String aJsonStr) {
		super.messageBackFailed(aCmdId, aJsonStr);
		Toast.makeText(this, aJsonStr, Toast.LENGTH_SHORT).show();
		switch (aCmdId) {
		case 10100:
			showPrompt(aJsonStr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 关闭当前窗口
					closePayActivity();
					dialog.dismiss();
				}
			});
			break;
		case 10102:
			showPrompt(aJsonStr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 关闭当前窗口
					closePayActivity();
					dialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Without logOrder the details screen is started but this activity is not finished.
	 */
	public void closePayActivity() {
		if (logOrder) {
			finish();
		} else {
			Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
			i.putExtra("param_key", mOrderId);
			i.putExtra("param_key_two", ProType);
			i.putExtra("logOrder", false);
			startActivity(i);
		}
	}

	/**
	 * Calls the base class's two-argument onCreate, which is why the missing-super lint warning is
	 * suppressed.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_pay);

		Intent intent = getIntent();
		mOrderId = intent.getIntExtra(ORDER_ID, 0);
		// Defaults to full payment when the caller gives no pay type.
		mPayType = intent.getIntExtra(ORDER_PAY_TYPE, PAY_TYPE_ALL);
		ProType = intent.getIntExtra(PRO_TYPE, ProType);
		logOrder = intent.getBooleanExtra("logOrder", true);
		PayType = intent.getIntExtra("PayType", -1);
		isZuche = intent.getBooleanExtra(FROM_ZUCHE, false);
		moniPay = intent.getBooleanExtra("moniPay", false);
		bukaofee = intent.getBooleanExtra("bukaofee", false);
		initView();
	}

	/**
	 * Binds views and listeners, then starts the order info request; the screen stays unfilled
	 * until parseOrderInfo runs.
	 */
	public void initView() {
		// setCompoundDrawables draws nothing unless a drawable has bounds, so each icon gets
		// bounds at its intrinsic minimum size.
		selectedDownIco = getResources().getDrawable(R.drawable.selected_down);
		selectedDownIco.setBounds(0, 0, selectedDownIco.getMinimumWidth(), selectedDownIco.getMinimumHeight());

		alipayIco = getResources().getDrawable(R.drawable.icon_alipay);
		wxPayIco = getResources().getDrawable(R.drawable.icon_wx_pay);

		selectedNormalIco = getResources().getDrawable(R.drawable.selected_normal);

		selectedNormalIco.setBounds(0, 0, selectedNormalIco.getMinimumWidth(), selectedNormalIco.getMinimumHeight());
		alipayIco.setBounds(0, 0, alipayIco.getMinimumWidth(), alipayIco.getMinimumHeight());
		wxPayIco.setBounds(0, 0, wxPayIco.getMinimumWidth(), wxPayIco.getMinimumHeight());

		orderNumTv = (TextView) findViewById(R.id.order_num_tv);
		subMoneyTv = (TextView) findViewById(R.id.sub_money_tv);
		detailLl = (LinearLayout) findViewById(R.id.detail_ll);
		detailContent = (LinearLayout) findViewById(R.id.detail_content);
		payBtn = (TextView) findViewById(R.id.pay_btn);

		couponBtn = (LinearLayout) findViewById(R.id.coupon_btn);
		couponAvailableTv = (TextView) findViewById(R.id.coupon_available_tv);
		couponUseTv = (TextView) findViewById(R.id.coupon_use_tv);

		classHourBtn = (LinearLayout) findViewById(R.id.class_hour_btn);
		classHourAvailableTv = (TextView) findViewById(R.id.class_hour_available_tv);

		teacherMoneyBtn = (LinearLayout) findViewById(R.id.teacher_money_btn);
		teacherMoneyAvailableTv = (TextView) findViewById(R.id.teacher_money_available_tv);

		memberMoneyBtn = (LinearLayout) findViewById(R.id.member_money_btn);
		tb_check = (ToggleButton) findViewById(R.id.tb_check);
		tv_laioquan = (TextView) findViewById(R.id.tv_laioquan);
		ll_paysum = (LinearLayout) findViewById(R.id.ll_paysum);
		ll_laioquan = (LinearLayout) findViewById(R.id.ll_laioquan);
		memberMoneyAvailableTv = (TextView) findViewById(R.id.member_money_available_tv);
		memberMoneyUseTv = (TextView) findViewById(R.id.member_money_use_tv);
		alipayLl = (LinearLayout) findViewById(R.id.alipay_ll);
		alipayBtn = (TextView) findViewById(R.id.alipay_btn);
		wxPayBtn = (TextView) findViewById(R.id.wxPay_btn);
		alipayMoneyTv = (TextView) findViewById(R.id.alipay_monty_tv);

		couponBtn.setOnClickListener(this);
		alipayBtn.setOnClickListener(this);
		wxPayBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		tb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				memberPay(!isMemberMoney);
				calculateMoney();
			}
		});
		// mOrderNum is still empty here, so only the prefix shows until loadView writes the number
		// from the server data.
		if (mOrderNum != null) {
			orderNumTv.setText("订单编号：" + mOrderNum);
		}

		// Must come after all views are bound, because the reply handler fills them.
		getOrderInfo();
	}

	/**
	 * Goes through decimal strings so binary float error is avoided, e.g. 0.3 minus 0.1 gives 0.2
	 * rather than 0.19999999999999998.
	 */
	public double subtract(double vaule1, double value2) {
		BigDecimal bigDecimal1 = new BigDecimal("" + vaule1);
		BigDecimal bigDecimal2 = new BigDecimal("" + value2);

		return bigDecimal1.subtract(bigDecimal2).doubleValue();

	}

	/**
	 * Fills the screen from orderPayData; does nothing while it is null.
	 */
	public void loadView() {
		if (orderPayData != null) {
			orderNumTv.setText("订单编号：" + orderPayData.OrderNum);
			// Only product type 0 paying a deposit labels the sum as a deposit; every other
			// combination labels it as the order amount.
			if (ProType == 0 && mPayType == 0) {
				subMoneyTv.setText("应付定金：￥" + orderPayData.PaySum);
			} else {
				subMoneyTv.setText("订单金额：￥" + orderPayData.PaySum);
			}

			// PayWay 0 shows the coupon, balance and third-party options; any other value shows
			// class-hour and the other balance rows and hides the payment choices.
			if (orderPayData.PayWay == 0) {
				couponBtn.setVisibility(View.VISIBLE);
				memberMoneyBtn.setVisibility(View.VISIBLE);
				alipayLl.setVisibility(View.VISIBLE);

				ll_paysum.setVisibility(View.VISIBLE);
				ll_laioquan.setVisibility(View.VISIBLE);
				classHourBtn.setVisibility(View.GONE);
				teacherMoneyBtn.setVisibility(View.GONE);
				couponAvailableTv.setText(orderPayData.LaioTickectEnabled + "张可用");

				if (orderPayData.LaioTickectEnabled == 0) {
					couponUseTv.setText("无来噢券可用");
				} else {
					couponUseTv.setText("未选择来噢券");
				}

				memberMoneyAvailableTv.setText("￥" + orderPayData.LaioBalance);

				// Balance and Alipay start selected, so calculateMoney can drop Alipay again if
				// the balance already covers the whole sum.
				memberPay(true);

				aliPay(true);
				calculateMoney();
			} else {
				couponBtn.setVisibility(View.GONE);
				memberMoneyBtn.setVisibility(View.GONE);
				alipayLl.setVisibility(View.GONE);

				ll_paysum.setVisibility(View.GONE);
				ll_laioquan.setVisibility(View.GONE);
				classHourBtn.setVisibility(View.VISIBLE);
				teacherMoneyBtn.setVisibility(View.VISIBLE);

				classHourAvailableTv.setText(orderPayData.ICTimes + "学时可用");
				teacherMoneyAvailableTv.setText("￥" + orderPayData.ICBalance);
				if (!orderPayData.ICInfo.equals("")) {
					showPrompt(orderPayData.ICInfo);
				}
			}
		}
	}

	/**
	 * Validates the selection and sends the payment request; for WeChat the request is sent from a
	 * posted UI-thread task after a background lookup.
	 */
	public void getOrderSignatureUrl() {
		if (orderPayData != null) {
			// 检测是否有可以支付方式
			if (orderPayData.PayWay == 0) {
				// Checks only run for PayWay 0; other pay ways submit without a selection.
				if (!isMemberMoney && !isAlipay && !isWxPay) {
					showPrompt("请选择支付方式");
					return;
				}

				// For example a sum of 100 with 60 balance and no third party leaves payMoney at
				// 40 and stops here.
				if (payMoney > 0) {
					showPrompt("请选择剩余金额支付方式");
					return;
				}
			}

			// Marked final because the WeChat branch's inner runnable adds to it later.
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("OrderId", mOrderId);
			map.put("PayType", mPayType);
			map.put("PayPassWord", PayPsd);

			map.put("PayWay", orderPayData.PayWay);
			
			if (orderPayData.PayWay == 0) {
				map.put("LaioBalance", memberMoney);
				if (currentCoupon != null) {
					map.put("LaioTicketId", currentCoupon.TicketId);
				} else {
					map.put("LaioTicketId", 0);
				}
			} else {
				map.put("LaioBalance", 0);
				map.put("LaioTicketId", 0);
			}
			
			// The WeChat branch overrides the PayWay set above with 2 and adds the WeChat trade
			// fields before sending.
			if (isWxPay) {
				map.put("PayWay", 2);
				map.put("WXAppName", "laio");
				if (isZuche) {
					map.put("LoginSource", 3);
				}
				map.put("WXTradeType", 2);
				showWaitDialog();
				// The IP lookup does network work, so it runs off the main thread and posts the
				// actual request back onto the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String netIp = IpAdressUtil.GetNetIpByJsoup();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mylog.i("netIp:" + netIp);
								map.put("WXSpbillCreateIp", "203.0.113.10");
								DataLoadTask.getInstance().loadData(Short.valueOf((short) 10626), JsonTools.convertJsonData(map),
										PayActivity.this);
							}
						});
					}
				}).start();
			} else {
				// LoginSource 3 is added in every request when the screen was opened from the
				// rental flow.
				if (isZuche) {
					map.put("LoginSource", 3);
				}
				DataLoadTask.getInstance().loadData(Short.valueOf((short) 10626), JsonTools.convertJsonData(map), this);
			}
		}

	}

	/**
	 * Handles the reply to the payment request; isWxPay decides whether it is read as a WeChat
	 * list or as a CreatePayURL.
	 */
	private void parseOrderSignatureUrl(String aJsonStr) {
		closeWaitDialog();
		if (isWxPay) {
			try {
				JSONObject jsonObject = new JSONObject(aJsonStr);
				// Stored for wxPayFeedBack, which sends it after the WeChat web page returns.
				if (jsonObject.has("OrderNum")) {
					mOrderNum = jsonObject.getString("OrderNum");
				}
				if (jsonObject.getInt("Code") == 1) {
					JSONArray wxPayList = jsonObject.getJSONArray("WXPayList");
					// Opens the first entry with a non-empty mweb_url and returns; if none has
					// one, the loop falls through to the status-changed prompt.
					for (int i = 0; i < wxPayList.length(); i++) {
						JSONObject o = (JSONObject) wxPayList.get(i);
						if (!TextUtils.isEmpty(o.optString("mweb_url"))) {
							String mweb_url = o.optString("mweb_url");
							Intent intent = new Intent(this, WXWebActivity.class);
							intent.putExtra("base_url_str", mweb_url);
							startActivityForResult(intent, REQUEST_CODE_WX_PAY);
							return;
						}
					}
					showPrompt("订单状态已更改");
				} else {
					if (!TextUtils.isEmpty(jsonObject.getString("Content"))) {
						showPrompt(jsonObject.getString("Content"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showPrompt("订单状态已更改");
			}
		} else {
			// A null parse result shows nothing to the user.
			CreatePayURL createPayUrl = JSON.parseObject(aJsonStr, CreatePayURL.class);
			if (createPayUrl != null) {
				if (createPayUrl.Code == 1) {
					// Alipay is started only when the server returns an order number, a payment
					// string and a positive remaining sum; otherwise coupon and balance covered
					// the order and success is shown at once.
					if (!TextUtils.isEmpty(createPayUrl.OrderNum) && !TextUtils.isEmpty(createPayUrl.UrlStr) && createPayUrl.PaySum > 0) {
						aliPay(createPayUrl.UrlStr);
					} else {
						// 用来噢券支付成功直接跳转订单状态页面

						showPrompt("支付成功！", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Same exit order as onBackPressed: bukaofee first, then moniPay,
								// then logOrder.
								if (bukaofee) {
									Intent i = new Intent(PayActivity.this, OrderBukaoDetailsActivity.class);
									i.putExtra("param_key", mOrderId);
									startActivity(i);
									finish();
								} else if (moniPay) {
									Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
									i.putExtra("param_key", mOrderId);
									i.putExtra("param_key_two", ProType);
									i.putExtra("logOrder", false);
									i.putExtra("moniPay", moniPay);
									startActivity(i);
									finish();
								} else if (logOrder) {
									setResult(Activity.RESULT_OK);
									finish();
								} else {
									Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
									i.putExtra("param_key", mOrderId);
									i.putExtra("param_key_two", ProType);
									i.putExtra("logOrder", false);
									startActivity(i);
								}
							}
						});
					}
				} else {
					if (!TextUtils.isEmpty(createPayUrl.Content)) {
						showPrompt(createPayUrl.Content);
					}
				}
			}
		}

	}

	/**
	 * Created on the activity's thread, so results posted from the Alipay worker are handled on
	 * the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String payResult = (String) msg.obj;
			submitOrderPayResult(payResult);
		}
	};

	/**
	 * A null payment string returns without starting anything.
	 */
	public void aliPay(final String payInfo) {
		if (payInfo == null) {
			return;
		}

		// PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on a new
		// thread rather than the UI thread.
		final Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity.this);
				// 调用支付接口
				String result = alipay.pay(payInfo, true);

				// The raw result string goes to mHandler, which forwards it to
				// submitOrderPayResult for server verification.
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Only constructs a PayTask and discards it.
	 */
	public void check(View v) {
		// 构造PayTask 对象
		new PayTask(this);
	}

	/**
	 * Shows the Alipay SDK version as a toast.
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Recomputes the split from scratch on every call. Example: PaySum 100, a 30 coupon and
	 * balance 50 give payMoney 70.0, memberMoney 50 and is3payMoney 20.0; with Alipay selected
	 * payMoney becomes 0, so submission is allowed.
	 */
	private void calculateMoney() {
		if (orderPayData != null) {
			payMoney = orderPayData.PaySum;
			memberMoney = 0;
			is3payMoney = 0;

			if (currentCoupon != null) {
				// A coupon worth more than the sum, such as 120 on 100, zeroes the amount instead
				// of making it negative.
				if (currentCoupon.TicketPrice > payMoney) {
					payMoney = 0;
				} else {
					payMoney = new BigDecimal(payMoney - currentCoupon.TicketPrice).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				}
			}

			// Shows the amount after the coupon but before the balance is deducted.
			memberMoneyUseTv.setText(" ￥" + payMoney);

			// With no positive balance the balance option is switched off rather than applied.
			if (isMemberMoney) {
				if (orderPayData.LaioBalance <= 0) {
					memberPay(false);
				} else {
					// Takes the smaller of balance and amount due, e.g. a balance of 200 on 70 due
					// uses 70 and leaves 0.
					memberMoney = orderPayData.LaioBalance > payMoney ? payMoney : orderPayData.LaioBalance;
					payMoney -= memberMoney;
				}
			}

			// Rounds to two decimals for display and for the zero check below.
			is3payMoney = Math.round(payMoney * 100) / 100.0;

			// A selected channel takes the whole remainder, but is deselected when nothing is left
			// for it to pay.
			if (isAlipay) {
				payMoney = 0;
				if (is3payMoney <= 0) {
					aliPay(false);
				}
			}

			if (isWxPay) {
				payMoney = 0;
				if (is3payMoney <= 0) {
					wxPay(false);
				}
			}
			// Shown even when neither channel is selected.
			alipayMoneyTv.setText("￥" + is3payMoney);
		}
	}

	/**
	 * 设置Coupon支付
	 * 
	 * @param coupon
	 */
	private void couponPay(CouponData coupon) {
		// Only sets the coupon and its labels; callers run calculateMoney afterwards to update the
		// amounts.
		currentCoupon = coupon;
		if (currentCoupon != null) {
			couponUseTv.setText("已抵用" + currentCoupon.TicketPrice);
			tv_laioquan.setText("- ￥" + currentCoupon.TicketPrice);
		} else {
			tv_laioquan.setText("- ￥0.00");
			if (orderPayData.LaioTickectEnabled == 0) {
				couponUseTv.setText("无来噢券可用");
			} else {
				couponUseTv.setText("未选择来噢券");
			}
		}
	}

	/**
	 * Only sets the flag; the amounts change when calculateMoney runs next.
	 */
	private void memberPay(boolean isUse) {
		isMemberMoney = isUse;

	}

	/**
	 * Besides the flag, swaps the trailing checkmark icon so the button shows its state.
	 */
	private void aliPay(boolean isUse) {
		isAlipay = isUse;
		if (isAlipay) {
			alipayBtn.setCompoundDrawables(alipayIco, null, selectedDownIco, null);
		} else {
			alipayBtn.setCompoundDrawables(alipayIco, null, selectedNormalIco, null);
		}
	}

	/**
	 * Same pattern as aliPay(boolean) for the WeChat button.
	 */
	private void wxPay(boolean isUse) {
		isWxPay = isUse;
		if (isWxPay) {
			wxPayBtn.setCompoundDrawables(wxPayIco, null, selectedDownIco, null);
		} else {
			wxPayBtn.setCompoundDrawables(wxPayIco, null, selectedNormalIco, null);
		}
	}

	/**
	 * Keeps the two channels mutually exclusive: choosing one toggles it and clears the other, so
	 * tapping Alipay twice leaves both off.
	 */
	private void is3PayWay(int _3PayType) {
		switch (_3PayType) {
		case _3_PAY_TYPE_ALI:

			aliPay(isAlipay ? false : true);
			wxPay(false);
			break;
		case _3_PAY_TYPE_WX:
			aliPay(false);
			wxPay(isWxPay ? false : true);
			break;
		default:
			aliPay(false);
			wxPay(false);
			break;
		}
	}

	/**
	 * Each selection change is followed by calculateMoney so that amounts and submit checks use
	 * the new state.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.coupon_btn:// 使用优惠券
			intent = new Intent(PayActivity.this, UseCouponActivity.class);
			intent.putExtra("from_key", 0);
			intent.putExtra("OrderId", mOrderId);
			intent.putExtra("LaioTickectEnabled", orderPayData.LaioTickectEnabled);
			intent.putExtra("LaioTickectDisabled", orderPayData.LaioTickectDisabled);
			intent.putExtra("PayType", mPayType);
			if (currentCoupon != null) {
				intent.putExtra("currentCoupon", currentCoupon);
			}
			startActivityForResult(intent, REQUEST_CODE_USE_COUPON);
			break;
		// Toggles the balance flag and recalculates, the same as the toggle's change listener.
		case R.id.tb_check:// 复选框是否选中
			memberPay(isMemberMoney ? false : true);
			calculateMoney();
			break;
		case R.id.alipay_btn:// 支付宝支付
			is3PayWay(_3_PAY_TYPE_ALI);
			calculateMoney();
			break;
		case R.id.wxPay_btn:// 调用微信支付
			// Selecting WeChat requires the WeChat app to be installed; otherwise a throttled
			// toast explains why nothing happened.
			if (isWeixinAvilible(this)) {
				is3PayWay(_3_PAY_TYPE_WX);
				calculateMoney();
			} else {
				if (!Utils.fastRun()) {
					Toast.makeText(this, "当前设备未安装微信，无法进行微信支付！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// With no break this falls into default, which only breaks.
		case R.id.pay_btn:// 提交支付
			getOrderSignatureUrl();
		default:
			break;
		}
	}

	/**
	 * The coupon result is applied only with RESULT_OK and data; the WeChat return is handled
	 * without either condition.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_USE_COUPON:

				// A missing extra yields null, which clears the current coupon.
				CouponData tempCoupon = (CouponData) data.getSerializableExtra("currentCoupon");

				couponPay(tempCoupon);
				calculateMoney();
				break;

			default:
				break;
			}
		}

		if (requestCode == REQUEST_CODE_WX_PAY) {
			wxPayFeedBack();
		}

	}

	/**
	 * Asks the server for the WeChat payment status using the order number saved from the payment
	 * reply; the answer arrives as command 10566.
	 */
	private void wxPayFeedBack() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("OrderNum", mOrderNum);
			if (isZuche) {
				jsonObject.put("LoginSource", 3);
			}
			Loading.show(this);
			DataLoadTask.getInstance().loadData(Short.valueOf((short) 10566), jsonObject.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the payment details for mOrderId; the reply goes to parseOrderInfo.
	 */
	public void getOrderInfo() {
		if (mOrderId > 0) {
			Map<String, Object> map = new HashMap<String, Object>();
			// The order id is sent as a string here but as an int in the payment request.
			map.put("OrderId", String.valueOf(mOrderId));
			map.put("PayType", mPayType);
			if (isZuche) {
				map.put("LoginSource", 3);
			}
			showWaitDialog();
			DataLoadTask.getInstance().loadData(Short.valueOf((short) 10625), JsonTools.convertJsonData(map), this);
		}
	}

	/**
	 * A reply that parses to null leaves the screen unfilled and asks the user to re-enter.
	 */
	public void parseOrderInfo(String json) {
		closeWaitDialog();
		orderPayData = JSON.parseObject(json, OrderPayData.class);

		if (orderPayData != null) {
			loadView();
		} else {
			showPrompt("未请求到数据，请回到上个页面重新进入");
		}
	}

	/**
	 * Sends the raw Alipay result string to the server to confirm the payment; an empty or null
	 * result sends nothing.
	 */
	public void submitOrderPayResult(String payStr) {
		if (payStr != null && payStr.length() > 0) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Source", Source);
				jsonObject.put("UrlStr", payStr);
				if (isZuche) {
					jsonObject.put("LoginSource", 3);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showWaitDialog();
			DataLoadTask.getInstance().loadData(Short.valueOf((short) 10546), jsonObject.toString(), this);
		}
	}

	/**
	 * Codes 0 and 1 both show the server message and leave the screen once confirmed; any other
	 * code does nothing visible.
	 */
	public void parseOrderPayResult(String json) {
		closeWaitDialog();

		OrderPayResultData data = JSON.parseObject(json, OrderPayResultData.class);

		if (data != null) {
			switch (data.Code) {
			case 0:
			case 1:
				showPrompt(data.Content, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (bukaofee) {
							Intent i = new Intent(PayActivity.this, OrderBukaoDetailsActivity.class);
							i.putExtra("param_key", mOrderId);
							startActivity(i);
							finish();
						} else if (moniPay) {
							Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
							i.putExtra("param_key", mOrderId);
							i.putExtra("param_key_two", ProType);
							i.putExtra("logOrder", false);
							i.putExtra("moniPay", moniPay);
							startActivity(i);
							dialog.dismiss();
							finish();
						} else {
							setResult(Activity.RESULT_OK);
							dialog.dismiss();
							finish();
						}
					}
				});

				break;

			default:
				break;
			}
		} else {
			mylog.i(">>>UserUUID= " + ConfigAll.UserUUID);
		}
	}

	/**
	 * Shrinks the last two characters to 80 percent size, so the text needs at least two
	 * characters or setSpan throws.
	 */
	public void setPriceSpannable(TextView txtView) {
		Spannable sText = new SpannableString(txtView.getText());
		String s = txtView.getText().toString();
		sText.setSpan(new RelativeSizeSpan((float) 0.8), s.length() - 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtView.setText(sText);
	}

	public void setCountSpannable(TextView txtView) {
		Spannable sText = new SpannableString(txtView.getText());
		String s = txtView.getText().toString();
		// Enlarges as many leading characters as the available-coupon count has digits, e.g.
		// "12张可用" enlarges "12"; needs orderPayData loaded.
		sText.setSpan(new RelativeSizeSpan((float) 1.2), 0, ("" + orderPayData.LaioTickectEnabled).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtView.setText(sText);
	}

	@Override
	protected void setTitleFunc() {
		// 标题
		setTitle("来噢收银台");
	}

	@Override
	protected void setActionBarButtonFunc() {
		// 左上角按钮
		addLeftButton(Config.abBack.clone());
	}

	/**
	 * Base handling runs first, then the same exit routing as the success dialogs.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (bukaofee) {
			Intent i = new Intent(PayActivity.this, OrderBukaoDetailsActivity.class);
			i.putExtra("param_key", mOrderId);
			startActivity(i);
			finish();
		} else if (moniPay) {
			Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
			i.putExtra("param_key", mOrderId);
			i.putExtra("param_key_two", ProType);
			i.putExtra("logOrder", false);
			i.putExtra("moniPay", moniPay);
			startActivity(i);
			finish();
		} else if (logOrder) {
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
			i.putExtra("param_key", mOrderId);
			i.putExtra("param_key_two", ProType);
			i.putExtra("logOrder", false);
			startActivity(i);
		}
	}

	/**
	 * bukaofee and moniPay exits run for any button id; the plain exits only run for button id 0.
	 */
	@Override
	protected void actionBarButtonCallBack(int aId, View aView, Event aE) {
		if (bukaofee) {
			Intent i = new Intent(PayActivity.this, OrderBukaoDetailsActivity.class);
			i.putExtra("param_key", mOrderId);
			startActivity(i);
			finish();
		} else if (moniPay) {
			Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
			i.putExtra("param_key", mOrderId);
			i.putExtra("param_key_two", ProType);
			i.putExtra("logOrder", false);
			i.putExtra("moniPay", moniPay);
			startActivity(i);
			finish();
		} else if (aId == 0) {
			if (logOrder) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				Intent i = new Intent(PayActivity.this, OrderDetailsActivity.class);
				i.putExtra("param_key", mOrderId);
				i.putExtra("param_key_two", ProType);
				i.putExtra("logOrder", false);
				startActivity(i);
			}
		}
	}

	/**
	 * Reports whether the WeChat app is installed by scanning every installed package name for its
	 * package.
	 */
	public boolean isWeixinAvilible(Context context) {
		PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Flag 0 requests basic package info only, which is all the name comparison needs.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm"))
					return true;
			}
		}
		return false;
	}
}
