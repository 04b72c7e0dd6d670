/*
 * Displays a coach's profile: photo, name, recommendation and credit stars, and two HTML-formatted
 * text blocks. The coach identifier comes from the launching intent's "param_key" extra. With it
 * present, initView binds the views and getCoachInfo sends request 0x2721, whose reply passes
 * through messageBack to parseCoachInfo and then loadView. Without that extra the layout is shown
 * but nothing is bound or requested.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.CoachInfoData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.WidgetStarLevel;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachInfoNewActivity extends BaseStuActivity {
    public static final int Request_Code_Details = 5;
    /**
     * Empty until read from the intent; sent as MasterUUID in the 0x2721 request.
     */
    private String MasterUUID = "";
    private ImageView mImgCoachPic;
    private TextView mTxtCoachName;
    private TextView mTxtCoachInfo;
    private TextView mTxtProIntro;
    private WidgetStarLevel mStarRecommand;
    private WidgetStarLevel mStarCredit;

    @Override
    public void messageBack(int mRequestCode, String mMessage) {
        switch (mRequestCode) {
            case 0x2721:
                parseCoachInfo(mMessage);
                break;
            default:
                super.messageBack(mRequestCode, mMessage);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_coach_info_new);
        Intent i = getIntent();
        // View binding and the request both depend on this extra; without it the view fields stay
        // null, but loadView is never reached because no request is sent.
        if (i.hasExtra("param_key")) {
            MasterUUID = i.getStringExtra("param_key");
            initView();
        }

    }

    public void initView() {
        mImgCoachPic = (ImageView) findViewById(R.id.imgCoachPic);
        mTxtCoachName = (TextView) findViewById(R.id.txtCoachName);
        mStarRecommand = (WidgetStarLevel) findViewById(R.id.star_recommand);
        mStarCredit = (WidgetStarLevel) findViewById(R.id.star_credit);
        mTxtCoachInfo = (TextView) findViewById(R.id.txtCoachInfo);
        mTxtProIntro = (TextView) findViewById(R.id.txtCarDocInfo);
        getCoachInfo();
    }

    public void loadView(CoachInfoData data) {
        if (data != null) {
            // A null reply leaves the inflated views unchanged; R.drawable.icon_default_head is
            // passed to the loader as the default image.
            ImageLoaderUtil.displayImage(data.MasterPicURL, mImgCoachPic, R.drawable.icon_default_head);
            mTxtCoachName.setText(data.MasterName);
            mStarRecommand.setRecommendLevel(data.MasterRecommendIndex);
            mStarCredit.setCreditLevel(data.MasterCreditRank);
            // Html.fromHtml renders markup in the server text, so tags are not shown literally.
            mTxtCoachInfo.setText(Html.fromHtml(data.MasterInfo));
            mTxtProIntro.setText(Html.fromHtml(data.CardInfo));
        }
    }

    public void getCoachInfo() {
        JSONObject js = new JSONObject();
        try {
            // ObjectType is the shared ConfigallStu value; a JSONException here is only logged and
            // the request is still sent with whatever was put.
            js.put("ObjectType", ConfigallStu.ObjectType);
            js.put("MasterUUID", MasterUUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 0x2721, js.toString(), this);
    }

    public void parseCoachInfo(String result) {
        // Closes the dialog opened in getCoachInfo before the reply is parsed and shown.
        closeWaitDialog();
        CoachInfoData data = JSON.parseObject(result, CoachInfoData.class);
        loadView(data);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("教练信息");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Only id 0 is handled, reporting RESULT_CANCELED and closing.
        switch (id) {
            case 0: {
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
        }
    }

}
