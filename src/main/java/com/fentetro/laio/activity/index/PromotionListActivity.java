/*
 * Shows one promotion passed in by the launching Intent and routes its detail link. onCreate reads
 * the Msg, Image, Key, Title and ShowTime extras, fills the image, message, time and title, and
 * attaches a click handler to the detail text. On click, a Key containing "m=0x" is matched by
 * substring against a fixed sequence of codes, most of which send a logged-out user to
 * LoginActivity and otherwise open an in-app screen. Any other Key is opened as a web page. The
 * login flag, verification status and cached student info are read from shared static fields at
 * click time, not when the screen opens.
 */
package com.fentetro.laio.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.activity.me.ShareActivity;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.laio.views.exam.TeachActivity;
import com.fentetro.laio.views.product.ProductRegGuideActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionListActivity extends BaseStuActivity {
    ImageView iv_promotionlist_img;
    TextView tv_promotionlist_msg, tv_promotionlist_time, tv_promotionlist_detail;
    /**
     * Values copied from the launching Intent's extras in onCreate; Key is read again on every
     * click to decide where the detail link goes.
     */
    String Msg, ShowTime, Image, Key, Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.promotionlistactivity);
        Intent intent = getIntent();
        Msg = intent.getStringExtra("Msg");
        Image = intent.getStringExtra("Image");
        Key = intent.getStringExtra("Key");
        Title = intent.getStringExtra("Title");
        ShowTime = intent.getStringExtra("ShowTime");
        iv_promotionlist_img = (ImageView) findViewById(R.id.iv_promotionlist_img);
        tv_promotionlist_msg = (TextView) findViewById(R.id.tv_promotionlist_msg);
        tv_promotionlist_time = (TextView) findViewById(R.id.tv_promotionlist_time);
        tv_promotionlist_detail = (TextView) findViewById(R.id.tv_promotionlist_detail);
        // The image, message and time are shown exactly as received, with no check for missing
        // extras.
        ImageLoaderUtil.displayImage(Image, iv_promotionlist_img);
        tv_promotionlist_msg.setText(Msg);
        tv_promotionlist_time.setText(ShowTime);
        setTitle(Title);

        // The listener re-evaluates the routing on each tap, so a user who logs in or gets
        // verified elsewhere gets a different target on the next tap.
        tv_promotionlist_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This shared Intent is used only by the 0x000C and 0x0013 branches, which either
                // replace it with a login Intent or give it the TeachActivity class. The other
                // branches build their own Intent.
                Intent i = new Intent();
                // Codes are tested one after another with contains, so the first match wins. A Key
                // that holds "m=0x" but matches none of the codes does nothing on click.
                if (Key.contains("m=0x")) {
                    if (Key.contains("m=0x0006")) { // 一键报名引导页
                        Intent i1 = new Intent(getApplicationContext(), ProductRegGuideActivity.class);
                        startActivity(i1);
                    } else if (Key.contains("m=0x000A")) {
                        // A logged-out user goes to login with fixedprotype 1. A verified user
                        // (StatusRenZheng equal to 1) opens FindTeacherActivity with param_key 1,
                        // and anyone else goes to VerifyActivity.
                        if (!ConfigAll.isLogin) {
                            Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
                            i1.putExtra("param_key", true);
                            i1.putExtra("fixedprotype", 1);
                            startActivity(i1);
                        } else {
                            if (ConfigallStu.StatusRenZheng == 1) {
                                Intent i1 = new Intent(getApplicationContext(), FindTeacherActivity.class);
                                i1.putExtra("param_key", 1);
                                startActivity(i1);
                            } else {
                                Intent i1 = new Intent(getApplicationContext(), VerifyActivity.class);
                                startActivity(i1);
                            }
                        }
                    } else if (Key.contains("m=0x000B")) {
                        if (!ConfigAll.isLogin) {
                            Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
                            i1.putExtra("param_key", true);
                            startActivity(i1);
                        } else {
                            // An unverified user needs cached student info with a name before
                            // reaching FindTeacherActivity. When the cache is null, the info is
                            // requested and this tap opens nothing; when the cached StuName is
                            // empty, the info-submit screen opens instead. A verified user, or one
                            // whose cached name is non-empty, falls through to FindTeacherActivity
                            // with param_key and fixedprotype 3.
                            if (ConfigallStu.StatusRenZheng != 1) {
                                if (ConfigallStu.stuAuthInfoData == null) {
                                    getStudentInfo(ConfigAll.UserUUID);
                                    return;
                                } else if (TextUtils.isEmpty(ConfigallStu.stuAuthInfoData.StuName)) {
                                    Intent i1 = new Intent(getApplicationContext(), StuInfoSubmitActivity.class);
                                    startActivity(i1);
                                    return;
                                }
                            }
                            Intent i1 = new Intent(getApplicationContext(), FindTeacherActivity.class);
                            i1.putExtra("param_key", 3);
                            i1.putExtra("fixedprotype", 3);
                            startActivity(i1);
                        }
                    } else if (Key.contains("m=0x000C")) {
                        if (!ConfigAll.isLogin) {
                            i = new Intent(getApplicationContext(), LoginActivity.class);
                            i.putExtra("param_key", true);
                            startActivity(i);
                        } else {
                            // 0x000C and 0x0013 both open TeachActivity, differing only in the
                            // type extra (2 here, 1 below).
                            i.setClass(getApplicationContext(), TeachActivity.class);
                            i.putExtra("type", 2);
                            startActivity(i);
                        }
                    } else if (Key.contains("m=0x0013")) {
                        if (!ConfigAll.isLogin) {
                            i = new Intent(getApplicationContext(), LoginActivity.class);
                            i.putExtra("param_key", true);
                            startActivity(i);
                        } else {
                            i.setClass(getApplicationContext(), TeachActivity.class);
                            i.putExtra("type", 1);
                            startActivity(i);
                        }
                    } else if (Key.contains("m=0x0024")) { // 邀请好友
                        if (!ConfigAll.isLogin) {
                            Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
                            i1.putExtra("param_key", true);
                            startActivity(i1);
                        } else {
                            Intent i1 = new Intent(getApplicationContext(), ShareActivity.class);
                            startActivity(i1);
                        }
                    } else if (Key.contains("m=0x0001")) {
                        if (!ConfigAll.isLogin) {
                            Intent i1 = new Intent(getApplicationContext(), LoginActivity.class);
                            i1.putExtra("param_key", true);
                            startActivity(i1);
                        } else {
                            Intent i1 = new Intent(getApplicationContext(), SmsClassActivity.class);
                            startActivity(i1);
                        }
                    }

                } else {
                    Intent i1 = new Intent(PromotionListActivity.this, WebViewActivity.class);
                    if (!Key.startsWith("http://") && !Key.startsWith("https://")) {
                        i1.putExtra("url", "http://" + Key);
                    } else {
                        i1.putExtra("url", Key);
                    }
                    startActivity(i1);
                }
            }
        });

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
        // Id 0 ends the screen with RESULT_CANCELED; other ids are ignored.
        switch (id) {
            case 0:
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 学生信息获取
     */
    public void getStudentInfo(String m_user) {
        // Builds {"StuUUID": m_user}, shows the loading indicator and sends it as request 10023
        // with this activity as the callback target. If put fails, the request still goes out with
        // an empty object.
        JSONObject js = new JSONObject();
        try {
            js.put("StuUUID", m_user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Loading.show(getApplicationContext());
        DataLoadTask.getInstance().loadData((short) 10023, js.toString(), this);
    }
}
