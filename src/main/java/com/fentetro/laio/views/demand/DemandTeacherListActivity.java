/*
 * Shows the teachers who have grabbed one demand and lets the student order from one of them.
 * loadData reads the demand id, grab status, number of people and demand status from the launching
 * intent, clears the shared list and sends the list request through DataLoadTask. The reply comes
 * back in messageBack, which fills the list and, if the list is empty, chooses an empty-view
 * message from the demand status. Each row's button calls order, whose reply is also handled in
 * messageBack and can lead to the order details screen. Tapping a row opens a product detail
 * screen only while the demand is still open.
 */
package com.fentetro.laio.views.demand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.find.EnrollProDetailsActivity;
import com.fentetro.laio.activity.find.TrainProDetailsActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.demand.DemandProtos;
import com.fentetro.laio.model.sys.Msg;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.listview.pulllistview.PageListView;
import com.fentetro.sdk.widget.listview.pulllistview.ZrcListView;

import java.util.ArrayList;
import java.util.List;

public class DemandTeacherListActivity extends BaseStuActivity implements View.OnClickListener, ZrcListView.OnItemClickListener, PageListView.onCallBackListener
{

    private EmptyView inc_empty_view;
    private int NumOfPeople = 0;   //需求人数
    private PageListView listview;
    private DemandAdapter<DemandProtos.DemandTeaItem> adapter;

    /**
     * This list is static, so every instance of this activity shares it and it outlives any one
     * instance. loadData clears it before each request, and the adapter is built on this same list
     * object.
     */
    private static List<DemandProtos.DemandTeaItem> list = new ArrayList<>();

    private int getDemandStatus = -1; //需求状态0待播标；1已播标；2已完成；-1已取消；-2播标失败；-3过期
    /**
     * Only the values 0 and 1 leave each row's order button enabled; any other value disables it
     * when the row is created.
     */
    private int state = -9;    //抢单状态
    /**
     * Set by order() just before the order request is sent, so the success dialog can later pass
     * the ordered product type on to the order details screen.
     */
    private int orderProType = 0;    //下单类型 0报名；


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The empty view is attached before the adapter, so an empty list shows the tip that
        // messageBack chooses. loadData runs last because it uses the adapter built here.
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.demandteacherlistactivity);
        listview = (PageListView) findViewById(R.id.paglistview);
        listview.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.listdivide));
        inc_empty_view = (EmptyView) findViewById(R.id.inc_empty_view);
        listview.setEmptyView(inc_empty_view);
        adapter = new DemandAdapter<>(this, R.layout.demand_teacher_list_item_layout, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnCallBackListener(this);
        loadData();
    }

    /**
     * Joins the time slots into one span by keeping the part before the first "~" of the first
     * slot and the part from the last "~" of the last slot. For example, "08:00~10:00" and
     * "14:00~16:00" give "08:00~16:00". A null or empty list gives "", and a single slot is
     * returned unchanged.
     */
    private String getBitTime(List<DemandProtos.TimeItem> times)
    {
        String str = "";
        if (null == times || times.size() < 1)
            return str;
        if (times.size() == 1) {
            str = times.get(0).getName();
        } else {
            String bt = times.get(0).getName();
            String et = times.get(times.size() - 1).getName();
            str += bt.substring(0, bt.indexOf("~"));
            // lastIndexOf keeps the "~" itself, so the two halves join without adding a separator.
            str += et.substring(et.lastIndexOf("~"), et.length());
        }

        return str;
    }

    /**
     * This is the pull-to-refresh callback, and it reloads the list from scratch.
     */
    @Override
    public void back(PageListView.RlState rlState)
    {
        loadData();
    }

    private void loadData()
    {
        // The list is cleared and the adapter notified before the request, because the reply
        // appends with addAll. Without this, a refresh would show every row twice.
        list.clear();
        adapter.notifyDataSetChanged();
        Bundle bundle = getIntent().getExtras();
        String DemandUUID = bundle.getString("DemandUUID");
        // The extras are read again on every load. Bundle.getInt returns 0 for a missing key,
        // which replaces the -9 and -1 defaults that the fields start with.
        state = bundle.getInt("Status");
        NumOfPeople = bundle.getInt("NumOfPeople");
        getDemandStatus = bundle.getInt("DemandStatus");
        getListFromServer(DemandUUID);
    }

    private void getListFromServer(String DemandUUID)
    {
        DemandProtos.DemandTeaListReq req = new DemandProtos.DemandTeaListReq();
        req.setDemandUUID(DemandUUID);
        // The reply comes back through messageBack with the same code, 10355.
        DataLoadTask.getInstance().loadData((short) 10355, JSON.toJSONString(req), this);
    }

    /**
     * Type 0 uses request code 10647 and every other type uses 10646. Both replies go through the
     * same branch of messageBack, which closes the loading indicator shown here.
     */
    private void order(int SeekId, int type)    //下单接口参数
    {
        DemandProtos.DemandOrderReq req = new DemandProtos.DemandOrderReq();
        orderProType = type;
        req.setSeekId(SeekId);
        switch (type) {
            case 0: {
                DataLoadTask.getInstance().loadData((short) 10647, JSON.toJSONString(req), this);
                Loading.show(this);
            }
            break;
            default: {
                DataLoadTask.getInstance().loadData((short) 10646, JSON.toJSONString(req), this);
                Loading.show(this);
            }
            break;
        }
    }

    @Override
    public void messageBackFailed(int errorCode, String error)
    {
        super.messageBackFailed(errorCode, error);
        // Lets the list view leave its refreshing state when a request fails.
        listview.failed();
    }

    @Override
    public void messageBack(int code, String result)
    {
        super.messageBack(code, result);
        // The loading indicator is closed for every reply code, including the list reply, which
        // never showed it.
        Loading.close();
        switch (code) {
            case 10646:
            case 10647: {
                final DemandProtos.DemandOrderRsp demandStdRsp = JSON.parseObject(result, DemandProtos.DemandOrderRsp.class);
                // Response code 0 only shows a toast, and code 1 shows a dialog. Any other code
                // shows nothing here beyond what the base class does.
                if (demandStdRsp.getCode() == 0) {
                    Toast.makeText(this, demandStdRsp.getContent(), Toast.LENGTH_SHORT).show();
                }
                if (1 == demandStdRsp.getCode()) {
                    Utils.showDialog(this, demandStdRsp.getContent(), "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The dialog button re-checks for code 1, then opens the order details
                            // with the order id and the type recorded in orderProType. It finishes
                            // this screen so that going back does not return to the grab list.
                            if (null != demandStdRsp && demandStdRsp.getCode() == 1) {
                                Intent i = new Intent(DemandTeacherListActivity.this, OrderDetailsActivity.class);
                                i.putExtra("param_key", demandStdRsp.getOrderId());
                                i.putExtra("param_key_two", orderProType);
                                i.putExtra("logOrder", false);
                                DemandTeacherListActivity.this.startActivity(i);
                                DemandTeacherListActivity.this.finish();
                            }
                        }

                    });
                }
                break;
            }
            case 10355: {
                DemandProtos.DemandTeaListRsp response = JSON.parseObject(result, DemandProtos.DemandTeaListRsp.class);
                // This appends to the list that loadData has just cleared, so after a refresh the
                // list holds exactly this reply.
                list.addAll(response.getSeekList());
                adapter.notifyDataSetChanged();
                listview.success();
                String extext = "";
                if (list.size() == 0) {
                    String text;
                    // The empty tip depends on the demand status, and only statuses -1, 2 and -3
                    // set the extra suffix. For example, status 2 with NumOfPeople 3 shows the
                    // text plus the suffix, while NumOfPeople 0 shows the text alone.
                    switch (getDemandStatus) {
                        case 1: {
                            text = "抢单中";
                        }
                        break;
                        case 0: {
                            text = "正在等待教练抢单...";
                        }
                        break;
                        case -1: {
                            text = "需求已经取消";
                            extext = ",抢单教练发布的产品已经下架。";
                        }
                        break;
                        case 2: {
                            text = "需求已经完成";
                            extext = ",抢单教练发布的产品已经下架。";
                        }
                        break;
                        case -3: {
                            text = "需求直到过期都没有人抢单";
                            extext = ",抢单教练发布的产品已经下架。";
                        }
                        break;
                        case -2: {
                            text = "抢单失败";
                        }
                        break;
                        default: {
                            text = "没有数据显示";
                        }
                    }
                    if (NumOfPeople == 0) {
                        inc_empty_view.setEmptyTip(text);
                    } else {
                        inc_empty_view.setEmptyTip(text + extext);
                    }
                }
                // Marks messages of type 12 as read once the list has loaded.
                Msg.setReadMsg(this, 12);
            }
            break;
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    protected void setTitleFunc()
    {
        setTitle("抢单列表");
    }

    @Override
    protected void setActionBarButtonFunc()
    {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e)
    {
        switch (id) {
            case 0:
                // Id 0 is the back button added as the left button in setActionBarButtonFunc.
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id)
    {
        DemandProtos.DemandTeaItem item = list.get(position);
        // Only demand status 0 or 1 opens a detail page; every other status shows a toast that
        // grabbing has ended.
        if (item.getDemandStatus() == 0||item.getDemandStatus() ==1) {
            Intent i = null;
            // Type 0 sends the product id itself. Types 1 and 3 send the id of the first time slot
            // as "proId", plus the product type, and omit "proId" if there are no time slots.
            if (item.getProType() == 0 ) {
                i = new Intent(this, EnrollProDetailsActivity.class);
                i.putExtra("proId", item.getProId());
                i.putExtra("teacherUUID", item.getSvrUUID());
            } else if ( item.getProType()==1) {
                i = new Intent(this, TrainProDetailsActivity.class);
                if (item.getTimeList().size() > 0) {
                    i.putExtra("proId", item.getTimeList().get(0).getId());
                }
                i.putExtra("teacherUUID", item.getSvrUUID());
                i.putExtra("proType", item.getProType());
            }
            else if ( item.getProType()==3) {
                i = new Intent(this, TrainProDetailsActivity.class);
                if (item.getTimeList().size() > 0) {
                    i.putExtra("proId", item.getTimeList().get(0).getId());
                }
                i.putExtra("teacherUUID", item.getSvrUUID());
                i.putExtra("proType", item.getProType());
            }
            // other product types have no detail page
            if (i != null) {
                // SeekId is added to the intent for each product type that has a detail page.
                i.putExtra("SeekId",item.getSeekId());
                startActivity(i);
            }
        } else {
            Toast.makeText(this, "抢单已结束", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the view-holder pattern. Row views are inflated once and reused, so anything that
     * varies by item has to be set again on every bind.
     */
    private class DemandAdapter<T> extends ArrayAdapter<T>
    {
        private int resId;

        public DemandAdapter(Context context, int resource, List<T> objects)
        {
            super(context, resource, objects);
            resId = resource;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // This reads from the outer static list, which is the same object passed to the
            // constructor.
            DemandProtos.DemandTeaItem item = (DemandProtos.DemandTeaItem) list.get(position);
            Handler handler;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(resId, null);
                handler = new Handler();
                handler.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
                handler.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                handler.schoolNameTv = (TextView) convertView.findViewById(R.id.school_name_tv);
                handler.timeBucketTv = (TextView) convertView.findViewById(R.id.time_bucket_tv);
                handler.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
                handler.subBtn = (TextView) convertView.findViewById(R.id.sub_btn);
                // The enabled state is set only when the row is inflated. Reused rows keep it,
                // which works because state is the same for every row.
                if (state != 1 && state != 0) {
                    handler.subBtn.setEnabled(false);
                }
                handler.subBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read from the button's tag, which is reset on each bind.
                        // A reused row therefore orders the item it currently shows, not the one
                        // it was created for.
                        int position = (Integer) v.getTag();
                        DemandProtos.DemandTeaItem item = list.get(position);
                        order(item.getSeekId(), item.getProType());

                    }
                });
                // The holder is stored on the row so that later binds of a reused row can find its
                // child views without calling findViewById again.
                convertView.setTag(handler);
            } else {
                handler = (Handler) convertView.getTag();
            }
            // Time visibility and price padding are applied on every bind, based on the item
            // shown. Type 0 hides the time line and pads
            // the price down in its place.
            if (item.getProType() == 0) {
                handler.timeBucketTv.setVisibility(View.GONE);
                handler.moneyTv.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.app_gap), 0, 0);
            } else {
                handler.timeBucketTv.setVisibility(View.VISIBLE);
                handler.moneyTv.setPadding(0, 0, 0, 0);
            }
            handler.subBtn.setTag(position);
            ImageLoaderUtil.displayImage(item.getSvrPicURL(), handler.headIv);
            handler.nameTv.setText(item.getSvrName());
            handler.schoolNameTv.setText(item.getSvrTel());
            handler.timeBucketTv.setText("培训时间：" + getBitTime(item.getTimeList()));
            handler.moneyTv.setText("报价：￥" + item.getSalePrice());
            return convertView;
        }
    }


    /**
     * Holds the child views of one row, and getView stores it as the row's tag.
     */
    class Handler
    {

        ImageView headIv;
        TextView nameTv;
        TextView schoolNameTv;
        TextView timeBucketTv;
        TextView moneyTv;
        TextView subBtn;
    }
}
