/*
 * Two full-height pages are stacked vertically and slid by translating the first two children by
 * -offset, so offset runs from 0 (upper page shown) to the container height (lower page shown). A
 * gesture reaches onInterceptTouchEvent first, which takes it once a pull past the touch slop is
 * allowed at a page edge. onTouchEvent then makes the page follow the finger, and on release
 * moveTo animates offset to 0 or to the height. The top flag records the page being settled on and
 * drives the edge checks, the layout and the listener.
 */
package com.fentetro.sdk.scrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 上下两页的容器（“上拉查看详情”）：第一个子 view 是上页，第二个是下页，各占满容器高度；
 * 其余子 view 按 RelativeLayout 规则浮在上面。上页滚到底后继续上拉进入下页，下页在顶部时下拉回到上页。
 * 换页后通过 OnScrollListener.isTop 通知当前是否在上页。
 */
public class ScrollViewContainer extends RelativeLayout {

    public interface OnScrollListener {
        void isTop(boolean isTop);
    }

    private OnScrollListener listener;
    /** 0 为上页，等于高度时为下页 */
    private float offset;
    /**
     * True while the upper page is current. moveTo changes it as soon as an animation starts, not
     * when the animation ends.
     */
    private boolean top = true;
    private float lastY;
    private boolean dragging;
    /**
     * Minimum finger travel in pixels before a move counts as a page drag, so small jitters still
     * reach the pages.
     */
    private final int touchSlop;
    private ValueAnimator animator;

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** 滑到下页 */
    public void toDown() {
        // The target is the current height, so before the first layout it animates to 0 and leaves
        // the upper page current.
        moveTo(getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measures the two page children at exactly the container size, overriding what
        // RelativeLayout gave them, so each page fills the container.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < Math.min(2, getChildCount()); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int h = b - t;
        for (int i = 0; i < Math.min(2, getChildCount()); i++) {
            // Page i is placed at i times the height, so the lower page starts just below the
            // upper one and is brought into view only by translation.
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
        // After a size change while on the lower page, offset follows the new height so the lower
        // page stays in view.
        if (!top) {
            offset = h;
        }
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < Math.min(2, getChildCount()); i++) {
            getChildAt(i).setTranslationY(-offset);
        }
    }

    private boolean canPullUp() {
        // A pull-up is allowed only when the upper page is current, at rest, and cannot scroll any
        // further down, so ordinary content scrolling comes first.
        return top && offset == 0 && getChildCount() > 1 && !getChildAt(0).canScrollVertically(1);
    }

    private boolean canPullDown() {
        // A pull-down is allowed only when the lower page is current and already scrolled to its
        // top.
        return !top && getChildCount() > 1 && !getChildAt(1).canScrollVertically(-1);
    }

    /** 是否应开始拖动换页 */
    private boolean startDrag(float dy) {
        // dy is the finger travel since the down event, and upward travel is negative. With a slop
        // of 16, dy = -20 on a fully scrolled upper page starts a pull-up.
        return (dy < -touchSlop && canPullUp()) || (dy > touchSlop && canPullDown());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY() - lastY)) {
            dragging = true;
            // lastY restarts where the drag begins, so the slop distance already travelled does
            // not make the page jump.
            lastY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // A drag can also start here when no child took the down event, because the
                    // moves then arrive directly without passing through interception.
                    dragging = startDrag(ev.getY() - lastY);
                    if (dragging) {
                        lastY = ev.getY();
                    }
                    break;
                }
                // An upward finger move gives a negative dy, which raises offset, and the result
                // is clamped to [0, height]. With height 1000 and offset 0, a 150-pixel upward
                // move gives 150, and downward moves stop at 0.
                offset = Math.max(0, Math.min(getHeight(), offset - (ev.getY() - lastY)));
                lastY = ev.getY();
                applyOffset();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // 拖过五分之一高度就换页，否则回到原页
                    boolean down = top ? offset > getHeight() / 5f : offset > getHeight() * 4 / 5f;
                    moveTo(down ? getHeight() : 0);
                }
                break;
        }
        return true;
    }

    private void moveTo(final float target) {
        if (animator != null) {
            // Cancelling a running animation first stops two animators writing offset at the same
            // time.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                offset = (Float) a.getAnimatedValue();
                applyOffset();
            }
        });
        animator.start();
        // Only target 0 counts as the upper page, and the listener fires only on a real page
        // change, not on a snap back to the same page.
        boolean nowTop = target == 0;
        if (nowTop != top) {
            top = nowTop;
            if (listener != null) {
                listener.isTop(top);
            }
        }
    }
}
