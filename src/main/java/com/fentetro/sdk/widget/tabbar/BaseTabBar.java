/*
 * Holds the tab views in a horizontal inner LinearLayout. The selected index is stored in
 * position, which may be set before any tabs exist. setTabViews installs the tabs and posts
 * pendingSelect to apply the stored index later. setPosition, whether called directly or from a
 * tab click, stores the index and reports every tab's state to the StateListener.
 */
package com.fentetro.sdk.widget.tabbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏：放一组标签 view，点击或 setPosition 选中其中一个，并通过 StateListener
 * 通知每个标签的状态（其余为 NORMAL，选中的为 SELECTED）。
 */
public class BaseTabBar extends LinearLayout {

    public enum tabBarState {
        SELECTED, NORMAL
    }

    public interface StateListener {
        void state(View v, int position, BaseTabBar.tabBarState state);
    }

    /** 标签的容器 */
    protected LinearLayout content;
    /**
     * A copy of the list passed to setTabViews, which later changes to that list do not affect.
     */
    private List<View> tabs = new ArrayList<View>();
    private int position;
    private boolean autoWidth;
    private StateListener stateListener;
    /**
     * Bound to the main looper, so the posted selection runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /** 各标签平分宽度 */
    public void setAutoWidth() {
        autoWidth = true;
        for (View v : tabs) {
            // Already-added tabs get new params. Tabs added later use tabParams too.
            v.setLayoutParams(tabParams());
        }
    }

    private LayoutParams tabParams() {
        // Zero width with weight 1 splits the bar equally among the tabs.
        return autoWidth ? new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 放入标签，稍后按已记下的位置选中 */
    public void setTabViews(List<View> views) {
        content.removeAllViews();
        tabs = new ArrayList<View>(views);
        for (int i = 0; i < tabs.size(); i++) {
            final int p = i;
            View v = tabs.get(i);
            content.addView(v, tabParams());
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPosition(p);
                }
            });
        }
        // 选中通知放到主线程消息队列里，等宿主 onCreate 取完自己的 view 再执行（不等窗口显示）；
        // 其间调用 setPosition 则不再补发
        handler.post(pendingSelect);
    }

    /**
     * Falls back to tab 0 when the stored position is out of range. Example: a stored 3 with 2
     * tabs selects 0.
     */
    private final Runnable pendingSelect = new Runnable() {
        @Override
        public void run() {
            if (!tabs.isEmpty()) {
                setPosition(position < tabs.size() ? position : 0);
            }
        }
    };

    /** 选中第 position 个标签；标签还没放入时只记下位置 */
    public void setPosition(int position) {
        // Cancels any posted selection so that a direct call wins and no second notification
        // follows.
        handler.removeCallbacks(pendingSelect);
        this.position = position;
        // The position is stored even when nothing is notified. Example: setPosition(2) before
        // setTabViews is applied later by pendingSelect.
        if (stateListener == null || position >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (i != position) {
                stateListener.state(tabs.get(i), i, tabBarState.NORMAL);
            }
        }
        // NORMAL goes to every other tab first and SELECTED comes last, so the listener ends on
        // the selected tab.
        stateListener.state(tabs.get(position), position, tabBarState.SELECTED);
    }
}
