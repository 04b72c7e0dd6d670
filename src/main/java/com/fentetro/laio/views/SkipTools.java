/*
 * Turns an action string of "&"-separated key=value pairs into the launch of an app screen.
 * parseUrlorKey splits the string into a map, reads key "m" as a hexadecimal command number, sends
 * users who are not logged in to login, and sends users with incomplete profiles to the profile
 * form. It then starts the matching activity as a new task. It reads the shared static state
 * ConfigAll.isLogin, ConfigallStu.StatusRenZheng and ConfigallStu.stuAuthInfoData. When a booking
 * needs student data that has not been loaded yet, getStudentInfo requests it as command 10023. A
 * reply that reaches messageBack goes to parseStudentInfo, which stores the data and opens the
 * next screen through the static con.
 */
package com.fentetro.laio.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.UseCouponActivity;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.activity.find.EnrollProDetailsActivity;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.activity.index.ExaminfoListActivity;
import com.fentetro.laio.activity.index.ReachMarkActivity;
import com.fentetro.laio.activity.index.SmsClassActivity;
import com.fentetro.laio.activity.index.SmsOrderListActivity;
import com.fentetro.laio.activity.index.SmsSystemListActivity;
import com.fentetro.laio.activity.index.SmsTeacherActivity;
import com.fentetro.laio.activity.index.StateQueryActivity;
import com.fentetro.laio.activity.index.TrainCourseActivity;
import com.fentetro.laio.activity.index.TrainRecordActivity;
import com.fentetro.laio.activity.index.TrainScheduleActivity;
import com.fentetro.laio.activity.index.XueCheNoticeActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.activity.me.AboutUsActivity;
import com.fentetro.laio.activity.me.AccountManagerActivity;
import com.fentetro.laio.activity.me.ShareActivity;
import com.fentetro.laio.activity.me.ShareIncomeActivity;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.activity.find.TrainProDetailsActivity;
import com.fentetro.laio.common.ServerConfigall;
import com.fentetro.laio.common.StringUtil;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.demand.DemandActivity;
import com.fentetro.laio.views.demand.DemandListActivity;
import com.fentetro.laio.views.exam.ExamAppointActivity;
import com.fentetro.laio.views.exam.TeachActivity;
import com.fentetro.laio.views.experience.FreeExperienceActivity;
import com.fentetro.laio.views.experience.InsuranceActivity;
import com.fentetro.laio.views.experience.LaioActivitiesActivity;
import com.fentetro.laio.views.experience.StrategyAndTrendsActivity;
import com.fentetro.laio.views.experience.WebProOrFreeActivity;
import com.fentetro.laio.views.order.OrderBeginTrainActivity;
import com.fentetro.laio.views.product.ProductRegGuideActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipTools implements IResponseListener {
	/**
	 * parseStudentInfo builds its intents from this context, so it must be set before a 10023
	 * reply is handled; for the failure dialog it must also be an Activity.
	 */
	static Context con;

	/**
	 * Static entry point: parses, applies the login and profile gates in that order, then
	 * dispatches on the command. Any gate that redirects returns before the switch runs. A null or
	 * empty input does nothing.
	 */
	public static void parseUrlorKey(String UrlorKey, Context context) {
		if (StringUtil.isEmpty(UrlorKey))
			return;
		// Strips the "action:" prefix so the first pair parses as key "m".
		String thisKey = UrlorKey.replaceAll("action:m=", "m=");
		String[] listArgs = thisKey.split("&");
		HashMap<String, String> dic = new HashMap<String, String>();
		for (String tmpStr : listArgs) {
			// A pair is kept only if it splits into exactly two parts, so a value that contains
			// "=" or an empty value like "a=" is silently dropped; a repeated key keeps its last
			// value.
			String[] list = tmpStr.split("=");
			if (list.length == 2)
				dic.put(list[0], list[1]);
		}
		// If no pair parsed, or none is "m", nothing happens.
		if (dic.size() == 0 || dic.get("m") == null)
			return;
		// The value is hexadecimal: "action:m=0x29&proId=5" gives "0x29", then "29", then 41, so
		// it runs case 41; "m=10" gives 16, not 10. A non-hex value throws NumberFormatException.
		Integer cmd = Integer.parseInt(dic.get("m").replace("0x", ""), 16);
		// Commands that need a logged-in user open LoginActivity with param_key true instead. Case
		// 41 makes its own login check, and only for proType other than "0".
		if ((cmd == 12 || cmd == 19 || cmd == 10 || cmd == 11 || cmd == 36
				|| cmd == 42 || cmd == 34 || cmd == 1 || cmd == 2 || cmd == 3
				|| cmd == 4 || cmd == 5 || cmd == 13 || cmd == 14 || cmd == 15
				|| cmd == 16 || cmd == 17 || cmd == 18 || cmd == 23
				|| cmd == 24 || cmd == 33 || cmd == 49)
				&& !ConfigAll.isLogin) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("param_key", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		if (cmd == 10 || cmd == 13 || cmd == 14 || cmd == 15 || cmd == 16
				|| cmd == 17 || cmd == 18) {
			// The profile counts as complete if the student is verified (StatusRenZheng 1) or has
			// a non-blank StuName.
			if (!(ConfigallStu.StatusRenZheng == 1 || (ConfigallStu.stuAuthInfoData != null
					&& ConfigallStu.stuAuthInfoData.StuName != null && ConfigallStu.stuAuthInfoData.StuName
					.trim().length() > 0))) {
				// The cast requires context to be an Activity for these commands; the button opens
				// the profile form.
				Utils.showDialog((Activity) context, "您还未完善个人信息，点击按钮跳转。",
						"去完善信息", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent i = new Intent(context,
										StuInfoSubmitActivity.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
							}
						});
				return;
			}
		}
		// Shared default intent; some cases fill it with setClass, others replace it or use i1
		// instead.
		Intent i = new Intent();
		switch (cmd) {
		case 1:// 驾校消息
			// i1 is declared here but scoped to the whole switch, so later cases reuse it after
			// assigning it themselves.
			Intent i1 = new Intent(context, SmsClassActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 2:// 教练消息
			i1 = new Intent(context, SmsTeacherActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 3:// 订单消息
			i1 = new Intent(context, SmsOrderListActivity.class);
			// Type is stored as a short extra, so the receiving screen must read it as a short.
			i1.putExtra("Type", (short) 11);
			i1.putExtra("ShowName", "订单消息");
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 4:// 驾校通知
			i1 = new Intent(context, SmsSystemListActivity.class);
			i1.putExtra("Type", (short) 1);
			i1.putExtra("ShowName", "驾校通知");
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 5:// 系统公告
			i1 = new Intent(context, SmsSystemListActivity.class);
			i1.putExtra("Type", (short) 2);
			i1.putExtra("ShowName", "系统公告");
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 6:// 驾校报名页
			i = new Intent(context, ProductRegGuideActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		// Cases 7 to 11 all fall through to the teacher search screen.
		case 7:// 跳转教练页面
		case 8:// 跳转教练页面
		case 9:// 跳转教练页面
		case 10:// 跳转教练页面
		case 11:
			i.setClass(context, FindTeacherActivity.class);
			i.putExtra("param_key", 0);
			i.putExtra("classType", 0);
			// Unless the raw input is exactly "action:7", a non-empty "search" value is passed as
			// the appointed driving school and shown.
			if (!(UrlorKey.equals("action:7") || UrlorKey.equals(7))) {

				String findcontent = "";
				if (dic.get("search") != null)
					findcontent = dic.get("search");
				if (!findcontent.equals("")) {
					i.putExtra("AppointedDrivingSchool", findcontent);
					i.putExtra("ShowAppointedDrivingSchool", true);

				}
			}
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;

		case 12:
			i.setClass(context, TeachActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("type", 2);
			context.startActivity(i);
			break;
		case 13:// 预约状态查询
			i.setClass(context, StateQueryActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 14:// 培训日程安排
			// Cases 14 to 18 open the real screen only for verified students; others get
			// VerifyActivity.
			if (ConfigallStu.StatusRenZheng == 1)
				i1 = new Intent(context, TrainScheduleActivity.class);
			else
				i1 = new Intent(context, VerifyActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 15:// 培训课程查询
			if (ConfigallStu.StatusRenZheng == 1)
				i1 = new Intent(context, TrainCourseActivity.class);
			else
				i1 = new Intent(context, VerifyActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 16:// 培训记录查询
			if (ConfigallStu.StatusRenZheng == 1)
				i1 = new Intent(context, TrainRecordActivity.class);
			else
				i1 = new Intent(context, VerifyActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 17:// 学时销点查询
			if (ConfigallStu.StatusRenZheng == 1)
				i1 = new Intent(context, ReachMarkActivity.class);
			else
				i1 = new Intent(context, VerifyActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;

		case 18:// 考试信息查询
			if (ConfigallStu.StatusRenZheng == 1)
				i = new Intent(context, ExaminfoListActivity.class);
			else
				i = new Intent(context, VerifyActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 19:
			// A missing TestUUID is passed as an empty string rather than null.
			String TestUUID = "";
			if (dic.get("TestUUID") != null)
				TestUUID = dic.get("TestUUID");
			i.setClass(context, TeachActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("type", 1);
			i.putExtra("TestUUID", TestUUID);
			context.startActivity(i);
			break;
		case 20:// 考试预约
			i1 = new Intent(context, ExamAppointActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 23:// 定制需求
			i = new Intent(context, DemandActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 24:// 定制详情
			i.setClass(context, DemandListActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 33:// 账户管理
			i1 = new Intent(context, AccountManagerActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 34:// 我的优惠券
			i1 = new Intent(context, UseCouponActivity.class);
			i1.putExtra("from_key", 1);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 36:// 邀请好友
			i1 = new Intent(context, ShareActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);
			break;
		case 37:// 学车指南
			i1 = new Intent(context, XueCheNoticeActivity.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The page URL is built from the configured web host plus a fixed path.
			i1.putExtra("URL", ServerConfigall.WebHost + "/xcxz/xcxz.html");
			i1.putExtra("Title", "学车指南");
			context.startActivity(i1);
			break;
		case 39:// 帮助中心
			i = new Intent(context, AboutUsActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("URL", ServerConfigall.WebHost + "/co/aboutusmobile.html");
			i.putExtra("AboutUs", true);
			context.startActivity(i);
			break;
		case 41:// 跳转教练内部详情页面

			// All three values come from the map and may be null if absent; proType chooses the
			// route.
			String proId = dic.get("proId");
			String proType = dic.get("proType");
			String MasterUUID = dic.get("MasterUUID");

			// proType "0" opens enrollment details without a login check.
			if (proType.equals("0")) {// 报名
				i.setClass(context, EnrollProDetailsActivity.class);
				i.putExtra("proId", Integer.parseInt(proId));
				i.putExtra("teacherUUID", MasterUUID);
			} else {
				if (!ConfigAll.isLogin) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("param_key", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}
				// proType "1" or "4" needs verification and marks fixedprotype 1. Any other
				// proType below is a booking with fixedprotype 3.
				if (proType.equals("1") || proType.equals("4")) {// 免费体验
					if (ConfigallStu.StatusRenZheng == 1) {
						i.setClass(context, TrainProDetailsActivity.class);
						i.putExtra("teacherUUID", MasterUUID);
						i.putExtra("proId", Integer.parseInt(proId));
						i.putExtra("proType", Integer.parseInt(proType));
						i.putExtra("fixedprotype", 1);
					} else {
						i = new Intent(context, VerifyActivity.class);
					}
				} else {// 预约练车
					// An unverified booking needs stored student data. If none is loaded, the data
					// is fetched asynchronously and this call returns; the reply continues the
					// flow in parseStudentInfo. Loaded data with an empty StuName opens the
					// profile form.
					if (ConfigallStu.StatusRenZheng != 1) {
						if (ConfigallStu.stuAuthInfoData == null) {
							getStudentInfo(ConfigAll.UserUUID, context);
							return;
						} else {
							if (TextUtils
									.isEmpty(ConfigallStu.stuAuthInfoData.StuName)) {
								i = new Intent(context,
										StuInfoSubmitActivity.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
								return;
							}
						}
					}
					i.setClass(context, TrainProDetailsActivity.class);
					i.putExtra("teacherUUID", MasterUUID);
					i.putExtra("proId", Integer.parseInt(proId));
					i.putExtra("proType", Integer.parseInt(proType));
					i.putExtra("fixedprotype", 3);
				}
			}
			// Shared launch for every branch of case 41 that did not return early.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 42:// 分享收益
			i = new Intent(context, ShareIncomeActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 43:// lai 学堂
			i.setClass(context, LaioActivitiesActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 44:// 免费体验
			i.setClass(context, FreeExperienceActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 45:// 保险
			i.setClass(context, InsuranceActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 46:// 驾考攻略
			i.setClass(context, StrategyAndTrendsActivity.class);
			i.putExtra("ArticleType", 2);
			i.putExtra("titlename", "驾考攻略");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 48:// 行业动态
			i.setClass(context, StrategyAndTrendsActivity.class);
			i.putExtra("ArticleType", 1);
			i.putExtra("titlename", "行业动态");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 49:// 跳转教练内部H5页面
			i.setClass(context, WebProOrFreeActivity.class);
			i.putExtra("MasterUUID", dic.get("MasterUUID"));
			// Integer.valueOf throws NumberFormatException when proId or proType is missing or
			// non-numeric.
			i.putExtra("proId", Integer.valueOf(dic.get("proId")));
			i.putExtra("proType", Integer.valueOf(dic.get("proType")));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 50:// 批量预约
			// A missing BatchRegUUID is passed on as a null extra.
			String BatchRegUUID = dic.get("BatchRegUUID");
			i.setClass(context, FreeExperienceActivity.class);
			i.putExtra("BatchRegUUID", BatchRegUUID);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		case 51:
			String OrderId = dic.get("OrderId");
			i.setClass(context, OrderBeginTrainActivity.class);

			// OrderId must be a decimal integer; otherwise the parse throws before any screen
			// starts.
			Integer orderid = Integer.parseInt(OrderId);
			i.putExtra("OrderId", orderid);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			break;
		default:
			break;
		}

	}

	@Override
	public void messageBack(int CMD, String result) {
		Loading.close();
		switch (CMD) {
		case 10023:// 学员认证信息
			parseStudentInfo(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void messageBack(int CMD, int lenght, int tcplenght) {

	}

	@Override
	public void messageBackFailed(int CMD, String errorMsg) {

	}

	/**
	 * Sends {"StuUUID": stuUUID} as command 10023 and shows a loading indicator. The reply is
	 * delivered to context, which must implement IResponseListener, or the cast throws
	 * ClassCastException.
	 */
	public static void getStudentInfo(String stuUUID, Context context) {
		JSONObject js = new JSONObject();
		try {
			js.put("StuUUID", stuUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Loading.show(context);
		DataLoadTask.getInstance().loadData((short) 10023,
				js.toString(), (IResponseListener) context);
	}

	/**
	 * Parses the reply with fastjson and caches it in ConfigallStu.stuAuthInfoData. An empty
	 * StuName opens the profile form; otherwise the teacher search opens with param_key 3. A null
	 * parse shows a failure dialog instead.
	 */
	public void parseStudentInfo(String result) {
		StuAuthInfoData data = JSON.parseObject(result, StuAuthInfoData.class);
		if (data != null) {
			ConfigallStu.stuAuthInfoData = data;
			Intent i;
			if (TextUtils.isEmpty(ConfigallStu.stuAuthInfoData.StuName)) {
				i = new Intent(con, StuInfoSubmitActivity.class);
			} else {
				i = new Intent(con, FindTeacherActivity.class);
				i.putExtra("param_key", 3);
			}
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			con.startActivity(i);
		} else {
			Utils.showDialog((Activity) con, "未获取会员信息");
			
		}
	}
}
