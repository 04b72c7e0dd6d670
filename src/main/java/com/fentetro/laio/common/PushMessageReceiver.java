package com.fentetro.laio.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.fentetro.laio.activity.login.FlashActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the push callbacks, only onBind and onMessage take action; the others log or do nothing.
 */
public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	MyLog myLog = new MyLog(PushMessageReceiver.class);
	/** Set once a failed bind has been retried; cleared again by a successful bind. */
	private static boolean bindRetried = false;
	/**
	 * 调用PushManager.startWork后，sdk将对push server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。
	 * @param userId
	 *            应用user id。
	 * @param channelId
	 *            应用channel id。
	 * @param requestId
	 *            向服务端发起的请求id。
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// UserToken is overwritten even when errorCode is nonzero, so a failed bind can store
		// whatever userId that callback supplied.
		Configall.UserToken = userId;
		myLog.i("push onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId="
				+ channelId + " requestId=" + requestId);
		if (errorCode == 0) {
			bindRetried = false;
		} else if (!bindRetried) {
			// A failed bind (nonzero errorCode) starts the push service again with the "api_key"
			// meta value, once until a bind succeeds.
			bindRetried = true;
			PushManager.startWork(context.getApplicationContext(), 0,
					Utils.getMetaValue(context.getApplicationContext(), "api_key"));
		}
	}

	@Override
	public void onDelTags(Context arg0, int arg1, List<String> arg2, List<String> arg3, String arg4) {

	}

	@Override
	public void onListTags(Context arg0, int arg1, List<String> arg2, String arg3) {

	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		myLog.i("push onMessage message=" + message + " customContentString=" + customContentString);
		String myValue = getCustomValue(customContentString);
		handlePushMsg(context, myValue);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		myLog.i("push onNotificationClicked title=" + title + " description=" + description + " customContent="
				+ customContentString);
	}

	/**
	 * 处理push消息：发送消息列表广播，必要时启动FlashActivity
	 * 
	 * @param context
	 * @param value
	 *            自定义内容中"key"的值
	 */
	private void handlePushMsg(Context context, String value) {
		// The value parameter is not used here, so every pass-through message sends the same
		// Msg_List broadcast.
		Intent i = new Intent(BroadCastNameManager.Msg_List);
		context.sendBroadcast(i);
		// FlashActivity is started only while its static msgPush flag is false. The broadcast
		// above is sent in every case.
		if (!FlashActivity.msgPush) {
			Intent aIntent = new Intent(context, FlashActivity.class);
			// A receiver context has no activity task, so starting an activity from it requires
			// FLAG_ACTIVITY_NEW_TASK.
			aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(aIntent);
		}
	}

	/**
	 * Returns null for an empty or null string, for malformed JSON, or when "key" is absent or
	 * JSON null. Otherwise it returns the value of "key" as a string.
	 */
	private String getCustomValue(String customString) {
		String myvalue = null;
		if (TextUtils.isEmpty(customString)) {
			return myvalue;
		} else {
			try {
				JSONObject customJson = new JSONObject(customString);
				if (!customJson.isNull("key")) {
					myvalue = customJson.getString("key");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return myvalue;
	}

	@Override
	public void onSetTags(Context arg0, int arg1, List<String> arg2, List<String> arg3, String arg4) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		myLog.i("push onUnbind errorCode=" + errorCode + " requestId = " + requestId);
	}

}
