/*
 * Builds a one-week timetable view: a top bar with previous-week and next-week buttons around a
 * date-range title, and a 4×8 grid of FrameLayout cells kept in cells, where row 0 holds weekday
 * and date labels, column 0 holds the three period labels, and the 3×7 body cells are filled by
 * the adapter. The only date state is the shared begin Calendar, set to Monday midnight in the
 * constructor. A week button shifts it by seven days, then refreshHeader rewrites the labels and
 * fireDate reports begin and end. Body cells are refilled only by setAdapter or
 * notifyDataSetChanged, not by changing the week. A tap on any cell, header cells included, goes
 * to the table click listener.
 */
package com.fentetro.sdk.widget.table;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.common.Func;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 一周课表：顶部切换上一周/下一周，第 0 行是日期，第 0 列是时段，其余格子的内容由 SyllabusAdapter 提供。
 * 换周（以及设置监听时）通过 onDateChangeListener 给出这一周的起止日期。
 */
public class SyllabusLayout extends LinearLayout {

    public interface SyllabusAdapter {
        /** convertView 为格子里现有的 view，可返回 null 表示空格子 */
        View getView(int row, int col, View convertView);
    }

    public interface onDateChangeListener {
        void date(Date begin, Date end);
    }

    private static final String[] TIMES = {"上午", "下午", "晚上"};
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int DAYS = 7;

    /**
     * Indexed [row][col] including the header row and column, so it is 4×8. [0][0] is the corner,
     * which gets a blank TextView.
     */
    private final FrameLayout[][] cells = new FrameLayout[TIMES.length + 1][DAYS + 1];
    private final TextView titleTv;
    /** 本周第一天（周一）零点 */
    private final Calendar begin = Calendar.getInstance();
    private SyllabusAdapter adapter;
    private onDateChangeListener dateListener;
    private onTableClickListener tableClickListener;

    public SyllabusLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        titleTv = text(context, 16, Color.DKGRAY);
        // The day offset is captured by the button's listener: -7 moves back one week and 7 moves
        // forward one.
        bar.addView(navButton(context, "< 上一周", -DAYS));
        bar.addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(navButton(context, "下一周 >", DAYS));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, Func.dip2px(context, 48)));

        LinearLayout table = new LinearLayout(context);
        table.setOrientation(VERTICAL);
        table.setBackgroundColor(Color.LTGRAY);
        // This 1px left/top padding, together with each cell's 1px right/bottom margin, lets the
        // light gray table background show as grid lines between the white cells.
        table.setPadding(1, 1, 0, 0);
        for (int r = 0; r <= TIMES.length; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c <= DAYS; c++) {
                FrameLayout cell = new FrameLayout(context);
                cell.setBackgroundColor(Color.WHITE);
                // Column 0 below the header gets a fixed period label. Every row-0 cell, the
                // corner included, gets an empty TextView that refreshHeader later fills. Body
                // cells start with no child.
                if (c == 0 && r > 0) {
                    cell.addView(text(context, 13, Color.DKGRAY));
                    ((TextView) cell.getChildAt(0)).setText(TIMES[r - 1]);
                } else if (r == 0) {
                    cell.addView(text(context, 12, Color.DKGRAY));
                }
                // These are final copies of the loop indices for the anonymous listener. The
                // reported row and column include the header offset.
                final int fr = r;
                final int fc = c;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tableClickListener != null) {
                            FrameLayout f = (FrameLayout) v;
                            // Passes the cell's first child: the label for header cells or the
                            // adapter's view for body cells. An empty body cell passes the
                            // FrameLayout itself.
                            tableClickListener.click(fr, fc, f.getChildCount() > 0 ? f.getChildAt(0) : f);
                        }
                    }
                });
                LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(0, 0, 1, 1);
                row.addView(cell, lp);
                cells[r][c] = cell;
            }
            // The header row is 48dp high and each period row is 80dp.
            table.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, Func.dip2px(context, r == 0 ? 48 : 80)));
        }
        addView(table, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        // 回到本周一
        int dow = begin.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (dow+5)%7 is the number of days since
        // Monday. Monday (2) gives 0, Saturday (7) gives 5, and Sunday (1) gives 6, which moves
        // Sunday back to the previous Monday.
        begin.add(Calendar.DAY_OF_MONTH, -((dow + 5) % 7));
        // Fills the labels at construction. No date callback fires here because no listener can be
        // set yet.
        refreshHeader();
    }

    private TextView text(Context context, int sp, int color) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        return t;
    }

    private TextView navButton(Context context, String s, final int days) {
        TextView t = text(context, 14, Color.rgb(0x65, 0xa0, 0x44));
        t.setText(s);
        t.setPadding(Func.dip2px(context, 12), 0, Func.dip2px(context, 12), 0);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the shared begin in place. Adding to DAY_OF_MONTH carries across month
                // and year boundaries.
                begin.add(Calendar.DAY_OF_MONTH, days);
                refreshHeader();
                fireDate();
            }
        });
        return t;
    }

    /**
     * Works on a clone so begin stays unchanged, and returns midnight six days later, the Sunday.
     * For example, a begin on the 10th gives an end on the 16th.
     */
    private Date end() {
        Calendar c = (Calendar) begin.clone();
        c.add(Calendar.DAY_OF_MONTH, DAYS - 1);
        return c.getTime();
    }

    private void refreshHeader() {
        // The formatters use the default locale and time zone, the same as the Calendar.
        SimpleDateFormat md = new SimpleDateFormat("MM-dd");
        titleTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(begin.getTime()) + " ~ "
                + new SimpleDateFormat("yyyy-MM-dd").format(end()));
        Calendar c = (Calendar) begin.clone();
        for (int i = 1; i <= DAYS; i++) {
            ((TextView) cells[0][i].getChildAt(0)).setText(WEEK[i - 1] + "\n" + md.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void fireDate() {
        if (dateListener != null) {
            // Both dates are at midnight. end is the start of Sunday, not its last moment.
            dateListener.date(begin.getTime(), end());
        }
    }

    public void setAdapter(SyllabusAdapter adapter) {
        this.adapter = adapter;
        // Fills the body cells at once. Passing null keeps the current cell contents, because
        // notifyDataSetChanged returns early.
        notifyDataSetChanged();
    }

    /** 设置后立即按当前这一周回调一次 */
    public void setOnDateChangeListener(onDateChangeListener listener) {
        this.dateListener = listener;
        // Reports the current week straight away. A null listener is allowed, since fireDate
        // checks for it.
        fireDate();
    }

    public void setOnTableClickListener(onTableClickListener listener) {
        this.tableClickListener = listener;
    }

    /** 重新向 adapter 取每个课时格子的内容 */
    public void notifyDataSetChanged() {
        if (adapter == null) {
            return;
        }
        // Only body cells are asked, with rows 1..3 and columns 1..7 (column 1 is Monday). Header
        // cells are never passed to the adapter.
        for (int r = 1; r <= TIMES.length; r++) {
            for (int c = 1; c <= DAYS; c++) {
                FrameLayout cell = cells[r][c];
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                View v = adapter.getView(r, c, old);
                // If the adapter returns the same view, nothing is relaid out. A different view
                // replaces the old one, and null leaves the cell empty.
                if (v != old) {
                    cell.removeAllViews();
                    if (v != null) {
                        cell.addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    }
                }
            }
        }
    }

    /**
     * 按状态给格子上色：1 空，2 多人一车，3 一人一车，4 其他可约，5 当前选中。
     */
    public void setColBackgroundColor(int row, int col, int state) {
        // Header indices are accepted too. Out-of-range indices are ignored silently rather than
        // throwing.
        if (row < 0 || row > TIMES.length || col < 0 || col > DAYS) {
            return;
        }
        int color;
        switch (state) {
            case 1:
                color = Color.WHITE;
                break;
            case 2:
                color = Color.rgb(0x65, 0xa0, 0x44);
                break;
            case 3:
                color = Color.rgb(0x4a, 0x90, 0xd9);
                break;
            case 4:
                color = Color.rgb(0xf5, 0xa6, 0x23);
                break;
            case 5:
                color = Color.rgb(0xff, 0x66, 0x33);
                break;
            // Any other state, such as 0 or 6, gives light gray.
            default:
                color = Color.LTGRAY;
                break;
        }
        cells[row][col].setBackgroundColor(color);
    }
}
