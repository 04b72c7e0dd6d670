/*
 * Shows a list of promotions held in the static PromotionInfo.Coupon_List, which is filled by
 * PromotionInfo.loadpromotion and replaced when messageBack receives code 4119 carrying a JSON
 * "info" array. MyAdapter binds each promotion to a row: it sizes the image to the screen width,
 * marks expired entries against the date captured in onCreate, and sends taps to SkipTools or
 * WebViewActivity depending on the row's key. Separately, getDataFromDB reads MsgList rows for the
 * current user into mData, marks them read and broadcasts Read_Message. A receiver registered in
 * onCreate and unregistered in onDestroy reruns that read on Recv_Message and then refreshes the
 * adapter.
 */
package com.fentetro.laio.activity.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.BroadCastNameManager;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.find.PromotionInfo;
import com.fentetro.laio.database.MsgAdaper;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsPromotionActivity extends BaseStuActivity {
    /**
     * Maps built from MsgList columns plus a "show" flag; emptied and rebuilt on every
     * getDataFromDB call.
     */
    private List<Map<String, Object>> mData;
    EmptyView mIEmptyView;
    MsgAdaper msgAdaper;
    ListView listview;
    ListView sms_content_listview;
    /**
     * Pixel size of the default display, read once in onCreate; screenWidth sets the coupon image
     * size in getView.
     */
    int screenHeigh;
    int screenWidth;
    MyAdapter adapter;
    private InputMethodManager imm;

    /**
     * Taken from the launching intent's "Type" extra (default 0); it selects both the MsgList
     * query and the read-marking statement in getDataFromDB.
     */
    int Type;
    /**
     * Used only as the sender filter in the read-marking update when Type is 3.
     */
    String FromM = "";
    String ShowName = "";
    /**
     * Overwritten by getView with the promotion being bound, so it holds whichever row was drawn
     * last.
     */
    public PromotionInfo promotionInfo = new PromotionInfo();

    /**
     * Today's date, captured once in onCreate; month is 1-based (Calendar.MONTH + 1) so it can be
     * compared directly with the month field of EndTime.
     */
    int day;
    int month;
    int year;

    /**
     * Anchor for the five-minute grouping in getDataFromDB; it is reset at the start of every call
     * and then moved to the time of each row marked shown.
     */
    Date showTime = Func.strToDate("0000-00-00 00:00");

    // 广播接收器
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Rebuilds mData from the database and then asks the list to redraw.
            if (action.equalsIgnoreCase(BroadCastNameManager.Recv_Message)) {
                getDataFromDB(0);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            // Clears and refills Coupon_List in place rather than replacing it, because the
            // adapter holds that same list instance; notifyDataSetChanged then shows the new rows.
            // If parsing throws partway, the list keeps the entries added before the failure and
            // the adapter is not notified.
            case 4119:

                try {
                    JSONArray ja = new JSONObject(result).getJSONArray("info");
                    PromotionInfo.Coupon_List.clear();
                    for (int i = 0; i < ja.length(); i++) {
                        PromotionInfo.Coupon_List.add(PromotionInfo
                                .prase(ja.getJSONObject(i)));
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ;

                break;
            default:
                break;
        }
    }

    @Override
    protected void setActionBarButtonFunc() {
        // The added left button reports id 0 to actionBarButtonCallBack.
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void setTitleFunc() {

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            // Back button: the activity closes with RESULT_CANCELED.
            case 0:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // Runs before the adapter is built, so the adapter wraps the shared Coupon_List as it
        // stands at that point.
        PromotionInfo.loadpromotion(this);

        // -----------------优惠信息

        adapter = new MyAdapter(this, PromotionInfo.Coupon_List,
                R.layout.promotiondetails);
        setContentView(R.layout.activity_smspromotion);

        listview = (ListView) this.findViewById(R.id.sms_promotionlist);
        mIEmptyView = (EmptyView) this.findViewById(R.id.inc_empty_view);
        // The empty view appears whenever the adapter reports no rows; its tip text is set below.
        listview.setEmptyView(mIEmptyView);
        listview.setAdapter(adapter);

        listview.setDivider(new ColorDrawable(Color.rgb(248, 248, 248)));
        listview.setDividerHeight((int) getResources().getDimension(
                R.dimen.app_gap));

        mIEmptyView.setEmptyTip("暂无优惠促销");

        msgAdaper = MsgAdaper.getInstance(getApplicationContext());
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = this.getIntent();
        // ShowName becomes the title; Type decides which messages getDataFromDB reads.
        ShowName = intent.getStringExtra("ShowName");
        Type = intent.getIntExtra("Type", 0);

        setTitle(ShowName);

        // 加载月份和日期
        // 取得当前年月日

        Calendar calender = Calendar.getInstance();
        year = calender.get(Calendar.YEAR);
        month = calender.get(Calendar.MONTH) + 1;
        day = calender.get(Calendar.DAY_OF_MONTH);

        // 取得当前的手机的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        // This registration is paired with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastNameManager.Recv_Message);
        registerReceiver(broadcastReceiver, intentFilter);

        // mData must exist before getDataFromDB runs, because that method empties it first.
        mData = new java.util.ArrayList<Map<String, Object>>();
        getDataFromDB(0);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                Intent i = new Intent();
                TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
                String key = (String) tv_key.getText();
                if (key.contains("m=0x")) {
                    SkipTools.parseUrlorKey(key, getApplicationContext());
                } else {
                    Intent intent = new Intent(SmsPromotionActivity.this,
                            WebViewActivity.class);
                    if (key.startsWith("http://") || key.startsWith("https://")) {
                        intent.putExtra("url", key);
                    } else {
                        intent.putExtra("url", "http://" + key);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    private void getDataFromDB(int getType) {
        showTime = Func.strToDate("0000-00-00 00:00");
        // removeAll with the list itself empties mData in place.
        mData.removeAll(mData);

        Cursor cursor = null;
        msgAdaper = MsgAdaper.getInstance(getApplicationContext());
        // Only Type 13 has a query here: rows addressed to ConfigAll.UserUUID with that type,
        // newest _id first.
        switch (Type) {
            case 13:

                cursor = msgAdaper
                        .rawQuery(
                                "select * from MsgList where ToM like ? and Type=? order by _id desc",
                                new String[] { ConfigAll.UserUUID,
                                        String.valueOf(Type) });
                break;
        }

        try {
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("Time",
                        cursor.getString(cursor.getColumnIndex("Time")));
                map.put("Msg", cursor.getString(cursor.getColumnIndex("Msg")));

                map.put("LocalTime",
                        cursor.getString(cursor.getColumnIndex("LocalTime")));
                map.put("FromM",
                        cursor.getString(cursor.getColumnIndex("FromM")));
                map.put("ToM", cursor.getString(cursor.getColumnIndex("ToM")));
                map.put("Type", cursor.getInt(cursor.getColumnIndex("Type")));
                map.put("isSend",
                        cursor.getInt(cursor.getColumnIndex("isSend")));
                map.put("ShowName",
                        cursor.getString(cursor.getColumnIndex("ShowName")));
                map.put("Key", cursor.getString(cursor.getColumnIndex("Key")));

                // Type 3 rows compare their Time and Type 5 rows their LocalTime with showTime. A
                // row is shown when the gap, truncated to whole minutes, exceeds 5. Example:
                // anchor 10:00 and a row at 10:06 gives 6, so the row is shown and the anchor
                // moves to 10:06. A row at 10:09 gives 3 and is hidden. A gap of 5 min 59 s
                // truncates to 5 and is hidden. All other types are always shown.
                if (cursor.getInt(cursor.getColumnIndex("Type")) == 3) {
                    if ((Func.strToDate(
                            cursor.getString(cursor.getColumnIndex("Time")))
                            .getTime() - showTime.getTime()) / 1000 / 60 > 5) {
                        map.put("show", true);
                        showTime = Func.strToDate(cursor.getString(cursor
                                .getColumnIndex("Time")));
                    } else {
                        map.put("show", false);
                    }
                } else if (cursor.getInt(cursor.getColumnIndex("Type")) == 5) {
                    if ((Func.strToDate(
                            cursor.getString(cursor.getColumnIndex("LocalTime")))
                            .getTime() - showTime.getTime()) / 1000 / 60 > 5) {
                        map.put("show", true);
                        showTime = Func.strToDate(cursor.getString(cursor
                                .getColumnIndex("LocalTime")));
                    } else {
                        map.put("show", false);
                    }
                } else {
                    map.put("show", true);
                }
                mData.add(map);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marks the matching messages read. For Type 3 the update also requires the sender to
        // match FromM; for other types it matches on recipient and type only.
        if (Type == 3) {
            msgAdaper
                    .exeSQL(
                            "update MsgList set isRead=1 where FromM like ? and ToM like ? and Type=?",
                            new String[] { FromM, ConfigAll.UserUUID,
                                    String.valueOf(Type) });
        } else {
            msgAdaper
                    .exeSQL(
                            "update MsgList set isRead=1 where ToM like ? and Type=?",
                            new String[] { ConfigAll.UserUUID,
                                    String.valueOf(Type) });
        }
        if (cursor != null) {
            cursor.close();
        }

        // Sent after the read flags are updated so listeners can recount unread messages.
        Intent i = new Intent(BroadCastNameManager.Read_Message);
        sendBroadcast(i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null
                    && this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sends {"StuUUID": stuUUID} as request 10023, with this activity as the callback, after
     * showing the loading indicator. messageBack here handles only 4119, so the reply passes
     * through super.messageBack and the default branch.
     */
    public void getStudentInfo(String stuUUID) {
        JSONObject js = new JSONObject();
        try {
            js.put("StuUUID", stuUUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Loading.show(getApplicationContext());
        DataLoadTask.getInstance().loadData((short) 10023, js.toString(), this);
    }

    /**
     * Caches a row's child views so a recycled row can be rebound without repeated findViewById
     * calls.
     */
    class ViewHolder {
        TextView tv_Couponfinish;
        TextView tv_coupon;
        ImageView iv_Coupon;
        TextView tv_coupontitle;
        TextView tv_coupontext;
        TextView tv_coupontime;
        TextView tv_key;
        TextView tv_couponetail;
    }

    /**
     * Adapter over the list passed in, used directly; changes made to that list appear after
     * notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        private List<PromotionInfo> list;
        private LayoutInflater inflater;
        private int resId;
        /**
         * Scratch fields for the row currently being bound, reassigned on every getView call
         * rather than held per row.
         */
        ViewHolder holder = null;

        OnClick listener = null;

        public MyAdapter(Context context, List<PromotionInfo> list, int resId) {
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.resId = resId;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            promotionInfo = (PromotionInfo) getItem(position);
            // A new row looks up its views once and creates its own OnClick for the detail view.
            // The holder is stored as the plain tag and the listener under the detail view's id as
            // key, so a recycled row recovers both.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(resId, null);
                holder.iv_Coupon = (ImageView) convertView
                        .findViewById(R.id.iv_Coupon);
                holder.tv_coupon = (TextView) convertView
                        .findViewById(R.id.tv_coupon);
                holder.tv_Couponfinish = (TextView) convertView
                        .findViewById(R.id.tv_Couponfinish);
                holder.tv_coupontitle = (TextView) convertView
                        .findViewById(R.id.tv_coupontitle);

                holder.tv_coupontext = (TextView) convertView
                        .findViewById(R.id.tv_coupontext);
                holder.tv_coupontime = (TextView) convertView
                        .findViewById(R.id.tv_coupontime);
                holder.tv_couponetail = (TextView) convertView
                        .findViewById(R.id.tv_couponetail);

                holder.tv_key = (TextView) convertView
                        .findViewById(R.id.tv_key);
                // 存放一个内部类
                listener = new OnClick();
                holder.tv_couponetail.setOnClickListener(listener);
                convertView.setTag(holder);
                // 同一个对象 标记不同的view
                convertView.setTag(holder.tv_couponetail.getId(), listener);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled row reuses its holder and listener; setPosition at the end of getView
                // points the listener at the new item.
                listener = (OnClick) convertView.getTag(holder.tv_couponetail
                        .getId());
            }

            // 图片按屏幕宽度显示，宽高比 2.56:1
            ViewGroup.LayoutParams lp = holder.iv_Coupon.getLayoutParams();
            lp.width = screenWidth;
            lp.height = (int) ((screenWidth) / 2.56);
            holder.iv_Coupon.setLayoutParams(lp);
            holder.iv_Coupon.setMaxWidth(screenWidth);
            holder.iv_Coupon.setMaxHeight((int) (screenWidth / 2.56));
            ImageLoaderUtil.displayImage(list.get(position).getImgURL(),
                    holder.iv_Coupon);// 显示

            // tv_coupon shows the image URL text.
            holder.tv_coupon.setText(list.get(position).getImgURL());

            // EndTime is expected in the form "yyyy-MM-dd HH:mm". Splitting on "-" puts the year
            // in element 0, the month in element 1 and "dd HH:mm" in the last element. Splitting
            // that last element on a space leaves the day in element 0. Any other shape throws
            // while the row is being bound.
            String[] EndTime = list.get(position).getEndTime().split("-");
            String[] endDay = EndTime[EndTime.length - 1].split(" ");

            holder.tv_Couponfinish
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            holder.tv_Couponfinish
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


            // 判断是否过期：结束日期早于今天
            int endYear = Integer.parseInt(EndTime[0]);
            int endMonth = Integer.parseInt(EndTime[1]);
            if (endYear < year || (endYear == year && endMonth < month)) {

                holder.tv_Couponfinish.setVisibility(View.VISIBLE);
            } else if (endYear == year && endMonth == month
                    && Integer.parseInt(endDay[0]) < day) {

                holder.tv_Couponfinish.setVisibility(View.VISIBLE);
            } else {
                holder.tv_Couponfinish.setVisibility(View.GONE);

            }

            // tv_key carries the key that onItemClick later reads back from the row.
            holder.tv_coupontitle.setText(list.get(position).getTitle());
            holder.tv_coupontext.setText(list.get(position).getMsg());
            holder.tv_coupontime.setText(list.get(position).getShowTime());
            holder.tv_key.setText(list.get(position).getKey());

            // Both views are tagged with the row's position.
            holder.tv_coupontext.setTag(position);
            holder.tv_couponetail.setTag(position);

            // The listener must be repointed on every bind, because a recycled row keeps the
            // OnClick created for the item it first showed.
            listener.setPosition(position);
            return convertView;
        }

        /**
         * Handles taps on the detail view with the same routing as onItemClick, using the position
         * set by getView instead of the row's text.
         */
        class OnClick implements View.OnClickListener {

            int position;

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                if (list.get(position).getKey().contains("m=0x")) {
                    SkipTools.parseUrlorKey(list.get(position).getKey(),
                            getApplicationContext());
                } else {
                    Intent intent = new Intent(SmsPromotionActivity.this,
                            WebViewActivity.class);
                    if (list.get(position).getKey().startsWith("http://")
                            || list.get(position).getKey().startsWith("https://")) {
                        intent.putExtra("url", list.get(position).getKey());
                    } else {
                        intent.putExtra("url", "http://"
                                + list.get(position).getKey());
                    }
                    startActivity(intent);
                }

            }

        }

    }
}
