/*
 * Shows who is running an order whose training has started and lets the student call or text them
 * or ask for help. onCreate reads the order id from the intent, binds the views and calls
 * loadData, which shows a loading indicator and sends the request through TrainOperation. The
 * reply comes back in messageBack, which closes the indicator, keeps the parsed record in
 * trainStuBeginInStu, fills the name, time and photo, and only then attaches the phone, message
 * and help listeners. A failed request shows its message and closes the screen.
 */
package com.fentetro.laio.views.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.TrainOperation;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Sms;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.imageview.RoundImageView;

public class OrderBeginTrainActivity extends BaseStuActivity {
    Widget_Image_Text_Btn btn_bottom_one;
    Widget_Image_Text_Btn btn_bottom_two;
    RoundImageView iv_headpic;
    TextView tv_phone;
    TextView tv_message;
    TextView tv_name;
    TextView tv_time;
    /**
     * Parsed reply for the current order. It is null until reply 10313 arrives, and the click
     * listeners read it when they fire, not when they are attached.
     */
    TrainOperation.TrainStuBeginInStu trainStuBeginInStu;

    /**
     * 0 means no order id was passed. In that case loadData sends nothing and the screen stays
     * unfilled.
     */
    int mOrderid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // A missing "OrderId" extra falls back to 0, which makes loadData a no-op.
        mOrderid = getIntent().getIntExtra("OrderId", 0);
        setContentView(R.layout.activity_order_begin);
        btn_bottom_one = (Widget_Image_Text_Btn) findViewById(R.id.btn_bottom_one);
        btn_bottom_two = (Widget_Image_Text_Btn) findViewById(R.id.btn_bottom_two);
        iv_headpic = (RoundImageView) findViewById(R.id.iv_headpic);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        loadData();
        // This is the only bottom button wired before the data loads, so the user can always leave
        // even if the request never returns.
        btn_bottom_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void loadData() {
        // The loading indicator is shown only when a request is actually sent, because only the
        // success reply closes it. A failure closes the whole screen instead.
        if (mOrderid != 0) {
            Loading.show(this);
            TrainOperation.TrainStuBeginInStuGet trainStuBeginInStuGet = new TrainOperation.TrainStuBeginInStuGet();
            trainStuBeginInStuGet.setOrderId(mOrderid);
            TrainOperation.LoadTrainStuBeginInStu(trainStuBeginInStuGet, this);
        }
    }

    @Override
    public void messageBackFailed(int sign, String msg) {
        // Any failed request toasts the server's message and finishes, so the screen never stays
        // half-filled.
        super.messageBackFailed(sign, msg);
        showToastLongTime(msg);
        finish();
    }

    @Override
    public void messageBack(int what, String msg) {
        super.messageBack(what, msg);
        switch (what) {
            case 10313:
                Loading.close();
                // Parsing happens before the views are touched. Every later listener depends on
                // this field being set.
                trainStuBeginInStu = JSON.parseObject(msg, TrainOperation.TrainStuBeginInStu.class);
                tv_name.setText(trainStuBeginInStu.getSvrName());
                tv_time.setText(trainStuBeginInStu.getRealStartTime());
                ImageLoaderUtil.displayImage(trainStuBeginInStu.getSvrProPicURL(), iv_headpic, R.drawable.icon_default_head);
                tv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty number makes the click do nothing rather than open a
                        // dialer with a bare "tel:" URI.
                        if (!TextUtils.isEmpty(trainStuBeginInStu.getSvrTel())) {
                            try {
                                String uri = "tel:" + trainStuBeginInStu.getSvrTel();
                                // ACTION_DIAL only opens the dialer with the number filled in; it
                                // does not place the call. The catch covers devices with no app
                                // that can handle the intent.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                tv_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same empty-number guard as the phone row, and passes an empty
                        // third argument to the send call.
                        if (!TextUtils.isEmpty(trainStuBeginInStu.getSvrTel())) {
                            Sms.getInstence().send(OrderBeginTrainActivity.this, trainStuBeginInStu.getSvrTel(), "");
                        }
                    }
                });

                btn_bottom_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the loaded record field by field into a TrainStuMy, which is
                        // handed to the help screen under "param_key". The copy reflects the
                        // record as parsed at click time.
                        Intent intent = new Intent(getView().getContext(), OrderNeeHelperActivity.class);
                        TrainOperation.TrainStuMy order = new TrainOperation.TrainStuMy();
                        order.setOrderId(trainStuBeginInStu.getOrderId());
                        order.setOrderType(trainStuBeginInStu.getOrderType());
                        order.setOrderNum(trainStuBeginInStu.getOrderNum());
                        order.setTrainType(trainStuBeginInStu.getTrainType());
                        order.setTrainName(trainStuBeginInStu.getTrainName());
                        order.setTrainTimes(trainStuBeginInStu.getTrainTimes());
                        order.setTestSub(trainStuBeginInStu.getTestSub());
                        order.setCarType(trainStuBeginInStu.getCarType());
                        order.setCarModel(trainStuBeginInStu.getCarModel());
                        order.setSvrUUID(trainStuBeginInStu.getSvrUUID());
                        order.setSvrName(trainStuBeginInStu.getSvrName());
                        order.setSvrTel(trainStuBeginInStu.getSvrTel());
                        order.setSvrProPicURL(trainStuBeginInStu.getSvrProPicURL());
                        order.setComplaintId(trainStuBeginInStu.getComplaintId());
                        order.setComplaintName(trainStuBeginInStu.getComplaintName());
                        order.setComplaintDesc(trainStuBeginInStu.getComplaintDesc());
                        intent.putExtra("param_key", order);
                        // Request code 12 identifies the result coming back from the help screen.
                        startActivityForResult(intent, 12);

                    }
                });
                break;
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("开始培训");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int position, View view, Event ev) {
        // Position 0 is the single left button added in setActionBarButtonFunc, so it acts as
        // back.
        switch (position) {
            case 0:
                finish();
                break;
        }
    }
}
