/*
 * Shows one group of orders as a paged, pull-to-refresh list and opens a details screen for the
 * tapped order. The group passed to the constructor, or read back from the arguments in onCreate,
 * sets the group code sent in each list request and decides which labels, prices and buttons each
 * row shows. getOrderList records the requested page and sends a request through DataLoadTask with
 * this fragment as listener. messageBack parses the reply, replaces the rows on page 1 or appends
 * them otherwise, and stores whether more pages exist. The list's back() callback starts refresh
 * and next-page loads, and a details screen that returns RESULT_OK removes the tapped order from
 * the list that backs the adapter.
 */
package com.fentetro.laio.views.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.me.OrderBukaoDetailsActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.model.order.OrderProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.listview.pulllistview.PageListView;
import com.fentetro.sdk.widget.listview.pulllistview.ZrcListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：[订单列表页面]
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment implements ZrcListView.OnItemClickListener,
        PageListView.onCallBackListener, IResponseListener {
    /**
     * Page size sent as pageNum in every list request.
     */
    private static final int NUM_PER_PAGE = 10;
    /**
     * Shared with the adapter, which was built on this same instance, so any change here shows
     * after notifyDataSetChanged().
     */
    private List<OrderProtos.OrderItem> list = new ArrayList<OrderProtos.OrderItem>();
    private OrderAdapter<OrderProtos.OrderItem> adapter;
    private PageListView listview;
    private EmptyView mIEmptyView;
    /**
     * Page of the most recent request, set when the request is sent rather than when its reply
     * arrives; messageBack reads it to decide between replacing and appending.
     */
    private int page = 1;
    private boolean hasMore = false;// 列表是否还有更多数据
    private boolean canRefresh = false;// 界面是否可以刷新数据

    /**
     * Order group shown by this fragment; its group code goes into each request and picks the row
     * layout in OrderAdapter.getView.
     */
    private OrderProtos.OrderGroupItem groupData;

    @SuppressLint("ValidFragment")
    public OrderListFragment(OrderProtos.OrderGroupItem groupData) {
        this.groupData = groupData;
        // Kept as an argument too, so a fragment that the system restores knows its group.
        Bundle args = new Bundle();
        args.putSerializable("groupData", groupData);
        setArguments(args);
    }

    /**
     * No-argument constructor for the system to recreate the fragment; groupData then stays null
     * until onCreate reads it back from the arguments.
     */
    public OrderListFragment() {
    }

    @Override
    protected void setTitleFunc() {
    }

    @Override
    protected void setActionBarButtonFunc() {
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true, false);
        // Recovers the group when this instance was made through the no-argument constructor.
        if (groupData == null) {
            groupData = (OrderProtos.OrderGroupItem) getArguments().getSerializable("groupData");
        }
        // Setup runs only while there is no view yet; after setContentView, getView() is used to
        // look up the empty view and the list.
        if (getView() == null) {
            setContentView(R.layout.orderlistfragment);
            mIEmptyView = (EmptyView) getView().findViewById(
                    R.id.inc_empty_view);
            listview = (PageListView) getView().findViewById(
                    R.id.paglistview);

            listview.setEmptyView(mIEmptyView);

            adapter = new OrderAdapter<OrderProtos.OrderItem>(getActivity(),
                    R.layout.order_list_item, list);

            listview.setDivider(null);
            listview.setDividerHeight((int) getResources().getDimension(R.dimen.app_gap));
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
            listview.setOnCallBackListener(this);
            // Starts from an empty list and requests page 1, whose reply fills the rows.
            list.clear();
            adapter.notifyDataSetChanged();
            getOrderList(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Empties the rows at once, before the reply arrives, then reloads from page 1.
     */
    public void dofresh() {
        list.clear();
        page = 1;
        hasMore = true;
        getOrderList(1);
    }

    public void refresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns everything from index 11 onward, for example the last 5 characters of a 16-character
     * string; a length of exactly 11 gives an empty string, and anything shorter gives the fixed
     * "00:00".
     */
    private String getTimeStr(String dateTimeStr) {
        if (dateTimeStr.length() >= 11) {
            return dateTimeStr.substring(11);
        } else {
            return "00:00";
        }
    }

    /**
     * Checks run in order, so a training type of 2 wins over the order type for any positive order
     * type: orderType 5 with trainType 2 gives "体验", not "模拟", and orderType 3 with trainType 2
     * also gives "体验"; for orderType 0 the training type is ignored.
     */
    private String getOrderTypeStr(int orderType, int trainType) {
        String str = "";
        if (0 == orderType)// int 订单类型 0：报名 大于0，练习订单
        {
            str = "报名";
        } else if (orderType > 0 && 2 == trainType) {
            str = "体验";
        } else if (5 == orderType && 2 != trainType) {
            str = "模拟";
        } else if (3 == orderType) {
            str = "陪练";
        } else {
            str = "培训";
        }
        return str;
    }

    public static String getRegTypeStr(int regType) {// 报名类型（0：一人一车一费 1：一人一车先学后付 2：多人一车一费制）
        String str = "";
        if (0 == regType) {
            str = "一人一车一费制";
        } else if (1 == regType) {
            str = "一人一车先学后付";
        } else if (2 == regType) {
            str = "多人一车一费制";
        }
        return str;
    }

    /**
     * Callback from the paged list: REFRESH reloads page 1, and MORE asks for the next page only
     * while the last reply reported more data.
     */
    @Override
    public void back(PageListView.RlState rlState) {
        if (rlState == PageListView.RlState.REFRESH) {
            // refresh
            page = 1;
            hasMore = true;
            getOrderList(1);
        } else if (rlState == PageListView.RlState.MORE) {
            // next page
            if (hasMore) {
                getOrderList(page + 1);
            } else {
                // Nothing more to load, so the list is told the load failed.
                listview.failed();
            }
        }
    }

    /**
     * Pages below 1 are raised to 1 before being stored, so the page field is never below 1.
     */
    private void getOrderList(int page) {
        if (page < 1) {
            page = 1;
        }
        this.page = page;
        OrderProtos.OrderListReq req = new OrderProtos.OrderListReq();
        req.setGroupDM(groupData.getGroupDM());
        req.setOrderType(0);
        req.setProType(0);
        req.setPage(page);
        req.setPageNum(NUM_PER_PAGE);
        // The same code is matched in messageBack to route the reply.
        DataLoadTask.getInstance().loadData(
                (short) 10563, JSON.toJSONString(req),
                this);
    }

    /**
     * Sets the support Fragment's private mChildFragmentManager field to null by reflection; if
     * that field is missing or not accessible, the error is rethrown as a RuntimeException from
     * onDetach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Parses the list reply for code 10563; other codes are ignored.
     */
    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 10563:
                OrderProtos.OrderListRsp data = JSON.parseObject(result,
                        OrderProtos.OrderListRsp.class);
                // Stored for the next MORE callback in back().
                hasMore = data.isMore();
                // A page-1 reply replaces the rows, covering both the first load and
                // pull-to-refresh; later pages append.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(data.getOrderList());
                adapter.notifyDataSetChanged();
                listview.success();
                break;

            default:
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {
    }

    /**
     * Any failed request only ends the list's loading state; rows and page stay as they were.
     */
    @Override
    public void messageBackFailed(int errorCode, String error) {
        listview.failed();
    }

    /**
     * Row index of the last tapped order, kept for onActivityResult.
     */
    private int targetPosition;

    /**
     * The position is used directly as an index into list.
     */
    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        targetPosition = position;
        OrderProtos.OrderItem item = list.get(position);
        // Order type 31 opens its own details screen with only the id; every other type sends the
        // id, order type and accepted status.
        if (item.getOrderType() == 31) {// 补考
            Intent intent = new Intent(getActivity(),
                    OrderBukaoDetailsActivity.class);
            intent.putExtra("param_key", item.getId());
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Intent intent = new Intent(getActivity(),
                    OrderDetailsActivity.class);
            intent.putExtra("param_key", item.getId());
            intent.putExtra("param_key_two", item.getOrderType());
            intent.putExtra("param_key_three", item.getStatusAccepted());
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * One request code for both details screens; onActivityResult does not check it.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * RESULT_OK from either details screen removes the remembered row, for example tapping row 2
     * and getting RESULT_OK deletes list item 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            list.remove(targetPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row adapter over the fragment's list; it reads items from the outer list rather than through
     * getItem.
     */
    private class OrderAdapter<T> extends ArrayAdapter<T> implements View.OnClickListener {
        private int resId;
        private LayoutInflater mInflater = null;

        @Override
        public void onClick(View v) {
        }

        public OrderAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
            resId = resource;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Because rows are recycled, visibilities are reset first and then set per order type and
         * group, so no state carries over from the previous item.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            OrderProtos.OrderItem item = list.get(position);
            Handler handler;
            // New row: inflates the layout, looks up each child once into a Handler and stores it
            // as the view's tag for later reuse.
            if (view == null) {
                view = mInflater.inflate(resId, null);
                handler = new Handler();

                handler.orderNumTv = (TextView) view
                        .findViewById(R.id.order_num_tv);
                handler.couponTv = (TextView) view
                        .findViewById(R.id.coupon_tv);
                handler.headIv = (ImageView) view.findViewById(R.id.head_iv);
                handler.nameTv = (TextView) view.findViewById(R.id.name_tv);
                handler.tv1 = (TextView) view.findViewById(R.id.tv_1);
                handler.tv2 = (TextView) view.findViewById(R.id.tv_2);
                handler.orderStateTv = (TextView) view
                        .findViewById(R.id.order_state_tv);
                handler.moneyLl = (LinearLayout) view
                        .findViewById(R.id.money_ll);
                handler.moneyAllTv = (TextView) view
                        .findViewById(R.id.money_all_tv);
                handler.moneyPayTv = (TextView) view
                        .findViewById(R.id.money_pay_tv);
                handler.moneyUnpayTv = (TextView) view
                        .findViewById(R.id.money_unpay_tv);
                handler.payTitleTv = (TextView) view
                        .findViewById(R.id.pay_title_tv);
                handler.payMoneyTv = (TextView) view
                        .findViewById(R.id.pay_money_tv);
                handler.btnLl = (LinearLayout) view.findViewById(R.id.btn_ll);
                handler.btn1 = (TextView) view.findViewById(R.id.btn1);
                handler.btn2 = (TextView) view.findViewById(R.id.btn2);
                // The adapter is the click listener for both buttons.
                handler.btn1.setOnClickListener(this);
                handler.btn2.setOnClickListener(this);

                view.setTag(handler);
            } else {
                handler = (Handler) view.getTag();
            }
            handler.orderNumTv.setText("订单编号 " + item.getNum());
            ImageLoaderUtil.displaySmallSizeImage(item.getProPicUrl(), handler.headIv);
            handler.couponTv.setVisibility(View.GONE);
            handler.tv1.setVisibility(View.VISIBLE);
            handler.tv2.setVisibility(View.VISIBLE);
            // Each button is tagged with its row position so a click can be mapped back to its
            // order.
            handler.btn1.setTag(position);
            handler.btn2.setTag(position);
            handler.btn1.setVisibility(View.GONE);
            handler.btn2.setVisibility(View.GONE);
            // Outside group 3 the button row is hidden; in group 3 it keeps the visibility set by
            // the layout.
            if (3 != groupData.getGroupDM()) {
                handler.btnLl.setVisibility(View.GONE);
            }
            handler.btn2.setVisibility(View.GONE);
            handler.moneyLl.setVisibility(View.GONE);

            if (item.getOrderType() == 31) {// 补考订单
                handler.nameTv.setText(item.getName());
                handler.tv1.setVisibility(View.INVISIBLE);
                handler.tv2.setText("下单时间:" + item.getOrderTime());
            } else if (item.getOrderType() == 0) {// 报名订单显示
                handler.nameTv.setText(item.getCoachName() + " "
                        + getOrderTypeStr(item.getOrderType(), -1) + " "
                        + item.getCarType());
                handler.tv1.setText(getRegTypeStr(item.getRegType()));
                handler.tv2.setText("下单时间:" + item.getOrderTime());
            } else {
                handler.nameTv.setText(item.getCoachName() + " "
                        + getOrderTypeStr(item.getOrderType(), item.getTrainType()) + " "
                        + item.getCarType() + " "
                        + item.getTestSub() + " " + item.getCarModel());
                if (item.getOrderType() == 6) {// 来噢保险
                    handler.nameTv.setText("来噢保险");
                }

                handler.tv1.setText("下单时间:" + item.getOrderTime());
                if (2 != item.getTrainType())// 培训订单
                {
                    handler.tv2.setText("预约时段:" + item.getTrainStartTime() + "~"
                            + getTimeStr(item.getTrainEndTime()));
                    handler.tv2.setVisibility(View.VISIBLE);
                } else {// 体验订单显示体验时间
                    handler.tv2.setText("有效期:"
                            + item.getTrainStartTime().substring(0, 11) + "~"
                            + item.getTrainEndTime().substring(0, 11));
                    handler.tv2.setVisibility(View.VISIBLE);
                }

                if (item.getOrderType() == 6) {// 来噢保险
                    handler.tv2.setVisibility(View.INVISIBLE);
                }

            }

            // The customer code is shown only for order types 1 to 3; for example type 3 shows it
            // and type 4 does not.
            if (item.getOrderType() > 0 && item.getOrderType() < 4) {
                handler.couponTv.setVisibility(View.VISIBLE);
                handler.couponTv.setText("消费码 " + item.getCustomerCode());
            }

            // The group code picks the price area and button label; each group is fixed for the
            // fragment, so all rows share one branch.
            if (3 == groupData.getGroupDM())// 待支付
            {
                if (item.getOrderType() == 0) {// 当前为报名
                    handler.moneyLl.setVisibility(View.VISIBLE);
                    handler.moneyAllTv.setText("总价:"
                            + String.valueOf(item.getDealSum()));
                    handler.moneyPayTv.setText("订金:"
                            + String.valueOf(item.getDeposit()));
                    // Balance is the deal sum minus the deposit, for example 3000 and 500 give
                    // "尾款:2500".
                    handler.moneyUnpayTv
                            .setText("尾款:"
                                    + String.valueOf(item.getDealSum() - item.getDeposit()));
                    // payDeposit 0 asks for the deposit; any other value asks for the balance
                    // computed as above.
                    if (0 == item.getPayDeposit())// 0：定金 1：尾款
                    {
                        handler.payTitleTv.setText("待付订金:");
                        handler.payMoneyTv.setText(String.valueOf(item
                                .getDeposit()));
                        handler.btn1.setText("支付订金");
                    } else {
                        handler.payTitleTv.setText("待付尾款:");
                        handler.payMoneyTv.setText(String.valueOf(item
                                .getDealSum() - item.getDeposit()));
                        handler.btn1.setText("支付尾款");
                    }
                } else {
                    handler.payTitleTv.setText("需支付:");
                    handler.payMoneyTv.setText(String.valueOf(item.getDealSum()));
                    handler.btn1.setText("立即付款");
                }
            } else if (4 == groupData.getGroupDM())// 待培训
            {
                handler.payTitleTv.setText("");
                handler.payMoneyTv.setText("");
                if (2 == item.getTrainType()) {
                    handler.btn1.setText("体验完毕");
                } else {
                    handler.btn1.setText("立即联系");
                }

            } else if (7 == groupData.getGroupDM())// 待评价
            {
                handler.payTitleTv.setText("");
                handler.payMoneyTv.setText("");
                // The review button shows only for finished orders that are not type 5 and not yet
                // reviewed; otherwise both buttons are hidden.
                if ((5 != item.getOrderType()) && (2 == item.getStatus())
                        && (0 == item.getStatusAppraise())) {
                    handler.btn1.setText("立即评价");
                } else {
                    handler.btn1.setVisibility(View.GONE);
                    handler.btn2.setVisibility(View.GONE);
                }

            } else if (2 == groupData.getGroupDM())// 待生效
            {
                if (item.getOrderType() == 0) {// 当前为报名订单
                    handler.moneyLl.setVisibility(View.VISIBLE);
                    handler.moneyAllTv.setText("总价:"
                            + String.valueOf(item.getDealSum()));
                    handler.moneyPayTv.setText("订金:"
                            + String.valueOf(item.getDeposit()));
                    handler.moneyUnpayTv
                            .setText("尾款:"
                                    + String.valueOf(item.getDealSum() - item.getDeposit()));
                }
                // Group 2 hides the amount to pay instead of clearing its text as the other groups
                // do.
                handler.payTitleTv.setVisibility(View.GONE);
                handler.payMoneyTv.setVisibility(View.GONE);
                handler.btn1.setText("撤销退款");
            } else if (8 == groupData.getGroupDM())// 消费完成
            {
                handler.payTitleTv.setText("");
                handler.payMoneyTv.setText("");
                handler.btn1.setText("再次购买");
            }


            // Status codes not listed in the switch keep this fallback label.
            String orderStatus = "未知";

            // Status 2 is split by statusAppraise into awaiting review and done; negative codes
            // cover refunding and cancelled states.
            switch (item.getStatus()) {
                case 0:
                    orderStatus = "待付款";
                    break;
                case 1:
                    orderStatus = "待培训";
                    break;
                case 2:
                    if (0 == item.getStatusAppraise()) {// 0：未评价
                        orderStatus = "待评价";
                    } else {
                        orderStatus = "已完成";
                    }
                    break;
                case -1:
                    orderStatus = "退款中";
                    break;
                case -2:
                    orderStatus = "已退款";
                    break;
                case -3:
                case -4:
                case -5:
                    orderStatus = "已取消";
                    break;
                // Codes -6 and -7 share the label used for -1.
                case -6:
                case -7:
                    orderStatus = "退款中";
                    break;

                default:
                    break;
            }

            handler.orderStateTv.setText(orderStatus);

            return view;
        }
    }

    /**
     * View holder for one order row, stored as the row's tag so recycled rows skip findViewById.
     */
    class Handler {
        ImageView headIv;// 头像
        TextView orderNumTv;// 订单编号
        TextView couponTv;// 消费码
        TextView nameTv;
        TextView tv1;
        TextView tv2;
        TextView orderStateTv;// 状态
        LinearLayout moneyLl;
        TextView moneyAllTv;
        TextView moneyPayTv;
        TextView moneyUnpayTv;
        TextView payTitleTv;
        TextView payMoneyTv;
        LinearLayout btnLl;
        TextView btn1;
        TextView btn2;
    }
}
