/*
 * Shows a paged list of orders for one order group and opens a detail screen when a row is tapped.
 * The constructor fixes the group code, and setData sends a page request through the shared
 * DataLoadTask. Every reply comes back to messageBack, which dispatches on the request code. List
 * replies fill the shared list that OrderAdapter draws. A tap sends a detail request, and if the
 * detail carries a service UUID a company request follows before OrderDetailActivity starts.
 * Pull-to-refresh and load-more arrive through back, which resets or advances pageIndex before
 * requesting again.
 */
package com.fentetro.laio.views.order.zuche;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.zuche.OrderDetailActivity;
import com.fentetro.laio.common.MyStudentApplication;
import com.fentetro.laio.data.zuche.CompanyDetailBean;
import com.fentetro.laio.data.zuche.OrderItemDetailBean;
import com.fentetro.laio.data.zuche.OrderZCListItemBean;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.model.order.OrderProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.listview.pulllistview.PageListView;
import com.fentetro.sdk.widget.listview.pulllistview.ZrcListView;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ZCOrderListFragment extends BaseFragment implements ZrcListView.OnItemClickListener,
        PageListView.onCallBackListener, IResponseListener {
    /**
     * Default page size; pageSize starts from it and is used both in the request and when
     * computing maxPageCount.
     */
    private final static int NUM_PER_PAGE = 10;
    /**
     * Read only in onActivityResult; the owner sets it to decide whether a returning detail screen
     * reloads the list.
     */
    public boolean isRefresh;
    private PageListView listview;
    private EmptyView mIEmptyView;
    private OrderAdapter<OrderZCListItemBean.OrderListBean> adapter;
    /**
     * Shared by reference with the adapter, so mutating it and then calling notifyDataSetChanged
     * is how rows change; it is cleared in place and never replaced.
     */
    private List<OrderZCListItemBean.OrderListBean> list = new ArrayList<>();
    private boolean hasMore = false;
    /**
     * Derived from the last list reply; back compares pageIndex against it before loading more.
     */
    private int maxPageCount;
    private int targetPosition;

    private boolean canRefresh = false;
    private OrderProtos.OrderGroupItem groupData;
    /**
     * Sent as GroupDM in every list request and set only by the constructor.
     */
    private int currentOrderType = -10;//当前列表的订单类型
    /**
     * 1-based page number sent as Page; it is reset to 1 on refresh and after a returning detail
     * screen.
     */
    private int pageIndex = 1;
    private int pageSize = NUM_PER_PAGE;

    /**
     * The framework re-creates fragments through a public no-argument constructor, which this
     * class lacks, so the group type must be supplied on every creation.
     */
    @SuppressLint("ValidFragment")
    public ZCOrderListFragment(int type) {
        currentOrderType = type;
    }

    /**
     * Builds the list request from currentOrderType, pageIndex and pageSize with empty date bounds
     * and sends it under code 25095, so the reply returns to messageBack here. A JSONException is
     * only printed, and the request still goes out with whatever keys were added.
     */
    private void setData() {
        JSONObject j = new JSONObject();
        try {
            j.put("GroupDM", currentOrderType);
            j.put("Page", pageIndex);
            j.put("PageNum", pageSize);
            j.put("StartDate", "");
            j.put("EndDate", "");
            j.put("LoginSource", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 25095, j.toString(), this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true, false);
        // With an existing view only the data is reloaded; otherwise the layout is set, the list
        // view is wired to the adapter, this item listener and this paging callback, and the first
        // page is requested.
        if (getView() != null) {
            list.clear();
            setData();
        } else {
            setContentView(R.layout.orderlistfragment);
            // getView() is non-null here only because setContentView above supplied the view, so
            // that call must stay first.
            mIEmptyView = (EmptyView) getView().findViewById(R.id.inc_empty_view);
            listview = (PageListView) getView().findViewById(R.id.paglistview);
            listview.setEmptyView(mIEmptyView);
            adapter = new OrderAdapter<>(getActivity(), R.layout.item_zc_order_list, list);
            //设置Item 的分割线
            listview.setDivider(null);
            // Rows are separated by the app_gap dimension instead of a drawn divider line.
            listview.setDividerHeight((int) getResources().getDimension(R.dimen.app_gap));
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
            listview.setOnCallBackListener(this);
            list.clear();
            adapter.notifyDataSetChanged();
            setData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super
                .onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void refresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * REFRESH restarts at page 1, empties the rows at once and requests again. MORE requests the
     * next page only while pageIndex is below maxPageCount; for example, with maxPageCount 3 and
     * pageIndex 3 it calls failed, which ends the loading state without a request.
     */
    @Override
    public void back(PageListView.RlState s) {
        if (s == PageListView.RlState.REFRESH) {
            pageIndex = 1;
            hasMore = true;
            list.clear();
            adapter.notifyDataSetChanged();
            setData();
        } else if (s == PageListView.RlState.MORE) {
            if (maxPageCount > pageIndex) {
                pageIndex++;
                setData();
            } else {
                listview.failed();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support library's child fragment manager after detaching
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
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

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {

        // Any failed request, list or detail, closes the wait dialog and ends the list view's
        // loading state.
        DialogUtils.closeWaitDialog();
        listview.failed();
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position,
                            long id) {
        ((BaseStuActivity) getActivity()).showWaitDialog();
        // position is used directly as an index into list; the 25091 reply is what closes the wait
        // dialog opened above.
        getDetail(list.get(position).getId());
    }


    /**
     * Sends code 25091 with the order id; the reply is handled in messageBack.
     */
    public void getDetail(int id) {
        JSONObject j = new JSONObject();
        try {
            j.put("OrderId", id);
            j.put("LoginSource", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 25091, j.toString(), this);
    }


    @Override
    public void messageBack(int code, String result) {
        // Replies are routed by the code given to loadData; in every case an empty result leaves
        // the rows and screens unchanged.
        switch (code) {
            case 25095:
                if (!TextUtils.isEmpty(result)) {
                    OrderZCListItemBean orderZCListItemBean = JSON.parseObject(result, OrderZCListItemBean.class);
                    // A nonzero code counts as success; a zero code or a reply that parses to null
                    // marks the list load as failed.
                    if (orderZCListItemBean != null && orderZCListItemBean.getCode() != 0) {
                        // This local shadows the field, so the field is reached as this.list
                        // below.
                        List<OrderZCListItemBean.OrderListBean> list = orderZCListItemBean.getOrderList();
                        // Integer division plus one: a total of 25 with pageSize 10 gives 25/10+1
                        // = 3 pages, and a total of 20 also gives 3.
                        maxPageCount = orderZCListItemBean.getTotalCount() / pageSize + 1;
                        if (adapter != null) {
                            // Page 1 replaces the rows and later pages append to them.
                            if (1 == pageIndex) {
                                this.list.clear();
                            }
                            if (list != null) {
                                this.list.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                            listview.success();
                        }
                    } else if (listview != null) {
                        listview.failed();
                    }
                }
                break;
            case 25091:
                DialogUtils.closeWaitDialog();
                if (!TextUtils.isEmpty(result)) {
                    // Kept in a field because the 24582 reply later needs it to build the intent.
                    orderItemDetailBean = com.alibaba.fastjson.JSONObject.parseObject(result, OrderItemDetailBean.class);
                    if (orderItemDetailBean != null && orderItemDetailBean.getCode() != 0) {
                        // Without a service UUID the detail screen opens at once; with one, the
                        // company detail is fetched first and the screen opens from the 24582
                        // case.
                        if (TextUtils.isEmpty(orderItemDetailBean.getSvrUUID())) {
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                            // Request code 1; onActivityResult checks only the result code.
                            startActivityForResult(intent, 1, null);
                        } else {
                            getCompanyDetail(orderItemDetailBean.getSvrUUID());
                        }
                    }else{
                        Toast.makeText(getActivity(),"该订单暂无详情",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 24582:
                DialogUtils.closeWaitDialog();
                if (!TextUtils.isEmpty(result)) {
                    CompanyDetailBean companyDetailBean = com.alibaba.fastjson.JSONObject.parseObject(result, CompanyDetailBean.class);
                    // A usable company reply passes both beans; a zero code or null parse still
                    // opens the screen with the order detail alone.
                    if (companyDetailBean != null && companyDetailBean.getCode() != 0) {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                        intent.putExtra("companyDetailBean", companyDetailBean);
                        startActivityForResult(intent, 1, null);
                    }else {
                        //出错了
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                        startActivityForResult(intent, 1, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    private OrderItemDetailBean orderItemDetailBean;

    /**
     * Sends code 24582 with the uuid as Content. It must follow a 25091 reply, because the 24582
     * case reads orderItemDetailBean.
     */
    public void getCompanyDetail(String uuid) {
        JSONObject js = new JSONObject();
        try {
            js.put("Content", uuid);
            js.put("Type", 0);
            js.put("LoginSource", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 24582, js.toString(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the detail screen closes with RESULT_OK, the list is requested again from page 1,
        // but only when isRefresh has been set by the owner.
        if (resultCode == Activity.RESULT_OK && isRefresh) {
            // The list is not cleared here; the page-1 branch in messageBack clears it when the
            // reply arrives.
            pageIndex = 1;
            setData();
        }
    }

    /**
     * Cached in each row view's tag so the findViewById lookups run once per inflated row.
     */
    class Handler {
        ImageView img_photo;
        TextView txt_order_id, txt_order_car_structure, txt_order_car, txt_order_car_seat, txt_order_car_displacement, txt_order_rent_time;
    }

    /**
     * Reads rows from the fragment's list field rather than its own items; both are the same list
     * object passed to the constructor.
     */
    private class OrderAdapter<T> extends ArrayAdapter<T> implements View.OnClickListener {
        private LayoutInflater mInflater;
        private int resId;

        public OrderAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
            this.resId = resource;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderZCListItemBean.OrderListBean item = list.get(position);
            Handler handler = null;
            // A new row is inflated only when no recycled view is offered; a recycled view reuses
            // its tagged holder.
            if (convertView == null) {
                convertView = mInflater.inflate(resId, null);
                handler = new Handler();
                handler.img_photo = (ImageView) convertView
                        .findViewById(R.id.img_photo);
                handler.txt_order_id = (TextView) convertView
                        .findViewById(R.id.txt_order_id);
                handler.txt_order_car = (TextView) convertView
                        .findViewById(R.id.txt_order_car);
                handler.txt_order_car_structure = (TextView) convertView
                        .findViewById(R.id.txt_order_car_structure);
                handler.txt_order_car_displacement = (TextView) convertView
                        .findViewById(R.id.txt_order_car_displacement);
                handler.txt_order_car_seat = (TextView) convertView
                        .findViewById(R.id.txt_order_car_seat);
                handler.txt_order_rent_time = (TextView) convertView
                        .findViewById(R.id.txt_order_rent_time);
                convertView.setTag(handler);
            } else {
                handler = (Handler) convertView.getTag();
            }
            // Glide is given the application context, so the image load is tied to the application
            // rather than to this fragment.
            Glide.with(MyStudentApplication.getInstance().getApplicationContext())
                    .load(item.getCarImg())
                    .crossFade()
                    .into(handler.img_photo);
            handler.txt_order_id.setText("订单编号：" + item.getOrderNum());
            // Brand and model are joined with every space removed, so "Brand X" and "Model 1"
            // become "BrandXModel1".
            handler.txt_order_car.setText((item.getBrand() + item.getModel()).replace(" ", ""));
            // Visibility is set in both branches because a recycled row may carry the other state
            // from an earlier item.
            if (TextUtils.isEmpty(item.getStructure())) {
                handler.txt_order_car_structure.setVisibility(View.GONE);
            } else {
                handler.txt_order_car_structure.setVisibility(View.VISIBLE);
                handler.txt_order_car_structure.setText(item.getStructure());
            }

            if (TextUtils.isEmpty(item.getEngineOutput())) {
                handler.txt_order_car_displacement.setVisibility(View.GONE);
            } else {
                handler.txt_order_car_displacement.setVisibility(View.VISIBLE);
                handler.txt_order_car_displacement.setText("|" + item.getEngineOutput());
            }
            // Seat count and engine output get a "|" separator prefix, and the amount is shown
            // with a 天 suffix.
            handler.txt_order_car_seat.setText("|" + item.getSeatCount());
            handler.txt_order_rent_time.setText(item.getAmount() + "天");
            return convertView;
        }
    }

}
