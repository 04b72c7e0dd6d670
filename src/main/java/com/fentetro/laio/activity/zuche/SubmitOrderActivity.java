/*
 * Shows an order preview for one rental car and sends the order to the server. It reads the car,
 * the store and the chosen pickup and return times from the launching Intent, and fills the screen
 * from them. The rent days and rent price are recomputed whenever the time picker sets a new time.
 * All server traffic goes through DataLoadTask with a numeric request code and comes back through
 * messageBack, which switches on that same code. A successful or already-existing order leads to
 * an order-detail request, an optional store-detail request and then OrderDetailActivity.
 */
package com.fentetro.laio.activity.zuche;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.adapter.zuche.CarConfigureAdapter;
import com.fentetro.laio.adapter.zuche.MyPagerAdapter;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.data.zuche.CarConfigureBean;
import com.fentetro.laio.data.zuche.CarListDetailBean;
import com.fentetro.laio.data.zuche.CompanyDetailBean;
import com.fentetro.laio.data.zuche.MyPayBean;
import com.fentetro.laio.data.zuche.OrderItemDetailBean;
import com.fentetro.laio.data.zuche.SubmitOrderResultBean;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.utils.zuche.CommonUtil;
import com.fentetro.laio.utils.zuche.TimeUtils;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.widget.TimePickerDialog;
import com.fentetro.sdk.widget.base.Event;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, time-picker, page-change and dialog listener, so the callbacks below
 * share the fields declared here instead of separate listener objects.
 */
public class SubmitOrderActivity extends BaseStuActivity implements View.OnClickListener,
        TimePickerDialog.TimePickerDialogInterface, ViewPager.OnPageChangeListener, DialogInterface.OnClickListener {
    /**
     * Required Intent extra: onCreate calls getCarImg on it at once, and setData and submit read
     * price, mode and UUID from it.
     */
    private CarListDetailBean carListDetailBean;
    /**
     * The first store comes from the Intent and fills the address, hours and phone rows; the other
     * holds the store parsed from the 24582 response, which is only forwarded to
     * OrderDetailActivity.
     */
    private CompanyDetailBean companyDetailBean, companyDetailBeanOther;

    private ImageView ib_left;
    private TextView tv_title;
    private ImageView ib_right;

    private TextView txt_submit_order_name;
    private TextView txt_submit_order_price;
    private TextView txt_submit_order_maxkilo;
    private TextView txt_submit_order_company;
    private TextView txt_submit_order_address;
    private TextView txt_submit_order_time;
    private TextView txt_submit_order_phone;
    private TextView txt_submit_order_rent_time;
    private TextView txt_submit_order_get_time;
    private TextView txt_submit_order_return_time;
    private TextView txt_submit_order_rent_price;
    private TextView txt_submit_order_deposit;
    private TextView txt_submit_order_online_pay_money;
    private TextView btn_submit;
    private TextView tv_carmode, tv_carmodesd;
    private RelativeLayout rl_rootcarmode;
    private ViewPager viewPager;
    private LinearLayout lay_viewPager;

    private RecyclerView recyclerView;

    private CarConfigureAdapter carConfigureAdapter;
    /**
     * Annex items from the 24625 response, handed to the three-column grid adapter.
     */
    private List<CarConfigureBean.AnnexListBean> list;

    /**
     * Seed values for the picker; each is rebuilt from its text view before the dialog opens, so a
     * shown time always takes precedence over an older Calendar.
     */
    private Calendar startCalendar, endCalendar;

    private MyPagerAdapter myPagerAdapter;
    private TimePickerDialog timePickerDialog;
    /**
     * 1:取车时间 2:还车时间
     */
    private int flag;
    /**
     * Pickup and return stamps from TimeUtils.dateToStamp; they start at 0 and keep their previous
     * value when parsing throws.
     */
    private long receiveTime;
    private long returnTime;
    /**
     * Rent days from TimeUtils.compareTwoDate; every price row multiplies the daily rent by it,
     * for example 150 per day over 3 days gives 450 before CommonUtil.toAccurate.
     */
    private long dayCount;

    /**
     * Pickup and return strings passed in as the "getTime" and "returnTime" extras; they only seed
     * the two time rows and the first day count.
     */
    private String getTimeM;
    private String returnTimeM;

    /**
     * Records which time was set last, so the submit check can word its message about the field
     * the user just changed: true after a pickup choice, false after a return choice.
     */
    private boolean isFinallyChooseReceiveTime = false;
    private MyPayBean myPayBean;
    private OrderItemDetailBean orderItemDetailBean;

    /**
     * Set only from the 25089 submit response, before the 25091 detail request goes out, so the
     * 25091 branch knows whether the order was newly created.
     */
    private boolean isSubmitSuccessfully;
    private List<String> imgList = new ArrayList<String>();
    /**
     * Runs on the main thread, so the paging thread posts messages here rather than touching the
     * ViewPager itself; what 1 moves one page forward.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int item = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(item + 1);
                    break;
            }
        }
    };

    /**
     * Reads the Intent extras before initView, because initView, setAdapter and setData all read
     * these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        carListDetailBean = getIntent().getParcelableExtra("carListDetailBean");
        companyDetailBean = getIntent().getParcelableExtra("companyDetailBean");
        // The pager shows this single car image; onPageSelected later sizes the dot row from this
        // list.
        imgList.add(carListDetailBean.getCarImg());
        getTimeM = getIntent().getStringExtra("getTime");
        returnTimeM = getIntent().getStringExtra("returnTime");
        initView();
    }

    /**
     * Binds views and then runs a fixed order: the day count must exist before setData prices the
     * rent, and setAdapter needs imgList from onCreate.
     */
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_left = (ImageView) findViewById(R.id.ib_left);
        ib_right = (ImageView) findViewById(R.id.ib_right);
        txt_submit_order_name = (TextView) findViewById(R.id.txt_submit_order_name);
        txt_submit_order_price = (TextView) findViewById(R.id.txt_submit_order_price);
        txt_submit_order_maxkilo = (TextView) findViewById(R.id.txt_submit_order_maxkilo);
        txt_submit_order_company = (TextView) findViewById(R.id.txt_submit_order_company);
        txt_submit_order_address = (TextView) findViewById(R.id.txt_submit_order_address);
        txt_submit_order_time = (TextView) findViewById(R.id.txt_submit_order_time);
        txt_submit_order_phone = (TextView) findViewById(R.id.txt_submit_order_phone);
        txt_submit_order_rent_time = (TextView) findViewById(R.id.txt_submit_order_rent_time);
        txt_submit_order_get_time = (TextView) findViewById(R.id.txt_submit_order_get_time);
        txt_submit_order_return_time = (TextView) findViewById(R.id.txt_submit_order_return_time);
        txt_submit_order_rent_price = (TextView) findViewById(R.id.txt_submit_order_rent_price);
        txt_submit_order_deposit = (TextView) findViewById(R.id.txt_submit_order_deposit);
        txt_submit_order_online_pay_money = (TextView) findViewById(R.id.txt_submit_order_online_pay_money);
        tv_carmode = (TextView) findViewById(R.id.tv_carmode);
        tv_carmodesd = (TextView) findViewById(R.id.tv_carmodesd);
        rl_rootcarmode = (RelativeLayout) findViewById(R.id.rl_rootcarmode);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        lay_viewPager = (LinearLayout) findViewById(R.id.lay_viewpager);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_configure);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        timePickerDialog = new TimePickerDialog(SubmitOrderActivity.this);
        txt_submit_order_get_time.setText(getTimeM);
        txt_submit_order_return_time.setText(returnTimeM);
        // If either passed string fails to parse, dayCount stays 0, the rent-time row stays blank
        // and every price built from it becomes 0.
        try {
            dayCount = TimeUtils.compareTwoDate(getTimeM, returnTimeM);
            txt_submit_order_rent_time.setText(dayCount + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        initToolBar();
        setListener();
        setAdapter();
        setData();
        this.hideActionBar();
    }

    /**
     * Fills the car and store rows and starts the configuration request; store rows are left empty
     * when no store extra was given.
     */
    private void setData() {
        // Mode 0 hides the prepaid row and charges the whole rent online; mode 1 shows the prepaid
        // amount and charges only that online, with the rent marked as paid at the store. Any
        // other mode leaves both rows as the layout defines them.
        if (carListDetailBean.getRentCarMode() == 0) {
            //租金模式 0
            rl_rootcarmode.setVisibility(View.GONE);
            tv_carmodesd.setText("租金");
            txt_submit_order_online_pay_money.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getRentPrice() * dayCount));
        } else if (1 == carListDetailBean.getRentCarMode()) {
            //租金模式 1：在线支付预付金额
            rl_rootcarmode.setVisibility(View.VISIBLE);
            tv_carmode.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getPreAmount()));
            tv_carmodesd.setText("租金（到店支付）");
            txt_submit_order_online_pay_money.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getPreAmount()));
        }
        // Joins brand, model and engine output and then strips the marker text, so the marker is
        // removed even when it is built from two parts.
        txt_submit_order_name.setText((carListDetailBean.getBrand() + carListDetailBean.getModel()
                + carListDetailBean.getEngineOutput()).replace("（最远）", ""));

        // The int cast truncates, so a daily rent of 199.9 is shown as 199 here, while the total
        // rent row below keeps the fraction.
        txt_submit_order_price.setText("￥" + (int) carListDetailBean.getRentPrice());
        if (carListDetailBean.getMaxKilometre() == 0) {
            txt_submit_order_maxkilo.setText("0km/日");
        } else {
            txt_submit_order_maxkilo.setText((int) carListDetailBean.getMaxKilometre() + "km/日");
        }
        txt_submit_order_company.setText(carListDetailBean.getStoreName());

        // Uses the dayCount computed in initView; positiveListener rewrites this row when either
        // time changes.
        txt_submit_order_rent_price.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getRentPrice() * dayCount));
        txt_submit_order_deposit.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getRentDeposit()));
        getConfigure();

        if (companyDetailBean != null) {
            txt_submit_order_address.setText(companyDetailBean.getAddress());
            txt_submit_order_time.setText(companyDetailBean.getOpenTime() + " - " + companyDetailBean.getCloseTime());
            txt_submit_order_phone.setText(companyDetailBean.getPhone());
        }
    }

    /**
     * Sends the car UUID with request code 24625; the reply is handled asynchronously in the 24625
     * branch of messageBack.
     */
    private void getConfigure() {
        JSONObject j = new JSONObject();
        try {
            j.put("CarUUID", carListDetailBean.getUUID());
            j.put("LoginSource", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 24625, j.toString(), this);
    }

    private void initToolBar() {
        tv_title.setText("订单预览");
        ib_right.setVisibility(View.GONE);
    }

    public void setListener() {
        ib_left.setOnClickListener(this);
        ib_right.setOnClickListener(this);
        txt_submit_order_phone.setOnClickListener(this);
        txt_submit_order_get_time.setOnClickListener(this);
        txt_submit_order_return_time.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Sets the banner adapter, jumps to a high start page, and then either draws a single dot or
     * starts timed paging.
     */
    private void setAdapter() {
        myPagerAdapter = new MyPagerAdapter(imgList, this);
        viewPager.setAdapter(myPagerAdapter);

        // Finds the largest index up to 2000 divisible by 3: 2000 and 1999 fail, 1998 passes, so
        // the pager starts at item 1998 with room to page both ways.
        for (int i = 2000; i > 0; i--) {
            if (i % 3 == 0) {
                viewPager.setCurrentItem(i);
                break;
            }
        }

        // With fewer than two images only one dot is drawn (1 % 1 == 0 selects it); otherwise a
        // background thread sends message 1 to the handler every 3600 ms without end, and each
        // page change redraws the dots through onPageSelected.
        if (imgList.size() < 2) {
            addGroupImage(1, 1);
        } else {
            // 定时自动翻页
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(3600);
                            Message msg = Message
                                    .obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }).start();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Redraws the indicator dots for the new page, using the image count as the dot count.
     */
    @Override
    public void onPageSelected(int position) {
        addGroupImage(imgList.size(), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Rebuilds the dot row from scratch and highlights dot position % size; a size of 0 is raised
     * to 1 so the modulo cannot divide by zero.
     */
    private void addGroupImage(int size, int position) {
        if (size == 0) {
            size = 1;
        }
        // Clearing first keeps repeated page changes from stacking extra dots.
        lay_viewPager.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    16, ViewGroup.LayoutParams.MATCH_PARENT
            );
            layoutParams.setMargins(8, 0, 8, 0);
            // Maps the large pager index back onto a dot, for example position 1998 with 3 images
            // gives 1998 % 3 = 0, the first dot.
            if (position % size == i) {
                imageView.setImageResource(R.mipmap.icon_banner_cs_sel);
            } else {
                imageView.setImageResource(R.mipmap.icon_bannercs_nor);
            }
            imageView.setLayoutParams(layoutParams);
            lay_viewPager.addView(imageView);
        }
    }

    /**
     * Handles the view clicks registered in setListener; the dialog click with the same name,
     * further down, handles the login prompt.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.ib_right:
                // CLEAR_TOP with "index" 1 goes back to an existing IndexActivity instead of
                // stacking a new one; ib_right is hidden by initToolBar, so this only runs if it
                // is shown again.
                Intent intent = new Intent(SubmitOrderActivity.this, IndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.txt_submit_order_get_time:
                flag = 1;
                // The picker opens on the shown time when there is one, otherwise on whatever
                // startCalendar already holds.
                if (!TextUtils.isEmpty(txt_submit_order_get_time.getText().toString())) {
                    startCalendar = TimeUtils.dateToCalendar(txt_submit_order_get_time.getText().toString());
                }
                // The flag passed here comes back to positiveListener and decides which field is
                // set.
                timePickerDialog.showDateAndTimePickerDialog(startCalendar, flag);
                break;
            case R.id.txt_submit_order_return_time:
                flag = 2;
                if (!TextUtils.isEmpty(txt_submit_order_return_time.getText().toString())) {
                    endCalendar = TimeUtils.dateToCalendar(txt_submit_order_return_time.getText().toString());
                }
                timePickerDialog.showDateAndTimePickerDialog(endCalendar, flag);
                break;
            case R.id.btn_submit:
                //提交订单之前需要判断是否登陆 否则无法提交
                if (TextUtils.isEmpty(txt_submit_order_get_time.getText().toString())) {
                    //提示选择取车时间
                    showPrompt("请选择取车时间");
                } else if (TextUtils.isEmpty(txt_submit_order_return_time.getText().toString())) {
                    //提示选择还车时间
                    showPrompt("请选择还车时间");
                } else {
                    //判断取车时间与还车时间是否合适
                    try {
                        // Reparses both rows on every tap, so the check below uses the shown text
                        // and not stamps from an earlier pick.
                        receiveTime = TimeUtils.dateToStamp(txt_submit_order_get_time.getText().toString());
                        returnTime = TimeUtils.dateToStamp(txt_submit_order_return_time.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Equal times are rejected as well, so a zero-length rental cannot be
                    // submitted.
                    if (receiveTime >= returnTime) {
                        if (isFinallyChooseReceiveTime) {
                            showPrompt("取车时间必须小于还车时间");
                        } else {
                            //还车时间必须大于取车时间
                            showPrompt("还车时间必须大于取车时间");
                        }

                    } else {
                        // Shows a login prompt whose positive button calls this class's dialog
                        // onClick, which opens LoginActivity; the code then still goes on to the
                        // Member.tipLogin check.
                        if (!ConfigAll.isLogin) {
                            showPrompt("温馨提示", "请先登录！", this);
                        }
                        // The order is only sent when Member.tipLogin returns false.
                        if (!Member.tipLogin(this)) {
                            // Both beans are needed: submit reads the car UUID, and the store bean
                            // must be present even though submit does not send it.
                            if (carListDetailBean != null && companyDetailBean != null) {
                                //向服务器发送数据请求，提交订单
                                submit();
                            } else if (carListDetailBean == null) {
                                showPrompt("该订单获取数据失败，无法提交订单");
                            } else if (companyDetailBean == null) {
                                showPrompt("该订单获取数据失败，无法提交订单");
                            }
                        }
                    }
                }
                break;
            case R.id.txt_submit_order_phone:
                // Only a non-empty phone row opens the confirm dialog; dialing happens in call
                // after the user chooses the positive button.
                if (!TextUtils.isEmpty(txt_submit_order_phone.getText().toString())) {
                    new AlertDialog.Builder(this).setTitle("提示").setMessage(
                            "是否拨打电话：" + txt_submit_order_phone.getText().toString()).setPositiveButton("拨打",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    call(txt_submit_order_phone.getText().toString());
                                }
                            }).setNegativeButton("取消", null).create().show();
                }
                break;
        }
    }

    /**
     * 打电话
     *
     * @param number
     */
    private void call(String number) {
        // ACTION_CALL places the call at once instead of opening the dialer, so Android needs the
        // CALL_PHONE permission for this Intent.
        Uri uri = Uri.parse("tel:" + number);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Sends the car UUID and the two time strings exactly as shown in the rows with request code
     * 25089; the result arrives in the 25089 branch of messageBack.
     */
    private void submit() {

        JSONObject j = new JSONObject();
        try {
            j.put("CarUUID", carListDetailBean.getUUID());
            j.put("OrderStartTime", txt_submit_order_get_time.getText().toString());
            j.put("OrderEndTime", txt_submit_order_return_time.getText().toString());
            j.put("OrderFrom", 2);
            j.put("LoginSource", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DataLoadTask.getInstance().loadData((short) 25089, j.toString(), this);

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

    /**
     * Called when the picker is confirmed; builds a Calendar from its fields, writes the formatted
     * time into the row selected by flag and recomputes the days and prices when the other row is
     * filled.
     */
    @Override
    public void positiveListener(int flag) {
        int year = timePickerDialog.getYear();
        int month = timePickerDialog.getMonth();
        int day = timePickerDialog.getDay();
        int hour = timePickerDialog.getHour();
        int minute = timePickerDialog.getMinute();

        //选择的时间转为日期字符串
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months count from 0, so a picked month of 3 is stored as 2; seconds and
        // milliseconds keep the current clock values.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        String time = TimeUtils.calendarToDate(cal);

        // Each branch stores its Calendar and text before checking the order of the times, so an
        // invalid choice stays on screen and is caught again by the submit check.
        switch (flag) {
            case 1:
                //取车时间
                startCalendar = cal;
                txt_submit_order_get_time.setText(time);
                isFinallyChooseReceiveTime = true;
                try {
                    receiveTime = TimeUtils.dateToStamp(time);
                    if (!TextUtils.isEmpty(txt_submit_order_return_time.getText().toString())) {
                        returnTime = TimeUtils.dateToStamp(txt_submit_order_return_time.getText().toString());
                        // Here a return stamp of 0 or less is not treated as a conflict and the
                        // days are recomputed; the return branch below has no such test.
                        if (returnTime <= receiveTime && returnTime > 0) {
                            showPrompt("取车时间必须小于还车时间");
                        } else {
                            dayCount = TimeUtils.compareTwoDate(time, txt_submit_order_return_time.getText().toString());
                            txt_submit_order_rent_time.setText(dayCount + "天");
                            // This recalculation rounds price × days with CommonUtil.toAccurate.
                            // The online pay field only follows the rent in rent mode 0; in rent
                            // mode 1 it keeps the prepaid amount that setData showed there.
                            txt_submit_order_rent_price.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getRentPrice() * dayCount));
                            if (carListDetailBean.getRentCarMode() == 0)
                                txt_submit_order_online_pay_money.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getRentPrice() * dayCount));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                //还车时间
                endCalendar = cal;
                txt_submit_order_return_time.setText(time);
                // Marks the return time as the latest choice, so the submit check words its
                // message about the return time.
                isFinallyChooseReceiveTime = false;
                try {
                    returnTime = TimeUtils.dateToStamp(time);
                    if (!TextUtils.isEmpty(txt_submit_order_get_time.getText().toString())) {
                        receiveTime = TimeUtils.dateToStamp(txt_submit_order_get_time.getText().toString());
                        // On a conflict only a prompt is shown; dayCount and the price rows keep
                        // their values from the last valid pair.
                        if (returnTime <= receiveTime) {
                            showPrompt("还车时间必须大于取车时间");
                        } else {
                            dayCount = TimeUtils.compareTwoDate(txt_submit_order_get_time.getText().toString(), time);
                            txt_submit_order_rent_time.setText(dayCount + "天");
                            txt_submit_order_rent_price.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getRentPrice() * dayCount));
                            if (carListDetailBean.getRentCarMode() == 0)
                                txt_submit_order_online_pay_money.setText("￥" + CommonUtil.toAccurate(carListDetailBean.getRentPrice() * dayCount));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void negativeListener(int flag) {

    }

    /**
     * Routes each server reply by its request code; the chain runs 25089, then 25091, then 24582
     * when the order names a store, and ends in OrderDetailActivity.
     */
    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 24625:
                //获取配置信息
                if (!TextUtils.isEmpty(result)) {
                    CarConfigureBean carConfigureBean = com.alibaba.fastjson.JSONObject.parseObject(result, CarConfigureBean.class);
                    // A configuration reply with code 0 or without an annex list leaves the grid
                    // without an adapter.
                    if (carConfigureBean != null && carConfigureBean.getAnnexList() != null && carConfigureBean.getCode() != 0) {
                        list = carConfigureBean.getAnnexList();
                        // The grid is built only here, once data arrives, with three columns and
                        // vertical scrolling.
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                        carConfigureAdapter = new CarConfigureAdapter(R.layout.item_configure, list);
                        recyclerView.setAdapter(carConfigureAdapter);
                    }

                }
                break;
            case 25089:
                //提交订单
                if (!TextUtils.isEmpty(result)) {
                    // Code 1 means the order was created, and its OrderId is used right away to
                    // ask for the order detail.
                    final SubmitOrderResultBean submitOrderResultBean = com.alibaba.fastjson.JSONObject.parseObject(result, SubmitOrderResultBean.class);
                    if (submitOrderResultBean != null) {
                        if (submitOrderResultBean.getCode()==1) {
                            JSONObject j = new JSONObject();
                            try {
                                j.put("OrderId", submitOrderResultBean.getOrderId());
                                j.put("LoginSource", 3);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Set before the request goes out, so the 25091 reply sees the flag
                            // for this submit.
                            isSubmitSuccessfully = true;
                            DataLoadTask.getInstance().loadData((short) 25091, j.toString(), this);
                        } else {
                            isSubmitSuccessfully = false;
                            //订单已存在时，确认后获取该订单详情
                            if (submitOrderResultBean.getContent().contains("存在")) {
                                // When the reply text contains the word for "exists", confirming
                                // the dialog requests the detail of the returned OrderId; any
                                // other failure only shows the server text.
                                showPrompt("温馨提示", submitOrderResultBean.getContent(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        JSONObject j = new JSONObject();
                                        try {
                                            j.put("OrderId", submitOrderResultBean.getOrderId());
                                            j.put("LoginSource", 3);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        DataLoadTask.getInstance().loadData((short) 25091, j.toString(), SubmitOrderActivity.this);
                                    }
                                });
                            } else {
                                showPrompt("温馨提示", submitOrderResultBean.getContent());
                            }
                        }
                    }
                }
                break;

            // Opens PayActivity only when an order detail is already loaded and no pay screen was
            // started yet; ifStart blocks a second start until onActivityResult clears it.
            case 10625:
                if (!TextUtils.isEmpty(result)) {
                    myPayBean = com.alibaba.fastjson.JSONObject.parseObject(result, MyPayBean.class);
                    if (myPayBean == null || myPayBean.getCode() == 0) {
                        //提示失败信息
                        showPrompt(myPayBean.getContent());
                    } else {
                        if (!ifStart && orderItemDetailBean != null) {
                            ifStart = true;
                            Intent intent = new Intent(SubmitOrderActivity.this, PayActivity.class);
                            intent.putExtra("myPayBean", myPayBean);
                            intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                            intent.putExtra("fromDetail", false);
                            // Request code 1 brings the result to onActivityResult, which closes
                            // this screen on RESULT_OK.
                            startActivityForResult(intent, 1);
                        }
                    }
                }
                break;
            case 24582:
                if (!TextUtils.isEmpty(result)) {
                    // Holds the store detail requested by getCompanyDetail; on a null or code 0
                    // reply the detail screen opens without a store extra.
                    companyDetailBeanOther = com.alibaba.fastjson.JSONObject.parseObject(result, CompanyDetailBean.class);
                    if (companyDetailBeanOther == null || companyDetailBeanOther.getCode() == 0) {
                        Intent intent = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                        intent.putExtra("fromList", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                        intent.putExtra("companyDetailBean", companyDetailBeanOther);
                        intent.putExtra("fromList", false);
                        startActivity(intent);
                    }
                }
                break;
            // Stores the detail in orderItemDetailBean, which the 10625 and 24582 branches later
            // pass on; a null or code 0 reply only shows a short toast.
            case 25091:
                if (!TextUtils.isEmpty(result)) {
                    orderItemDetailBean = com.alibaba.fastjson.JSONObject.parseObject(result, OrderItemDetailBean.class);
                    if (orderItemDetailBean == null || orderItemDetailBean.getCode() == 0) {
                        Toast.makeText(SubmitOrderActivity.this, "该订单暂无详情", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both outcomes route the same way: an empty SvrUUID opens the detail
                        // screen at once, otherwise the store detail is fetched first and the
                        // 24582 branch opens it.
                        if (isSubmitSuccessfully) {
                            if (TextUtils.isEmpty(orderItemDetailBean.getSvrUUID())) {
                                Intent intent = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                                intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                                intent.putExtra("fromList", false);
                                startActivity(intent);
                            } else {
                                getCompanyDetail(orderItemDetailBean.getSvrUUID());
                            }
                        } else {
                            if (TextUtils.isEmpty(orderItemDetailBean.getSvrUUID())) {
                                Intent intent = new Intent(SubmitOrderActivity.this, OrderDetailActivity.class);
                                intent.putExtra("orderItemDetailBean", orderItemDetailBean);
                                intent.putExtra("fromList", false);
                                startActivity(intent);
                            } else {
                                getCompanyDetail(orderItemDetailBean.getSvrUUID());
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Sends the store UUID as "Content" with Type 0 under request code 24582; the reply opens the
     * order detail in messageBack.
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
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
    }

    /**
     * Guards the start of PayActivity in the 10625 branch so that repeated replies do not open
     * more than one pay screen.
     */
    private boolean ifStart;

    /**
     * Any return from the pay screen clears ifStart so payment can be started again; only
     * RESULT_OK also closes this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ifStart = false;
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }

    }

    /**
     * Positive button of the login prompt shown from btn_submit; the "fromSubmitOrder" extra tells
     * LoginActivity where it was opened from, and this screen stays on the back stack.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(SubmitOrderActivity.this, LoginActivity.class);
        intent.putExtra("fromSubmitOrder", true);
        startActivity(intent);
    }
}
