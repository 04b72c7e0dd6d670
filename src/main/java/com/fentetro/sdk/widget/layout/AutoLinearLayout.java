/*
 * Replaces LinearLayout measuring and layout with a wrapping flow. onMeasure sizes the children
 * and asks flow for the total height, and onLayout runs the same flow again to place them, so both
 * passes must use the same available width. Selection is kept as a list of child positions, not
 * views. addView routes each child's click into onChildClick, which applies the disabled map and
 * the radio or multi rule before notifying the listener.
 */
package com.fentetro.sdk.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动换行的布局：子 view 排满一行后换行；setCellNum 后每行固定列数、等宽。
 * 设置 CheckState 后子 view 可点选（单选或多选），状态变化通过 OnChangeListener 通知。
 */
public class AutoLinearLayout extends LinearLayout {

    public enum CheckState {
        RADIO, MULTI
    }

    public enum ChangeState {
        NORMAL, CHECKED
    }

    public interface OnChangeListener {
        void change(View v, int position, ChangeState state);
    }

    /**
     * Pixels between cells in a row and between rows.
     */
    private int gap;
    /**
     * Zero or less means free wrapping by measured width.
     */
    private int cellNum;
    private CheckState state;
    private OnChangeListener listener;
    /**
     * Entries are child indexes, so after children are added or removed they refer to whatever
     * child now sits at that index.
     */
    private final List<Integer> selected = new ArrayList<Integer>();
    /** 不可点选的位置，值为点击时的提示（可为 null） */
    private final Map<Integer, String> disabled = new HashMap<Integer, String>();

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGap(int gap) {
        this.gap = gap;
        requestLayout();
    }

    public void setCellNum(int cellNum) {
        this.cellNum = cellNum;
        requestLayout();
    }

    public void setState(CheckState state) {
        this.state = state;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /** 已选位置，从小到大 */
    public List<Integer> getSelected() {
        // A sorted copy, so callers cannot change the internal list and always get positions in
        // display order, whatever the click order.
        List<Integer> l = new ArrayList<Integer>(selected);
        Collections.sort(l);
        return l;
    }

    /** 选中 position；单选时原先选中的恢复普通状态 */
    public void setChecked(int position) {
        if (state == CheckState.RADIO) {
            // The loop runs over a copy because it removes entries. p is an Integer, so remove(p)
            // removes that value, not the element at index p.
            for (Integer p : new ArrayList<Integer>(selected)) {
                if (p != position) {
                    selected.remove(p);
                    notifyChange(p, ChangeState.NORMAL);
                }
            }
        }
        if (!selected.contains(position)) {
            selected.add(position);
        }
        // The listener hears CHECKED even when the position was already selected.
        notifyChange(position, ChangeState.CHECKED);
    }

    public void setEnable(int position, boolean enabled, String tip) {
        if (enabled) {
            disabled.remove(position);
        } else {
            disabled.put(position, tip);
            // Disabling also drops the position from the selection, without notifying the
            // listener.
            selected.remove(Integer.valueOf(position));
        }
    }

    public void cleanEnable() {
        // Only the disabled map is cleared; current selections stay.
        disabled.clear();
    }

    private void notifyChange(int position, ChangeState s) {
        // A position past the last child can stay in the list, but it produces no callback.
        if (listener != null && position < getChildCount()) {
            listener.change(getChildAt(position), position, s);
        }
    }

    private void onChildClick(View child) {
        int position = indexOfChild(child);
        // Without a CheckState clicks do nothing, so setState must be called before selection
        // works.
        if (state == null || position < 0) {
            return;
        }
        if (disabled.containsKey(position)) {
            String tip = disabled.get(position);
            if (tip != null) {
                Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // In MULTI mode a second click deselects. In RADIO mode, clicking the selected item goes
        // through setChecked again and notifies CHECKED again.
        if (state == CheckState.MULTI && selected.contains(position)) {
            selected.remove(Integer.valueOf(position));
            notifyChange(position, ChangeState.NORMAL);
        } else {
            setChecked(position);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload ends up here, so each child gets this listener and any listener
        // set before adding is replaced. A listener set on the child afterwards replaces this one
        // and stops selection for that child.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildClick(v);
            }
        });
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // The selection is cleared together with the children, but disabled positions are kept.
        selected.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int avail = width - getPaddingLeft() - getPaddingRight();
        // With width 320, no padding, gap 10 and 3 cells, each cell is (320 - 20) / 3 = 100
        // pixels; integer division leaves any remainder unused on the right.
        int cellW = cellNum > 0 ? (avail - gap * (cellNum - 1)) / cellNum : 0;
        int wSpec = cellNum > 0 ? MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(avail, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() != GONE) {
                // Height is unconstrained, so each child takes its natural height, and each row is
                // as tall as its tallest child.
                c.measure(wSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        // flow already includes the top padding, so adding the bottom padding gives the full
        // height.
        int height = flow(avail, false) + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** 把可见的子 view 按行排开（place 为 true 时放到各自位置），返回最后一行的底边 */
    private int flow(int avail, boolean place) {
        int x = 0;
        int y = getPaddingTop();
        int lineH = 0;
        int col = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            // In free mode x already includes the trailing gap. With avail 300, gap 10 and
            // 140-pixel children, the second fits (150 + 140 = 290) and the third wraps. The x > 0
            // test lets a child wider than the row start a line instead of wrapping before it, and
            // it then stays on that line by itself.
            boolean wrap = cellNum > 0 ? col == cellNum : x > 0 && x + c.getMeasuredWidth() > avail;
            if (wrap) {
                y += lineH + gap;
                x = 0;
                lineH = 0;
                col = 0;
            }
            if (place) {
                int left = getPaddingLeft() + x;
                c.layout(left, y, left + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            }
            x += c.getMeasuredWidth() + gap;
            lineH = Math.max(lineH, c.getMeasuredHeight());
            col++;
        }
        // The result is the top padding plus every row and gap, without the bottom padding.
        return y + lineH;
    }
}
