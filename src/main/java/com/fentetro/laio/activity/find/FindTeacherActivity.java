/*
 * Runs the teacher search screen: a tab bar with four sort orders, each shown by a cached
 * FragmentFindTeacher, plus a sliding filter menu and a pop-up search field. Every tab, the filter
 * menu and each picker result read and write one shared mFilterSubData object, and each fragment
 * is given it again before it is shown or searched. Picker screens started for the request codes
 * below report back through onActivityResult, which updates the filter and redraws the menu. The
 * static isFilter flags mark tabs whose cached fragment must be rebuilt the next time that tab is
 * selected.
 */
package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.FragmentFindTeacher;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.TimeUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CarModelData;
import com.fentetro.laio.data.db.CarTypeData;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.data.db.TestSubData;
import com.fentetro.laio.data.find.FindTeacherFilterSubData;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.model.member.Teacher;
import com.fentetro.laio.model.sys.Ad;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.addr.AddrNewActivity;
import com.fentetro.sdk.tabbar.TabbarView;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;
import com.fentetro.sdk.widget.menu.slidingmenu.SlidingMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找教练搜索页面
 */
public class FindTeacherActivity extends BaseStuActivity implements TabbarView.OnSelectedListener,
        FindTeacherFilterView.FilterCallBack, View.OnClickListener, IResponseListener {

    /**
     * Parses the yyyy-MM-dd strings that setDefaultSlidingMenuData writes, so the start and end
     * dates can be compared when a new start date comes back.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    public SlidingMenu menu; // 筛选控件

    public TabbarView tabbar;

    private FindTeacherFilterView mFilterView;

    /** 报名 **/
    public static final int Pro_Type_Enroll = 0;
    /** 预约培训 **/
    public static final int Pro_Type_Train_Chu_Xue = 1;
    /** 预约陪练 **/
    public static final int Pro_Type_Train_Pei_Lian = 3;

    /** 若为报名，则表示报名类型 0一人一车一费制 1一人一车先学后付 2多人一车一费制 **/
    private int classType = -1;

    /** 规定的产品类型 **/
    public static int fixedprotype = -1;
    /** 当前tabbar下标 **/
    private int curIndex = 0;
    /**
     * One flag per tab, indexed like fragments. A true flag makes setFragment build a new fragment
     * for that tab. The array is static, so onCreate clears it because values would otherwise
     * carry over from an earlier instance.
     */
    public static boolean[] isFilter = {false, false, false, false};

    /**
     * Four slots, one for each tab title set in onCreate; a slot stays null until its tab is first
     * selected.
     */
    private FragmentFindTeacher fragments[] = new FragmentFindTeacher[4];

    /**
     * Static and only written when the launching intent carries param_key, so without that extra
     * it keeps whatever an earlier launch set.
     */
    public static boolean ShowAppointedDrivingSchool;

    public static String AppointedDrivingSchool;

    /**
     * 筛选条件类
     **/
    public FindTeacherFilterSubData mFilterSubData = new FindTeacherFilterSubData();

    public CarModelData mCarModelData;
    public CarTypeData mCarTypeData = null;
    public TestSubData mTestSubData;
    public CityData mCityData;
    public DistrictData mDistrictData;
    private String FindContent = "";

    private LinearLayout searchBtn;
    private LinearLayout searchContent;
    public String ProDate = "";
    private EditText searchEt;
    /**
     * Scales the menu behind the content from 75% to full size as it opens, pivoting on the canvas
     * centre; for example, percentOpen 0.5 gives 0.75 + 0.125 = 0.875.
     */
    SlidingMenu.CanvasTransformer mTransformer = new SlidingMenu.CanvasTransformer() {
        @Override
        public void transformCanvas(Canvas canvas, float percentOpen) {
            float scale = (float) (0.75 + 0.25 * percentOpen);
            canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
        }
    };

    /**
     * 筛选requestCode
     **/
    public final int Request_Code_City = 10;          // 报名城市
    public final int Request_Code_CarType = 11;       // 车型
    public final int Request_Code_TestSub = 12;       // 考试科目
    public final int Request_Code_StartDate = 13;     // 开始日期
    public final int Request_Code_EndDate = 14;       // 结束日期
    public final int Request_Code_TrainTime = 15;     // 培训时段
    public final int Request_Code_CarModel = 16;      // 车型
    public final int Request_Code_TrainDis = 17;      // 培训区域
    public final int Request_Code_District = 18;      // 意向区县

    /**
     * Last tab passed to setFragment; search() checks it to decide whether to keep the current
     * RankValue.
     */
    private int position = 0;

    /**
     * RankValue kept for tab 3 across tab switches; it starts at 1 and is captured by search()
     * while tab 3 is active.
     */
    private int rankValue = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // Clears the static flags so tabs from an earlier instance are not rebuilt for no reason.
        isFilter[0] = false;
        isFilter[1] = false;
        isFilter[2] = false;
        isFilter[3] = false;

        Intent intent = getIntent();
        // Defaults to 1 when there is no param_key extra; when the extra is present but not an
        // int, getIntExtra gives 0 instead.
        int ProType = 1;
        if (intent != null && intent.hasExtra("param_key")) {
            ProType = intent.getIntExtra("param_key", 0);
            fixedprotype = intent.getIntExtra("fixedprotype", -1);
            classType = intent.getIntExtra("classType", -1);
            ShowAppointedDrivingSchool = intent.getBooleanExtra("ShowAppointedDrivingSchool", false);
            AppointedDrivingSchool = intent.getStringExtra("AppointedDrivingSchool");
        }
        mFilterSubData.ProType = ProType; // 产品类型
        mFilterSubData.ClassType = classType; // 若为报名，则表示报名类型
        // Only a starting value; setDefaultSlidingMenuData, called below, overwrites CarTypeId
        // with 6.
        mFilterSubData.CarTypeId = 0;

        // The layout must be set before any findViewById call below. setDefaultSlidingMenuData and
        // initTitle must run after ProType and classType are stored.
        setContentView(R.layout.activity_find_teacher);
        setDefaultSlidingMenuData();
        initTitle();
        searchContent = (LinearLayout) findViewById(R.id.search);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchBtn = (LinearLayout) findViewById(R.id.search_ll);
        searchContent.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        tabbar = (TabbarView) findViewById(R.id.tabbar);
        tabbar.setOnSelectedListener(this);
        // Tab order matters: index 0 to 3 here is the position that setFragment maps to RankType
        // and RankValue.
        String[] titles = new String[]{"综合", "离我最近", "价格", "成交量"};
        tabbar.setTitles(titles);
        menu = new SlidingMenu(this);
        menu.setMode(1);
        menu.setTouchModeAbove(0);
        menu.setShadowWidthRes(com.fentetro.sdk.R.dimen.DP_15);
        // Leaves a fifth of the screen uncovered when the menu is open, e.g. 216 px on a 1080 px
        // wide screen.
        menu.setBehindOffset(ConfigallStu.screenWidth / 5);
        menu.setFadeEnabled(true);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, 2);
        // The filter view is given the same mFilterSubData instance the activity changes, so later
        // refreshView calls redraw from its current fields.
        mFilterView = new FindTeacherFilterView(this, this);
        mFilterView.setCallBack(this);
        menu.setMenu(mFilterView.getContentView());
        mFilterView.loadView(mFilterSubData);

        menu.setBehindCanvasTransformer(mTransformer);
        menu.setBackgroundColor(getResources().getColor(R.color.app_bg));// 菜单栏背景
        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
            }
        });

        menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
            }
        });

        // Returning false does not consume the touch, so normal handling continues.
        menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void selected(int position) {
        // Tab bar callback; the index goes straight to setFragment.
        setFragment(position);
    }

    @SuppressWarnings("deprecation")
    public void setFragment(int position) {
        this.position = position;
        // Each tab sets its own sort fields on the shared filter. Tab 3 restores the stored
        // rankValue (1 at first) and redraws the filter view so it shows that value. Any other
        // index falls through to RankType 2.
        if (position == 0) {
            mFilterSubData.RankType = 4;
            mFilterSubData.RankValue = 1;
        } else if (position == 1) {
            mFilterSubData.RankType = 2;
            mFilterSubData.RankValue = 0;
        } else if (position == 2) {
            mFilterSubData.RankType = 1;
            mFilterSubData.RankValue = 0;
        } else if (position == 3) {
            mFilterSubData.RankType = 0;
            mFilterSubData.RankValue = rankValue;
            mFilterView.refreshView();
        } else {
            mFilterSubData.RankType = 2;
        }
        FragmentFindTeacher fragment = fragments[position];
        // A cached fragment is reused unless its tab is flagged; a rebuilt fragment takes the
        // current ProType and classType, and the flag is cleared so the next visit reuses it.
        if (fragment == null || isFilter[position]) {
            fragment = new FragmentFindTeacher(mFilterSubData.ProType, classType);
            fragments[position] = fragment;
            isFilter[position] = false;
        }
        curIndex = position;
        // Filter and search text are passed on every selection, even to a reused fragment, so it
        // always sees the latest values.
        fragment.setSearchData(mFilterSubData, FindContent);
        getSupportFragmentManager().beginTransaction().replace(R.id.llayout_content, fragment).commit();
    }

    public void initTitle() {
        // Picks the title from ProType. For ProType 0, classType 0, 1 or 2 chooses the enrolment
        // title; any other classType leaves the title unchanged. ProType 2 has a title but no
        // constant above.
        switch (mFilterSubData.ProType) {
            case 0:
                if (classType == 0) {
                    setTitle("一人一车一费制");
                }
                if (classType == 1) {
                    setTitle("一人一车先学后付");
                }
                if (classType == 2) {
                    setTitle("多人一车一费制");
                }
                break;
            case 1:
                setTitle("预约培训");
                break;
            case 2:
                setTitle("我要补训");
                break;
            case 3:
                setTitle("我要陪练");

                break;
            default:
                break;
        }
    }

    public void search() {
        // While tab 3 is active, the filter's RankValue is saved so that switching away and back
        // restores it.
        if (position == 3) {
            rankValue = mFilterSubData.RankValue;
        }
        // Works on the tab last shown by setFragment; when that slot is still null, nothing is
        // searched.
        FragmentFindTeacher fragment = fragments[curIndex];

        if (fragment != null) {
            fragment.setSearchData(mFilterSubData, FindContent);
            fragment.seaerch(curIndex);
        }
    }

    /**
     * 设置默认数据
     */
    public void setDefaultSlidingMenuData() {
        // Falls back to the configured default city code when no city has been saved.
        mCityData = Config.CITY_DATA;
        mDistrictData = Config.DIS_DATA;

        if (mCityData == null) {
            mFilterSubData.DistrictDM = ConfigallStu.DefaultCityDM;
        } else {
            mFilterSubData.DistrictDM = mCityData.getDM();
        }

        mFilterSubData.Lat = ConfigallStu.defaultLat;
        mFilterSubData.Lng = ConfigallStu.defaultLng;
        mFilterSubData.TrainDisDM = "";
        mTestSubData = null;
        mCarModelData = null;
        FindContent = "";
        ProDate = "";

        mFilterSubData.ProType = mFilterSubData.ProType;

        // Start date is tomorrow and end date the day after. Calendar is lenient by default, so on
        // the last day of a month DAY_OF_MONTH + 1 rolls into the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        mFilterSubData.StartDate = TimeUtil.FormatDate("yyyy-MM-dd", calendar);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        mFilterSubData.EndDate = TimeUtil.FormatDate("yyyy-MM-dd", calendar);

        // getId is called directly on the query result, so this lookup must return a row.
        mTestSubData = PublicDBManager.getInstance(this).queryById(TestSubData.class, 15, 2, null);
        mFilterSubData.TestSubId = mTestSubData.getId();
        mFilterSubData.CarTypeId = 6;

        // CarModelId 0 is paired with a placeholder model labelled as all types, so the filter
        // view has something to show before a model is picked.
        mFilterSubData.CarModelId = 0;
        mCarModelData = new CarModelData();
        mCarModelData.setId(0);
        mCarModelData.setDM("0");
        mCarModelData.setMC("所有类型");
        mCarModelData.setId(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 城市选择页以它自己的 AddrNewActivity.RESULT_OK 和 "city" 返回
        if ((resultCode == RESULT_OK || resultCode == AddrNewActivity.RESULT_OK) && data != null) {
            // Requires a result intent; a cancelled picker or missing data leaves the filter
            // untouched.
            switch (requestCode) {
                // 城市
                case Request_Code_City:
                    // A city change saves the city, clears the saved district, sends the new
                    // default city to the server and reloads teachers and ads. It then resets the
                    // district and location fields of the filter. getDM must be numeric, or
                    // Integer.parseInt throws.
                    mCityData = (CityData) data.getSerializableExtra("city");

                    Config.saveCityData(mCityData);
                    Config.saveDisData(null);
                    setDefaultCity(Integer.parseInt(mCityData.getDM()), mCityData.getMC());
                    ConfigallStu.setandGetDefaultCityInfo
                            .setCityDM(Integer.parseInt(mCityData.getDM()));
                    // 切换城市后重新获取教练信息
                    reloadTeacher();
                    // 广告页刷新
                    reloadAd();
                    // DIS_DATA is read again after saveDisData(null) above.
                    mDistrictData = Config.DIS_DATA;
                    mFilterSubData.DistrictDM = mCityData.getDM();
                    mFilterSubData.TrainDisDM = "";
                    mFilterSubData.Lat = ConfigallStu.defaultLat;
                    mFilterSubData.Lng = ConfigallStu.defaultLng;
                    mFilterView.refreshView();
                    break;
                // 车型
                case Request_Code_CarType:
                    mCarTypeData = (CarTypeData) data.getSerializableExtra("result_key");
                    mFilterSubData.CarTypeId = mCarTypeData.getId();
                    mFilterView.refreshView();
                    break;
                // 考试科目
                case Request_Code_TestSub:
                    mTestSubData = (TestSubData) data.getSerializableExtra("result_key");
                    mFilterSubData.TestSubId = mTestSubData.getId();
                    mFilterView.refreshView();
                    break;
                // 开始日期
                case Request_Code_StartDate:
                    // If the new start date is after the current end date, the end date is moved
                    // to the start date, e.g. a start one day past the end gives equal dates. When
                    // parsing fails, the trace is printed and both dates stay as set.
                    String startDate = (String) data.getSerializableExtra("result_key");
                    mFilterSubData.StartDate = startDate;
                    try {
                        Date bt = df.parse(startDate);
                        Date et = df.parse(mFilterSubData.EndDate);
                        if (bt.getTime() > et.getTime()) {
                            mFilterSubData.EndDate = mFilterSubData.StartDate;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mFilterView.refreshView();
                    break;
                // 结束日期
                case Request_Code_EndDate:
                    // The end date is stored without comparing it to the start date.
                    String endDate = (String) data.getSerializableExtra("result_key");
                    mFilterSubData.EndDate = endDate;
                    mFilterView.refreshView();
                    break;
                // 培训时段
                case Request_Code_TrainTime:
                    String time = (String) data.getSerializableExtra("result_key");
                    mFilterSubData.TrainTime = time;
                    mFilterView.refreshView();
                    break;
                // 车型
                case Request_Code_CarModel:
                    mCarModelData = (CarModelData) data.getSerializableExtra("result_key");
                    mFilterSubData.CarModelId = mCarModelData.getId();
                    mFilterView.refreshView();
                    break;
                // 培训区域
                case Request_Code_TrainDis:
                    // Training area and intended district are handled the same way: the district
                    // is saved in Config and its code becomes TrainDisDM.
                    mDistrictData = (DistrictData) data.getSerializableExtra("result_key");
                    Config.saveDisData(mDistrictData);
                    mFilterSubData.TrainDisDM = mDistrictData.getDM();
                    mFilterView.refreshView();
                    break;
                // 意向区县
                case Request_Code_District:
                    mDistrictData = (DistrictData) data.getSerializableExtra("result_key");
                    Config.saveDisData(mDistrictData);
                    mFilterSubData.TrainDisDM = mDistrictData.getDM();
                    mFilterView.refreshView();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the search panel flags every tab for rebuild and hides the panel without
        // searching. The search button clears the flags, takes the typed text, hides the panel and
        // searches the current tab.
        switch (v.getId()) {
            case R.id.search:
                // 搜索全部界面
                isFilter[0] = true;
                isFilter[1] = true;
                isFilter[2] = true;
                isFilter[3] = true;
                setSearchShow(false);
                break;
            case R.id.search_ll:
                isFilter[0] = false;
                isFilter[1] = false;
                isFilter[2] = false;
                isFilter[3] = false;
                FindContent = searchEt.getText().toString();
                setSearchShow(false);
                search();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setTitleFunc() {

    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
        // The filter button is created with id 2, which case 2 of actionBarButtonCallBack handles.
        addRightButton(new ImageTextButton(this, 2, "筛选", null));
        addRightButton(Config.abSearch.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, android.view.View v, Event e) {
        switch (id) {
            case 0:
                finish();
                break;
            case 2:
                // Opens the menu only if it is closed and redraws it, so it shows the latest
                // filter values.
                if (!menu.isMenuShowing()) {
                    menu.showMenu();
                    mFilterView.refreshView();
                }
                break;
            case 50:
                setSearchShow(!searchIsShow);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back first closes an open search panel and consumes the key; otherwise default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchIsShow) {
            setSearchShow(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tracks whether the search panel is visible; read by the action bar toggle and the back key.
     */
    private boolean searchIsShow = false;

    private void setSearchShow(boolean showflag) {
        searchIsShow = showflag;
        if (showflag) {
            searchContent.setVisibility(View.VISIBLE);
            // The field is made focusable before requestFocus so the forced soft keyboard targets
            // it.
            searchEt.setFocusable(true);
            searchEt.setFocusableInTouchMode(true);
            searchEt.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchEt, InputMethodManager.SHOW_FORCED);
        } else {
            searchContent.setVisibility(View.GONE);
            // Hiding uses the field's window token, so the keyboard closes even when the field has
            // lost focus.
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onFilterCallBack(FindTeacherFilterSubData subData) {
        // After a filter is applied, every tab is flagged so the other tabs rebuild when next
        // selected. toggle closes the open menu, and search() refreshes the tab on screen with the
        // updated filter.
        isFilter[0] = true;
        isFilter[1] = true;
        isFilter[2] = true;
        isFilter[3] = true;
        mFilterView.refreshView();
        menu.toggle();
        initTitle();
        search();
    }

    /**
     * 重新加载教练信息
     */
    public void reloadTeacher() {
        // Reloads teacher data after the city changes.
        Teacher.loadStar(this);
    }

    /**
     * 广告刷新
     */
    public void reloadAd() {
        // The ad list is cleared before fetching so that ads for the old city are not kept.
        Ad.list.clear();
        Ad.get(this);
    }

    /**
     * 设置默认城市数据
     *
     * @param cityId
     * @param cityName
     */
    private void setDefaultCity(int cityId, String cityName) {
        // Builds a request with the numeric city code and name; a JSONException is only printed,
        // and the request is still sent with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CityDM", cityId);
            jsonObject.put("CityName", cityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the request with this activity as listener, so any reply arrives in messageBack.
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 8515), jsonObject.toString(), this);
    }

    @Override
    public void messageBack(int code, String result) {
    }
}
