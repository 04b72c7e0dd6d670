/*
 * ScrollView that passes every scroll change to an optional listener. On each finger lift it tells
 * iTopBoomBack where the tab view sits. The page sets view and iTopBoomBack as public fields, and
 * with either one null the lift check is skipped. getScrollParentH walks up from any view to the
 * nearest ScrollView and returns that view's height.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * 详情页的ScrollView：通知滚动位置；手指抬起时若页签(view)离顶部不足一个页签高度，
 * 通过iTopBoomBack(2)让页面把页签对齐到顶部，否则回调0。
 */
public class JasonScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface ITopBoomBack {
        int onTopBoomBack(int state, View view, int top);
    }

    /** 页签控件 */
    public View view;
    public ITopBoomBack iTopBoomBack;
    private OnScrollChangedListener mScrollListener;

    public JasonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first, so normal scrolling and flinging happen before the callback. Its
        // result is returned unchanged.
        boolean result = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && view != null && iTopBoomBack != null) {
            // d is how far the tab sits below the visible top: a top of 800 and a scroll of 600
            // give 200.
            int d = view.getTop() - getScrollY();
            // State 2 is reported only when the tab lies below the top by less than its own
            // height. With a height of 240, d = 200 reports 2 with the tab's top. A d of 0 or
            // less, or of 240 or more, reports 0 with the scroll offset.
            if (d > 0 && d < view.getHeight()) {
                iTopBoomBack.onTopBoomBack(2, view, view.getTop());
            } else {
                iTopBoomBack.onTopBoomBack(0, view, getScrollY());
            }
        }
        return result;
    }

    /** optionView所在的滚动容器的高度，找不到时为0 */
    public static int getScrollParentH(View optionView) {
        ViewParent parent = optionView == null ? null : optionView.getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return parent == null ? 0 : ((View) parent).getHeight();
    }
}
