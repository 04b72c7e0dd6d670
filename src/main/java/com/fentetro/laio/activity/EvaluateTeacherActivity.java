/*
 * Screen where a student rates a coach in four categories and adds a written comment. onCreate
 * wires the four rating bars to their labels, fills each label from the current rating, then
 * requests coach details (4368) for ConfigallStu.MasterId. The reply fills the coach text and
 * photo. Submitting checks the network, sends request 4369 with the ratings, comment and local IP,
 * then disables the button. The 4369 reply opens a prompt whose button finishes the activity.
 * Reply ids other than 4368 and 4369 go to the base class.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.common.NetworkUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateTeacherActivity extends BaseStuActivity implements RatingBar.OnRatingBarChangeListener {

    /**
     * Used here to log the outgoing 4368 payload.
     */
    MyLog mylog = new MyLog(this.getClass());
    TextView evaluateteacher_txtMasterInfo;
    ImageView evaluateteacher_imgMasterPicURL;

    RatingBar evaluateteacher_starsSkillPoints;
    RatingBar evaluateteacher_starsServicePoints;
    RatingBar evaluateteacher_starsCarPoints;
    RatingBar evaluateteacher_starsPricePoints;
    EditText evaluateteacher_editContent;
    Widget_Button evaluateteacher_btnSubmit;

    TextView evaluateteacher_txtSkillPoints;
    TextView evaluateteacher_txtServicePoints;
    TextView evaluateteacher_txtCarPoints;
    TextView evaluateteacher_txtPricePoints;

    private InputMethodManager imm;
    /**
     * Filled from the 4368 reply.
     */
    String MasterInfo;
    String MasterPicURL;
    /**
     * Hold the most recent 4369 submit reply.
     */
    Integer Code;
    String Content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);

        setContentView(R.layout.activity_evaluteteacher);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        evaluateteacher_txtMasterInfo = (TextView) findViewById(R.id.evaluateteacher_txtMasterInfo);
        evaluateteacher_imgMasterPicURL = (ImageView) findViewById(R.id.evaluateteacher_imgMasterPicURL);

        evaluateteacher_starsSkillPoints = (RatingBar) findViewById(R.id.evaluateteacher_starsSkillPoints);
        evaluateteacher_starsServicePoints = (RatingBar) findViewById(R.id.evaluateteacher_starsServicePoints);
        evaluateteacher_starsCarPoints = (RatingBar) findViewById(R.id.evaluateteacher_starsCarPoints);
        evaluateteacher_starsPricePoints = (RatingBar) findViewById(R.id.evaluateteacher_starsPricePoints);
        evaluateteacher_editContent = (EditText) findViewById(R.id.evaluateteacher_editContent);
        evaluateteacher_btnSubmit = (Widget_Button) findViewById(R.id.evaluateteacher_btnSubmit);

        evaluateteacher_starsSkillPoints.setOnRatingBarChangeListener(this);
        evaluateteacher_starsServicePoints.setOnRatingBarChangeListener(this);
        evaluateteacher_starsCarPoints.setOnRatingBarChangeListener(this);
        evaluateteacher_starsPricePoints.setOnRatingBarChangeListener(this);

        evaluateteacher_btnSubmit.setOnClickListener(onClickListener);

        evaluateteacher_txtSkillPoints = (TextView) findViewById(R.id.evaluateteacher_txtSkillPoints);
        evaluateteacher_txtServicePoints = (TextView) findViewById(R.id.evaluateteacher_txtServicePoints);
        evaluateteacher_txtCarPoints = (TextView) findViewById(R.id.evaluateteacher_txtCarPoints);
        evaluateteacher_txtPricePoints = (TextView) findViewById(R.id.evaluateteacher_txtPricePoints);

        // Must run after the label lookups above, because setTextPoints writes into those
        // TextViews.
        setTextPoints();

        // Fired last, once every view is bound, since the reply handler writes into the coach info
        // and photo views.
        Send_STU_GETCOACHEVALUATE_INFO();
    }

    /**
     * Truncates the rating before choosing a phrase. For example, 3.5 becomes 3 and gives "一般， 3
     * 分". Ratings 0 and 1 share the same wording. A value outside 0–5 matches no case, and the
     * label keeps its old text.
     */
    private void setTextPoints(TextView v, float count) {
        int intCount = (int) count;
        String text;
        switch (intCount) {
            case 0:
                text = "不满意， " + intCount + " 分";
                v.setText(text);
                break;
            case 1:
                text = "不满意， " + intCount + " 分";
                v.setText(text);
                break;
            case 2:
                text = "还需要努力， " + intCount + " 分";
                v.setText(text);
                break;
            case 3:
                text = "一般， " + intCount + " 分";
                v.setText(text);
                break;
            case 4:
                text = "满意， " + intCount + " 分";
                v.setText(text);
                break;
            case 5:
                text = "非常满意， " + intCount + " 分";
                v.setText(text);
                break;
        }
    }

    /**
     * Brings all four labels in line with their bars' current ratings.
     */
    private void setTextPoints() {
        setTextPoints(evaluateteacher_txtSkillPoints, evaluateteacher_starsSkillPoints.getRating());
        setTextPoints(evaluateteacher_txtServicePoints, evaluateteacher_starsServicePoints.getRating());
        setTextPoints(evaluateteacher_txtCarPoints, evaluateteacher_starsCarPoints.getRating());
        setTextPoints(evaluateteacher_txtPricePoints, evaluateteacher_starsPricePoints.getRating());
    }

    public void Send_STU_GETCOACHEVALUATE_INFO() {
        JSONObject js = new JSONObject();
        try {
            // ConfigallStu.MasterId must be set before this screen opens; both requests read it.
            js.put("MasterId", ConfigallStu.MasterId);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        mylog.e("send JSON：" + content);
        showWaitDialog();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 4368), content, this);
    }

    public void Send_STU_SUBMITCOACHEVALUATE_INFO() {
        JSONObject js = new JSONObject();
        try {
            js.put("MasterId", ConfigallStu.MasterId);
            // Ratings are sent as raw floats, so a half star survives in the payload even though
            // the label shows the truncated whole number.
            js.put("SkillPoints", evaluateteacher_starsSkillPoints.getRating());
            js.put("ServicePoints", evaluateteacher_starsServicePoints.getRating());
            js.put("CarPoints", evaluateteacher_starsCarPoints.getRating());
            js.put("PricePoints", evaluateteacher_starsPricePoints.getRating());
            js.put("Content", evaluateteacher_editContent.getText().toString());
            js.put("IPAddr", Func.getLocalIPAddress(getApplicationContext()));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        showWaitDialog();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 4369), content, this);
    }

    @Override
    public void messageBack(int what, String Msg) {
        // Unlike EmailVerifyActivity, the base class gets only the ids not handled here, via the
        // default branch.
        switch (what) {
            case 4368:// 获取教练评价信息
                // Closed before parsing so the dialog never stays up after the reply arrives.
                closeWaitDialog();
                try {
                    JSONObject js = new JSONObject(Msg);
                    MasterInfo = js.getString("MasterInfo");
                    MasterPicURL = js.getString("MasterPicURL");

                    // &nbsp; is swapped for a full-width space before HTML parsing.
                    evaluateteacher_txtMasterInfo.setText(Html.fromHtml(MasterInfo.replace("&nbsp;", "　")));

                    // The default head drawable is passed with the URL to ImageLoaderUtil.
                    ImageLoaderUtil.displayImage(MasterPicURL, evaluateteacher_imgMasterPicURL, R.drawable.icon_default_head);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4369:// 提交教练评价信息
                closeWaitDialog();
                try {
                    JSONObject js = new JSONObject(Msg);
                    Code = js.getInt("Code");
                    Content = js.getString("Content");

                    String title;
                    // Code is an Integer and unboxes for this comparison. Only 1 counts as
                    // success, yet both outcomes close the screen from the prompt's button.
                    if (Code == 1) {
                        title = "评价成功";
                    }
                    else {
                        title = "评价失败";
                    }
                    showPrompt(title, Content, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
                catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            default:
                super.messageBack(what, Msg);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘
            if ((getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null)) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.onTouchEvent(event);
    }

    // 星级评分变化事件
    @Override
    public void onRatingChanged(RatingBar rb, float rating, boolean fromUser) {
        // The bar's id picks which label to refresh. fromUser is ignored, so changes made in code
        // update labels too.
        switch (rb.getId()) {
            case R.id.evaluateteacher_starsSkillPoints:
                setTextPoints(evaluateteacher_txtSkillPoints, rating);
                break;
            case R.id.evaluateteacher_starsServicePoints:
                setTextPoints(evaluateteacher_txtServicePoints, rating);
                break;
            case R.id.evaluateteacher_starsCarPoints:
                setTextPoints(evaluateteacher_txtCarPoints, rating);
                break;
            case R.id.evaluateteacher_starsPricePoints:
                setTextPoints(evaluateteacher_txtPricePoints, rating);
                break;
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.evaluateteacher_starsSkillPoints:
                    setTextPoints(evaluateteacher_txtSkillPoints, evaluateteacher_starsSkillPoints.getRating());
                    break;
                case R.id.evaluateteacher_starsServicePoints:
                    setTextPoints(evaluateteacher_txtServicePoints, evaluateteacher_starsServicePoints.getRating());
                    break;
                case R.id.evaluateteacher_starsCarPoints:
                    setTextPoints(evaluateteacher_txtCarPoints, evaluateteacher_starsCarPoints.getRating());
                    break;
                case R.id.evaluateteacher_starsPricePoints:
                    setTextPoints(evaluateteacher_txtPricePoints, evaluateteacher_starsPricePoints.getRating());
                    break;

                // With no network, a prompt is shown and the request is not sent; the button stays
                // enabled for a retry.
                case R.id.evaluateteacher_btnSubmit:
                    if (!NetworkUtil.isNetworkAvailable(EvaluateTeacherActivity.this)) {
                        showPrompt("温馨提示", "请检查你的网络，稍后再试");
                        break;
                    }
                    Send_STU_SUBMITCOACHEVALUATE_INFO();
                    // Disabled after sending so further taps can't send a second evaluation.
                    // Nothing in this class enables it again.
                    evaluateteacher_btnSubmit.setEnabled(false);
                    break;

            }
        }

    };

    @Override
    protected void setTitleFunc() {
        setTitle("教练评价");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Id 0 is the left back button added in setActionBarButtonFunc.
        switch (id) {
            case 0:
                finish();
                break;
        }
    }

}
