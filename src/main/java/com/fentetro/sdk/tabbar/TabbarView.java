/*
 * Builds a horizontal tab bar from an array of title strings, inflating one item view per title
 * and keeping its title text and line view in a Holder stored as the view's tag. The bar registers
 * itself as the base bar's state listener, so state() restyles a tab whenever its state changes:
 * selected tabs turn orange-red, hide their line and notify the OnSelectedListener, while normal
 * tabs turn black and drop their line. Separator lines are shown or hidden on every tab except the
 * last.
 */
package com.fentetro.sdk.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.tabbar.BaseTabBar;

import java.util.ArrayList;
import java.util.List;

public class TabbarView extends BaseTabBar implements BaseTabBar.StateListener {
    private OnSelectedListener listener;
    private List<View> list;
    private boolean isOrgin;
    private boolean sepLineVisible;

    public TabbarView(Context context) {
        super(context, null);
        init();
    }

    public TabbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setStateListener(this);
        setAutoWidth();
    }

    public void setTitles(String[] titles) {
        // Marks that the default item layout was used; state() checks this flag to decide whether
        // to re-apply separator lines.
        isOrgin = true;
        content.removeAllViews();
        List<View> list = new ArrayList<View>();
        for (String s : titles) {
            View v = inflate(getContext(), R.layout.tabbar_item, null);
            Holder h = new Holder();
            h.tabTitleTv = (TextView) v.findViewById(R.id.tab_tv);
            h.tabLine = v.findViewById(R.id.tab_line);
            h.tabTitleTv.setText(s);
            v.setTag(h);
            list.add(v);
            // With an empty titles array this assignment never runs, so refreshSepLineUI keeps
            // working on the previous list.
            this.list = list;
        }
        setTabViews(list);
        setPosition(0);
    }

    public void setTitles(String[] titles, int itemResId) {
        // A custom item layout must still contain tab_tv and tab_line, because the lookups below
        // and the casts in state() depend on both.
        isOrgin = false;
        List<View> list = new ArrayList<View>();
        for (String s : titles) {
            View v = inflate(getContext(), itemResId, null);
            Holder h = new Holder();
            h.tabTitleTv = (TextView) v.findViewById(R.id.tab_tv);
            h.tabLine = v.findViewById(R.id.tab_line);
            h.tabTitleTv.setText(s);
            v.setTag(h);
            list.add(v);
            this.list = list;
        }
        setTabViews(list);
        setPosition(0);
    }

    public void setSepLineVisible(boolean isVisible) {
        this.sepLineVisible = isVisible;
        refreshSepLineUI();
    }

    private void refreshSepLineUI() {
        if (list != null && list.size() != 0) {
            // Stops one short of the end, so the last tab never gets a separator; with 3 tabs only
            // indices 0 and 1 change.
            for (int i = 0; i < list.size() - 1; i++) {
                View view = list.get(i);
                Holder tag = (Holder) view.getTag();
                if (sepLineVisible) {
                    tag.tabLine.setVisibility(View.VISIBLE);
                } else {
                    tag.tabLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void state(View v, int position, tabBarState state) {
        Holder h = (Holder) v.getTag();
        if (state == tabBarState.SELECTED) {
            // INVISIBLE keeps the line's space in the layout, whereas the GONE used for normal
            // tabs removes it.
            h.tabLine.setVisibility(View.INVISIBLE);
            h.tabTitleTv.setTextColor(getResources().getColor(R.color.bg_orange_red));
            if (listener != null)
                listener.selected(position);
        } else if (state == tabBarState.NORMAL) {
            h.tabLine.setVisibility(View.GONE);
            h.tabTitleTv.setTextColor(getResources().getColor(com.fentetro.sdk.R.color.black));
        }
        // For custom layouts this overrides the line visibility just set, applying sepLineVisible
        // to every tab except the last.
        if (!isOrgin)
            refreshSepLineUI();

    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void selected(int position);
    }

    /**
     * Attached as the tag of each tab view; state() and refreshSepLineUI cast getTag() to this
     * type.
     */
    class Holder {
        TextView tabTitleTv;
        View tabLine;
    }
}
