/*
 * Shows a rental home screen: a banner pager that scrolls on its own, a pickup and return
 * date/time pair with a day count, and a city button in the action bar. onCreate sends an
 * open-city request and then builds the views. initView fills default times and loads banners.
 * Every reply arrives in messageBack, which can rebuild the pager or decide, through isShowNociyt,
 * whether the host IndexActivity shows its no-city state. The chosen times and DM are kept in
 * fields until the rent button passes them to CarListActivity.
 */
package com.fentetro.laio.views.zuche;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.me.AboutUsActivity;
import com.fentetro.laio.activity.zuche.CarListActivity;
import com.fentetro.laio.adapter.zuche.HomePagerAdapter;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.CityListOpenData;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.zuche.BannerBean;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.utils.zuche.TimeUtils;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.UpdateCityDataInterface;
import com.fentetro.laio.widget.TimePickerDialog;
import com.fentetro.sdk.addr.AddrNewActivity;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZucheHomeNewFragment extends BaseFragment implements IResponseListener, TimePickerDialog.TimePickerDialogInterface, View.OnClickListener, View.OnLongClickListener, ViewPager.OnPageChangeListener {

    /**
     * Logs each reply received in messageBack.
     */
    private MyLog myLog = new MyLog(getClass());
    /**
     * Holds the same host activity as context; onCreate sets both, and city picks are started
     * through it.
     */
    private FragmentActivity zucheHomeNewFragment;
    private Context context;
    private TextView btn_rent_car;
    private ImageTextButton addrBtn;
    private TimePickerDialog timePickerDialog;
    private LinearLayout lay_get_time, lay_return_time;
    private RelativeLayout lay_about_us, lay_faq;
    private TextView txt_get_day, txt_get_hour, txt_return_day, txt_return_hour, txt_day_count;

    private ViewPager viewPager;
    private LinearLayout lay_viewPager;
    private HomePagerAdapter homePagerAdapter;

    /**
     * Set by onClick before the picker opens, and handed back by the dialog to positiveListener to
     * tell which side was picked.
     */
    private int flag;//1.取车 2.还车
    private long dayCount;//天数
    private String ToDate, FromDate;//时间：年月日
    private String FromTime, ToTime;//时间：时分

    /**
     * Milliseconds of the pickup time; onClick uses it to open the picker and to check that it is
     * before returnTime.
     */
    private long receiveTime;//取车时间戳

    private long returnTime;//归还时间戳

    /**
     * Cleared while the user drags or long-presses the pager, so the scroll thread skips its tick
     * without stopping.
     */
    private boolean isSendMsg = true;

    private Thread scrollThread;

    private Calendar startCalendar = Calendar.getInstance();

    private Calendar endCalendar = Calendar.getInstance();

    /**
     * True when the last confirmed pick was the pickup side; onClick uses it only to choose which
     * ordering prompt to show.
     */
    private boolean isFinallyChooseReceiveTime = false;

    private List<BannerBean.TopBannerListBean> imgList = new ArrayList<>();

    private String CityDM = "510100";
    private LocationManager lm = null;
    private Location myLocation = null;
    /**
     * Read from Config.CITY_DATA when the fragment is created, replaced after a city pick; an
     * empty value blocks the rent button.
     */
    private String DM = Config.CITY_DATA.getDM();
    /**
     * Last DM used to load banners; onHiddenChanged compares against it to reload banners only
     * when the city changes.
     */
    String currentDM = "";
    private UpdateCityDataInterface updateCityDataInterface;
    private CityListOpenData cityListOpenData;

    public ZucheHomeNewFragment(UpdateCityDataInterface uI) {
        this.updateCityDataInterface = uI;
    }

    public ZucheHomeNewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system restores takes the callback from its host, IndexActivity.
        if (updateCityDataInterface == null) {
            updateCityDataInterface = (UpdateCityDataInterface) getActivity();
        }
        // The open-city request goes out first; its reply fills cityListOpenData in messageBack.
        CmdOpencitylist();
        // Records the DM at creation so a later onHiddenChanged only reloads banners if the city
        // differs from this one.
        currentDM = getCurrentCityDM();
        // Builds the layout only once; initView looks views up through getView, so it must run
        // after setContentView.
        if (getView() == null) {
            context = getActivity();
            zucheHomeNewFragment = getActivity();
            setContentView(R.layout.fragment_zc_home);
            initView();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /***
     * 获取开通城市
     */
    public void CmdOpencitylist() {
        JSONObject js = new JSONObject();
        try {
            // Sends CityType 3 and LoginSource 3 as ints; the reply comes back to messageBack with
            // code 24579.
            js.put("CityType", 3);
            js.put("LoginSource", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();

        DataLoadTask.getInstance().loadData((short) 24579, content, this);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("来嗷租车");
    }

    @Override
    protected void setActionBarButtonFunc() {
        // Clones the shared Config.abAddr button only once and then reuses the same instance on
        // later calls.
        if (addrBtn == null) {
            addLeftButton(1, (addrBtn = Config.abAddr.clone()));
        } else {
            addLeftButton(1, addrBtn);
        }
        // Shows the saved city's MC, or a fixed placeholder label when Config.CITY_DATA is null.
        addrBtn.setTitle(Config.CITY_DATA == null ? "地区" : Config.CITY_DATA.getMC());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the city label on each resume, since the city may have been changed on another
        // screen.
        addrBtn.setTitle(Config.CITY_DATA == null ? "地区" : Config.CITY_DATA.getMC());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 1) {
            // Launched through the host activity with request code 10002, the code
            // onActivityResult checks; the open-city list is attached only when it holds at least
            // one city.
            Intent addr = new Intent(zucheHomeNewFragment, AddrNewActivity.class);
            if (cityListOpenData != null && cityListOpenData.getCityList() != null && cityListOpenData.getCityList().size() > 0) {
                addr.putExtra("citylist", cityListOpenData);
            }
            zucheHomeNewFragment.startActivityForResult(addr, 10002);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the city picker with data are handled; a cancelled picker with no
        // Intent is ignored.
        if (requestCode == 10002 && data != null) {
            CityData Bean = (CityData) data.getSerializableExtra("city");
            if (Bean != null) {
                addrBtn.setTitle(Bean.getMC());
                // Cities are compared by MC ignoring case; picking the current city again updates
                // the label and DM but saves nothing and sends no request.
                if (!Config.CITY_DATA.getMC().equalsIgnoreCase(Bean.getMC())) {
                    setDefaultLocationData(Bean);
                    updateCityDataInterface.setUpateFragment(this.getClass().getName());//汇总on 点击时候刷新当前页面
                    if (cityListOpenData != null) {//获取到开通城市
                        isShowNociyt(Config.CITY_DATA.getMC());
                    }
                }

                // DM is replaced whenever a city comes back, even if it equals the current one.
                DM = Bean.getDM();
            }
        }
    }

    /******
     * 设置默认的地区信息为这里指定的地区
     ******/
    private void setDefaultLocationData(CityData cityData) {
        // 附近选项卡-城市信息
        Config.saveCityData(cityData);
        // 设置为null
        Config.DIS_DATA = null;
        // Clears the district data both in memory and in storage, so a district from the old city
        // is not kept.
        Config.saveDisData(null);
        //设置切换默认城市Model
        ConfigallStu.setandGetDefaultCityInfo.setCityDM(Integer.valueOf(cityData.getDM()));
        // Integer.valueOf throws NumberFormatException if the city DM is not numeric, and this
        // happens before any request is sent.
        ConfigallStu.setandGetDefaultCityInfo.setCityName(cityData.getMC());
        //设置切换默认额地区
        ConfigallStu.setandGetDefaultDistrictInfo.setCityDM(Integer.valueOf(cityData.getDM()));
        ConfigallStu.setandGetDefaultDistrictInfo.setCityName(cityData.getMC());
        //选择后城市选择成功之后注册切换常用城市请求
        setDefaultCity(Integer.valueOf(cityData.getDM()), cityData.getMC());
    }

    /***
     * 设置默认城市信息
     */
    public void setDefaultCity(int CityDM, String CityName) {
        //实例化json对象
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("CityDM", CityDM);
        jsonObject.put("CityName", CityName);
        // Sends the default-city request with code 8515; messageBack does nothing with that code,
        // because the default branch returns.
        DataLoadTask.getInstance().loadData((short) 8515, jsonObject.toString(), this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again.
        if (!hidden) {
            // Banners reload only if the resolved DM is non-empty and differs from currentDM, so
            // switching tabs in the same city does not refetch them.
            init(true, true);
            String tmpDM = getCurrentCityDM();
            if (!TextUtils.isEmpty(tmpDM) && !tmpDM.equals(currentDM)) {
                currentDM = tmpDM;
                getAds();
            }
        }
    }

    public void initView() {
        viewPager = (ViewPager) getView().findViewById(R.id.viewPager);
        lay_viewPager = (LinearLayout) getView().findViewById(R.id.lay_viewpager);
        //取车时间
        lay_get_time = (LinearLayout) getView().findViewById(R.id.lay_get_time);
        txt_day_count = (TextView) getView().findViewById(R.id.txt_day_count);//天数
        //还车时间
        lay_return_time = (LinearLayout) getView().findViewById(R.id.lay_return_time);
        txt_get_day = (TextView) getView().findViewById(R.id.txt_get_day);//取车日期
        txt_return_day = (TextView) getView().findViewById(R.id.txt_return_day);//还车日期
        txt_get_hour = (TextView) getView().findViewById(R.id.txt_get_hour);//取车时间
        txt_return_hour = (TextView) getView().findViewById(R.id.txt_return_hour);//还车时间
        btn_rent_car = (TextView) getView().findViewById(R.id.btn_rent_car);//马上租
        lay_about_us = (RelativeLayout) getView().findViewById(R.id.lay_about_us);//关于我们
        lay_faq = (RelativeLayout) getView().findViewById(R.id.lay_faq);//常见问题
        timePickerDialog = new TimePickerDialog(getActivity(), this);
        //默认取车时间和还车时间
        long currentTime = System.currentTimeMillis();
        txt_get_day.setText(TimeUtils.stampToNYRNew(currentTime));
        // The default return time is exactly 24 hours later (86,400,000 ms), which is why the day
        // count starts at a fixed one day.
        txt_return_day.setText(TimeUtils.stampToNYRNew(currentTime + 60 * 60 * 24 * 1000));
        txt_get_hour.setText(TimeUtils.stampToWeek(currentTime) + " " + TimeUtils.stampToSF(currentTime));
        txt_return_hour.setText(TimeUtils.stampToWeek(currentTime + 60 * 60 * 24 * 1000) + " " + TimeUtils.stampToSF(currentTime + 60 * 60 * 24 * 1000));
        txt_day_count.setText("1天");
        receiveTime = currentTime;
        returnTime = currentTime + 60 * 60 * 24 * 1000;

        // FromDate/FromTime and ToDate/ToTime are the strings passed to CarListActivity; they must
        // stay in step with receiveTime and returnTime.
        FromDate = TimeUtils.stampToNYR(currentTime);
        FromTime = TimeUtils.stampToSF(currentTime);
        ToDate = TimeUtils.stampToNYR(currentTime + 60 * 60 * 24 * 1000);
        ToTime = TimeUtils.stampToSF(currentTime + 60 * 60 * 24 * 1000);

        // Listeners and the adapter come before getAds, so a banner reply can rebuild an adapter
        // that already exists.
        setListener();
        setAdapter();
        getAds();
    }


    /**
     * 获取当前城市的DM
     *
     * @return
     */
    private String getCurrentCityDM() {
        // Order of preference: the saved default city DM if non-zero, else Config.CITY_DATA's DM,
        // else ConfigallStu.DefaultCityDM; getAds uses the same order.
        return ConfigallStu.setandGetDefaultCityInfo.CityDM == 0 ? (Config.CITY_DATA == null ? ConfigallStu.DefaultCityDM : Config.CITY_DATA.getDM()) : String.valueOf(ConfigallStu.setandGetDefaultCityInfo.CityDM);
    }

    private void setListener() {
        btn_rent_car.setOnClickListener(this);
        lay_get_time.setOnClickListener(this);
        lay_return_time.setOnClickListener(this);
        lay_about_us.setOnClickListener(this);
        // lay_faq gets this listener, but onClick has no case for its id, so a tap on it does
        // nothing.
        lay_faq.setOnClickListener(this);
        viewPager.setClickable(true);
        viewPager.setLongClickable(true);
        // A long press on the pager pauses auto-scroll through onLongClick.
        viewPager.setOnLongClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    private void setAdapter() {
        // The adapter reads the shared ConfigallStu.imgList, so messageBack updates that list
        // before calling this method.
        homePagerAdapter = new HomePagerAdapter(ConfigallStu.imgList, getActivity());
        viewPager.setAdapter(homePagerAdapter);
        // Counts down from 2000 to the first multiple of 3: 2000 % 3 = 2, 1999 % 3 = 1, so item
        // 1998 is chosen, leaving room to scroll both ways.
        for (int i = 2000; i > 0; i--) {
            if (i % 3 == 0) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
        // With exactly one banner no auto-scroll thread is started; each call of this method stops
        // the previous thread, and a thread ends once the fragment is detached.
        if (scrollThread != null) {
            scrollThread.interrupt();
        }
        if (ConfigallStu.imgList.size() != 1) {
            scrollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // Ticks every 6 seconds; the interrupt from the next setAdapter call
                            // lands here and ends the loop through the catch.
                            Thread.sleep(6000);

                            if (getActivity() == null) {
                                return;
                            }
                            if (isSendMsg) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                // Posts to the handler instead of moving the pager here, so the
                                // view is changed on the handler's thread and not on this worker
                                // thread.
                                handler.sendMessage(msg);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            });
            scrollThread.start();
        }
    }


    /***
     * 选择时间对话框
     *
     * @param flag 1.取车 2.还车
     * @date:年月日 时分
     */
    @Override
    public void positiveListener(int flag) {
        int year, month, day, hour, minute;
        year = timePickerDialog.getYear();
        month = timePickerDialog.getMonth();
        day = timePickerDialog.getDay();
        hour = timePickerDialog.getHour();
        minute = timePickerDialog.getMinute();
        // Each Calendar starts from the current instant and only the picked fields are
        // overwritten, so seconds and milliseconds are those of the moment of confirmation.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // The picker's month is treated as 1-based and Calendar's as 0-based, so a picked month of
        // 3 is stored as 2 (March).
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        // calNYR carries only the picked date and calSF only the picked time; each is formatted
        // separately into the date and time strings.
        Calendar calNYR = Calendar.getInstance();
        calNYR.set(Calendar.YEAR, year);
        calNYR.set(Calendar.MONTH, month - 1);
        calNYR.set(Calendar.DATE, day);

        Calendar calSF = Calendar.getInstance();
        calSF.set(Calendar.HOUR_OF_DAY, hour);
        calSF.set(Calendar.MINUTE, minute);
        String time = TimeUtils.calendarToDate(cal);

        switch (flag) {
            case 1://选择的取车
                startCalendar = cal;
                FromDate = TimeUtils.calendarToNYR(calNYR);
                FromTime = TimeUtils.calendarToSF(calSF);
                try {
                    receiveTime = TimeUtils.dateToStamp(time);
                    // The day count is recomputed only when the return time is still after the new
                    // pickup time, or unset (≤ 0); otherwise the old count stays until the pair is
                    // valid again.
                    if (returnTime > receiveTime || returnTime <= 0) {
                        dayCount = TimeUtils.compareTwoDate(time, TimeUtils.stampToDate(returnTime));
                        txt_day_count.setText(dayCount + "天");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                txt_get_day.setText(TimeUtils.calendarToNYRNew(calNYR));
                // The weekday comes from receiveTime, so if parsing failed it reflects the
                // previous pickup time.
                txt_get_hour.setText(TimeUtils.stampToWeek(receiveTime) + " " + TimeUtils.calendarToSF(calSF));
                isFinallyChooseReceiveTime = true;
                break;
            case 2://还车
                endCalendar = cal;
                ToDate = TimeUtils.calendarToNYR(calNYR);
                ToTime = TimeUtils.calendarToSF(calSF);
                try {
                    returnTime = TimeUtils.dateToStamp(time);
                    // Strictly later only: if the return time is at or before pickup, the label
                    // keeps the previous count and the rent button rejects the pair.
                    if (returnTime > receiveTime) {
                        dayCount = TimeUtils.compareTwoDate(TimeUtils.stampToDate(receiveTime), time);
                        txt_day_count.setText(dayCount + "天");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                txt_return_day.setText(TimeUtils.calendarToNYRNew(calNYR));
                txt_return_hour.setText(TimeUtils.stampToWeek(returnTime) + " " + TimeUtils.calendarToSF(calSF));
                // Records that the return side was picked last, so an invalid pair prompts about
                // the return time.
                isFinallyChooseReceiveTime = false;
                break;
        }
    }

    @Override
    public void negativeListener(int flag) {

    }

    /**
     * 获取启动和焦点图广告
     */
    private void getAds() {
        JSONObject j = new JSONObject();
        try {
            j.put("ObjectType", 3);
            // Same DM order as getCurrentCityDM: saved default city, then Config.CITY_DATA, then
            // ConfigallStu.DefaultCityDM.
            if (ConfigallStu.setandGetDefaultCityInfo.CityDM == 0) {
                if (Config.CITY_DATA == null) {
                    j.put("CityDM", ConfigallStu.DefaultCityDM);
                } else {
                    j.put("CityDM", Config.CITY_DATA.getDM());
                }
            } else {
                j.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
            }
            j.put("LoginSource", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives in messageBack under code 5425 and can rebuild the pager.
        DataLoadTask.getInstance().loadData((short) 5425, j.toString(), this);
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 5425:
                if (!TextUtils.isEmpty(result)) {
                    BannerBean bannerBean = com.alibaba.fastjson.JSONObject.parseObject(result, BannerBean.class);
                    // Banners are used only when parsing gave an object with a list and a non-zero
                    // code.
                    if (bannerBean != null && bannerBean.getTopBannerList() != null && bannerBean.getCode() != 0) {
                        imgList = bannerBean.getTopBannerList();
                        // The shared list is replaced when the sizes differ, or when any PicURL
                        // differs at the same index. Example: old [a,b], new [a,c] differ at index
                        // 1, so the new list replaces the old one.
                        if (ConfigallStu.imgList.size() != imgList.size()) {
                            ConfigallStu.imgList = imgList;
                        } else {
                            if (imgList.size() > 0) {
                                for (int i = 0; i < imgList.size(); i++) {
                                    if (!ConfigallStu.imgList.get(i).getPicURL().equals(imgList.get(i).getPicURL())) {
                                        ConfigallStu.imgList = imgList;
                                        break;
                                    }
                                }
                            }
                        }
                        // Runs even when the list did not change, which restarts the pager at item
                        // 1998 and starts a new scroll thread.
                        setAdapter();
                    }
                }
                break;
            case 24579:
                break;
            // Any other code, such as the 8515 default-city reply, returns here and skips the
            // open-city parsing below.
            default:
                return;
        }
        myLog.e("mylog 租车" + result);
        // Both the banner reply and the open-city reply reach this point; cityListOpenData is kept
        // only when the parsed result has at least one city and a non-empty NoOpenURL.
        CityListOpenData errorbean = JSON.parseObject(result, CityListOpenData.class);
        if (errorbean != null && errorbean.getCityList() != null && errorbean.getCityList().size() > 0 && !TextUtils.isEmpty(errorbean.getNoOpenURL())) {
            cityListOpenData = JSON.parseObject(result, CityListOpenData.class);
            isShowNociyt(Config.CITY_DATA.getMC());
        }
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_get_time://选择取车时间
                flag = 1;
                String getDate = TimeUtils.stampToDate(receiveTime);
                // Each picker opens on the currently stored time, converted from the stored
                // timestamp and not from the label text.
                startCalendar = TimeUtils.dateToCalendar(getDate);
                timePickerDialog.showDateAndTimePickerDialog(startCalendar, flag);
                break;
            case R.id.lay_return_time://选择还车时间
                flag = 2;
                String returnDate = TimeUtils.stampToDate(returnTime);
                endCalendar = TimeUtils.dateToCalendar(returnDate);
                timePickerDialog.showDateAndTimePickerDialog(endCalendar, flag);
                break;
            case R.id.btn_rent_car://立即租车
                // Equal times are rejected as well; the prompt wording depends on which side was
                // confirmed last.
                if (receiveTime >= returnTime) {
                    if (isFinallyChooseReceiveTime) {
                        ((BaseStuActivity) getActivity()).showPrompt("取车时间必须小于还车时间");
                    } else {
                        ((BaseStuActivity) getActivity()).showPrompt("还车时间必须大于取车时间");
                    }
                    return;
                }
                if (TextUtils.isEmpty(DM)) {//当前城市不在开通城市的范围
                    ((BaseStuActivity) getActivity()).showPrompt("请选择其他城市");
                } else {
                    // The shared car list is reset before CarListActivity opens with the four
                    // date/time strings and DM.
                    ConfigallStu.resetCarList();
                    Intent intent = new Intent(getActivity(), CarListActivity.class);
                    intent.putExtra("FromDate", FromDate);
                    intent.putExtra("ToDate", ToDate);
                    intent.putExtra("FromTime", FromTime);
                    intent.putExtra("ToTime", ToTime);
                    intent.putExtra("DM", DM);
                    startActivity(intent);
                }
                break;

            case R.id.lay_about_us:
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                intent.putExtra("URL", "http://www.company.example/co/aboutusmobile_zc.html");
                intent.putExtra("name", "关于我们");
                intent.putExtra("AboutUs", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Redraws the indicator dots for the new position; the position is reduced modulo the
        // banner count in addGroupImage.
        addGroupImage(ConfigallStu.imgList.size(), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // 0 is ViewPager's idle state and 1 its dragging state; the settling state leaves
            // isSendMsg as it is, so auto-scroll resumes only once the pager is idle.
            case 0:
                isSendMsg = true;
                break;
            case 1:
                isSendMsg = false;
                break;
        }
    }

    /**
     * Handles message 1 from the scroll thread by moving the pager one item forward with the
     * default animation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int currentItem = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(currentItem + 1);
                    break;
            }
        }
    };

    /***
     * 设置图片跟着变动  图片宽度30，高度跟随布局
     *
     * @param size     图片的数量
     * @param position 当前图片的位置
     */
    private void addGroupImage(int size, int position) {
        // With zero or one banner the dot row is left as it is; otherwise it is cleared and
        // rebuilt on every page change.
        if (size > 1) {
            lay_viewPager.removeAllViews();
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(20, 0, 20, 0);
                // Example: 3 banners at position 1998 give 1998 % 3 = 0, so the first dot is
                // selected; this is why setAdapter picks a multiple of 3.
                if (position % size == i) {
                    imageView.setImageResource(R.mipmap.icon_banner_cs_sel);
                } else {
                    imageView.setImageResource(R.mipmap.icon_bannercs_nor);
                }
                imageView.setLayoutParams(layoutParams);
                lay_viewPager.addView(imageView);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.viewPager:
                isSendMsg = false;
                break;
        }
        // Returns false so the long press is not consumed; auto-scroll stays paused until the
        // pager next reports the idle state.
        return false;
    }

    /**
     * Keeps its previous value when isShowNociyt finds no usable city list.
     */
    private boolean ifNocity = false;

    public void isShowNociyt(String mc) {
        if (getActivity() == null) {
            return;
        }
        if (cityListOpenData != null && cityListOpenData.getCityList() != null && cityListOpenData.getCityList().size() > 0 && !TextUtils.isEmpty(cityListOpenData.getNoOpenURL())) {
            // Ends false if any city's MC matches ignoring case, true if none does. Example: list
            // [A, B] and mc B sets true at A, then false at B and stops.
            for (CityListOpenData.CityListBean beandata : cityListOpenData.getCityList()) {
                if (beandata.getMC() != null) {
                    if (beandata.getMC().equalsIgnoreCase(mc)) {
                        ifNocity = false;
                        break;
                    } else {
                        ifNocity = true;
                    }
                } else {
                    ifNocity = true;
                }
            }
        }
        // Tells the host IndexActivity to show or hide its no-city state; the NoOpenURL is passed
        // when present, otherwise an empty string.
        if (ifNocity ) {//判断城市不在开通合列表中
            IndexActivity index = (IndexActivity) getActivity();
            index.setShowNOcity(cityListOpenData.getNoOpenURL() != null ? cityListOpenData.getNoOpenURL() : "", true);
        } else {
            IndexActivity index = (IndexActivity) getActivity();
            String url = "";
            if (cityListOpenData != null && cityListOpenData.getNoOpenURL() != null) {
                url = cityListOpenData.getNoOpenURL();
            }
            index.setShowNOcity(url, false);
        }
    }
}
