/*
 * Gives each screen a fixed frame inflated from sdk_base_activity: a title bar with left and right
 * button areas, a body that receives the subclass content, and loading and reload views. onCreate
 * builds the frame and then runs the title and button hooks. Buttons added later send their clicks
 * to actionBarButtonCallBack on this screen or on the owning fragment. LoadingData and
 * showReloadUi switch which of the body, the loading view and the reload view is visible.
 */
package com.fentetro.sdk.widget.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.student.R;

/**
 * 带标题栏的 Activity 基类：标题、左右按钮、内容区，以及加载中和重新加载的视图
 */
public abstract class BaseActivity extends FragmentActivity {
    /** 本应用的界面在前台时为 true */
    public static boolean Home_Power = false;

    private View actionBar;
    private TextView titleView;
    private LinearLayout leftLayout, rightLayout;
    private FrameLayout body;
    private View loadingView, reloadView;
    private View contentView;

    /** 不带参数进入时没有标题栏 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This override always passes false, so a subclass that wants a title bar must call
        // onCreate(savedInstanceState, true) instead.
        onCreate(savedInstanceState, false);
    }

    protected void onCreate(Bundle savedInstanceState, boolean haveActionbar) {
        super.onCreate(savedInstanceState);
        // super.setContentView is needed because this class's own setContentView puts views into
        // the body, which does not exist yet at this point.
        super.setContentView(R.layout.sdk_base_activity);
        actionBar = findViewById(R.id.sdk_actionbar);
        titleView = (TextView) findViewById(R.id.sdk_actionbar_title);
        leftLayout = (LinearLayout) findViewById(R.id.sdk_actionbar_left);
        rightLayout = (LinearLayout) findViewById(R.id.sdk_actionbar_right);
        body = (FrameLayout) findViewById(R.id.sdk_body);
        loadingView = findViewById(R.id.sdk_loading);
        reloadView = findViewById(R.id.sdk_reload);
        // 重新加载：以原来的 Intent 重新打开本界面
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting before finishing replaces the screen with a fresh copy that runs
                // onCreate again with the same extras.
                startActivity(getIntent());
                finish();
            }
        });
        actionBar.setVisibility(haveActionbar ? View.VISIBLE : View.GONE);
        // The hooks run after the frame views are found but before a subclass sets its content.
        // They may therefore use setTitle and the add-button methods, but not views from the
        // content layout.
        setTitleFunc();
        setActionBarButtonFunc();
    }

    protected void setTitleFunc() {
    }

    protected void setActionBarButtonFunc() {
    }

    /**
     * Receives clicks from buttons added without a fragment owner. id is the value given when the
     * button was added.
     */
    protected void actionBarButtonCallBack(int id, View v, Event e) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume and cleared on pause. When one screen of the app opens another, the old
        // one pauses before the new one resumes, so the flag ends up true again.
        Home_Power = true;
    }

    @Override
    protected void onPause() {
        Home_Power = false;
        super.onPause();
    }

    /** 内容放在标题栏下面的内容区 */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with body as the parent but not attached lets the layout root get FrameLayout
        // layout params.
        setContentView(getLayoutInflater().inflate(layoutResID, body, false));
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        // Earlier content is removed, so only one content view is held and returned by getView.
        body.removeAllViews();
        body.addView(view);
    }

    public View getView() {
        return contentView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** 按钮的编号取自按钮自身的 id */
    public void addLeftButton(View button) {
        addLeftButton(button.getId(), button);
    }

    public void addLeftButton(int id, View button) {
        addButton(true, id, button, null);
    }

    public void addRightButton(View button) {
        addRightButton(button.getId(), button);
    }

    public void addRightButton(int id, View button) {
        addButton(false, id, button, null);
    }

    /** 点击交给 owner（接管标题栏的 Fragment），没有时交给本界面 */
    void addButton(boolean left, final int id, View button, final BaseFragment owner) {
        // A view can have only one parent, so a button taken from another bar is detached first;
        // otherwise addView would throw IllegalStateException.
        if (button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id is captured when the button is added, so in the two-argument overloads it
                // need not match the view's own id.
                if (owner != null) {
                    owner.actionBarButtonCallBack(id, v, Event.CLICK);
                } else {
                    actionBarButtonCallBack(id, v, Event.CLICK);
                }
            }
        });
        (left ? leftLayout : rightLayout).addView(button);
    }

    /** Fragment 接管标题栏前清空标题和按钮 */
    void resetActionBar(boolean haveActionbar) {
        titleView.setText("");
        leftLayout.removeAllViews();
        rightLayout.removeAllViews();
        actionBar.setVisibility(haveActionbar ? View.VISIBLE : View.GONE);
    }

    public void hideActionBar() {
        actionBar.setVisibility(View.GONE);
    }

    /** isStopAnim 为 true 时结束加载中的提示，否则显示；都会收起重新加载的提示 */
    public void LoadingData(boolean isStopAnim, int strtype) {
        loadingView.setVisibility(isStopAnim ? View.GONE : View.VISIBLE);
        reloadView.setVisibility(View.GONE);
        // The body is made visible again here, undoing what showReloadUi hid.
        body.setVisibility(View.VISIBLE);
    }

    /** 网络不通时用重新加载的提示代替内容 */
    public void showReloadUi() {
        body.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
    }
}
