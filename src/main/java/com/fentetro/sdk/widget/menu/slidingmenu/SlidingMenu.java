/*
 * Slides a content layer (Above) over a menu layer (Behind), both full-size children. The single
 * shared state is percent, from 0 to 1. setPercent turns it into Above's translation and Behind's
 * visibility. animateTo tweens percent and reports open or close. Above's touch handling feeds
 * setPercent while dragging and animateTo on release. dispatchDraw paints a shadow at Above's
 * moving edge. Call attachToActivity and setMenu before the menu is shown.
 */
package com.fentetro.sdk.widget.menu.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 侧滑菜单：attachToActivity 把界面内容移进上层，菜单放在下层；打开时上层滑开露出菜单，
 * 上层留出 behindOffset 宽度。菜单打开时点上层或拖动可关闭；触摸模式不为 NONE 时可从边缘拖出菜单。
 */
public class SlidingMenu extends RelativeLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * MARGIN starts a drag only inside a 24dp band at the opening edge. FULLSCREEN starts one
     * anywhere. NONE starts one only while the menu is showing.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Called inside Behind's save/restore with the current percent, so transforms affect only the
     * menu's drawing.
     */
    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    /**
     * Behind is added first, so Above is drawn on top of it.
     */
    private final Behind behind;
    private final Above above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private final GradientDrawable shadow = new GradientDrawable();
    private boolean fadeEnabled;
    private float fadeDegree;
    /** 打开程度，0 关闭，1 完全打开 */
    private float percent;
    /**
     * The target state of the latest animateTo. It is set when the animation starts, so percent
     * may still lag behind it.
     */
    private boolean showing;
    private CanvasTransformer transformer;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;
    /**
     * Only one animation runs at a time. Each animateTo cancels the previous one.
     */
    private ValueAnimator animator;

    public SlidingMenu(Context context) {
        super(context);
        behind = new Behind(context);
        // Kept invisible until percent rises above 0.
        behind.setVisibility(INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        above = new Above(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    /**
     * Flips which side of Behind gets the offset margin. Above does not move until the next
     * setPercent.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateBehindParams();
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        // The size is in pixels. A width of 0 turns the shadow off.
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    /** 菜单打开时上层仍露出的宽度 */
    public void setBehindOffset(int behindOffset) {
        // Example: width 1080 and offset 200 give menuWidth 880. In LEFT mode Behind gets
        // rightMargin 200.
        this.behindOffset = behindOffset;
        updateBehindParams();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setFadeDegree(float fadeDegree) {
        // Sets the darkness over the menu when closed. The fade alpha is fadeDegree * (1 -
        // percent) * 255.
        this.fadeDegree = fadeDegree;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    public void setOnOpenedListener(OnOpenedListener l) {
        openedListener = l;
    }

    public void setOnClosedListener(OnClosedListener l) {
        closedListener = l;
    }

    public void setMenu(View v) {
        behind.removeAllViews();
        // A view can have only one parent, so v is detached before it is added to Behind. Any
        // earlier menu view is removed.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        behind.addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 把界面当前内容移到菜单的上层，并把自己放进界面 */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Always takes index 0, so the children keep their order and layout params inside Above.
        // Afterwards this view is content's only child.
        while (content.getChildCount() > 0) {
            View c = content.getChildAt(0);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            // Removed before adding, because a view that still has a parent cannot be added
            // elsewhere.
            content.removeViewAt(0);
            above.addView(c, lp);
        }
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void showMenu() {
        animateTo(true);
    }

    public void showContent() {
        animateTo(false);
    }

    public void toggle() {
        animateTo(!showing);
    }

    private void updateBehindParams() {
        // Relies on the layout params Behind received from addView in the constructor.
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        lp.leftMargin = mode == RIGHT ? behindOffset : 0;
        lp.rightMargin = mode == RIGHT ? 0 : behindOffset;
        behind.setLayoutParams(lp);
    }

    private int menuWidth() {
        // Clamped at 0. Before layout getWidth is 0, so drags do nothing until the view is
        // measured.
        return Math.max(0, getWidth() - behindOffset);
    }

    private void setPercent(float p) {
        // Example in LEFT mode with menuWidth 880: p 0.5 gives translationX 440, and p 1.7 is
        // clamped to 1, giving 880. RIGHT mode negates these values.
        percent = Math.max(0, Math.min(1, p));
        above.setTranslationX((mode == RIGHT ? -1 : 1) * percent * menuWidth());
        behind.setVisibility(percent > 0 ? VISIBLE : INVISIBLE);
        behind.invalidate();
        // Redraws this view so the shadow follows Above's edge.
        invalidate();
    }

    private void animateTo(final boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        // Computed before showing changes. Listeners fire only when the target state flips, so
        // showMenu while already showing just re-animates.
        final boolean changed = open != showing;
        showing = open;
        // Starts from the current percent, so an interrupted or dragged position continues
        // smoothly. The 250 ms duration is the same for any distance.
        animator = ValueAnimator.ofFloat(percent, open ? 1 : 0);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setPercent((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (!changed) {
                    return;
                }
                if (open && openedListener != null) {
                    openedListener.onOpened();
                } else if (!open && closedListener != null) {
                    closedListener.onClosed();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 上层边缘的阴影
        if (percent > 0 && shadowWidth > 0) {
            // Above's leading edge. In LEFT mode it is its translated left side; in RIGHT mode it
            // is width plus a negative translation. Example: width 1080 with translation -300
            // gives 780.
            int edge = (int) (mode == RIGHT ? getWidth() + above.getTranslationX() : above.getTranslationX());
            // The gradient runs from transparent to black at alpha 0x40, with the dark end at the
            // edge and the shadow on the menu side.
            shadow.setColors(new int[]{0x00000000, 0x40000000});
            shadow.setOrientation(mode == RIGHT ? GradientDrawable.Orientation.RIGHT_LEFT
                    : GradientDrawable.Orientation.LEFT_RIGHT);
            if (mode == RIGHT) {
                shadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
            } else {
                shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            }
            shadow.draw(canvas);
        }
    }

    /** 菜单层：按打开程度做画布变换和渐暗 */
    private class Behind extends FrameLayout {
        Behind(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // save and restore limit the transformer to the children's drawing.
            canvas.save();
            if (transformer != null) {
                transformer.transformCanvas(canvas, percent);
            }
            super.dispatchDraw(canvas);
            canvas.restore();
            if (fadeEnabled) {
                // Drawn after restore so the fade covers the untransformed layer. Shifting into
                // the top byte yields black with that alpha. Example: degree 0.5 and percent 0.2
                // give alpha 102.
                canvas.drawColor(((int) (fadeDegree * (1 - percent) * 255)) << 24);
            }
        }
    }

    /** 内容层：处理点按关闭和拖动开关 */
    private class Above extends FrameLayout {
        private final int touchSlop;
        /**
         * The edge band width for TOUCHMODE_MARGIN, 24dp.
         */
        private final int margin;
        private float downX;
        /**
         * Percent at ACTION_DOWN. A drag adds the distance divided by menuWidth to it.
         */
        private float startPercent;
        private boolean dragging;
        /**
         * Whether the current gesture may become a drag.
         */
        private boolean tracking;

        Above(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            margin = (int) (24 * getResources().getDisplayMetrics().density);
        }

        /** 手指向打开方向移动的距离 */
        private float openDistance(MotionEvent ev) {
            // Positive toward opening: rightward in LEFT mode, leftward in RIGHT mode. Raw X is
            // used because Above moves while dragging, which would shift local X.
            return (mode == RIGHT ? -1 : 1) * (ev.getRawX() - downX);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    startPercent = percent;
                    dragging = false;
                    // Edge detection uses local X within Above.
                    boolean edge = mode == RIGHT ? ev.getX() > getWidth() - margin : ev.getX() < margin;
                    tracking = showing || touchModeAbove == TOUCHMODE_FULLSCREEN
                            || (touchModeAbove == TOUCHMODE_MARGIN && edge);
                    // 菜单打开时上层的点击都用来关闭菜单
                    return showing;
                case MotionEvent.ACTION_MOVE:
                    // While closed, only moves past the slop in the opening direction are taken.
                    // While shown, only moves in the closing direction are taken. Any other move
                    // stays with the children.
                    if (tracking && Math.abs(ev.getRawX() - downX) > touchSlop
                            && (showing ? openDistance(ev) < 0 : openDistance(ev) > 0)) {
                        dragging = true;
                        return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // When DOWN was intercepted because the menu was showing, the drag starts here
                    // once the slop is passed, in either direction.
                    if (!dragging && tracking && Math.abs(ev.getRawX() - downX) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging && menuWidth() > 0) {
                        // Example: startPercent 1, menuWidth 880, finger moved 440 px left in LEFT
                        // mode. openDistance is -440, so percent becomes 0.5.
                        setPercent(startPercent + openDistance(ev) / menuWidth());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Settles to the nearer state. Exactly 0.5 closes.
                        animateTo(percent > 0.5f);
                    } else if (showing) {
                        // A tap on shown content closes the menu.
                        showContent();
                    }
                    dragging = false;
                    break;
            }
            // Consuming every event keeps the rest of the gesture coming here.
            return true;
        }
    }
}
