/*
 * Shows a paged list of evaluations for one teacher, identified by MasterId, inside a
 * LinearLayout. The constructor inflates the layout, wires the list to its adapter and requests
 * page 1 through DataLoadTask with code 4355. The reply reaches messageBack, which passes it to
 * getData; getData appends rows to mData and refreshes the adapter. While the server's more flag
 * is true, the last row shows a more button, and clicking it raises Page and sends the next
 * request, so pages build up in mData. Touches on the list go to a static listener shared by all
 * instances, and the list's screen span is stored as its tag after the first layout.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.Widget_Link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeacher_Lay_Evaluate extends LinearLayout implements
    IResponseListener {
    MyLog mylog = new MyLog(getClass());

    Context context;

    ListView myteacher_evaluate_listview;

    MyAdapter adapter;

    /**
     * Rows in display order, one map per evaluation keyed by the JSON field names; getData only
     * appends, so the list grows with each page received.
     */
    private List<Map<String, Object>> mData;

    String MasterId = null;

    /**
     * Page number of the latest request; starts at 1 and is raised before each request for more,
     * so the first click sends Page 2.
     */
    Integer Page = 1;

    /**
     * Page size sent with every request; nothing here changes it.
     */
    Integer PageNum = 10;

    /**
     * Last more flag read from a reply; getView shows the more button on the final row only while
     * this is true.
     */
    boolean more = false;

    /**
     * Makes the pre-draw listener compute the position tag only once, on the first pass where the
     * list has a nonzero height.
     */
    boolean hasMeasured = false;

    public MyTeacher_Lay_Evaluate(Context context, String MasterId) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.lay_myteacher_evaluate,
            this, true);
        this.MasterId = MasterId;
        myteacher_evaluate_listview = (ListView) findViewById(R.id.myteacher_evaluate_listview);
        // Passes each touch to the shared static listener and returns false so the ListView still
        // handles its own scrolling; the call is unconditional, so setOnTouchListener has to be
        // called before the first touch.
        myteacher_evaluate_listview.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                outOnTouchListener.onTouch(v, event);
                return false;
            }
        });
        adapter = new MyAdapter(context);
        // Starts empty; getData appends page 1 and every later page to this same list.
        mData = new ArrayList<Map<String, Object>>();
        myteacher_evaluate_listview.setAdapter(adapter);

        // Requests page 1; the reply is matched in messageBack by code 4355.
        Send_GetMyTeacher_evaluate(MasterId, Page);

        // Record the list's on-screen position once it has been laid out
        ViewTreeObserver layTitlevto = myteacher_evaluate_listview.getViewTreeObserver();
        layTitlevto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            public boolean onPreDraw() {
                // hasMeasured is set even when the list has no child yet, so if the first measured
                // pass has no rows, no position tag is stored.
                if (!hasMeasured) {
                    int hei = myteacher_evaluate_listview.getHeight();
                    if (hei != 0) {
                        hasMeasured = true;
                        View view = myteacher_evaluate_listview.getChildAt(0);
                        if (view != null) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            // Top is the first row's screen y and bottom adds the whole list
                            // height, e.g. y 300 and height 800 give bottom 1100.
                            int y = location[1];
                            ListViewPositon listViewPositon = new ListViewPositon();
                            listViewPositon.top = y;
                            listViewPositon.bottom = y + hei;

                            myteacher_evaluate_listview.setTag(listViewPositon);
                        }
                    }
                }

                // Returning true lets drawing go ahead; the listener stays registered but does
                // nothing after the first measurement.
                return true;
            }
        });
    }

    /**
     * Static, so the listener last set through any instance is used by the lists of all instances.
     */
    static OnTouchListener outOnTouchListener;

    public void messageBack(int code, int lenght, int tcplenght) {
    }

    public void messageBackFailed(int errorCode, String error) {
    }

    public void messageBack(int code, String result) {
        // Only code 4355 is handled; other codes are ignored, and failure and length callbacks do
        // nothing.
        switch (code) {
            case 4355:
                getData(result);
                break;
        }
    }

    /**
     * Appends one map per element of the info array, storing the texts as String and the four
     * scores and their maxima as Double. A missing or mistyped field throws JSONException and
     * stops the loop: rows already added stay, more keeps its earlier value, and the adapter is
     * still notified.
     */
    private void getData(String jsonStr) {
        try {
            JSONObject jsonObjs = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObjs.getJSONArray("info");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("PJStuName", jsonObj.getString("PJStuName"));
                map.put("PJTime", jsonObj.getString("PJTime"));
                map.put("PJJiaoXueZhiLiang", jsonObj.getDouble("PJJiaoXueZhiLiang"));
                map.put("PJJiaoXueZhiLiangMax", jsonObj.getDouble("PJJiaoXueZhiLiangMax"));
                map.put("PJFuWuTaiDu", jsonObj.getDouble("PJFuWuTaiDu"));
                map.put("PJFuWuTaiDuMax", jsonObj.getDouble("PJFuWuTaiDuMax"));
                map.put("PJCheKuang", jsonObj.getDouble("PJCheKuang"));
                map.put("PJCheKuangMax", jsonObj.getDouble("PJCheKuangMax"));
                map.put("PJShouFeiJiaGe",
                    jsonObj.getDouble("PJShouFeiJiaGe"));
                map.put("PJShouFeiJiaGeMax",
                    jsonObj.getDouble("PJShouFeiJiaGeMax"));
                map.put("PJInfo", jsonObj.getString("PJInfo"));
                mData.add(map);
            }

            // Read after the rows, so a parse failure partway through leaves the previous value in
            // place.
            more = jsonObjs.getBoolean("more");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds an object with MasterId, Page and PageNum and sends it with code 4355, the code
     * messageBack looks for; a JSONException from put is only printed, and the request is still
     * sent.
     */
    public void Send_GetMyTeacher_evaluate(String MasterId, int Page) {
        JSONObject js = new JSONObject();
        try {
            js.put("MasterId", MasterId);
            js.put("Page", Page);
            js.put("PageNum", PageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = js.toString();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 4355),
            content, this);
    }

    /**
     * Holds one row's views so they are looked up once per inflated row and found again through
     * the row's view tag.
     */
    public final class ViewHolder {
        public TextView myteacher_evaluate_cell_txtPJStuName;

        public TextView myteacher_evaluate_cell_txtPJTime;

        public TextView myteacher_evaluate_cell_txtPJInfo;

        public RatingBar myteacher_evaluate_cell_layPJJiaoXueZhiLiang;

        public RatingBar myteacher_evaluate_cell_layPJFuWuTaiDu;

        public RatingBar myteacher_evaluate_cell_layPJCheKuang;

        public RatingBar myteacher_evaluate_cell_layPJShouFeiJiaGe;

        public LinearLayout myteacher_evaluate_cell_layMain;

        public RelativeLayout myteacher_evaluate_cell_layLoading;

        public RelativeLayout myteacher_evaluate_cell_layMore;

        public Widget_Link myteacher_evaluate_cell_btnMore;
    }

    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * Shared by all rows and overwritten on every getView call, which is why the click handler
         * captures rowHolder for its own row.
         */
        ViewHolder holder = null;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // A null mData counts as empty.
            return mData == null ? 0 : mData.size();
        }

        /**
         * No item objects or ids are exposed; rows read mData directly by position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView,
            ViewGroup parent) {

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                    R.layout.lay_myteacher_evaluate_cell, null);
                holder.myteacher_evaluate_cell_txtPJStuName = (TextView) convertView.findViewById(R.id.myteacher_evaluate_cell_txtPJStuName);
                holder.myteacher_evaluate_cell_txtPJTime = (TextView) convertView.findViewById(R.id.myteacher_evaluate_cell_txtPJTime);
                holder.myteacher_evaluate_cell_txtPJInfo = (TextView) convertView.findViewById(R.id.myteacher_evaluate_cell_txtPJInfo);
                holder.myteacher_evaluate_cell_layPJJiaoXueZhiLiang = (RatingBar) convertView.findViewById(R.id.myteacher_evaluate_cell_layPJJiaoXueZhiLiang12);
                holder.myteacher_evaluate_cell_layPJFuWuTaiDu = (RatingBar) convertView.findViewById(R.id.myteacher_evaluate_cell_layPJFuWuTaiDu12);
                holder.myteacher_evaluate_cell_layPJCheKuang = (RatingBar) convertView.findViewById(R.id.myteacher_evaluate_cell_layPJCheKuang12);
                holder.myteacher_evaluate_cell_layPJShouFeiJiaGe = (RatingBar) convertView.findViewById(R.id.myteacher_evaluate_cell_layPJShouFeiJiaGe12);
                holder.myteacher_evaluate_cell_layMain = (LinearLayout) convertView.findViewById(R.id.myteacher_evaluate_cell_layMain);

                holder.myteacher_evaluate_cell_layLoading = (RelativeLayout) convertView.findViewById(R.id.myteacher_evaluate_cell_layLoading);
                holder.myteacher_evaluate_cell_layMore = (RelativeLayout) convertView.findViewById(R.id.myteacher_evaluate_cell_layMore);
                holder.myteacher_evaluate_cell_btnMore = (Widget_Link) convertView.findViewById(R.id.myteacher_evaluate_cell_btnMore);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.myteacher_evaluate_cell_txtPJStuName.setText((String) (mData.get(position).get("PJStuName")));
            holder.myteacher_evaluate_cell_txtPJTime.setText((String) (mData.get(position).get("PJTime")));
            holder.myteacher_evaluate_cell_txtPJInfo.setText((String) (mData.get(position).get("PJInfo")));

            // The scores were boxed as Double by getData, so each is unboxed and narrowed to float
            // for RatingBar.
            double d = (Double) (mData.get(position).get("PJJiaoXueZhiLiang"));
            float rating = (float) d;
            holder.myteacher_evaluate_cell_layPJJiaoXueZhiLiang.setRating(rating);
            rating = (float) ((Double) (mData.get(position).get("PJFuWuTaiDu"))).doubleValue();
            holder.myteacher_evaluate_cell_layPJFuWuTaiDu.setRating(rating);
            rating = (float) ((Double) (mData.get(position).get("PJCheKuang"))).doubleValue();
            holder.myteacher_evaluate_cell_layPJCheKuang.setRating(rating);
            rating = (float) ((Double) (mData.get(position).get("PJShouFeiJiaGe"))).doubleValue();
            holder.myteacher_evaluate_cell_layPJShouFeiJiaGe.setRating(rating);

            // Only the final row of the loaded data shows the more button, and only while more is
            // true; because row views are recycled, every other row hides both footers in the else
            // branch.
            if (position == mData.size() - 1 && more) {
                holder.myteacher_evaluate_cell_layLoading.setVisibility(View.GONE);
                holder.myteacher_evaluate_cell_layMore.setVisibility(View.VISIBLE);

                final ViewHolder rowHolder = holder;
                holder.myteacher_evaluate_cell_btnMore.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // This uses the holder of the row this button belongs to.
                        rowHolder.myteacher_evaluate_cell_layLoading.setVisibility(View.VISIBLE);
                        rowHolder.myteacher_evaluate_cell_layMore.setVisibility(View.GONE);

                        // Page is raised before sending, so the request asks for the next page;
                        // getData appends the new rows, and when the last row is drawn again it
                        // decides anew whether to show the button.
                        Page++;
                        Send_GetMyTeacher_evaluate(MasterId, Page);
                    }
                });

            } else {
                holder.myteacher_evaluate_cell_layLoading.setVisibility(View.GONE);
                holder.myteacher_evaluate_cell_layMore.setVisibility(View.GONE);

            }
            return convertView;
        }
    }

    /**
     * Replaces the static touch listener for every instance, not only this one, and does not set a
     * touch listener on the layout itself.
     */
    public void setOnTouchListener(OnTouchListener call) {
        outOnTouchListener = call;

    }

    /**
     * Screen span of the list stored as its tag: top is the first row's screen y, and bottom is
     * top plus the list height.
     */
    public static class ListViewPositon {
        int top;

        int bottom;

    }

}
