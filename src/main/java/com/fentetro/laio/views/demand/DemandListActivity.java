/*
 * Shows the student's own demands as a paged, pull-to-refresh list and lets each pending one be
 * cancelled. Requests go out through DataLoadTask with command 10354 to fetch a page or 10356 to
 * cancel. Both replies come back in messageBack, which either appends a page or reloads from page
 * one. The static list is the one backing store for the adapter, the close-button handler and the
 * item-click navigation, so it is cleared before every reload from the first page. The page and
 * hasMore fields carry paging state from one pull callback and reply to the next.
 */
package com.fentetro.laio.views.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.demand.DemandProtos.DemandCancelReq;
import com.fentetro.laio.model.demand.DemandProtos.DemandItem;
import com.fentetro.laio.model.demand.DemandProtos.DemandListReq;
import com.fentetro.laio.model.demand.DemandProtos.DemandListRsp;
import com.fentetro.laio.model.demand.DemandProtos.DemandStdRsp;
import com.fentetro.laio.model.sys.Msg;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.listview.pulllistview.PageListView;
import com.fentetro.sdk.widget.listview.pulllistview.PageListView.RlState;
import com.fentetro.sdk.widget.listview.pulllistview.ZrcListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的需求列表界面
 */
public class DemandListActivity extends BaseStuActivity implements View.OnClickListener, ZrcListView.OnItemClickListener, PageListView.onCallBackListener {

    /**
     * Rows requested per page; every fetch in this class uses it.
     */
    private static final int PAGE_NUM_DEFAULT = 10;

    /**
     * Last page number requested, 1-based. It is set when the request is sent, not when its reply
     * arrives.
     */
    private int page = 1;
    /**
     * Copied from the last list reply's isMore flag; a pull for more is refused while it is false.
     */
    private boolean hasMore = false;
    private EmptyView mIEmptyView;
    /**
     * Static, so the same list outlives any one activity instance; onCreate clears it before the
     * first load so rows from an earlier visit are not shown twice.
     */
    private static List<DemandItem> list = new ArrayList<DemandItem>();
    private PageListView listview;
    private DemandAdapter<DemandItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.demandlistactivity);

        listview = (PageListView) findViewById(R.id.paglistview);
        mIEmptyView = (EmptyView) findViewById(R.id.inc_empty_view);
        mIEmptyView.setEmptyTip("暂无我的需求");
        // The list shows this view whenever the adapter has no rows, for example before the first
        // page arrives.
        listview.setEmptyView(mIEmptyView);
        // 初始化adapter
        adapter = new DemandAdapter<DemandItem>(this, R.layout.demand_list_item_layout, list);
        listview.setDivider(null);
        // The divider drawable is removed and only its height from app_gap is kept, so rows are
        // separated by blank space.
        listview.setDividerHeight((int) getResources().getDimension(R.dimen.app_gap));
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnCallBackListener(this);

        list.clear();
        getListFromServer(1, PAGE_NUM_DEFAULT);
    }

    /**
     * Describe：从服务器读取需求列表的方法
     */
    @SuppressWarnings("rawtypes")
    private void getListFromServer(int Page, int PageNum) {
        DemandListReq req = new DemandListReq();
        // Clamps a page below 1 to 1, so page stays 1-based.
        if (Page < 1) {
            Page = 1;
        }
        // Stored before the reply comes, so the next load-more asks for page + 1 even if this
        // request fails.
        page = Page;
        // Fixed status filter sent with every list request.
        req.setDemandStatus(-9);
        req.setPage(Page);
        req.setPageNum(PageNum);
        // The reply is delivered to messageBack under the same code, 10354.
        DataLoadTask.getInstance().loadData((short) 10354, JSON.toJSONString(req), this);
    }

    @Override
    public void back(RlState state) {
        // A pull-down restarts at page 1. The rows are dropped and the adapter is notified at
        // once, and hasMore is reset so the next load-more is allowed until a reply says
        // otherwise.
        if (state == RlState.REFRESH) {
            list.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            hasMore = true;
            getListFromServer(1, PAGE_NUM_DEFAULT);
        } else if (state == RlState.MORE) {
            // A pull-up asks for the page after the last one requested, so after page 2 it sends
            // page 3. When no more pages exist, failed() ends the pull so the list stops waiting.
            if (hasMore) {
                getListFromServer(page + 1, PAGE_NUM_DEFAULT);
            } else {
                listview.failed();
            }
        }
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
        // Ends the pull animation for any failed request, whether a list fetch or a cancel.
        listview.failed();
    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 10354:
                // Each reply is appended, so the list grows page by page; a refresh relies on the
                // earlier clear in back or onCreate.
                DemandListRsp demandListRsp = JSON.parseObject(result, DemandListRsp.class);
                hasMore = demandListRsp.isMore();
                list.addAll(demandListRsp.getDemandList());
                adapter.notifyDataSetChanged();
                // Tells the list view the pull has finished so it can accept further refresh or
                // load-more gestures.
                listview.success();
                Msg.setReadMsg(this, 12);// 消息处理
                break;

            case 10356:// 取消需求
                DemandStdRsp demandStdRsp1 = JSON.parseObject(result, DemandStdRsp.class);
                // Reply code 0 only shows the server message. Code 1 also reloads the whole list
                // from page 1, so the cancelled demand shows its new state. Other codes change
                // nothing.
                if (demandStdRsp1.getCode() == 0) {
                    Toast.makeText(this, demandStdRsp1.getContent(), Toast.LENGTH_SHORT).show();
                }
                if (1 == demandStdRsp1.getCode()) {
                    Toast.makeText(this, demandStdRsp1.getContent(), Toast.LENGTH_SHORT).show();
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getListFromServer(1, PAGE_NUM_DEFAULT);
                }
                break;
            default:
                // Codes not handled here go to the base activity.
                super.messageBack(code, result);
                break;
        }
    }

    /**
     * 取消需求
     *
     * @param DemandUUID 需求UUID
     */
    private void cancelDemand(String DemandUUID) {
        // The cancel reply arrives in messageBack under code 10356.
        DemandCancelReq req = new DemandCancelReq();
        req.setDemandUUID(DemandUUID);
        DataLoadTask.getInstance().loadData((short) 10356, JSON.toJSONString(req), this);
    }

    /**
     * Row view holder: its views are found once per inflated row and kept in the row's tag, so
     * recycled rows skip findViewById.
     */
    class Handler {
        TextView typeTv;
        TextView testTv;
        TextView addrTv;
        TextView timeTv;
        TextView contentTv;
        TextView numTv;
        TextView pubTimeTv;
        TextView stateTv;
        TextView closeBtn;
    }

    /**
     * Renders one demand per row from the outer static list, which is also the list passed to the
     * ArrayAdapter constructor.
     */
    private class DemandAdapter<T> extends ArrayAdapter<T> {
        private int resId;
        /**
         * Indexed by product type. Slots 0, 1 and 3 get an icon and slot 2 stays null, matching
         * the empty name at index 2 of typeNames.
         */
        private Drawable[] icoDrawable = new Drawable[4];
        private String[] typeNames = {"报名", "培训", "", "陪练"};
        /**
         * Both arrays are indexed by demand status + 3, so they cover statuses -3 to 2.
         */
        private String[] stateNames = new String[]{"已过期", "抢单失败", "已取消", "待抢单", "抢单中", "已完成"};
        private int[] stateColors = new int[]{Color.GRAY, Color.GRAY, Color.RED, getResources().getColor(R.color.tc_style3), Color.BLUE,
                Color.GREEN};

        public DemandAdapter(Context context, int resource, List<T> objects) {
            super(context, resource, objects);
            resId = resource;
            icoDrawable[0] = getResources().getDrawable(R.drawable.dm_reg_ico);
            // setCompoundDrawables needs explicit bounds, so each icon is sized to its own minimum
            // width and height.
            icoDrawable[0].setBounds(0, 0, icoDrawable[0].getMinimumWidth(), icoDrawable[0].getMinimumHeight());
            icoDrawable[1] = getResources().getDrawable(R.drawable.dm_train_ico);
            icoDrawable[1].setBounds(0, 0, icoDrawable[1].getMinimumWidth(), icoDrawable[1].getMinimumHeight());
            icoDrawable[3] = getResources().getDrawable(R.drawable.dm_sparring_ico);
            icoDrawable[3].setBounds(0, 0, icoDrawable[3].getMinimumWidth(), icoDrawable[3].getMinimumHeight());
        }

        private void setType(Handler handler, int type) {
            // A type outside 0 to 3 throws ArrayIndexOutOfBoundsException; type 2 shows no icon
            // and empty text.
            handler.typeTv.setCompoundDrawables(icoDrawable[type], null, null, null);
            handler.typeTv.setText(typeNames[type]);
        }

        private void setState(Handler handler, int state) {
            // Status 0 maps to index 3, giving the fourth name and the tc_style3 color; status -3
            // maps to index 0.
            handler.stateTv.setText(stateNames[state + 3]);
            handler.stateTv.setTextColor(stateColors[state + 3]);
            // Only statuses 0 and 1 can be cancelled, so the close button is shown just for them
            // and set to GONE otherwise.
            if (state == 0 || state == 1) {
                handler.closeBtn.setEnabled(true);
                handler.closeBtn.setVisibility(View.VISIBLE);
            } else {
                handler.closeBtn.setEnabled(false);
                handler.closeBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DemandItem item = (DemandItem) list.get(position);
            Handler handler;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(resId, null);
                handler = new Handler();

                handler.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
                handler.testTv = (TextView) convertView.findViewById(R.id.test_tv);
                handler.numTv = (TextView) convertView.findViewById(R.id.num_tv);
                handler.addrTv = (TextView) convertView.findViewById(R.id.addr_tv);
                handler.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
                handler.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
                handler.pubTimeTv = (TextView) convertView.findViewById(R.id.pub_time_tv);
                handler.stateTv = (TextView) convertView.findViewById(R.id.state_tv);
                handler.closeBtn = (TextView) convertView.findViewById(R.id.close_btn);
                // The activity handles every close button and finds the row through the button's
                // tag.
                handler.closeBtn.setOnClickListener(DemandListActivity.this);
                convertView.setTag(handler);
            } else {
                handler = (Handler) convertView.getTag();
            }
            // Reset on every bind because a recycled row may now show a different position;
            // onClick reads this tag to find the demand to cancel.
            handler.closeBtn.setTag(position);
            setType(handler, item.getProType());

            handler.testTv.setText(item.getDemandName());

            handler.numTv.setText(item.getSeekCount() + "人抢单");
            handler.addrTv.setText("地点:" + item.getAddr());
            // Type 0 rows show no time line.
            if (item.getProType() == 0) {
                handler.timeTv.setVisibility(View.GONE);
            } else {
                handler.timeTv.setVisibility(View.VISIBLE);
                handler.timeTv.setText("时间:" + item.getTrainIntro());
            }
            // An empty content string hides the extra line; a non-empty one is shown with a
            // prefix.
            if (item.getContent().isEmpty()) {
                handler.contentTv.setVisibility(View.GONE);
            } else {
                handler.contentTv.setVisibility(View.VISIBLE);
                handler.contentTv.setText("附加:" + item.getContent());
            }
            handler.pubTimeTv.setText("发布时间:" + item.getPubTime());
            setState(handler, item.getDemandStatus());
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                // The tag was set in getView to the row's position in list.
                DemandItem item = list.get((Integer) v.getTag());
                cancelDemand(item.getDemandUUID());
                break;

            default:
                break;
        }

    }

    @Override
    protected void setTitleFunc() {
        setTitle("我的需求");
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
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        DemandItem item = list.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The status is sent under two keys, Status and DemandStatus, both with the same value.
        bundle.putString("DemandUUID", item.getDemandUUID());
        bundle.putInt("Status", item.getDemandStatus());
        bundle.putInt("NumOfPeople", item.getSeekCount());
        bundle.putInt("DemandStatus", item.getDemandStatus());
        intent.setClass(DemandListActivity.this, DemandTeacherListActivity.class);//跳转到教练列表
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
