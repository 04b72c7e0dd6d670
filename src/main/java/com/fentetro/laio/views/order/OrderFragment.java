/*
 * Shows the student's orders, split by a top tab bar into study orders and rental orders, with a
 * second tab bar that picks one of four status lists and swaps that list fragment into the content
 * container. onCreate builds the views once. If an OrderData was set beforehand, onCreate takes
 * its type, maps its status to a second-tab index, selects both bars and shows the list. A study
 * tab can only be shown once group sums exist: selected asks for them through DataLoadTask, and
 * messageBack stores them and opens the remembered tab. The static canRefresh flags are shared by
 * every instance and decide when a study list is rebuilt and reloaded.
 */
package com.fentetro.laio.views.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.data.OrderData;
import com.fentetro.laio.model.order.OrderProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.order.zuche.ZCOrderListFragment;
import com.fentetro.sdk.tabbar.TabbarView;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 学员订单列表
 *
 */
public class OrderFragment extends BaseFragment implements TabbarView.OnSelectedListener,
        IResponseListener, View.OnClickListener {

    /**
     * Study-order list fragments, one slot for each second-tab position 0–3; setFragment replaces
     * a slot whenever its canRefresh flag is set.
     */
    private OrderListFragment[] fragments = new OrderListFragment[4];

    /**
     * Rental-order list fragments, one for each position; unlike the study cache, these are
     * created once and then reused.
     */
    private ZCOrderListFragment[] fragmentZCList = new ZCOrderListFragment[4];

    /**
     * Values for type, also read from OrderData.type; any other value makes onCreate and selected
     * show no list.
     */
    public static final int TYPE_STU_ORDER = 16;// 学员订单
    public static final int TYPE_RENT_ORDER = 17;// 租车订单
    /**
     * 各二级Tab是否需要重新创建并刷新数据
     */
    public static boolean[] canRefresh = {true, true, true, true};

    /**
     * 学员订单
     */
    private final String[] titles_study_order = {"待付款", "待培训", "待评价", "已完成"};
    /**
     * 租车订单
     */
    private final String[] titles_rent_order = {"待付款", "已付款", "租赁中", "全部"};

    private final String[] top_titles = {"学车订单", "租车订单"};

    /**
     * Group codes for the study tabs, indexed by position and matched against
     * OrderGroupItem.getGroupDM; for example, tab 2 looks up group 7.
     */
    private final int[] types = {3, 4, 7, 8};

    private TabbarView tabbar;
    private TabbarView tabbar_top;
    /**
     * Group sums appended by messageBack; while this is empty, choosing a study tab starts a load
     * instead of showing a list.
     */
    private List<OrderProtos.OrderGroupItem> list = new ArrayList<OrderProtos.OrderGroupItem>();

    private TextView study_order;
    private TextView rent_order;
    /**
     * Selected second-tab position, shared by both top tabs, so switching the top tab keeps the
     * same index.
     */
    private int curIndex = 0;

    MyLog mylog = new MyLog(OrderFragment.class);

    private int type = TYPE_STU_ORDER;

    /**
     * Set from outside before the fragment is created or shown again; nothing here clears it, so
     * each later show applies it again.
     */
    private OrderData orderData;

    public OrderData getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderData orderData) {
        this.orderData = orderData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        mylog.i("onCreate");
        // Layout, tab bars and listeners are set up only when no view exists yet.
        if (getView() == null) {
            setContentView(R.layout.order_fragment);
            tabbar = (TabbarView) getView().findViewById(R.id.tabbar);
            tabbar_top = (TabbarView) getView().findViewById(R.id.tabbar_top);
            tabbar.setOnSelectedListener(this);
            refreshSecondTitleTab();
            tabbar_top.setOnSelectedListener(new TabbarView.OnSelectedListener() {
                @Override
                public void selected(int position) {
                    switch (position) {
                        case 0:// 学车
                            type = TYPE_STU_ORDER;
                            refreshSecondTitleTab();
                            break;
                        case 1:// 租车
                            type = TYPE_RENT_ORDER;
                            refreshSecondTitleTab();
                            break;
                    }
                }
            });
            tabbar_top.setTitles(top_titles, R.layout.tabbar_item_2);
            tabbar_top.setSepLineVisible(true);
        }

        if (orderData != null) {
            type = orderData.type;
            // A -1 from the mapping, such as a study order whose status is not 0, keeps the
            // previous curIndex.
            curIndex = orderData2CurrentIndex(orderData) == -1 ? curIndex : orderData2CurrentIndex(orderData);
        }

        // Selects both bars and shows the matching list directly, without waiting for group sums.
        if (type == TYPE_STU_ORDER) {
            tabbar_top.setPosition(0);
            tabbar.setPosition(curIndex);
            setFragment(curIndex);
        } else if (type == TYPE_RENT_ORDER) {
            tabbar_top.setPosition(1);
            tabbar.setPosition(curIndex);
            setZCFragment(curIndex);
        }

    }

    /**
     * 通过orderData对象获取要显示的二级Tab的位置
     */
    private int orderData2CurrentIndex(OrderData orderData) {

        // -1 means no tab could be chosen, and callers then keep their current index.
        int currentIndex = -1;
        switch (orderData.type) {
            // 学车
            case TYPE_STU_ORDER:
                // For study orders only status 0 maps to a tab (the first); any other status
                // returns -1.
                if (orderData.status == 0) {
                    currentIndex = 0;
                }
                break;
            // 租车
            case TYPE_RENT_ORDER:
                // Rental status 0 gives tab 0, 1 or 2 gives tab 1, 3 gives tab 2, and any other
                // value (for example 5 or -1) gives tab 3.
                switch (orderData.status) {
                    case 0:
                        currentIndex = 0;
                        break;
                    case 1:
                    case 2:
                        currentIndex = 1;
                        break;
                    case 3:
                        currentIndex = 2;
                        break;
                    default:
                        currentIndex = 3;
                        break;
                }
                break;
        }

        return currentIndex;
    }

    /**
     * 刷新二级Tab标签
     */
    private void refreshSecondTitleTab() {
        // Only the titles change; the fragment being shown stays in place until a tab is selected.
        switch (type) {
            case TYPE_STU_ORDER:
                tabbar.setTitles(titles_study_order);
                break;
            case TYPE_RENT_ORDER:
                tabbar.setTitles(titles_rent_order);
                break;
        }
    }

    /**
     * Position must be 0–3, the size of the cache and types arrays.
     */
    public void setFragment(int position) {
        OrderListFragment fragment = fragments[position];
        curIndex = position;
        // A new fragment is built from the group item for this tab's code when the slot is empty
        // or flagged. refresh receives the flag before it is cleared, so only a flagged tab
        // reloads its data.
        if (fragment == null || canRefresh[position]) {
            int ptype = getGroupDM(position);
            fragment = new OrderListFragment(getGroupData(ptype));
            fragments[position] = fragment;
        }
        // 如果界面是重新加进来的，那么将会刷新数据
        fragment.refresh(canRefresh[position]);
        canRefresh[position] = false;
        // The swap is skipped while the activity is finishing; commitAllowingStateLoss lets it go
        // through even after state was saved.
        if (!getActivity().isFinishing()) {
            getChildFragmentManager().beginTransaction().replace(R.id.fragmet_content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 租车订单
     *
     * @param position
     */
    public void setZCFragment(int position) {
        ZCOrderListFragment fragment = fragmentZCList[position];
        curIndex = position;
        // The order type is looked up only when the fragment is first built. isRefresh is set on
        // every call, true for tabs 0–2 and false for the "all" tab 3.
        if (fragment == null) {
            int type = getOrderTypeByPosition(position);
            fragment = new ZCOrderListFragment(type);
            if (3 == position) {// 全部不用刷新
                fragment.isRefresh = false;
            } else {
                fragment.isRefresh = true;
            }
            fragmentZCList[position] = fragment;
        } else {
            if (3 == position) {// 全部不用刷新
                fragment.isRefresh = false;
            } else {
                fragment.isRefresh = true;
            }
        }
        if (!getActivity().isFinishing()) {
            getChildFragmentManager().beginTransaction().replace(R.id.fragmet_content, fragment)
                    .commitAllowingStateLoss();
        }

    }


    /**
     * 根据位置获取订单类型
     *
     * @param position
     * @return
     */
    private int getOrderTypeByPosition(int position) {
        // Positions 0–2 map to themselves and 3 maps to -10; any other position returns -1001.
        int type = -1001;
        switch (position) {
            case 0:// 待付款
                type = 0;
                break;
            case 1:// 已付款
                type = 1;
                break;
            case 2:// 租赁中
                type = 2;
                break;
            case 3:// 全部
                type = -10;
                break;

            default:
                break;
        }

        return type;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, this applies orderData and selects the bars, but unlike onCreate it
        // never calls setFragment or setZCFragment itself.
        if (!hidden) {
            init(false, true);
            if (orderData != null) {
                type = orderData.type;
                curIndex = orderData2CurrentIndex(orderData) == -1 ? curIndex : orderData2CurrentIndex(orderData);
            }
            if (type == TYPE_STU_ORDER) {
                tabbar_top.setPosition(0);
                tabbar.setPosition(curIndex);
            } else if (type == TYPE_RENT_ORDER) {
                tabbar_top.setPosition(1);
                tabbar.setPosition(curIndex);
            }
        }
    }

    /**
     * Flags all four study tabs so that the next setFragment for each one rebuilds and reloads it;
     * being static, it can be called without an instance.
     */
    public static void setTrueCanRefresh() {
        canRefresh[0] = true;
        canRefresh[1] = true;
        canRefresh[2] = true;
        canRefresh[3] = true;
    }


    private OrderProtos.OrderGroupItem getGroupData(int GroupDM) {
        // Linear search by code. When nothing matches, as before the sums arrive, a fresh item
        // with that code and quantity 0 is returned and is not added to list.
        for (OrderProtos.OrderGroupItem item : list) {
            if (GroupDM == item.getGroupDM()) {
                return item;
            }
        }
        OrderProtos.OrderGroupItem item = new OrderProtos.OrderGroupItem();
        item.setGroupDM(GroupDM);
        item.setQuantity(0);
        return item;

    }

    private int getGroupDM(int position) {
        return types[position];
    }

    @Override
    public void selected(int position) {

        if (type == TYPE_STU_ORDER) {
            if (list.size() <= 0) {
                // The clicked position is kept in curIndex. Once the sums arrive, messageBack
                // opens that tab.
                curIndex = position;
                loadOrderSum();
            } else {
                setFragment(position);
            }
            mylog.i(type + "_" + position);
        } else if (type == TYPE_RENT_ORDER) {
            setZCFragment(position);
            mylog.i(type + "_" + position);
        }

    }

    private void loadOrderSum() {
        DataLoadTask.getInstance().loadData((short) 10561, null,
                this);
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
    public void messageBack(int code, String result) {
        switch (code) {
            case 10561:
                // The JSON is parsed into OrderSumRsp, its groups are appended to list, and the
                // tab stored in curIndex is shown.
                OrderProtos.OrderSumRsp orderSumRsp = JSON.parseObject(result,
                        OrderProtos.OrderSumRsp.class);
                list.addAll(orderSumRsp.getGroupList());
                setFragment(curIndex);
                break;

            default:
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("tag", "orderfragment.requestCode:" + requestCode);
        Log.i("tag", "orderfragment.resultCode:" + resultCode);
        // -1 is Activity.RESULT_OK. The current tab is flagged and shown again, so a study list is
        // rebuilt and reloaded, while a rental list is reused with isRefresh set for tabs 0–2.
        if (resultCode == -1) {
            canRefresh[curIndex] = true;
            if (type == TYPE_STU_ORDER) {
                setFragment(curIndex);
            } else if (type == TYPE_RENT_ORDER) {
                setZCFragment(curIndex);
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            //参数是固定写法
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mylog.i("setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void onClick(View v) {

    }
}
