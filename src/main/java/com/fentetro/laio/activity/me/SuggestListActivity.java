/*
 * Shows the user's complaints, consultations and suggestions in one list with three tabs. Each tab
 * click goes through LoadView, which moves the highlight and maps tab position 0, 1, 2 to MsgType
 * 1, 2, 3. It then empties mData, resets Page to 1 and requests code 5170. getData parses the
 * reply, appends its rows to mData and stores the "more" flag. MyAdapter renders mData, and when
 * more is true the last row gets a load-more control that increments Page and repeats the request,
 * appending the next page. The action button opens SuggestSubmitActivity with the current MsgType.
 */
package com.fentetro.laio.activity.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建议与反馈-列表页面
 * 
 */
public class SuggestListActivity extends BaseStuActivity {
    Widget_Button suggestlist_btnAction;
    ListView suggestlist_listView;
    /**
     * Indexed by tab position 0 to 2. tvArr holds the tab labels and viewArr their underline
     * views, in the same order, so setBtnStyle can use one index for both.
     */
    TextView[] tvArr = new TextView[3];
    View[] viewArr = new View[3];

    /**
     * Sent with each request. It is set back to 1 on every tab switch and raised by one per
     * load-more click.
     */
    int Page = 1; // 页码
    int PageNum = 10; // 每页记录数
    int MsgType = 1; // 1投诉 2 咨询 3建议

    /**
     * Holds the MsgType chosen by the last LoadView call.
     */
    int index = 1;
    /**
     * -1 means no tab is selected yet, so the first LoadView(0) always runs and setBtnStyle skips
     * the un-highlight step.
     */
    int curIndex = -1;

    private List<Map<String, Object>> mData;
    private EmptyView mIEmptyView;
    MyAdapter adapter;
    /**
     * Last "more" flag from the server; getView reads it to decide whether the last row shows the
     * load-more control.
     */
    Boolean more = false;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.suggestlist_btnToushu:// 投诉
                    LoadView(0);
                    break;
                case R.id.suggestlist_btnZixun: // 咨询
                    LoadView(1);
                    break;
                case R.id.suggestlist_btnJianyi: // 建议
                    LoadView(2);
                    break;
                // Passes the MsgType of the selected tab: 1 complaint, 2 consultation, 3
                // suggestion.
                case R.id.suggestlist_btnAction: // 我要投诉、我要咨询、我要建议
                    intent = new Intent(SuggestListActivity.this, SuggestSubmitActivity.class);
                    intent.putExtra("MsgType", MsgType);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void messageBack(int key, String content) {
        // The base class sees every reply first; only 5170 is handled here.
        super.messageBack(key, content);
        switch (key) {
            case 5170: // 投诉、咨询、建议列表 回调
                closeWaitDialog();
                getData(content);
                break;
            default:
                break;
        }

    }

    /**
     * JSONArray格式解析
     * 
     * @param str
     */
    private void getData(String str) {
        // 解析JSONArray
        try {
            // If the reply lacks "info" or "more", or a row lacks a field, parsing stops there.
            // Rows added so far stay in mData, but the adapter is not notified.
            JSONObject jsonObjs = new JSONObject(str);
            JSONArray jsonArray = jsonObjs.getJSONArray("info");
            // Rows are appended, not replaced, so a later page lands behind the earlier ones; only
            // LoadView empties the list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("Content", jsonObj.getString("Content"));
                map.put("Status", jsonObj.getString("Status"));
                map.put("StatusResult", jsonObj.getString("StatusResult"));
                mData.add(map);
            }
            more = jsonObjs.getBoolean("more");
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_suggestlist);
        suggestlist_btnAction = (Widget_Button) findViewById(R.id.suggestlist_btnAction);

        tvArr[0] = (TextView) findViewById(R.id.suggestlist_btnToushu);
        tvArr[1] = (TextView) findViewById(R.id.suggestlist_btnZixun);
        tvArr[2] = (TextView) findViewById(R.id.suggestlist_btnJianyi);

        viewArr[0] = findViewById(R.id.view_Complaint);
        viewArr[1] = findViewById(R.id.view_Consultation);
        viewArr[2] = findViewById(R.id.view_Suggestion);

        suggestlist_listView = (ListView) findViewById(R.id.suggestlist_listView);
        mIEmptyView = (EmptyView) findViewById(R.id.inc_empty_view);
        mIEmptyView.setEmptyTip("暂无历史记录");
        suggestlist_listView.setEmptyView(mIEmptyView);

        // 点击事件监听
        suggestlist_btnAction.setOnClickListener(onClickListener);
        tvArr[0].setOnClickListener(onClickListener);
        tvArr[1].setOnClickListener(onClickListener);
        tvArr[2].setOnClickListener(onClickListener);

        adapter = new MyAdapter(this);
        // The adapter reads mData through the outer field on every call, so creating the list
        // after the adapter works.
        mData = new ArrayList<Map<String, Object>>();
        suggestlist_listView.setAdapter(adapter);
        suggestlist_listView.setDivider(null);
        index = getIntent().getIntExtra("MsgType", 1);
        // The screen always opens on the complaint tab.
        LoadView(0);

    }

    /**
     * 加载指定页面
     * 
     * @param position
     *            页码位置
     */
    private void LoadView(int position) {
        // Tapping the tab already shown does nothing, so its list is not reloaded.
        if (curIndex == position) {
            return;
        }

        // Highlights the new tab first, then dims the old one. On the first call curIndex is still
        // -1, so the dim step returns at once.
        setBtnStyle(position, true);
        setBtnStyle(curIndex, false);
        curIndex = position;
        if (position == 0) {
            suggestlist_btnAction.setText("我要投诉");
            index = 1;
        }
        if (position == 1) {
            suggestlist_btnAction.setText("我要咨询");
            index = 2;
        }
        if (position == 2) {
            suggestlist_btnAction.setText("我要建议");
            index = 3;
        }

        // 清除上一页数据
        while (mData.size() > 0) {
            mData.remove(0);
        }
        mData.clear();
        Page = 1;
        // index holds 1 to 3 from the branches above; e.g. position 2 gives MsgType 3.
        MsgType = index;
        Send_STU_GETSUGGESTLIST();
    }

    /**
     * 设置头部切换按钮样式
     * 
     * @param position
     * @param isDown
     */
    private void setBtnStyle(int position, boolean isDown) {
        if (position < 0)
            return;
        if (isDown) {
            tvArr[position].setTextColor(getResources().getColor(R.color.bg_orange));
            viewArr[position].setVisibility(View.VISIBLE);
        } else {
            tvArr[position].setTextColor(getResources().getColor(R.color.tc_gray));
            viewArr[position].setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 发送“投诉、咨询、建议列表”请求
     */
    public void Send_STU_GETSUGGESTLIST() {
        JSONObject js = new JSONObject();
        try {
            /**
             * 发送的数据： Msg { MsgType:0, // 类型 1投诉 2 咨询 3建议 Page:1, // 页码 PageNum:10 //
             * 每页记录数 }
             **/
            js.put("MsgType", MsgType);
            js.put("Page", Page);
            js.put("PageNum", PageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        mylog.e("send JSON：" + content);
        // Closed in messageBack when the 5170 reply arrives.
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 5170, content, this);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("我要提问");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
        case 0:
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 自定义adapter
     * 
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns 0 while mData is still null.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int arg0) {
            // getItem and getItemId return fixed values; getView reads rows straight from mData by
            // position.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * One holder field is shared by all getView calls, and each call reassigns it before use.
         */
        ViewHolder holder = null;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row reuses the holder stored in its tag, so its child views are not
            // looked up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.activity_suggestlist_cell, null);
                holder.suggestlist_cell_txtContent = (TextView) convertView.findViewById(R.id.suggestlist_cell_txtContent);
                holder.suggestlist_cell_txtStatus = (TextView) convertView.findViewById(R.id.suggestlist_cell_txtStatus);
                holder.suggestlist_cell_txtStatusResult = (TextView) convertView.findViewById(R.id.suggestlist_cell_txtStatusResult);
                holder.suggestlist_cell_txtStatusLabel = (TextView) convertView.findViewById(R.id.suggestlist_cell_txtStatusLabel);
                holder.suggestlist_cell_layLoading = (RelativeLayout) convertView.findViewById(R.id.suggestlist_cell_layLoading);
                holder.suggestlist_cell_layMore = (RelativeLayout) convertView.findViewById(R.id.suggestlist_cell_layMore);
                holder.suggestlist_cell_btnMore = (TextView) convertView.findViewById(R.id.suggestlist_cell_btnMore);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.suggestlist_cell_txtContent.setText(Html.fromHtml(((String) mData.get(position).get("Content")).trim()));
            holder.suggestlist_cell_txtStatus.setText(((String) mData.get(position).get("Status")));
            holder.suggestlist_cell_txtStatusResult.setText(Html.fromHtml(((String) mData.get(position).get("StatusResult"))));
            // Rows whose Status equals "未处理" hide the result label and text; any other status
            // shows them.
            if (((String) mData.get(position).get("Status")).equalsIgnoreCase("未处理")) {
                holder.suggestlist_cell_txtStatusLabel.setVisibility(View.GONE); // 处理结果
                holder.suggestlist_cell_txtStatusResult.setVisibility(View.GONE); // 处理结果
            } else {
                holder.suggestlist_cell_txtStatusLabel.setVisibility(View.VISIBLE); // 处理结果
                holder.suggestlist_cell_txtStatusResult.setVisibility(View.VISIBLE); // 处理结果
            }

            // With PageNum 10 and more true after page 1, only row index 9 shows the control.
            // Recycled rows need both branches because a reused view may still carry the control's
            // visibility from its earlier row.
            if ((position == mData.size() - 1) && more) {
                holder.suggestlist_cell_layLoading.setVisibility(View.GONE);
                holder.suggestlist_cell_layMore.setVisibility(View.VISIBLE);
                // A final copy is taken because holder is a field reassigned by later getView
                // calls; the click must toggle the views of this row.
                final ViewHolder rowHolder = holder;
                holder.suggestlist_cell_btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rowHolder.suggestlist_cell_layLoading.setVisibility(View.VISIBLE);
                        rowHolder.suggestlist_cell_layMore.setVisibility(View.GONE);
                        // E.g. after page 1, a click requests page 2 with the same MsgType, and
                        // getData appends its rows after the first ten.
                        Page = Page + 1;
                        // 加载下一页
                        Send_STU_GETSUGGESTLIST();
                    }
                });

            } else {
                holder.suggestlist_cell_layLoading.setVisibility(View.GONE);
                holder.suggestlist_cell_layMore.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches a cell's child views; getView stores it as the row view's tag.
     */
    public final class ViewHolder {
        TextView suggestlist_cell_txtContent;
        TextView suggestlist_cell_txtStatus;
        TextView suggestlist_cell_txtStatusResult;
        TextView suggestlist_cell_txtStatusLabel;
        TextView suggestlist_cell_btnMore;
        RelativeLayout suggestlist_cell_layLoading;
        RelativeLayout suggestlist_cell_layMore;
    }
}
