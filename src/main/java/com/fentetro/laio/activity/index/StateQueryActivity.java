/*
 * Shows a menu of five query buttons and sends each tap either to that query's screen or to
 * VerifyActivity, depending on the shared flag ConfigallStu.StatusRenZheng. initView binds the
 * buttons and registers the activity itself as their only click listener, so onClick tells them
 * apart by view id. The flag is read on each tap rather than at creation, so a value changed
 * elsewhere while this screen is open takes effect on the next tap. The action bar gets one back
 * button, and its callback ends the screen with result 0.
 */
package com.fentetro.laio.activity.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.widget.base.Event;

/**
 * 状态查询
 */
public class StateQueryActivity extends BaseStuActivity implements
        android.view.View.OnClickListener {
    private Widget_Button btnTrainProgress;
    private Widget_Button btnCourse;
    private Widget_Button btnTrainRecord;
    private Widget_Button btnReachMark;
    private Widget_Button btnTestQuery;

    /**
     * The base class's two-argument onCreate is called instead of the framework's one-argument
     * version, so the lint check for a missing super call is suppressed here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_state_query);
        initView();

    }

    /**
     * Must run after setContentView, because findViewById looks the buttons up in the inflated
     * layout; a missing id would leave a null field and fail at setOnClickListener.
     */
    public void initView() {
        btnTrainProgress = (Widget_Button) findViewById(R.id.btnTrainProgress);
        btnCourse = (Widget_Button) findViewById(R.id.btnCourse);
        btnTrainRecord = (Widget_Button) findViewById(R.id.btnTrainRecord);
        btnReachMark = (Widget_Button) findViewById(R.id.btnReachMark);
        btnTestQuery = (Widget_Button) findViewById(R.id.btnTestQuery);
        btnTrainProgress.setOnClickListener(this);
        btnCourse.setOnClickListener(this);
        btnTrainRecord.setOnClickListener(this);
        btnReachMark.setOnClickListener(this);
        btnTestQuery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same rule: only a StatusRenZheng of exactly 1 opens the requested
        // screen, and any other value, including 0 or a negative value, opens VerifyActivity
        // instead. This screen is not finished in either case, so pressing back returns here.
        switch (v.getId()) {
            case R.id.btnTrainProgress:// 培训进度
                if (ConfigallStu.StatusRenZheng == 1) {
                    Intent intent = new Intent(StateQueryActivity.this,
                            TrainScheduleActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(StateQueryActivity.this, VerifyActivity.class));
                }
                break;
            case R.id.btnCourse:// 学车历程
                if (ConfigallStu.StatusRenZheng == 1) {
                    Intent intent = new Intent(StateQueryActivity.this,
                            TrainCourseActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(StateQueryActivity.this, VerifyActivity.class));
                }
                break;
            case R.id.btnTrainRecord:// 培训记录
                if (ConfigallStu.StatusRenZheng == 1) {
                    Intent intent = new Intent(StateQueryActivity.this,
                            TrainRecordActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(StateQueryActivity.this, VerifyActivity.class));
                }
                break;
            case R.id.btnReachMark:// 达标信息
                if (ConfigallStu.StatusRenZheng == 1) {
                    Intent intent = new Intent(StateQueryActivity.this, ReachMarkActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(StateQueryActivity.this, VerifyActivity.class));
                }
                break;
            case R.id.btnTestQuery:// 考试查询
                if (ConfigallStu.StatusRenZheng == 1) {
                    Intent intent = new Intent(StateQueryActivity.this,
                            ExaminfoListActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(StateQueryActivity.this, VerifyActivity.class));
                }
            default:
                break;
        }
    }

    @Override
    protected void setTitleFunc() {
        this.setTitle("状态查询");
    }

    @Override
    protected void setActionBarButtonFunc() {
        this.addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Id 0 is the left back button; any other id is ignored.
        switch (id) {
            case 0:// 左上角返回
                this.setResult(0);
                this.finish();
                break;
        }
    }
}
