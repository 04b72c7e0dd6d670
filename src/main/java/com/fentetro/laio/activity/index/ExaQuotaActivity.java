/*
 * Loads the list of exam batches from the server when opened and shows the car type, test subject
 * and school name from the reply. The user then picks one batch, a date with its ground, from a
 * DialogExaQuota, and the choice goes to ExaQuotalistActivity as a Serializable. Control runs in
 * this order: onCreate, then initID hides both panels, then a wait dialog appears and request 4657
 * is sent. messageBack then picks one of the display states. The parsed reply in data feeds the
 * picker dialog, and the pick stored in Subitem decides whether the next step may open. The right
 * title-bar button opens ExaRecordActivity.
 */
package com.fentetro.laio.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.index.ExabatData;
import com.fentetro.laio.dialog.DialogExaQuota;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.TextButton;

public class ExaQuotaActivity extends BaseStuActivity {
    private TextView tv_stucartype, tv_testsubname, tv_schname, tv_infolist;
    private Widget_Image_Text_Btn tv_qlist;

    /**
     * Holds the last parsed 4657 reply. It stays null until that reply arrives, so the picker
     * dialog cannot open before then.
     */
    private ExabatData data;
    /**
     * Holds the batch chosen in the dialog. While it is null, tapping tv_qlist only shows a toast.
     */
    private ExabatData.info Subitem;
    private RelativeLayout rootview;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_exa_quota);
        initID();
        showWaitDialog();
        loadExabatlist();
    }

    private void initID() {
        tv_stucartype = (TextView) findViewById(R.id.tv_stucartype);
        tv_testsubname = (TextView) findViewById(R.id.tv_testsubname);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
        tv_infolist = (TextView) findViewById(R.id.tv_infolist);
        tv_qlist = (Widget_Image_Text_Btn) findViewById(R.id.tv_qlist);
        rootview = (RelativeLayout) findViewById(R.id.ll_rootview);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // Both panels start hidden, so nothing shows until messageBack chooses between the batch
        // panel and the no-data text.
        rootview.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.GONE);
        // One listener serves both views and branches on the view id.
        tv_qlist.setOnClickListener(getInfoList);
        tv_infolist.setOnClickListener(getInfoList);
    }

    // 点击事件处理
    private View.OnClickListener getInfoList = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_infolist:
                    // Repeats the success test from messageBack, so the dialog only opens after a
                    // Code 1 reply with at least one batch. Otherwise the tap does nothing.
                    if (data != null && data.Code != null && data.Code == 1 && data.info != null && data.info.size() > 0) {
                        final DialogExaQuota dg = new DialogExaQuota(ExaQuotaActivity.this, data.info);
                        dg.setOnitemClick(new DialogExaQuota.ItemClickedListener() {
                            @Override
                            public void onItemListener(ExabatData.info item) {
                                Subitem = item;
                                // The label is the date followed by the ground in brackets;
                                // BatchDate D and Ground G give "D(G)".
                                tv_infolist.setText(item.BatchDate + "(" + item.Ground + ")");
                            }
                        });
                        if (!dg.isShowing()) {
                            dg.show();
                        }
                    }

                    break;
                // 跳转下一步
                case R.id.tv_qlist:
                    // The next screen builds its query from these four fields. Each string must be
                    // non-empty and GroundId must be positive, or the user is asked to pick a date
                    // and ground.
                    if (Subitem != null && !TextUtils.isEmpty(Subitem.TestSubId) && !TextUtils.isEmpty(Subitem.CarType)
                            && !TextUtils.isEmpty(Subitem.BatchDate) && Subitem.GroundId > 0) {
                        Intent intent = new Intent(ExaQuotaActivity.this, ExaQuotalistActivity.class);
                        Bundle bl = new Bundle();
                        // The batch travels inside a nested Bundle under "Subitembl".
                        // ExaQuotalistActivity unwraps it through getBundleExtra, so both keys
                        // must match there.
                        bl.putSerializable("Subitem", Subitem);
                        intent.putExtra("Subitembl", bl);
                        startActivity(intent);
                    } else {
                        showToastShortTime("请选择要申请的日期和考场");
                    }

                    break;

                default:
                    break;
            }
        }
    };

    // 获取考试批次列表
    private void loadExabatlist() {
        // Sends request 4657 with no body; its reply comes back through messageBack under the same
        // code.
        DataLoadTask.getInstance().loadData((short) 4657, null, this);
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 4657:
                // The loading indicator closes before parsing, so every branch below runs without
                // it.
                Loading.close();
                data = JSON.parseObject(result, ExabatData.class);
                // A non-null parse has three outcomes. Code 1 with batches shows the panel. Code 1
                // with a null or empty list shows the no-data text. Any other code hides both and
                // prompts with the server's Content, or a default saying no quotas are published.
                // A null parse hides both and prompts instead.
                if (data != null) {
                    if (data.Code != null && data.Code == 1 && data.info != null && data.info.size() > 0) {
                        rootview.setVisibility(View.VISIBLE);
                        tv_nodata.setVisibility(View.GONE);
                        // Missing fields are shown as blank text.
                        tv_stucartype.setText(TextUtils.isEmpty(data.CarType) ? "" : data.CarType);
                        tv_testsubname.setText(TextUtils.isEmpty(data.TestSubName) ? "" : data.TestSubName);
                        tv_schname.setText(TextUtils.isEmpty(data.SchName) ? "" : data.SchName);
                    } else if (data.Code != null && data.Code == 1) {
                        rootview.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.VISIBLE);
                    } else {
                        rootview.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.GONE);
                        showPrompt(TextUtils.isEmpty(data.Content) ? "驾校暂未发布考试申请名额，请稍后重试！" : data.Content);
                    }
                } else {
                    rootview.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.GONE);
                    showPrompt("未查询到考试申请名额");
                }
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {
        super.messageBack(code, lenght, tcplenght);
        // The length-only callback also closes the loading indicator.
        Loading.close();

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // A failed request is shown like an empty list: the batch panel is hidden and the no-data
        // text appears.
        rootview.setVisibility(View.GONE);
        tv_nodata.setVisibility(View.VISIBLE);
        Loading.close();
    }


    @Override
    protected void setTitleFunc() {
        setTitle("考试申请");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
        // Id 2 is the value that case 2 in actionBarButtonCallBack matches.
        addRightButton(new TextButton(this, 2, "申请记录"));
    }

    @Override
    protected void actionBarButtonCallBack(final int id, View v, Event e) {
        switch (id) {
            // left (back) button
            case 0:
                finish();
                break;
            // right button: application records
            case 2:
                startActivity(new Intent(this, ExaRecordActivity.class));
                break;
        }
    }
}
