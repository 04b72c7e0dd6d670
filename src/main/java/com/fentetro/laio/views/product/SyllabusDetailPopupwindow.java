/*
 * Shows one timetable entry as a reusable popup where a student picks a test subject and time
 * slots, then sends a booking request and acts on the reply. It is used as
 * getInstence().init(activity), then setTimeTableUUID and show(data, ...), and the activity must
 * be a SyllabusActivity. show fills the views from a SyllabusDetailRes. onClick checks the
 * selection and sends an AppointmentReq with opeType 0 through Product.Appointment. messageBack
 * then opens the order, the student-info screen, or SyllabusPreviewActivity, carrying the request
 * and the server HTML.
 */
package com.fentetro.laio.views.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.model.product.Product;
import com.fentetro.laio.model.product.ProductProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.layout.AutoLinearLayout;
import com.fentetro.sdk.widget.popupwindow.NsPopupwindow;

public class SyllabusDetailPopupwindow implements View.OnClickListener, IResponseListener {

	/**
	 * Shared instance created by getInstence. The views are inflated only on the first show, using
	 * whatever activity init had set at that moment.
	 */
	private static SyllabusDetailPopupwindow self;

	private Activity act;

	/**
	 * Labels indexed by subject id minus one, so show expects test-subject ids 1 to 4; id 1 shows
	 * the first entry.
	 */
	private String[] types = { "科目一", "科目二", "科目三", "科目四" };

	private TextView closeBtn;

	private AutoLinearLayout testAl;

	private AutoLinearLayout timeAl;

	private TextView yuyueBtn;

	private TextView nameTv;

	private TextView timeTv;

	private TextView proTv;

	private TextView typeTv;

	private TextView trainTv;

	private LinearLayout ll_peixun;

	private TextView tvspace;

	/**
	 * Sent as the timetable UUID of the booking request; it stays null until setTimeTableUUID is
	 * called and keeps the last value across shows.
	 */
	private String TimeTableUUID;

	/**
	 * The int-based callback does nothing here; replies are handled by the String variant below.
	 */
	@Override
	public void messageBack(int code, int arg, int length) {
	}

	public void setTimeTableUUID(String timeTableUUID) {
		TimeTableUUID = timeTableUUID;
	}

	/**
	 * Lazy and unsynchronized, so every caller on the UI thread gets the same object.
	 */
	public static SyllabusDetailPopupwindow getInstence() {
		if (self == null) {
			self = new SyllabusDetailPopupwindow();
		}
		return self;
	}

	/**
	 * 预约提交成功回调
	 */
	private onBackListener listener;

	/**
	 * The last request built by onClick; it is kept so that a code-1 reply can pass it as JSON to
	 * the preview screen.
	 */
	ProductProtos.AppointmentReq req;

	private NsPopupwindow disPopwindow;

	/**
	 * Returns this so the call can be chained straight into show.
	 */
	public SyllabusDetailPopupwindow init(Activity act) {
		this.act = act;
		return this;
	}

	private ProductProtos.SyllabusDetailRes data;

	private LinearLayout trainTitle;

	/**
	 * The view tree and the NsPopupwindow are built on the first call only and reused afterwards,
	 * while each call clears and rebuilds the subject and time-slot chips from data. teacherName,
	 * time and TrainSiteName are only displayed.
	 */
	public void show(ProductProtos.SyllabusDetailRes data, String teacherName, String time, String TrainSiteName) {
		this.data = data;
		// gap is used both as the spacing between chips and as each chip's padding.
		int gap = (int) act.getResources().getDimensionPixelOffset(R.dimen.app_gap);
		if (disPopwindow == null) {
			View dv = act.getLayoutInflater().inflate(R.layout.syllabus_detail_popupwindow, null);
			ll_peixun = (LinearLayout) dv.findViewById(R.id.ll_peixun);
			testAl = (AutoLinearLayout) dv.findViewById(R.id.testsub_al);
			testAl.setGap(gap);
			// RADIO lets one subject be checked at a time; the time-slot layout below uses MULTI
			// so that several slots can be booked together.
			testAl.setState(AutoLinearLayout.CheckState.RADIO);
			testAl.setOnChangeListener(new AutoLinearLayout.OnChangeListener() {

				@Override
				public void change(View v, int position, AutoLinearLayout.ChangeState state) {
					setTestSubStyle(v, state);
				}
			});
			timeAl = (AutoLinearLayout) dv.findViewById(R.id.time_al);
			timeAl.setGap(gap);
			timeAl.setState(AutoLinearLayout.CheckState.MULTI); // 多选的时候
			timeAl.setOnChangeListener(new AutoLinearLayout.OnChangeListener() {

				@Override
				public void change(View v, int position, AutoLinearLayout.ChangeState state) {
					setTestSubStyle(v, state);
				}
			});
			yuyueBtn = (TextView) dv.findViewById(R.id.yuyue_btn);
			closeBtn = (TextView) dv.findViewById(R.id.close_btn);
			yuyueBtn.setOnClickListener(this);
			closeBtn.setOnClickListener(this);
			nameTv = (TextView) dv.findViewById(R.id.name_tv);
			timeTv = (TextView) dv.findViewById(R.id.time_tv);
			typeTv = (TextView) dv.findViewById(R.id.type_tv);
			proTv = (TextView) dv.findViewById(R.id.pro_tv);
			trainTv = (TextView) dv.findViewById(R.id.train_tv);
			trainTitle = (LinearLayout) dv.findViewById(R.id.train_title);

			tvspace = (TextView) dv.findViewById(R.id.tv_space);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			lp.setMargins(gap, 0, gap, 0);
			disPopwindow = NsPopupwindow.getInstence(act, dv, lp);
		}
		disPopwindow.show();
		// Booking is disabled once the used quota reaches the total, e.g. total 4 with 4 used
		// disables it, and 3 used enables it.
		if (data.getQuotaTotal() <= data.getQuotaUsed()) {
			yuyueBtn.setEnabled(false);
		} else {
			yuyueBtn.setEnabled(true);
		}
		String typeName = "";
		// Train types 1 and 2 share the one-student-per-car label; any value other than 0, 1 or 2
		// leaves the mode text empty.
		if (data.getTrainType() == 0) {
			typeName = "多人一车教学";
		} else if (data.getTrainType() == 1) {
			typeName = "一人一车教学";
		} else if (data.getTrainType() == 2) {
			typeName = "一人一车教学";
		}
		String tn;
		// Product type 3 switches every label prefix to the companion-practice wording; all other
		// types use the training wording.
		if (3 == data.getProType()) {
			tn = "陪练";
		} else {
			tn = "培训";
		}
		proTv.setText(tn + "科目");

		nameTv.setText(tn + "教练：" + teacherName);
		timeTv.setText(tn + "时间：" + time);
		typeTv.setText(tn + "模式：" + typeName);
		trainTv.setText(tn + "时段");
		// A null TrainSiteName throws on trim, and the catch leaves tvspace as the previous show
		// left it.
		try {
			if (TrainSiteName.trim().length() != 0) {
				tvspace.setVisibility(View.VISIBLE);
				tvspace.setText(tn + "训练场：" + TrainSiteName);
			} else {
				tvspace.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
		}

		ll_peixun.setVisibility(View.VISIBLE);
		testAl.removeAllViews();
		testAl.cleanEnable();
		// One chip per subject in list order, so a chip's position equals its index in
		// getTestSubList, which onClick relies on.
		for (ProductProtos.SDTestSubBuf st : data.getTestSubList()) {
			TextView t = new TextView(act);
			t.setText(types[st.getId() - 1]);
			t.setPadding(gap, gap, gap, gap);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimension(R.dimen.ts_note));
			// Subject chips start in the gray style, but the change listener restyles them with
			// setTestSubStyle once the selection changes.
			setTestSubStyleKumu(t, AutoLinearLayout.ChangeState.NORMAL);
			testAl.addView(t);
		}
		// Pre-checks the first subject so a non-empty list always starts with a selection.
		if (data.getTestSubList().size() > 0) {
			testAl.setChecked(0);
		}

		timeAl.removeAllViews();
		timeAl.cleanEnable();
		// Type 0 shows the whole begin~end range as one chip and disables it at position 0, so
		// nothing can be selected and the request carries no time items.
		if (data.getTrainType() == 0) {
			TextView t = new TextView(act);
			t.setText(data.getTrainBeginTime() + "~" + data.getTrainEndTime());
			t.setPadding(gap, gap, gap, gap);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimension(R.dimen.ts_note));
			timeAl.addView(t);
			t.setTextColor(Color.rgb(0x65, 0xa0, 0x44));
			t.setBackgroundResource(com.fentetro.sdk.R.drawable.table_col_selectednew);
			timeAl.setEnable(0, false, null);
		} else if (data.getTrainType() == 1) {
			int i = 0;
			// One chip per slot, where i is the chip position used by setEnable and later by
			// onClick to index getTimeList. An enable value above 1 marks the slot as sold
			// (disabled, with a message), below 1 disables it silently, and exactly 1 leaves it
			// selectable.
			for (ProductProtos.SDTimeBuf st : data.getTimeList()) {
				TextView t = new TextView(act);
				t.setText(st.getName());
				t.setPadding(gap, gap, gap, gap);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimension(R.dimen.ts_note));
				setTestSubStyle(t, AutoLinearLayout.ChangeState.NORMAL);
				timeAl.addView(t);
				if (st.getEnable() > 1) {
					t.setTextColor(act.getResources().getColor(com.fentetro.sdk.R.color.RGB_FFF));
					t.setBackgroundColor(act.getResources().getColor(R.color.tc_gray));
					timeAl.setEnable(i, false, "该学时已售出");
				} else if (st.getEnable() < 1) {
					t.setTextColor(act.getResources().getColor(com.fentetro.sdk.R.color.RGB_FFF));
					t.setBackgroundColor(act.getResources().getColor(R.color.tc_gray));
					timeAl.setEnable(i, false, null);
				}
				i++;
			}
		} else {
			// Same chip building as type 1, used for type 2 and any other non-zero type.
			int i = 0;
			for (ProductProtos.SDTimeBuf st : data.getTimeList()) {
				TextView t = new TextView(act);
				t.setText(st.getName());
				t.setPadding(gap, gap, gap, gap);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimension(R.dimen.ts_note));
				setTestSubStyle(t, AutoLinearLayout.ChangeState.NORMAL);
				timeAl.addView(t);
				if (st.getEnable() > 1) {
					t.setTextColor(act.getResources().getColor(com.fentetro.sdk.R.color.RGB_FFF));
					t.setBackgroundColor(act.getResources().getColor(R.color.tc_gray));
					timeAl.setEnable(i, false, "该学时已售出");
				} else if (st.getEnable() < 1) {
					t.setTextColor(act.getResources().getColor(com.fentetro.sdk.R.color.RGB_FFF));
					t.setBackgroundColor(act.getResources().getColor(R.color.tc_gray));
					timeAl.setEnable(i, false, null);
				}
				i++;
			}
		}
	}

	/**
	 * Style used for time chips and for changes to subject chips: CHECKED gives white text on the
	 * selected drawable, NORMAL gives green text on the unselected drawable, and any other state
	 * leaves the view unchanged.
	 */
	private void setTestSubStyle(View t, AutoLinearLayout.ChangeState state) {
		if (AutoLinearLayout.ChangeState.CHECKED == state) {
			((TextView) t).setTextColor(Color.rgb(0xff, 0xff, 0xff));
			t.setBackgroundResource(R.drawable.table_col_selected);
		} else if (AutoLinearLayout.ChangeState.NORMAL == state) {
			((TextView) t).setTextColor(Color.rgb(0x65, 0xa0, 0x44));
			t.setBackgroundResource(com.fentetro.sdk.R.drawable.table_col_selectednew);
		}
	}

	/**
	 * Initial style for subject chips only: gray text and border when NORMAL, a filled background
	 * when CHECKED.
	 */
	private void setTestSubStyleKumu(View t, AutoLinearLayout.ChangeState state) {

		if (AutoLinearLayout.ChangeState.CHECKED == state) {
			((TextView) t).setTextColor(act.getResources().getColor(com.fentetro.sdk.R.color.RGB_FFF));
			t.setBackgroundColor(act.getResources().getColor(R.color.tc_style2));
		} else if (AutoLinearLayout.ChangeState.NORMAL == state) {
			((TextView) t).setTextColor(act.getResources().getColor(R.color.tc_gray));
			t.setBackgroundResource(R.drawable.group_gray_border_gray_body);
		}
	}

	/**
	 * 关闭pw
	 */
	public void close() {
		if (disPopwindow != null) {
			disPopwindow.close();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yuyue_btn) {
			// Booking needs the student's auth info; if it is missing, a dialog offers
			// StuInfoSubmitActivity and no request is sent.
			if (ConfigallStu.stuAuthInfoData == null) {
				Utils.showDialog(act, "您还未完善个人信息，点击按钮跳转。", "去完善信息", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						act.startActivity(new Intent(act, StuInfoSubmitActivity.class));
					}
				});
			} else {
				if (testAl.getSelected().size() <= 0) {
					Toast.makeText(act, "请选择培训科目!", Toast.LENGTH_SHORT).show();
				} else {
					int trainSub;
					try {
						// Maps the first selected chip position to its subject id; any failure
						// sends id 0.
						trainSub = data.getTestSubList().get(testAl.getSelected().get(0)).getId();
					} catch (Exception e) {
						e.printStackTrace();
						trainSub = 0;
					}
					// A time slot is required only for type 1, so type 2 with nothing selected
					// still sends a request with an empty time list.
					if (1 == data.getTrainType() && timeAl.getSelected().size() <= 0) {
						Toast.makeText(act, "请选择培训时段!", Toast.LENGTH_SHORT).show();
					} else {
						req = new ProductProtos.AppointmentReq();
						req.setOpeType(0);
						req.setProType(data.getProType());
						req.setTrainType(data.getTrainType());
						req.setTestSubId(trainSub);
						req.setTimeTableUUID(TimeTableUUID);// 课程表更新 用时间uuid
						// A ClassCastException is thrown here if the activity given to init is not
						// a SyllabusActivity.
						req.setCoachUserUUID(((SyllabusActivity) act).getTeacherUUID());// 教练
						// 将教练编号传到后台
						if (timeAl.getSelected().size() > 1) {
							for (int i = 0; i < timeAl.getSelected().size() - 1; i++) {
								if (timeAl.getSelected().get(i).equals(timeAl.getSelected().get(i + 1) - 1)) {
								} else {
									Toast.makeText(act, "请选择连续的时段", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}
						// Each selected position indexes getTimeList directly, which holds because
						// show adds one chip per list entry in order.
						for (int i : timeAl.getSelected()) {
							ProductProtos.TimeItem item = new ProductProtos.TimeItem();
							item.setId(data.getTimeList().get(i).getId());
							item.setName(data.getTimeList().get(i).getName());
							item.setDPGUID("");
							item.setDPSalePrice(0.0F);
							req.getTimesList().add(item);
						}

						req.setStuDPId(0);
						req.setStuName("");
						req.setStuPhone("");

						// Sent with opeType 0; the loading indicator is hidden again by
						// messageBack or messageBackFailed.
						Product.Appointment(this, req);
						Loading.show(act);
					}
				}
			}
		} else if (v.getId() == R.id.close_btn) {
			close();
		}
	}

	public void setOnBackListener(onBackListener listener) {
		this.listener = listener;
	}

	@Override
	public void messageBack(int code, String result) {
		// Closed before the code check, so any reply hides the indicator.
		Loading.close();
		switch (code) {
		case 10537:
			// 配置 0预览 1正式
			response = JSON.parseObject(result, ProductProtos.AppointmentRsp.class);
			// Code 0 with an order id opens the order dialog; code 0 without one shows the server
			// message, and OK goes to the student-info screen. Any code other than 0 or 1 is
			// ignored.
			if (response.getCode() == 0) {
				if (response.getOrderId() > 0) {
					gotoOrder();

				} else {
					Utils.showDialog(act, response.getContent(), "确定", "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							act.startActivity(new Intent(act, StuInfoSubmitActivity.class));
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				}
			}
			// Code 1 notifies the listener, hands the request, the server HTML and the product
			// type to the preview screen with request code 100, and closes the popup.
			if (1 == response.getCode()) {
				if (listener != null) {
					listener.back();
				}
				Intent i = new Intent(act, SyllabusPreviewActivity.class);
				i.putExtra("req", JSON.toJSONString(req));
				i.putExtra("html", response.getContent());
				i.putExtra("proType", data.getProType());
				act.startActivityForResult(i, 100);
				close();
			}
			break;
		}
	}

	private ProductProtos.AppointmentRsp response;

	public interface onBackListener {
		public void back();
	}

	@Override
	public void messageBackFailed(int code, String error) {
		Loading.close();
		Toast.makeText(act, error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 预约确认
	 */
	public void gotoOrder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("提示");
		builder.setMessage(response.getContent()).setPositiveButton("查看", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				JumptoOrder();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 跳转到订单
	 */
	public void JumptoOrder() {
		if (listener != null) {
			listener.back();
		}
		Intent i = new Intent(act, OrderDetailsActivity.class);
		i.putExtra("param_key", response.getOrderId());
		i.putExtra("param_key_two", data.getProType());
		i.putExtra("logOrder", false);
		act.startActivity(i);
	}

}
