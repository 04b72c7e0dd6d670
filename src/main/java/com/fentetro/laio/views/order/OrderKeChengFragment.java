/*
 * Lists the student's course bookings in a pull-to-refresh list, ten per page. loadData resets to
 * page 1 and loadNextData moves to the next page; both send a TrainOperation request with this
 * fragment as the listener. messageBack replaces or appends rows in trainStuList, whose list the
 * adapter reads directly, then turns pull-up paging on or off from the response's more flag. Each
 * row, built in adapterViewSetListener, offers call, SMS, map, help and evaluate actions. A
 * RESULT_OK reply from help or evaluate reloads page 1.
 */
package com.fentetro.laio.views.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.find.CoachEvaluateActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.adapter.GeneralAdapter;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.TrainOperation;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.CustomPullRefreshListView;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshBase;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Sms;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;

public class OrderKeChengFragment extends BaseFragment implements IResponseListener {
    /**
     * Holds the page number, the more-pages flag and the row list the adapter displays; it is
     * created in initView, so loadData cannot run before initView.
     */
    private TrainOperation.TrainStuMyList trainStuList;
    private CustomPullRefreshListView pulltorefresh;
    private GeneralAdapter<TrainOperation.TrainStuMy> adapter;
    /**
     * Read again from ConfigallStu in onCreate and onResume.
     */
    private String username = "";
    /**
     * Matched in onActivityResult; the row click handlers pass the matching literals 11 and 12.
     */
    public static final int Request_Code_Evaluate = 11;
    public static final int Request_Code_Help = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // Layout, list setup and the first load of page 1 happen only when no view exists yet.
        if (getView() == null) {
            setContentView(R.layout.order_kecheng_activity);
            initView();
            username = ConfigallStu.getUsername();
            loadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads from page 1.
        if (!hidden) {
            init(true, true);
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (username == null) {
            username = "";
        }
        // A resume while logged in also reloads page 1, so a first start sends requests from both
        // onCreate and onResume.
        if (ConfigAll.isLogin()) {
            loadData();
        }

        username = ConfigallStu.getUsername();
    }

    /**
     * A new row view stores its child views in an OrderHandler tag, and a recycled one reads them
     * back. Then text, colours and click listeners are set again for the item at this position, so
     * handlers act on the current data.
     */
    private GeneralAdapter.AdapterViewSetListener adapterViewSetListener = new GeneralAdapter.AdapterViewSetListener() {

        @Override
        public View ReSetVIew(int position, View convertView, ViewGroup parent) {
            final TrainOperation.TrainStuMy data = (TrainOperation.TrainStuMy) adapter.getItem(position);
            OrderHandler handler = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getView().getContext()).inflate(
                        R.layout.order_kecheng_item, null);
                handler = new OrderHandler();
                handler.tv_dingdannum = (TextView) convertView.findViewById(R.id.tv_dingdannum);
                handler.iv_headpic = (ImageView) convertView.findViewById(R.id.iv_headpic);
                handler.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                handler.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                handler.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
                handler.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
                handler.tv_map = (TextView) convertView.findViewById(R.id.tv_map);
                handler.tv_helpe = (TextView) convertView.findViewById(R.id.tv_helpe);
                handler.tv_error = (TextView) convertView.findViewById(R.id.tv_error);
                handler.ll_state = (LinearLayout) convertView.findViewById(R.id.ll_state);
                handler.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                handler.tv_time_use = (TextView) convertView.findViewById(R.id.tv_time_use);
                handler.btn_pingjia = (Button) convertView.findViewById(R.id.btn_pingjia);
                convertView.setTag(handler);
            } else {
                handler = (OrderHandler) convertView.getTag();
            }
            handler.tv_dingdannum.setText("订单编号：" + data.getOrderNum());
            ImageLoaderUtil.displayImage(data.getSvrProPicURL(), handler.iv_headpic,
                    R.drawable.icon_default_head);
            handler.tv_name.setText(data.getNameCarTypeStr());
            handler.tv_time.setText("预约时段：" + data.getTrainTimes());
            // Abnormal status 0 keeps the time text black and hides the error; any other value
            // turns the time red and shows getAbnormalMsg.
            if (data.getAbnormalStatus() == 0) {
                handler.tv_time_use.setTextColor(Color.BLACK);
                handler.tv_error.setVisibility(View.GONE);
            } else {
                handler.tv_time_use.setTextColor(Color.RED);
                handler.tv_error.setVisibility(View.VISIBLE);
                handler.tv_error.setText(data.getAbnormalMsg());
            }

            handler.tv_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A null or empty number does nothing. ACTION_DIAL only opens the dialer with
                    // the number filled in, and any failure to start it is caught and printed.
                    if (!TextUtils.isEmpty(data.getSvrTel())) {
                        try {
                            String phoneString = "tel:" + data.getSvrTel();
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse(phoneString));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            handler.tv_message.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.getSvrTel())) {
                        Sms.getInstence().send(getActivity(), data.getSvrTel(), "");
                    }
                }
            });
            // The help link is shown on every row. The whole item goes as an extra, and the
            // hosting activity starts the screen with request code 12 (Request_Code_Help).
            handler.tv_helpe.setVisibility(View.VISIBLE);
            handler.tv_helpe.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getView().getContext(),
                            OrderNeeHelperActivity.class);
                    intent.putExtra("param_key", data);
                    getActivity().startActivityForResult(intent, 12);
                }
            });
            handler.tv_map.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getView().getContext(),
                            OrderMasterInMapActivity.class);
                    intent.putExtra("param_key", data.getSvrUUID());
                    startActivity(intent);
                }
            });

            // The state area is hidden by default and shown only for training status 2, which
            // shows the elapsed time, and status 3, which shows the finished state.
            handler.ll_state.setVisibility(View.GONE);
            switch (data.getTrainStatus()) {
                case 2:
                    handler.ll_state.setVisibility(View.VISIBLE);
                    handler.btn_pingjia.setVisibility(View.GONE);
                    handler.tv_time_use.setVisibility(View.VISIBLE);
                    handler.tv_state.setText("培训中");
                    handler.tv_time_use.setText(data.getTrainedSecondStr());
                    break;
                case 3:
                    handler.ll_state.setVisibility(View.VISIBLE);
                    handler.tv_time_use.setVisibility(View.GONE);
                    // Zero trained seconds shows only the finished label; otherwise the duration
                    // is appended.
                    if (data.getTrainedSecond() == 0) {
                        handler.tv_state.setText("已完成培训");
                    } else {
                        handler.tv_state.setText("已完成培训" + "，" + "培训时长：" + data.getTrainedSecondStr());
                    }
                    // StatusAppraise 1 hides the evaluate button. Otherwise the button opens the
                    // evaluation with the order id, through the hosting activity with request code
                    // 11.
                    if (data.getStatusAppraise() == 1) {
                        handler.btn_pingjia.setVisibility(View.GONE);
                    } else {
                        handler.btn_pingjia.setVisibility(View.VISIBLE);
                        handler.btn_pingjia.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getView().getContext(),
                                        CoachEvaluateActivity.class);
                                intent.putExtra("orderId", data.getOrderId());
                                getActivity().startActivityForResult(intent, 11);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }
    };

    private void initView() {
        pulltorefresh = (CustomPullRefreshListView) getView().findViewById(R.id.pulltorefreshlist);
        trainStuList = new TrainOperation.TrainStuMyList();
        // Starts on page 1 with no further pages until the first response says otherwise.
        trainStuList.setMore(false);
        trainStuList.setNowPageNum(1);
        // The adapter wraps the same list object that messageBack clears and fills, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new GeneralAdapter<TrainOperation.TrainStuMy>(
                trainStuList.getTrainlist(), adapterViewSetListener);
        // Only pull-down is allowed until a response reports more pages.
        pulltorefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pulltorefresh.setAdapter(adapter);
        pulltorefresh.setEmptyView(EmptyView.getEmptyView(getView().getContext()));
        pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadNextData();
            }
        });

        pulltorefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position above 0 is reduced by one before the adapter lookup; for example,
                // position 3 opens item 2, and position 0 stays item 0.
                int tmpPostion = position;
                if (tmpPostion > 0)
                    tmpPostion--;
                TrainOperation.TrainStuMy data = (TrainOperation.TrainStuMy) adapter.getItem(tmpPostion);
                Intent intent = new Intent(getView().getContext(), OrderDetailsActivity.class);
                intent.putExtra("param_key", data.getOrderId());
                intent.putExtra("param_key_two", 1);
                intent.putExtra("logOrder", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Resets the page to 1 and clears the more flag before asking, so messageBack replaces the
     * list instead of appending.
     */
    private void loadData() {
        trainStuList.setMore(false);
        trainStuList.setNowPageNum(1);
        TrainOperation.TrainStuMyListGet myListGet = new TrainOperation.TrainStuMyListGet();
        myListGet.setPage(trainStuList.getNowPageNum());
        myListGet.setPageNum(10);
        // A loading dialog is shown for each request; messageBack or messageBackFailed closes it.
        Loading.show(getView().getContext());
        TrainOperation.LoadTrainStuMyList(myListGet, this);
    }

    private void loadNextData() {
        TrainOperation.TrainStuMyListGet myListGet = new TrainOperation.TrainStuMyListGet();
        // The page moves forward before the request, for example from 1 to 2, so messageBack sees
        // a page other than 1 and appends.
        trainStuList.setNowPageNum(trainStuList.getNowPageNum() + 1);
        myListGet.setPage(trainStuList.getNowPageNum());
        myListGet.setPageNum(10);
        Loading.show(getView().getContext());
        TrainOperation.LoadTrainStuMyList(myListGet, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload page 1 only on RESULT_OK (-1).
        switch (requestCode) {
            case Request_Code_Evaluate:
                if (resultCode == -1) {
                    loadData();
                }
                break;
            case Request_Code_Help:
                if (resultCode == -1) {
                    loadData();
                }
                break;
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("课程");

    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            // Button id 0 cancels and finishes the hosting activity.
            case 0:
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void messageBack(int code, String result) {
        Loading.close();
        switch (code) {
            case 10309:
                TrainOperation.TrainStuMyList list = JSON.parseObject(result, TrainOperation.TrainStuMyList.class);
                // Page 1 clears and refills the shared list, and later pages append to it; for
                // example, after pages 1 and 2 with ten rows each, the list holds 20.
                if (trainStuList.getNowPageNum() == 1) {
                    trainStuList.getTrainlist().clear();
                    trainStuList.getTrainlist().addAll(list.getTrainlist());
                    trainStuList.setMore(list.isMore());
                } else {
                    trainStuList.getTrainlist().addAll(list.getTrainlist());
                    trainStuList.setMore(list.isMore());
                }
                // BOTH enables pull-up for the next page only while the response reports more;
                // otherwise only pull-down refresh stays available.
                if (trainStuList.isMore()) {
                    pulltorefresh.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    pulltorefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Stops the refresh spinner, then redraws the rows from the updated list.
                pulltorefresh.onRefreshComplete();
                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // The loading dialog is closed on failure too, and the pull-to-refresh spinner is
        // completed.
        Loading.close();
        pulltorefresh.onRefreshComplete();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds one row's child views so they are looked up only when the row is first inflated.
     */
    class OrderHandler {
        TextView tv_dingdannum;
        ImageView iv_headpic;
        TextView tv_name;
        TextView tv_time;
        TextView tv_phone;
        TextView tv_message;
        TextView tv_map;
        TextView tv_helpe;
        TextView tv_error;

        LinearLayout ll_state;
        TextView tv_state;
        TextView tv_time_use;
        Button btn_pingjia;
    }
}
