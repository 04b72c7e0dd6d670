package com.fentetro.laio.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.fentetro.laio.activity.login.FlashActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.sdk.widget.base.BaseActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收Push消息。
 */
public class PushMessageStuReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    MyLog myLog = new MyLog(PushMessageStuReceiver.class);
    /**
     * Preferences key under which the bound channel id is stored; the misspelling is part of the
     * key, so renaming it would orphan values already saved.
     */
    public static final String USER_TOCKEN = "UserTocken";

    /**
     * Set once a failed bind has been retried; cleared again by a successful bind.
     */
    private static boolean bindRetried = false;

    /**
     * 调用PushManager.startWork后，sdk将对push server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
     * 绑定成功时保存channel id，失败时重新发起绑定。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // Only a successful bind with a non-null channel id is kept; any other result retries the
        // bind once with the api_key read from the manifest meta-data.
        if (errorCode == 0 && channelId != null) {
            // The channel id is held in memory for this process and also persisted, so it survives
            // a restart.
            ConfigallStu.UserToken = channelId;
            Config.spHelper.putString(USER_TOCKEN, channelId);
            bindRetried = false;

        } else if (!bindRetried) {
            // Retrying from inside the bind callback happens only once until a bind succeeds.
            bindRetried = true;
            PushManager.startWork(context.getApplicationContext(), 0,
                    Utils.getMetaValue(
                            context.getApplicationContext(),
                            "api_key"));
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        myLog.i("push onMessage" + " message=" + message + " customContentString=" + customContentString);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        myLog.i("push onNotificationClicked" + " title=" + title
                + " description=" + description + " customContent="
                + customContentString);
        // The value is null when the custom content is empty, lacks "key" or is not valid JSON;
        // handlePushMsg receives it but never reads it.
        String myValue = getCustomValue(customContentString);
        handlePushMsg(context, myValue);
    }

    @SuppressLint("NewApi")
    private void handlePushMsg(Context context, String value) {

        // The message list refresh broadcast is sent before any navigation, so an open list
        // updates even when no screen is started.
        context.sendBroadcast(new Intent(BroadCastNameManager.Msg_List));

        // While FlashActivity.msgPush is false the app is launched through the splash screen;
        // NEW_TASK is required to start an activity from a receiver context.
        if (!FlashActivity.msgPush) {
            Intent aIntent = new Intent(context, FlashActivity.class);
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(aIntent);

        } else if (!BaseActivity.Home_Power) {
            final ActivityManager mAm = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 100 running tasks are checked; the first one whose top activity
            // belongs to this package is brought to the front, and the method returns.
            List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo rti : taskList) {
                if (rti.topActivity.getPackageName().equals(
                        context.getPackageName())) {
                    mAm.moveTaskToFront(rti.id, 0);
                    return;
                }
            }
            // No task of this app was found, so the splash screen is started; SINGLE_TOP reuses it
            // if it is already on top.
            Intent resultIntent = new Intent(context, FlashActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(resultIntent);
        }
    }

    // 获取自定义内容
    private String getCustomValue(String customString) {
        String myvalue = null;
        // Null or empty input skips parsing and yields null.
        if (!TextUtils.isEmpty(customString)) {
            try {
                JSONObject customJson = new JSONObject(customString);
                // isNull treats both a missing key and an explicit JSON null as absent.
                if (!customJson.isNull("key")) {
                    myvalue = customJson.getString("key");
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the method still returns null.
                e.printStackTrace();
            }
        }
        return myvalue;
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param sucessTags 设置成功的tag
     * @param failTags   设置失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param sucessTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码。0表示列举tag成功；非0表示失败。
     * @param tags       当前应用设置的所有tag。
     * @param requestId  分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "push onUnbind" + " errorCode=" + errorCode
                + " requestId = " + requestId;
        myLog.i(responseString);

    }

}
