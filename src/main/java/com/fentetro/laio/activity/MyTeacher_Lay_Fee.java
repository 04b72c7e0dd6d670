/*
 * Shows one teacher's fee options as a list and lets a logged-in user open a sign-up screen for
 * one of them. The constructor inflates the layout and sends a single request with code 4356 for
 * MasterId. messageBack parses the reply with getData into mData and only then attaches the
 * adapter. Each row's button checks the login flag, then showInfo checks MasterName and starts
 * SignUpActivity with the row's FYInfo and FYId and the MasterId. As in the evaluation list,
 * touches go to a static listener, and the list's screen span is stored as its tag after the first
 * layout.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.activity.me.SignUpActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.Widget_Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeacher_Lay_Fee extends LinearLayout implements
    IResponseListener {
    MyLog mylog = new MyLog(getClass());

    Context context;

    ListView myteacher_fee_listview;

    MyAdapter adapter;

    private List<Map<String, Object>> mData;

    String MasterId = null;

    /**
     * A null or empty value blocks sign-up in showInfo.
     */
    String MasterName = null;

    boolean hasMeasured = false;

    public MyTeacher_Lay_Fee(Context context, String MasterId, String MasterName) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.lay_myteacher_fee, this,
            true);
        this.MasterId = MasterId;
        this.MasterName = MasterName;
        mylog.i("MasterId ===>>"+MasterId);
        myteacher_fee_listview = (ListView) findViewById(R.id.myteacher_fee_listview);
        // Passes touches to the shared static listener and returns false so the list keeps its own
        // scrolling; setOnTouchListener has to be called first, as the call is unconditional.
        myteacher_fee_listview.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                outOnTouchListener.onTouch(v, event);
                return false;
            }
        });
        // The adapter is created but not attached here; getCount reads mData.size() with no null
        // check, so attaching waits until the reply has set mData.
        adapter = new MyAdapter(context);

        // One request with no paging; the reply comes back through messageBack as code 4356.
        Send_GetMyTeacher_Fee(MasterId);

        // Record the list's on-screen position once it has been laid out
        ViewTreeObserver layTitlevto = myteacher_fee_listview.getViewTreeObserver();
        layTitlevto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            public boolean onPreDraw() {
                // Same one-time measurement as the evaluation list; since no adapter is attached
                // until the reply, a first measured pass with no rows sets hasMeasured without
                // storing a tag.
                if (!hasMeasured) {
                    int hei = myteacher_fee_listview.getHeight();
                    if (hei != 0) {
                        hasMeasured = true;
                        View view = myteacher_fee_listview.getChildAt(0);
                        if (view != null) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int y = location[1];
                            ListViewPositon listViewPositon = new ListViewPositon();
                            listViewPositon.top = y;
                            listViewPositon.bottom = y + hei;

                            myteacher_fee_listview.setTag(listViewPositon);
                        }
                    }
                }

                return true;
            }
        });
    }

    /**
     * Static, so the listener last set through any instance is shared by all of them.
     */
    static OnTouchListener outOnTouchListener;

    public void messageBack(int code, int lenght, int tcplenght) {
    }

    public void messageBackFailed(int errorCode, String error) {
    }

    public void messageBack(int code, String result) {
        switch (code) {
            case 4356:
                // Replaces mData with a fresh list on each reply instead of appending, then sets
                // the adapter so the list rebuilds its rows.
                mData = getData(result);
                myteacher_fee_listview.setAdapter(adapter);
                break;
        }
    }

    /**
     * Returns an empty list if info is missing, and the rows parsed so far if a later field is
     * bad; FYId is stored as Integer and FYInfo as String.
     */
    private List<Map<String, Object>> getData(String jsonStr) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {

            JSONArray jsonObjs = new JSONObject(jsonStr).getJSONArray("info");

            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = jsonObjs.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("FYId", jsonObj.getInt("FYId"));
                map.put("FYInfo", jsonObj.getString("FYInfo"));
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * position indexes mData as bound in getView. An empty or null MasterName shows a prompt on
     * the host and stops, and context must be a MyTeacherActivity for that cast to work.
     */
    public void showInfo(int position) {
        mylog.v(MasterName);
        if (MasterName == null || MasterName.equalsIgnoreCase("")) {
            ((MyTeacherActivity) context).showPrompt("\u6e29\u99a8\u63d0\u793a", "\u8be5\u6559\u7ec3\u672a\u6ce8\u518c\uff01",
                null);
            return;
        }
        Intent intent = new Intent(context, SignUpActivity.class);

        intent.putExtra("FYInfo", (String) mData.get(position).get("FYInfo"));
        intent.putExtra("FYId", (Integer) mData.get(position).get("FYId"));
        intent.putExtra("MasterId", MasterId);
        context.startActivity(intent);
    }

    /**
     * Sends an object holding only MasterId with code 4356, the code messageBack handles.
     */
    public void Send_GetMyTeacher_Fee(String MasterId) {
        JSONObject js = new JSONObject();
        try {
            js.put("MasterId", MasterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = js.toString();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 4356),
            content, this);
    }

    public final class ViewHolder {
        public TextView myteacher_fee_cell_FYInfo;

        public Widget_Button myteacher_fee_cell_btnSign;
    }

    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * Valid only after messageBack has set mData, which is why the adapter is attached there.
         */
        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView,
            ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                    R.layout.lay_myteacher_fee_cell, null);
                holder.myteacher_fee_cell_FYInfo = (TextView) convertView.findViewById(R.id.myteacher_fee_cell_FYInfo);
                holder.myteacher_fee_cell_btnSign = (Widget_Button) convertView.findViewById(R.id.myteacher_fee_cell_btnSign);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // FYInfo is rendered as HTML through Html.fromHtml.
            holder.myteacher_fee_cell_FYInfo.setText(Html.fromHtml((String) (mData.get(position).get("FYInfo"))));
            holder.myteacher_fee_cell_btnSign.setTag(mData.get(position).get("FYID"));
            // A new listener is set on each bind, so a recycled button acts on the position it now
            // shows; the login flag is read at click time, not at bind time.
            holder.myteacher_fee_cell_btnSign.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    if (!ConfigAll.isLogin) {
                        ((MyTeacherActivity) context).showPrompt("\u6e29\u99a8\u63d0\u793a",
                            "\u8bf7\u5148\u767b\u5f55\uff01", null);
                    } else {
                        showInfo(position);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Replaces the static listener for every instance and does not set one on the layout itself.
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
