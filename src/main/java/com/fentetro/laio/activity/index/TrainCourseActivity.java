/*
 * Shows the student's driving course progress in two steps. Command 0x1200 fetches a list of
 * subjects for the ListView, and tapping a subject sends command 0x1201 with its KeMu value to
 * fetch that subject's exam records, which are drawn as a table. Both replies come back through
 * messageBack, which closes the wait dialog opened by the sender before parsing. The list reply is
 * kept in trainCourseListData so an item tap can look up the KeMu by position. Each record reply
 * clears and rebuilds the whole table, so only the most recently tapped subject is shown.
 */
package com.fentetro.laio.activity.index;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.TrainCourseAdapter;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.TrainCourseListData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学车历程
 */
public class TrainCourseActivity extends BaseStuActivity {

    ListView lv_kemu;
    TrainCourseAdapter trainCourseAdapter;
    TableLayout traincourse_tableLayout;
    TableRow.LayoutParams lp;
    MyLog mylog = new MyLog(getClass());
    /**
     * Starts as an empty object and is replaced by each 0x1200 reply; item clicks index its info
     * list, which has entries only once an adapter built from that reply is set.
     */
    TrainCourseListData trainCourseListData = new TrainCourseListData();
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Send_STU_GETTRAINCOURSE_LIST((Integer) v.getTag());
        }
    };

    @Override
    public void messageBack(int Command, String json) {

        switch (Command) {
            case 0x1200:
                closeWaitDialog();
                try {
                    // Any failure here, including a null parse result, is caught and printed, and
                    // the previous adapter stays in place.
                    trainCourseListData = JSON.parseObject(json, TrainCourseListData.class);
                    trainCourseAdapter =
                            new TrainCourseAdapter(this, trainCourseListData.info,
                                    trainCourseListData.StatusID);
                    lv_kemu.setAdapter(trainCourseAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0x1201:
                closeWaitDialog();

                try {
                    // Old rows, including the header, are removed first so repeated taps do not
                    // stack tables.
                    traincourse_tableLayout.removeAllViews();
                    Drawable linedrawable =
                            getResources().getDrawable(R.drawable.schedule_line);
                    // Data cells take the intrinsic height of the schedule_line drawable, the same
                    // drawable that backs the header cells, so every row matches the header's
                    // height.
                    int height = linedrawable.getIntrinsicHeight();
                    JSONObject jb = new JSONObject(json);
                    JSONArray jr = jb.getJSONArray("info");
                    // The header is added only when records exist, so an empty info array leaves
                    // the table blank.
                    if (jr.length() > 0) {
                        setTableviewTitle();
                    }
                    for (int i = 0; i < jr.length(); i++) {
                        // getString throws if a field is missing; the catch below then ends the
                        // loop, and rows already built stay in the table.
                        JSONObject js = jr.getJSONObject(i);
                        // 创建表格行,相当于HTML中的tr标签
                        TableRow tbr = new TableRow(this);
                        // 设置该行的属性
                        tbr.setBackgroundColor(Color.parseColor("#C6C7CE"));
                        // 创建第一个单元格，放置文本,相当于HTML中td标签
                        TextView tv1 = new TextView(this);
                        // 设置文本内容
                        tv1.setText(js.getString("KeMuName"));
                        // 设置文本背景色
                        tv1.setBackgroundColor(Color.WHITE);
                        tv1.setPadding(2, 2, 2, 2);
                        tv1.setHeight(height);
                        // Gravity 17 is Gravity.CENTER, which is horizontal 1 plus vertical 16.
                        tv1.setGravity(17);
                        // 设置文本在表格中的位置
                        tbr.addView(tv1, lp);;
                        // 添加第二个单元格，同样方法
                        TextView tv2 = new TextView(this);
                        tv2.setText(js.getString("KaoShiChengJi"));
                        tv2.setBackgroundColor(Color.WHITE);
                        tv2.setPadding(2, 2, 2, 2);
                        tv2.setHeight(height);
                        tv2.setGravity(17);
                        tbr.addView(tv2, lp);
                        // 添加第三个单元格，同样方法
                        TextView tv3 = new TextView(this);
                        tv3.setText(js.getString("KaoShiTime"));
                        tv3.setBackgroundColor(Color.WHITE);
                        tv3.setPadding(2, 2, 2, 2);
                        tv3.setHeight(height);
                        tv3.setGravity(17);
                        tbr.addView(tv3, lp);
                        // 添加表格行，相当于增加一个tr
                        traincourse_tableLayout.addView(tbr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Only these two commands are handled here, and neither of them reaches the base
                // class; all other replies are passed to it.
                super.messageBack(Command, json);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_traincourse);
        lv_kemu = (ListView) findViewById(R.id.lv_kemu);
        traincourse_tableLayout = (TableLayout) findViewById(R.id.traincourse_tableLayout);
        lv_kemu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Send_STU_GETTRAINCOURSE_LIST(trainCourseListData.info.get(position).KeMu);
            }
        });
        // The same params are shared by every cell, and the 1-pixel margins let the grey row
        // background show between white cells as grid lines. They are set before the first
        // request, so they exist when replies arrive.
        lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT);
        lp.setMargins(1, 1, 1, 1);
        Send_STU_GETTRAINCOURSE();
    };

    private void Send_STU_GETTRAINCOURSE() {
        short commandid = 0x1200;
        showWaitDialog();;
        // Sends the request without a body; the reply arrives as 0x1200.
        DataLoadTask.getInstance().loadData(commandid, null, this);
    }

    private void Send_STU_GETTRAINCOURSE_LIST(Integer KeMu) {
        showWaitDialog();
        JSONObject js = new JSONObject();
        try {
            // A put failure is only printed, and the request is still sent with whatever the
            // object holds.
            js.put("KeMu", KeMu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        short commandid = 0x1201;
        DataLoadTask.getInstance().loadData(commandid, content, this);
    }

    /**
     * 添加头
     */
    private void setTableviewTitle() {

        TableRow tbr = new TableRow(this);

        tbr.setBackgroundColor(Color.parseColor("#C6C7CE"));

        TextView tv1 = new TextView(this);

        tv1.setText("科目名称");
        // Header cells use the schedule_line drawable as their background instead of white, and
        // their text is drawn fake-bold.
        tv1.setBackgroundResource(R.drawable.schedule_line);
        tv1.setPadding(2, 2, 2, 2);
        tv1.getPaint().setFakeBoldText(true);
        tv1.setGravity(17);
        tbr.addView(tv1, lp);
        TextView tv2 = new TextView(this);
        tv2.setText("考试成绩");
        tv2.setBackgroundResource(R.drawable.schedule_line);
        tv2.setPadding(2, 2, 2, 2);
        tv2.getPaint().setFakeBoldText(true);
        tv2.setGravity(17);
        tbr.addView(tv2, lp);
        TextView tv3 = new TextView(this);
        tv3.setText("考试时间");
        tv3.setBackgroundResource(R.drawable.schedule_line);
        tv3.setPadding(2, 2, 2, 2);
        tv3.getPaint().setFakeBoldText(true);
        tv3.setGravity(17);
        tbr.addView(tv3, lp);
        traincourse_tableLayout.addView(tbr);
    }

    @Override
    protected void setTitleFunc() {
        this.setTitle("学车历程");
    }

    @Override
    protected void setActionBarButtonFunc() {
        this.addLeftButton(Config.abBack.clone());;
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:// 左上角返回
                // Returns result 0 to the caller before closing.
                this.setResult(0);
                this.finish();
                break;
        }
    }
}
