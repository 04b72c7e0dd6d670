/*
 * Loads the user's exam application records and lets the user cancel one of them. Both actions
 * send a DataLoadTask request (4663 to load the list, 4661 to cancel), and the replies come back
 * through messageBack, keyed by the same code. onCreate builds the views, shows the loading
 * indicator and sends the first load. Pull-to-refresh sends the load again, and so does confirming
 * a successful cancellation. Itemdata is handed to RecordAdapter when the adapter is built, and
 * each successful load clears it before the new rows are added.
 */
package com.fentetro.laio.activity.index;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.RecordAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.index.ExaRecord;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.OnReFlashRcyview.NestedRefreshLayout;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Description :  考试申请记录  4661/4663
 */

public class ExaRecordActivity extends BaseStuActivity{
    /**
     * Row data given to RecordAdapter at construction; list positions from the adapter's child
     * clicks are used as indexes into it.
     */
    private List<ExaRecord.info> Itemdata = new ArrayList<ExaRecord.info>();
    private RecordAdapter adapter;
    NestedRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Inflated once and installed as the adapter's empty view, which is shown when the record list
     * has no rows.
     */
    protected View notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_exa_record);
        initID();
        // The indicator is closed by messageBack for either request code, or by messageBackFailed.
        Loading.show(this);
        loadExaRecord();
    }

    private void initID() {
        notDataView= LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView_carlist);
        refreshLayout= (NestedRefreshLayout) findViewById(R.id.refreshLayout);
        // Must run after refreshLayout has been looked up, because setClick registers a listener
        // on it.
        setClick();
        recyclerView.setLayoutManager(new LinearLayoutManager(this ,LinearLayoutManager.VERTICAL ,false));
        adapter = new RecordAdapter(R.layout.item_listview_record,Itemdata);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the cancel button is handled; clicks on other child views do nothing.
                switch (view.getId()){
                    case R.id.tv_cancel:
                        //取消考试申请
                        loadExacancel(Itemdata.get(position).QuotaId);
                        break;
                }
            }
        });
        adapter.setEmptyView(notDataView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends a body such as {"QuotaId":12} under code 4661; the reply is handled in the 4661 case
     * of messageBack.
     */
    private void loadExacancel(Integer QuotaId) {
        Loading.show(this);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("QuotaId", QuotaId);
        DataLoadTask.getInstance().loadData((short) 4661, jsonObject.toString(), this);
    }

    private void loadExaRecord() {
        // Sends no body; called from onCreate, from pull-to-refresh and after a successful cancel,
        // with the reply handled in case 4663.
        DataLoadTask.getInstance().loadData((short) 4663, null, this);
    }

    private void setClick() {
        refreshLayout.setOnRefreshListener(new NestedRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadExaRecord();
            }
        });
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 4663://考试申请记录
                Loading.close();
                // A null parse result shows a prompt whose confirm button closes the screen.
                final ExaRecord data = JSON.parseObject(result, ExaRecord.class);
                if (data == null) {
                    showPrompt("未查询到试申请记录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                } else if (data.Code == 1) {
                    Itemdata.clear();
                    adapter.setSchName(data.SchName);
                    adapter.addData(data.info);
                    // The refresh animation is stopped here only on success; transport failures
                    // stop it in messageBackFailed.
                    refreshLayout.refreshFinish();
                } else {
                    showPrompt(TextUtils.isEmpty(data.Content)?"未查询到试申请记录，请稍后重试！" : data.Content, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
                break;
            case 4661://考试取消申请
                Loading.close();
                // A missing Code leaves icode at 0, so the reply counts as a failure. For example,
                // {"Code":1} with no Content shows "取消成功！", and confirming reloads the list.
                org.json.JSONObject jsonObject = null;
                try {
                    jsonObject = new org.json.JSONObject(result);
                    Integer icode = 0;
                    String icontent = null;
                    if (jsonObject.has("Code"))
                        icode = jsonObject.getInt("Code");
                    if (jsonObject.has("Content"))
                        icontent = jsonObject.getString("Content");

                    if (icode == 1) {
                        if (TextUtils.isEmpty(icontent)) {
                            icontent = "取消成功！";
                        }
                        showPrompt(icontent, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                loadExaRecord();
                            }
                        });
                    } else {
                        if (TextUtils.isEmpty(icontent)) {
                            icontent = "取消失败！";
                        }
                        showPrompt(icontent, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {
        super.messageBack(code, lenght, tcplenght);
        Loading.close();
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // Stopping the refresh here keeps the pull-to-refresh spinner from staying visible after a
        // failed request.
        super.messageBackFailed(errorCode, error);
        Loading.close();
        refreshLayout.refreshFinish();
    }

    @Override
    protected void setTitleFunc() {
        this.setTitle("考试申请记录");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Id 0 is the back button added in setActionBarButtonFunc.
        switch (id) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }
}
