/*
 * Builds and runs a home screen made of a top banner, a three-per-row grid of entry buttons, a
 * package list, one mid-page ad, a star-coach list and a two-per-row grid of activities. Each
 * request goes through DataLoadTask with this fragment as the listener, and messageBack switches
 * on the returned code to parse the JSON and fill the matching view. Data is reloaded when the
 * shown city name differs from nowCity once showLoadNotLocation is true, when the location
 * broadcast or the city picker changes the city, and when the login-state broadcast arrives. City,
 * default-city and authentication state live in the static Config and ConfigallStu holders that
 * other screens share. bukaoFee holds two grid buttons whose visibility follows the 5121 response.
 */
package com.fentetro.laio.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.activity.index.DemandFtActivity;
import com.fentetro.laio.activity.index.ExaQuotaActivity;
import com.fentetro.laio.activity.index.OrderKeChengFtActivity;
import com.fentetro.laio.activity.index.SmsClassActivity;
import com.fentetro.laio.activity.index.StateQueryActivity;
import com.fentetro.laio.activity.index.StuBukaoFeeActivity;
import com.fentetro.laio.activity.index.TrainCourseActivity;
import com.fentetro.laio.activity.index.TrainCourseNewActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.adapter.StarTeacherAdapter;
import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.common.BroadCastNameManager;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.common.StringUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.CityListOpenData;
import com.fentetro.laio.data.db.CarTypeData;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.data.find.SetandGetDefaultCityInfo;
import com.fentetro.laio.data.me.SchoolAuthInfoData;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.model.member.Teacher;
import com.fentetro.laio.model.sys.Ad;
import com.fentetro.laio.model.sys.MidBannerList;
import com.fentetro.laio.model.sys.TaoCanList;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.utils.CommonUtil;
import com.fentetro.laio.views.exam.ExamAppointActivity;
import com.fentetro.laio.views.exam.TeachActivity;
import com.fentetro.laio.views.experience.FreeExperienceActivity;
import com.fentetro.laio.views.experience.NewestActivitiesData;
import com.fentetro.laio.views.experience.NewestActivitiesListData;
import com.fentetro.laio.views.friend.FriendsListFragment;
import com.fentetro.laio.views.product.ProductRegGuideActivity;
import com.fentetro.laio.widget.Widget_Banner;
import com.fentetro.sdk.addr.AddrNewActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements IResponseListener {

    /**
     * Action of the login-state broadcast. onCreate registers a receiver for it, and receiving it
     * reloads coaches and packages and hides both bukaoFee buttons.
     */
    public static final String LOGIN_STATE_CHANGE = "com.fentetro.laio.login_state_change";
    /**
     * Public and static, so every instance shares one value. The login-state receiver sets it back
     * to 1.
     */
    public static int STAR_TEACHER_PAGE = 1;
    /**
     * Scrolls only between onStart and onStop. Its content comes from Ad.getList() after a 5425
     * response or after a cached 5425 result is read.
     */
    private Widget_Banner banner;
    private LinearLayout ll_button_list;
    /**
     * initTaoCanView empties and refills it on each 5665 response.
     */
    private LinearLayout ll_taocan_list;
    /**
     * Shows the description of the package list, and is cleared when the list is missing or empty.
     */
    private TextView tv_daily;
    /**
     * initBottomBtn fills it with the activity entries from a 4133 response or from the cached
     * 4133 result.
     */
    private LinearLayout ll_newUI01;
    /**
     * Wraps the package section. It is visible only while the parsed package list has at least one
     * entry.
     */
    private LinearLayout ll_xuece;
    /**
     * Visible only after a 4869 response that carries at least one coach.
     */
    private LinearLayout ll_star_teacher;
    /**
     * Holds the mid-page ad. It is visible only when the 5425 response has at least one
     * MidBannerList entry.
     */
    private LinearLayout ll_mid_ad;
    private ImageView iv_mid_ad;
    private ListView star_teacher_list;
    private StarTeacherAdapter mStarTeacherAdapter;
    /**
     * A tap starts a rotation on iv_change_icon and requests the coach page stored in nextPage.
     * The 4869 response, or its failure, clears the rotation.
     */
    private LinearLayout change_star_teacher;
    private ImageView iv_change_icon;
    /**
     * Registered in onCreate. After handling its first broadcast it unregisters itself and sets
     * this field to null, which tells onDestroy not to unregister it a second time.
     */
    private MyBroadCastReceiver myBroadCastReceiver;
    private LoginStateChangeBroadCastReceiver loginStateChangeBroadCastReceiver;
    /**
     * Kept across view re-creation. onCreateView inflates only while this is null, so later calls
     * reuse the same child views and the content already loaded into them.
     */
    private View topView;
    /**
     * City name for which data was last requested. It starts empty, so the first check after
     * showLoadNotLocation becomes true compares the city against "" and triggers a full reload.
     */
    private String nowCity = "";
    /**
     * Set in onCreateView. initButtons, initBottomBtn and the click handlers read it, so they must
     * run after the first onCreateView.
     */
    private FragmentActivity fragmentActivity;
    /**
     * Last parsed activity list. initBottomBtn reads image URLs from its InfoList by index, so
     * this field must hold the same list that is passed in.
     */
    private NewestActivitiesListData newestActivitiesListData;
    /**
     * Shared with StarTeacherAdapter. The 4869 handler replaces its contents in place with clear
     * and addAll, so the adapter keeps seeing the same list object.
     */
    private List<TeacherBean.CoachListBean> info = new ArrayList<>();
    /**
     * Login state read once in onCreate.
     */
    private boolean isLogined = false;
    /**
     * Created in setActionBarButtonFunc. setMsgCnt does nothing until this exists.
     */
    private ImageTextButton msgBtn;
    /**
     * After a city is picked, setUpateFragment is called on it with this class's name.
     */
    private UpdateCityDataInterface updateCityDataInterface;

    /**
     * Keeps the callback that onActivityResult calls after the city changes.
     */
    public HomeFragment(UpdateCityDataInterface updateCityDataInterface) {
        this.updateCityDataInterface = updateCityDataInterface;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor. In that case
     * updateCityDataInterface starts as null.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system restores takes the callback from its host, IndexActivity.
        if (updateCityDataInterface == null) {
            updateCityDataInterface = (UpdateCityDataInterface) getActivity();
        }
        // Asks for the open-city list. The 24579 response fills cityListOpenData and checks
        // whether the current city is open.
        CmdOpencitylist();
        // One receiver handles both the location-complete action and the location-failed action.
        // It is registered on the host activity, so the activity holds it until it is
        // unregistered.
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadCastNameManager.CURRENT_DM_COMPLETE);
        filter.addAction("com.fentetro.laio.dm_failed");
        getActivity().registerReceiver(myBroadCastReceiver, filter);
        // Registered on the activity, and onDestroy removes it without any condition.
        loginStateChangeBroadCastReceiver = new LoginStateChangeBroadCastReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(LOGIN_STATE_CHANGE);
        getActivity().registerReceiver(loginStateChangeBroadCastReceiver, filter1);
        isLogined = ConfigAll.isLogin();
        mylog.i("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned on every call, before LocalorOtherPart runs. initButtons needs it to load the
        // button drawables.
        fragmentActivity = getActivity();
        mylog.i("onCreateView init");
        // Inflation and view lookup happen only once, so the visibility and content set by earlier
        // responses survive when the view is destroyed and created again.
        if (topView == null) {
            topView = inflater.inflate(R.layout.home_fragment, null);
            topView = LayoutInflater.from(fragmentActivity).inflate(R.layout.home_fragment, null);
            banner = (Widget_Banner) topView.findViewById(R.id.index_banner);
            ll_button_list = (LinearLayout) topView.findViewById(R.id.ll_button_list);
            ll_taocan_list = (LinearLayout) topView.findViewById(R.id.ll_taocan_list);
            tv_daily = (TextView) topView.findViewById(R.id.tv_daily);
            ll_newUI01 = (LinearLayout) topView.findViewById(R.id.ll_newUI01);
            ll_xuece = (LinearLayout) topView.findViewById(R.id.ll_xuece);
            ll_star_teacher = (LinearLayout) topView.findViewById(R.id.ll_star_teacher);
            ll_mid_ad = (LinearLayout) topView.findViewById(R.id.ll_mid_ad);
            iv_mid_ad = (ImageView) topView.findViewById(R.id.iv_mid_ad);
            star_teacher_list = (ListView) topView.findViewById(R.id.star_teacher_list);
            iv_change_icon = (ImageView) topView.findViewById(R.id.iv_change_icon);
            change_star_teacher = (LinearLayout) topView.findViewById(R.id.change_star_teacher);

            // Sections start hidden or empty and are filled only as their responses arrive.
            ll_xuece.setVisibility(View.GONE);
            ll_star_teacher.setVisibility(View.GONE);
            ll_mid_ad.setVisibility(View.GONE);
            ll_button_list.removeAllViews();
            ll_taocan_list.removeAllViews();
            ll_newUI01.removeAllViews();
            tv_daily.setText("");
            mStarTeacherAdapter = new StarTeacherAdapter(getActivity(), info);
            star_teacher_list.setAdapter(mStarTeacherAdapter);
        }
        // The button grid is rebuilt on every onCreateView, so bukaoFee is pointed at fresh
        // TextViews each time. That is why both are hidden again right below.
        LocalorOtherPart();
        // INVISIBLE keeps the grid cell of button 5 at the end of its row, while GONE on button 6
        // removes it from the last row. A 5121 response can make either one visible again.
        if (bukaoFee[0] != null) {
            bukaoFee[0].setVisibility(View.INVISIBLE);
        }
        if (bukaoFee[1] != null) {
            bukaoFee[1].setVisibility(View.GONE);
        }
        return topView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The address button shows CITY_DATA.getMC(), or a placeholder when no city is stored. The
        // reload check below compares this same value.
        String cityName = Config.CITY_DATA == null ? "城市" : Config.CITY_DATA.getMC();
        addrBtn.setTitle(cityName);
        mylog.i("onActivityCreated init");
        // Reloads only after the location broadcast has been handled, because showLoadNotLocation
        // stays false until then. Before that, the location receiver starts the loading itself.
        if (!nowCity.equalsIgnoreCase(cityName) && showLoadNotLocation) {
            // 位置改变后重新拉去首页、广告、明星教练、套餐等数据
            mylog.i("onActivityCreated");
            // nowCity is set before the requests go out, so a following onResume with the same
            // city does not send them again.
            nowCity = cityName;
            Ad.get(this);
            Teacher.loadStarTeacher(this);
            TaoCanList.loadData(this);
            getIndexActivity();
        }
        change_star_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation circle_anim = AnimationUtils.loadAnimation(fragmentActivity, R.anim.anim_rotate);
                circle_anim.setRepeatMode(Animation.RESTART);
                iv_change_icon.setAnimation(circle_anim);
                iv_change_icon.startAnimation(circle_anim);
                // Sends nextPage, which comes from the last 4869 response and is -1 before any
                // response arrives.
                Teacher.loadStarTeacher(HomeFragment.this, nextPage);
            }
        });
        // A tapped coach opens WebViewActivity with type 0 and that coach's CoachURL.
        mStarTeacherAdapter.setItemClickListener(new StarTeacherAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(TeacherBean.CoachListBean item, int position) {
                String coachURL = item.getCoachURL();
                Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("url", coachURL);
                startActivity(intent);
            }
        });
        // currMidBannerList is set only when the ad is made visible. A link containing "m=0x" goes
        // to SkipTools, any other non-empty link opens a web view, and a null or empty link does
        // nothing.
        iv_mid_ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String TargetURL = currMidBannerList.getLink();
                if (TargetURL != null && TargetURL.contains("m=0x")) {
                    SkipTools.parseUrlorKey(TargetURL, getContext());
                } else {
                    if (TargetURL != null && !TargetURL.equalsIgnoreCase("")) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("url", TargetURL);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Fills ll_button_list from mButtonList. Both branches make the same call, so the stored city
     * does not change the grid.
     */
    public void LocalorOtherPart() {
        if (Config.CITY_DATA == null) {
            initButtons(ll_button_list, mButtonList);
        } else {
            initButtons(ll_button_list, mButtonList);
        }
    }

    /**
     * Sends {"CityType":1} as request 24579. If put throws, the exception is printed and an empty
     * JSON object is sent instead.
     */
    public void CmdOpencitylist() {
        JSONObject js = new JSONObject();
        try {
            js.put("CityType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        DataLoadTask.getInstance().loadData((short) 24579, content, this);
    }

    /**
     * Lays btnList out in rows of three, each cell weighted 0.5 so the cells share the width
     * equally. Element 0 of each pair is an EnumBtton and element 1 is a drawable resource id. For
     * example, seven buttons start rows at i = 0, 3 and 6, so there are three rows and the last
     * one holds a single button.
     */
    private void initButtons(LinearLayout layout, Object[][] btnList) {
        layout.removeAllViews();
        LinearLayout tmpLL = null;
        int i;

        int tmpOneLine = 3;
        // The first pass, at i = 0, always creates tmpLL, so it is never null inside the loop.
        // With an empty array no row is made, out ends at 0, and tmpLL is not used.
        for (i = 0; i < btnList.length; i++) {
            if (i % tmpOneLine == 0) {
                tmpLL = new LinearLayout(layout.getContext());
                tmpLL.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tmpLL.setLayoutParams(lp);
                tmpLL.setPadding(0, 10, 0, 10);
                layout.addView(tmpLL);
            }

            TextView tv = new TextView(tmpLL.getContext());
            // Compound drawables are drawn only with bounds, so the bounds are set to the
            // drawable's minimum size.
            Drawable drawable = fragmentActivity.getResources().getDrawable((Integer) btnList[i][1]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, drawable, null, null);
            tv.setGravity(Gravity.CENTER);
            tv.setCompoundDrawablePadding(16);
            tv.setTextColor(getResource().getColor(R.color.tc_gray));
            tv.setTextSize(12);
            // The label is the enum constant's name, so renaming a constant changes the text on
            // screen.
            EnumBtton btn = (EnumBtton) btnList[i][0];

            tv.setText(btn.name());
            LinearLayout.LayoutParams txLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
            tv.setLayoutParams(txLp);
            tmpLL.addView(tv);
            // Grid positions 5 and 6 are kept in bukaoFee. Reordering mButtonList changes which
            // buttons the 5121 response shows or hides.
            if(i == 5){
                bukaoFee[0] = tv;
            }
            if(i == 6){
                bukaoFee[1] = tv;
            }
            // The whole pair goes into the tag, and buttoListClick reads element 0 to decide where
            // to go.
            tv.setTag(btnList[i]);
            tv.setOnClickListener(buttoListClick);

        }

        // Adds blank cells with the same 0.5 weight so a short last row keeps its buttons at a
        // third of the width. With seven buttons, 7 % 3 = 1, so out = 3 - 1 = 2 fillers.
        int out = i % tmpOneLine == 0 ? 0 : tmpOneLine - (i % tmpOneLine);
        while (out > 0) {
            out--;
            View v = new View(tmpLL.getContext());
            LinearLayout.LayoutParams txLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1, 0.5f);
            v.setLayoutParams(txLp);
            tmpLL.addView(v);
        }
    }

    /**
     * Lays the activities out two per row, with each cell weighted 1 inside a row. times is
     * rounded up to an even number, so 3 items give times = 4. Rows start at i = 0 and i = 2, and
     * i = 3 adds an empty cell with no tag and no listener.
     */
    private void initBottomBtn(LinearLayout layout, List<NewestActivitiesData> infoList) {
        layout.removeAllViews();

        LinearLayout tmpLL = null;
        int i;
        int times =infoList.size();
        if(infoList.size() % 2 != 0){
            times += 1;
        }
        for (i = 0; i < times; i++) {
            if (i % 2 == 0) {
                tmpLL = new LinearLayout(layout.getContext());
                tmpLL.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tmpLL.setLayoutParams(lp);
                tmpLL.setPadding(0, 10, 0, 10);
                layout.addView(tmpLL);
            }

            LinearLayout lLWrapper = new LinearLayout(layout.getContext());
            lLWrapper.setOrientation(LinearLayout.VERTICAL);
            // Width 0 together with weight 1 splits each row into equal halves.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            lp.gravity = Gravity.CENTER;
            lLWrapper.setLayoutParams(lp);
            lLWrapper.setGravity(Gravity.CENTER);

            // Only real items get a tag and a click listener, so the padding cell cannot be
            // tapped.
            if (i < infoList.size()) {
                lLWrapper.setTag(infoList.get(i));
                lLWrapper.setOnClickListener(buttoBottomListClick);
            }
            tmpLL.addView(lLWrapper);

            // Reached only on the extra cell added for an odd count. The return ends the build
            // right there.
            if (i >= infoList.size()) {
                return;
            }
            ImageView iv = new ImageView(lLWrapper.getContext());
            TextView tv = new TextView(lLWrapper.getContext());
            // btn_dyn is shown until the image loader puts the activity's small image in its
            // place.
            Drawable drawable = fragmentActivity.getResources().getDrawable(R.drawable.btn_dyn);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
            iv.setImageDrawable(drawable);
            LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imgLp.bottomMargin = 16;
            iv.setLayoutParams(imgLp);
            lLWrapper.addView(iv);

            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResource().getColor(R.color.tc_gray));
            tv.setTextSize(12);
            // The title is parsed as HTML, so markup in getTitleStr() is rendered instead of shown
            // as plain text.
            tv.setText(Html.fromHtml(infoList.get(i).getTitleStr()));
            LinearLayout.LayoutParams txLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            tv.setLayoutParams(txLp);
            lLWrapper.addView(tv);
            // Reads the URL from the field's InfoList by the same index i, which matches because
            // both callers pass that same list.
            ImageLoaderUtil.displayImage(newestActivitiesListData.InfoList.get(i).ImgSmallURL, iv, ImageLoaderUtil.mDisplaySmallActivity);
        }

        int paddingCount = i % 2 == 0 ? 0 : 2 - (i % 2);
        while (paddingCount > 0) {
            paddingCount--;
            View v = new View(tmpLL.getContext());
            LinearLayout.LayoutParams txLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1, 1F);

            v.setLayoutParams(txLp);
            tmpLL.addView(v);
        }
    }

    /**
     * Reads the static TaoCanList.taoCanList, which TaoCanList.setList has just filled from a 5665
     * response. The whole section is hidden when the list is missing or empty. A non-null
     * taoCanList must return a non-null getReglist().
     */
    private void initTaoCanView() {
        if (ll_taocan_list != null) {
            ll_taocan_list.removeAllViews();
            if (TaoCanList.taoCanList == null || TaoCanList.taoCanList.getReglist().size() == 0) {
                tv_daily.setText("");
                ll_xuece.setVisibility(View.GONE);
                return;
            }

            ll_xuece.setVisibility(View.VISIBLE);
            tv_daily.setText(TaoCanList.taoCanList.getRegDesc());
            for (TaoCanList.TaoCan data : TaoCanList.taoCanList.getReglist()) {
                // One inflated row per package. The TaoCan kept in its tag is what
                // buttonTaocanClick opens.
                View taocanView = LayoutInflater.from(fragmentActivity).inflate(R.layout.home_fragment_taocan, null);
                taocanView.setTag(data);
                ImageView image_icon = (ImageView) taocanView.findViewById(R.id.image_icon);
                TextView tv_name = (TextView) taocanView.findViewById(R.id.tv_name);
                TextView tv_price = (TextView) taocanView.findViewById(R.id.tv_price);

                TextView tv_desc_1 = (TextView) taocanView.findViewById(R.id.tv_desc_1);
                TextView tv_desc_2 = (TextView) taocanView.findViewById(R.id.tv_desc_2);

                ImageLoaderUtil.displayImage(data.getIconURL(), image_icon, R.drawable.home_icon_youhui);
                tv_name.setText(data.getName());
                // The sale price is shown after a yuan sign.
                tv_price.setText("￥" + data.getSalePrice());

                int i = 0;
                tv_desc_1.setText("");
                tv_desc_2.setText("");
                // A package without feature text is still added, with empty feature columns.
                List<String> desc1 = new ArrayList<String>();
                List<String> desc2 = new ArrayList<String>();
                if (data.getFeatureDesc() != null) {
                    // Features go to the two columns in turn, starting with the first. For [a, b,
                    // c], column one shows "a\nc" and column two shows "b".
                    for (String feature : data.getFeatureDesc()) {
                        if (i++ % 2 == 0) {
                            desc1.add(feature);
                        } else {
                            desc2.add(feature);
                        }
                    }
                }

                tv_desc_1.setText(StringUtil.join(desc1, "\n"));
                tv_desc_2.setText(StringUtil.join(desc2, "\n"));
                ll_taocan_list.addView(taocanView);
                taocanView.setOnClickListener(buttonTaocanClick);
                // Adds a 1-pixel divider after each package except the last. indexOf finds the
                // first equal entry, so when entries repeat, a divider can also follow the final
                // one.
                if (TaoCanList.taoCanList.getReglist().indexOf(data) != TaoCanList.taoCanList.getReglist().size() - 1) {
                    LinearLayout view = new LinearLayout(ll_taocan_list.getContext());
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    view.setLayoutParams(lp);
                    view.setBackgroundColor(getResource().getColor(R.color.app_bg));
                    ll_taocan_list.addView(view);
                }
            }
        }
    }

    /**
     * Sets ifNocity from the open-city list and passes the result to the host activity. Inside the
     * loop each entry sets the flag until a matching name stops the loop with false. For a list
     * [A, B] and mc = B, A sets true and then B sets false. When the list or NoOpenURL is empty,
     * ifNocity keeps the value from the previous call.
     */
    public void isShowNociyt(String mc) {
        // The host is cast to IndexActivity below, so nothing runs while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        if (cityListOpenData != null) {
            if (cityListOpenData.getCityList() != null) {
                if (cityListOpenData.getCityList().size() > 0) {
                    if (TextUtils.isEmpty(cityListOpenData.getNoOpenURL()) == false) {
                        // 城市限制，显示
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
                }
            }
        }
        // Passes NoOpenURL, or "" when it is null, together with whether the city is outside the
        // open list.
        if (ifNocity) {
            IndexActivity index = (IndexActivity) getActivity();
            index.setShowNOcity(cityListOpenData.getNoOpenURL() != null ? cityListOpenData.getNoOpenURL() : "", true);
        } else {
            IndexActivity index = (IndexActivity) getActivity();
            index.setShowNOcity(cityListOpenData != null && cityListOpenData.getNoOpenURL() != null ? cityListOpenData.getNoOpenURL() : "", false);
        }
    }

    /**
     * Request 5121 has no body. Its response fills the authentication fields in ConfigallStu and
     * sets the visibility of the bukaoFee buttons.
     */
    private void getVerifyStatus() {
        DataLoadTask.getInstance().loadData((short) 5121, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // banner exists once onCreateView has run, which happens before onStart.
        banner.startScroll();

        mylog.i("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopScroll();
        mylog.i("onStop");
    }

    /**
     * topView is kept here, so the next onCreateView reuses it.
     */
    public void onDestroyView() {
        super.onDestroyView();
        mylog.i("onDestroyView");
    }

    /**
     * Does nothing before setActionBarButtonFunc has created msgBtn.
     */
    public void setMsgCnt(int cnt) {
        if (msgBtn != null) {
            msgBtn.setCnt(cnt);
        }
    }

    /**
     * Instance field initializers run during construction, before any lifecycle callback, so
     * onCreate can log even though this is declared further down.
     */
    MyLog mylog = new MyLog(HomeFragment.class);

    public void onPause() {
        super.onPause();
        mylog.i("onPause");
    }

    /**
     * Showing the fragment again calls the base class init(true, true). Hiding it only logs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mylog.i("onHiddenChanged hide");
        } else {
            mylog.i("onHiddenChanged show");
            init(true, true);
        }
    }

    public void onResume() {
        super.onResume();
        mylog.i("主页");
        if (isLogined != ConfigAll.isLogin()) {
        }
        // Uses the same reload check as onActivityCreated, so coming back after a city change
        // reloads ads, coaches, packages and activities.
        String tmpCityName = Config.CITY_DATA == null ? "城市" : Config.CITY_DATA.getMC();
        addrBtn.setTitle(tmpCityName);
        if (!nowCity.equalsIgnoreCase(tmpCityName) && showLoadNotLocation) {
            // 位置改变后重新拉去首页、广告、明星教练、套餐等数据
            mylog.i("onResume");
            nowCity = tmpCityName;
            Ad.get(this);
            Teacher.loadStarTeacher(this);
            TaoCanList.loadData(this);
            getIndexActivity();

        }

        // The badge shows all unread messages minus unread demand messages, and never a negative
        // number. For example, 5 and 2 give 3, while 1 and 3 would give -2 and so show 0.
        if (SmsClassActivity.UnReadCount_All - SmsClassActivity.UnReadCount_Demand > 0) {
            setMsgCnt(SmsClassActivity.UnReadCount_All - SmsClassActivity.UnReadCount_Demand);
        } else {
            setMsgCnt(0);
        }
    }

    /**
     * Sets the action-bar title from the escaped string literal.
     */
    @Override
    protected void setTitleFunc() {
        setTitle("\u6765\u5662\u5b66\u8f66");
    }

    /**
     * Each button is cloned from its template in Config once and reused afterwards. Ids 1 and 2
     * are the ones actionBarButtonCallBack checks.
     */
    @Override
    protected void setActionBarButtonFunc() {

        if (addrBtn == null) {
            addLeftButton(1, addrBtn = Config.abAddr.clone());
        } else {
            addLeftButton(1, addrBtn);
        }
        if (msgBtn == null) {
            addRightButton(2, msgBtn = Config.abMsg.clone());
        } else {
            addRightButton(2, msgBtn);
        }
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Opens the address picker with the open-city list. It is started through the activity
        // with request 10002, so the result goes to the activity's onActivityResult.
        if (id == 1) {
            Intent addr = new Intent(fragmentActivity, AddrNewActivity.class);
            addr.putExtra("citylist", cityListOpenData);
            fragmentActivity.startActivityForResult(addr, 10002);
        } else if (id == 2) {
            // The message screen opens only when Member.tipLogin returns false.
            if (!Member.tipLogin(fragmentActivity)) {
                startActivity(new Intent(fragmentActivity, SmsClassActivity.class));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens unless the picked city's name differs from the current one.
        // Config.CITY_DATA must already be set, because getMC() is called on it.
        if (requestCode == 10002 && data != null) {
            CityData cityData = (CityData) data
                    .getSerializableExtra("city");
            if (cityData != null
                    && !cityData.getMC().equalsIgnoreCase(
                    Config.CITY_DATA.getMC())) {
                // The new city is saved, the stored district is cleared, and the host is told to
                // refresh.
                Config.saveCityData(cityData);
                Config.DIS_DATA = null;
                Config.saveDisData(null);
                updateCityDataInterface.setUpateFragment(getClass().getName());
                if (cityListOpenData != null) {
                    // 判断当前城市是否开通
                    isShowNociyt(Config.CITY_DATA.getMC());
                }
            }
        }
    }

    /**
     * Handles the 10023 response and stores it in ConfigallStu. An empty StuName opens
     * StuInfoSubmitActivity, and any other name opens FindTeacherActivity with param_key 3. If
     * parsing yields null, a dialog is shown instead.
     */
    public void parseStudentInfo(String result) {
        StuAuthInfoData data = JSON.parseObject(result, StuAuthInfoData.class);
        if (data != null) {
            ConfigallStu.stuAuthInfoData = data;

            // 如果是未填写姓名的
            Intent target;
            if (TextUtils.isEmpty(ConfigallStu.stuAuthInfoData.StuName)) {
                target = new Intent(fragmentActivity, StuInfoSubmitActivity.class);
            } else {
                target = new Intent(fragmentActivity, FindTeacherActivity.class);
                target.putExtra("param_key", 3);
            }
            startActivity(target);
        } else {
            Utils.showDialog(fragmentActivity, "未获取会员信息");
        }
    }

    /**
     * Sends the chosen city as request 8515. Its response triggers Ad.get and loadStarTeacher
     * again.
     */
    public void setDefaultCity(int CityDM, String CityName) {

        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("CityDM", CityDM);
        jsonObject.put("CityName", CityName);
        DataLoadTask.getInstance().loadData((short) 8515, jsonObject.toString(), this);

    }

    /**
     * Picks CityDM for request 4133. The saved default city is used when its CityDM is non-zero,
     * then the current city's DM, then ConfigallStu.DefaultCityDM.
     * ConfigallStu.setandGetDefaultCityInfo must not be null.
     */
    public void getIndexActivity() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if (ConfigallStu.setandGetDefaultCityInfo.CityDM == 0) {
            if (Config.CITY_DATA == null) {
                jsonObject.put("CityDM", ConfigallStu.DefaultCityDM);
            } else {
                jsonObject.put("CityDM", Config.CITY_DATA.getDM());
            }
        } else {
            jsonObject.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
        }
        DataLoadTask.getInstance().loadData((short) 4133, jsonObject.toString(), this);
    }

    @Override
    public void messageBack(int code, String result) {
        // The loading indicator is closed before the switch, so every response closes it whatever
        // its code.
        Loading.close();
        switch (code) {
            case 4133:
                // The raw result is cached under 4133, which lets withoutNetWork and
                // loadDefaultAdAndAcitivtyIndex rebuild the activity grid later without a request.
                SaveJsonData.JsonType(result, (short) 4133);
                newestActivitiesListData = JSON.parseObject(result, NewestActivitiesListData.class);
                initBottomBtn(ll_newUI01, newestActivitiesListData.InfoList);
                break;
            case 4689:
                mylog.i("code:" + code);
                mylog.i("result:" + result);
                break;
            case 5121: {
                // Any exception while parsing or applying the 5121 result is printed, and the
                // values set before it stay as they were.
                try {
                    SchoolAuthInfoData authInfoData = JSON.parseObject(result, SchoolAuthInfoData.class);
                    if (authInfoData != null) {
                        ConfigallStu.StatusRenZheng = authInfoData.StatusRenZheng;
                        ConfigallStu.StatusEmail = authInfoData.StatusEmail;
                        ConfigallStu.StatusRenZhengName = authInfoData.StatusRenZhengName;
                        ConfigallStu.StatusEmailName = authInfoData.StatusEmailName;
                        ConfigallStu.Email = authInfoData.Email;
                        ConfigallStu.IDCardNum = authInfoData.IDCardNum;
                        // The car type is looked up asynchronously by its DM.
                        // ConfigallStu.CarTypeData changes only later, in the callback, and only
                        // if a row is found.
                        PublicDBManager.getInstance(getActivity()).queryList(CarTypeData.class, 3, "DM=?", new String[]{authInfoData.CarType}, new DBCallBack<CarTypeData>() {
                            @Override
                            public void onCallBackList(List<CarTypeData> list) {
                                if (list.size() > 0) {
                                    ConfigallStu.CarTypeData = list.get(0);
                                }
                            }
                        });

                        ConfigallStu.Name = authInfoData.Name;
                        ConfigallStu.AppExperiment = authInfoData.AppExperiment;
                        ConfigallStu.DPChargeBKF = authInfoData.DPChargeBKF;
                        // DPChargeBKF of 0 hides the fee button and 1 shows it. Any other value
                        // leaves the button as it was.
                        if ((authInfoData.DPChargeBKF == 0) && (bukaoFee[1] != null)){
                            bukaoFee[1].setVisibility(View.GONE);
                        }else if((authInfoData.DPChargeBKF == 1) && (bukaoFee[1] != null)){
                            bukaoFee[1].setVisibility(View.VISIBLE);
                        }
                        // DPTrainQuota of 0 turns the button INVISIBLE and returns from
                        // messageBack. Nothing else in this case remains to run after that point.
                        if ((authInfoData.DPTrainQuota == 0) && (bukaoFee[0] != null)) {
                            bukaoFee[0].setVisibility(View.INVISIBLE);
                            return;
                        }
                        if ((authInfoData.DPTrainQuota == 1) && (bukaoFee[0] != null)) {
                            bukaoFee[0].setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5425: {
                // The raw result is cached under 5425. Then the top banners are parsed, and only
                // the first mid banner is kept.
                SaveJsonData.JsonType(result, (short) 5425);
                // 顶部 banner
                Ad.setList(Ad.praseList(result, "TopBannerList"));
                // 中部 banner
                List<MidBannerList> midBannerList = MidBannerList.praseList(result, "MidBannerList");
                // A null list and an empty list both hide the mid ad and clear currMidBannerList,
                // so the click handler never sees an old banner.
                if (midBannerList == null) {
                    currMidBannerList = null;
                    ll_mid_ad.setVisibility(View.GONE);
                } else if (midBannerList.size() > 0) {
                    ll_mid_ad.setVisibility(View.VISIBLE);
                    currMidBannerList = midBannerList.get(0);
                    ImageLoaderUtil.displayImage(currMidBannerList.getUrl(), iv_mid_ad, R.drawable.icon_default_small);
                } else {
                    currMidBannerList = null;
                    ll_mid_ad.setVisibility(View.GONE);
                }
                banner.setBanners(Ad.getList());
                break;
            }
            case 5665:
                // Stores the package response in the static TaoCanList before initTaoCanView reads
                // it back.
                TaoCanList.setList(result);
                initTaoCanView();
                break;
            case 4869:
                mylog.i("code:" + code);
                mylog.i("result:" + result);
                // Stops the refresh rotation before parsing, so the spinner stops even if the list
                // turns out empty. getCoachList() must not be null.
                iv_change_icon.clearAnimation();
                TeacherBean teacherBean = JSON.parseObject(result, TeacherBean.class);
                if (teacherBean.getCoachList().size() > 0) {
                    ll_star_teacher.setVisibility(View.VISIBLE);
                    // The returned NextPage is kept for the next tap on change_star_teacher.
                    // Afterwards CommonUtil resizes the ListView from its children.
                    nextPage = teacherBean.getNextPage();
                    info.clear();
                    info.addAll(teacherBean.getCoachList());
                    mStarTeacherAdapter.notifyDataSetChanged();
                    CommonUtil.setListViewHeightBasedOnChildren(star_teacher_list);
                } else {
                    ll_star_teacher.setVisibility(View.GONE);
                }
                break;
            // After the default city is saved, ads and coaches are fetched again.
            case 8515:
                Ad.get(this);
                Teacher.loadStarTeacher(this);
                break;
            case 8516:
                // Replaces the shared default-city info. It calls setDefaultCity only when that
                // info's CityDM, turned into a string, equals the current city's DM.
                // Config.CITY_DATA must not be null here.
                ConfigallStu.setandGetDefaultCityInfo = JSON.parseObject(result, SetandGetDefaultCityInfo.class);
                if (String.valueOf(ConfigallStu.setandGetDefaultCityInfo.getCityDM()).equals(Config.CITY_DATA.getDM())) {
                    setDefaultCity(ConfigallStu.setandGetDefaultCityInfo.getCityDM(), ConfigallStu.setandGetDefaultCityInfo.getCityName());
                }
                break;
            case 24579:
                // Kept in the static field, so the address picker and isShowNociyt can use it
                // later.
                cityListOpenData = JSON.parseObject(result, CityListOpenData.class);
                if (cityListOpenData != null) {
                    // 判断当前城市是否开通
                    isShowNociyt(Config.CITY_DATA.getMC());
                }
                break;
            case 10023:
                parseStudentInfo(result);
                break;
            default:
                break;
        }
    }

    /**
     * Reports progress lengths and only logs them.
     */
    @Override
    public void messageBack(int code, int lenght, int tcplenght) {
        mylog.e("code:" + code);
        mylog.e("lenght:" + lenght);
        mylog.e("tcplenght:" + tcplenght);
    }


    /**
     * Closes the loading indicator, then does nothing more while the fragment has no activity.
     * This matters because the branches below cast or use getActivity().
     */
    @Override
    public void messageBackFailed(int errorCode, String error) {
        Loading.close();
        if (getActivity() == null) {
            return;
        }
        switch (errorCode) {
            // The prompt's button opens LoginActivity. It also finishes the host, unless the host
            // is already LoginActivity or IndexActivity.
            case 4096:
                ((BaseStuActivity) getActivity()).showPrompt(error, new DialogInterface.OnClickListener()

                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!(getActivity() instanceof LoginActivity)) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                            if (!(getActivity() instanceof IndexActivity)) {
                                getActivity().finish();
                            }
                        }
                    }
                });

                break;
            // With a non-empty error message, a login is retried automatically.
            case 10104:
                if (!TextUtils.isEmpty(error)) {
                    Member.autoLogin(getActivity());
                }
                break;
            case 10100:
            case 10102:
                if (!TextUtils.isEmpty(error)) {
                    ((BaseStuActivity) getActivity()).showPrompt(error);
                }
                break;
            case 10101:
            case 10103:
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                break;
            case 10200:
                mylog.e(error);
                break;
            // The exact message text decides the path: that one message shows the reload UI, and
            // any other text calls LoadingData(true, 0).
            case 1100000:
                if (error.equals("无法连接到网络,请检查网络设置")) {
                    showReloadUi();
                } else {
                    LoadingData(true, 0);
                }
                break;
            // A failed coach request still stops the refresh rotation.
            case 4869:
                mylog.e(error);
                iv_change_icon.clearAnimation();
                break;
            default:
                mylog.e(this + ">>> errorCode= " + errorCode + ", error= " + error);
            break;}

    }

    public void onDestroy() {
        super.onDestroy();
        // The location receiver may already have unregistered itself and cleared this field, and
        // unregistering twice throws IllegalArgumentException.
        if (myBroadCastReceiver != null) {
            getActivity().unregisterReceiver(myBroadCastReceiver);
            myBroadCastReceiver = null;
        }
        getActivity().unregisterReceiver(loginStateChangeBroadCastReceiver);
        mylog.i("onDestroy");
    }


    /**
     * Static, so the open-city list outlives this instance and is shared with any other
     * HomeFragment.
     */
    public static CityListOpenData cityListOpenData;
    /**
     * Kept between isShowNociyt calls, so an empty list leaves the earlier result in place.
     */
    private boolean ifNocity = false;

    private ImageTextButton addrBtn;

    /**
     * Uses cached data first. Without a cached 5425 result it requests ads and coaches. With one,
     * it draws the banners and then either reads the cached 4133 activities or requests them.
     */
    private void loadDefaultAdAndAcitivtyIndex() {
        String result = SaveJsonData.ReadTxtFile((short) 5425);
        if (TextUtils.isEmpty(result)) {
            Ad.get(this);
            Teacher.loadStarTeacher(this);
        } else {
            Ad.setList(Ad.praseList(result, "TopBannerList"));
            banner.setBanners(Ad.getList());
            // 中部 banner
            List<MidBannerList> midBannerList = MidBannerList.praseList(result, "MidBannerList");
            if (midBannerList == null) {
                currMidBannerList = null;
                ll_mid_ad.setVisibility(View.GONE);
            } else if (midBannerList.size() > 0) {
                ll_mid_ad.setVisibility(View.VISIBLE);
                currMidBannerList = midBannerList.get(0);
                ImageLoaderUtil.displayImage(currMidBannerList.getUrl(), iv_mid_ad, R.drawable.icon_default_small);
            } else {
                currMidBannerList = null;
                ll_mid_ad.setVisibility(View.GONE);
            }
            String result1 = SaveJsonData.ReadTxtFile((short) 4133);
            if (TextUtils.isEmpty(result1)) {
                getIndexActivity();
            } else {
                newestActivitiesListData = JSON.parseObject(result1, NewestActivitiesListData.class);
                initBottomBtn(ll_newUI01, newestActivitiesListData.InfoList);
                // Coaches are not cached, so they are requested even when both caches exist.
                Teacher.loadStarTeacher(this);
            }
        }
    }

    /**
     * 定位广播监听器
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {
        /**
         * Handles one location result, then unregisters itself. showLoadNotLocation is static, so
         * once it is true it stays true for later instances as well.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (BroadCastNameManager.CURRENT_DM_COMPLETE.equals(intent.getAction())) {
                mylog.i("定位成功！");
                // Offers a switch only when the located city differs from the selected one and
                // both the located city and district are non-empty. Otherwise the current city is
                // kept and its banners, packages, coaches and activity entries are loaded.
                if (!Config.CITY_DATA.getMC().equals(ConfigallStu.bdLocation.getCity()) && !TextUtils.isEmpty(ConfigallStu.bdLocation.getCity()) && !TextUtils.isEmpty(ConfigallStu.bdLocation.getDistrict())) {
                    // Message 1 makes mHandler load packages, so packages load while the dialog is
                    // still waiting for an answer.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.sendToTarget();
                    DialogUtils.showDialogLocation(getContext(), "温馨提示", "当前为:" + ConfigallStu.bdLocation.getCity() + "，是否切换?", false, "是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes: the located city and the "dis_data" district from the intent
                            // are stored. Both DMs go through Integer.valueOf, so a non-numeric DM
                            // or a null DIS_DATA throws here.
                            Config.CITY_DATA = BDLocationUtil.getCity();
                            Config.DIS_DATA = (DistrictData) intent.getSerializableExtra("dis_data");
                            Config.saveCityData(Config.CITY_DATA);
                            Config.saveDisData(Config.DIS_DATA);
                            ConfigallStu.setandGetDefaultCityInfo.setCityDM(Integer.valueOf(Config.CITY_DATA.getDM()));
                            ConfigallStu.setandGetDefaultCityInfo.setCityName(Config.CITY_DATA.getMC());
                            ConfigallStu.setandGetDefaultDistrictInfo.setCityDM(Integer.valueOf(Config.DIS_DATA.getDM()));
                            ConfigallStu.setandGetDefaultDistrictInfo.setCityName(Config.DIS_DATA.getMC());
                            String cityName = Config.CITY_DATA == null ? "城市" : Config.CITY_DATA.getMC();
                            addrBtn.setTitle(cityName);
                            // The full reload runs only when the accepted city differs from
                            // nowCity.
                            if (!nowCity.equalsIgnoreCase(cityName)) {
                                nowCity = cityName;
                                Ad.get(HomeFragment.this);
                                Teacher.loadStarTeacher(HomeFragment.this);
                                mylog.i(" DialogUtils.showDialog click yes");
                                TaoCanList.loadData(HomeFragment.this);
                                getIndexActivity();
                            }
                            // Saves the new default city. Its 8515 response requests ads and
                            // coaches once more.
                            setDefaultCity(ConfigallStu.setandGetDefaultCityInfo.CityDM, ConfigallStu.setandGetDefaultCityInfo.CityName);
                            if ((cityListOpenData != null) && (Config.CITY_DATA != null)){
                                isShowNociyt(Config.CITY_DATA.getMC());
                            }
                            dialog.dismiss();
                        }
                    }, "否", new DialogInterface.OnClickListener() {
                        // No: only coaches reload and nowCity stays the same. With nowCity still
                        // "" on first run, the next onResume, which now has showLoadNotLocation
                        // true, reloads everything.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Teacher.loadStarTeacher(HomeFragment.this);
                        }
                    });
                } else {
                    // The city is kept. nowCity is set first so that onResume does not repeat
                    // these requests.
                    nowCity = Config.CITY_DATA.getMC();
                    Ad.get(HomeFragment.this);
                    TaoCanList.loadData(HomeFragment.this);
                    Teacher.loadStarTeacher(HomeFragment.this);
                    getIndexActivity();
                    mylog.i("no DialogUtils.showDialog");
                }
            } else if ("com.fentetro.laio.dm_failed".equals(intent.getAction())) {
                mylog.i("定位失败！");
                TaoCanList.loadData(HomeFragment.this);
                mylog.i("location failed");
            }
            ConfigallStu.showResume = true;
            showLoadNotLocation = true;
            mylog.i("broadcast over showResume change to true");
            // Unregistered from the activity, and the field is set to null so onDestroy skips it.
            getActivity().unregisterReceiver(this);
            myBroadCastReceiver = null;
        }
    }

    /**
     * 登录状态改变的广播接收者
     */
    private class LoginStateChangeBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Coaches and packages depend on login, so both reload. The bukaoFee buttons are
            // hidden until a later 5121 response shows them again.
            if (intent.getAction().equals(LOGIN_STATE_CHANGE)) {
                mylog.i("登录状态改变了！！！！");
                STAR_TEACHER_PAGE = 1;
                Teacher.loadStarTeacher(HomeFragment.this);
                TaoCanList.loadData(HomeFragment.this);
                if (bukaoFee[0] != null){
                    bukaoFee[0].setVisibility(View.INVISIBLE);
                }
                if (bukaoFee[1] != null){
                    bukaoFee[1].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Unless ConfigAll.state is 1, it draws cached banners and then cached activities. It stops at
     * the first cache that is missing or empty.
     */
    private void withoutNetWork() {
        if (1 != ConfigAll.state) {
            String result = SaveJsonData.ReadTxtFile((short) 5425);
            if (result == null || Objects.equals(result, "")) {
                return;
            }
            // 顶部 banner
            Ad.setList(Ad.praseList(result, "TopBannerList"));
            banner.setBanners(Ad.getList());
            String result1 = SaveJsonData.ReadTxtFile((short) 4133);
            if (result1 == null || Objects.equals(result1, "")) {
                return;
            }
            newestActivitiesListData = JSON.parseObject(result1, NewestActivitiesListData.class);
            initBottomBtn(ll_newUI01, newestActivitiesListData.InfoList);
        }
    }

    /**
     * Only logs the change. No data is loaded here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mylog.i("setUserVisibleHint:" + isVisibleToUser);
    }

    /**
     * The constant names double as button labels, through name(), and as the switch keys in
     * buttoListClick. Constants that are not in mButtonList get no button.
     */
    private enum EnumBtton {
        我要报名, 免费试学, 发需求, 预约培训, 我的课程,
        我要陪练, 理论学习, 状态查询, 自主约考, 学车历程, 考试申请, 交补考费;
    }

    /**
     * Each pair is an EnumBtton and a drawable id. The order sets the grid layout, and entries 5
     * and 6 become bukaoFee[0] and bukaoFee[1].
     */
    private final Object[][] mButtonList = new Object[][]{
            new Object[]{EnumBtton.发需求, R.drawable.index_publish_small},
            new Object[]{EnumBtton.预约培训, R.drawable.home_train},
            new Object[]{EnumBtton.我的课程, R.drawable.index_kebiao_select},
            new Object[]{EnumBtton.我要陪练, R.drawable.home_peilian},
            new Object[]{EnumBtton.理论学习, R.drawable.home_teach},
            new Object[]{EnumBtton.考试申请, R.drawable.home_exasub},
            new Object[]{EnumBtton.交补考费, R.drawable.home_bkfee}
    };



    /**
     * fastjson fills this from the 4869 response. Its CoachList feeds info, and NextPage feeds
     * nextPage.
     */
    public static class TeacherBean {

        private boolean More;
        private int NextPage;

        private List<CoachListBean> CoachList;

        public int getNextPage() {
            return NextPage;
        }

        public void setNextPage(int NextPage) {
            this.NextPage = NextPage;
        }

        public boolean isMore() {
            return More;
        }

        public void setMore(boolean More) {
            this.More = More;
        }

        public List<CoachListBean> getCoachList() {
            return CoachList;
        }

        public void setCoachList(List<CoachListBean> CoachList) {
            this.CoachList = CoachList;
        }

        /**
         * One coach row, as shown by StarTeacherAdapter. writeToParcel and the Parcel constructor
         * must keep exactly the same field order and types, or the values read back come out
         * shifted.
         */
        public static class CoachListBean implements Parcelable {
            private float CoachCredit;
            private String CoachHeadUrl;
            private int CoachLevel;
            private String CoachName;
            private String CoachPhone;
            private String CoachUUID;
            private String CarPicUrl;
            private String CarType;
            private String Distance;
            private String CoachURL;

            /**
             * Sent last in the parcel through writeList.
             */
            private List<MarkListBean> MarkList;

            private int DealNo;
            private int EvaluateNo;
            private int AuthStatus;
            private int AllPapersReady;
            private double TrainSiteLat;
            private double TrainSiteLng;
            private String Addr;
            private String School;
            private String TrainSiteName;
            private String TrainSiteAddr;
            private String CoachUserUUID;

            public float getCoachCredit() {
                return CoachCredit;
            }

            public void setCoachCredit(float CoachCredit) {
                this.CoachCredit = CoachCredit;
            }

            public String getCoachHeadUrl() {
                return CoachHeadUrl;
            }

            public void setCoachHeadUrl(String CoachHeadUrl) {
                this.CoachHeadUrl = CoachHeadUrl;
            }

            public int getCoachLevel() {
                return CoachLevel;
            }

            public void setCoachLevel(int CoachLevel) {
                this.CoachLevel = CoachLevel;
            }

            public String getCoachName() {
                return CoachName;
            }

            public void setCoachName(String CoachName) {
                this.CoachName = CoachName;
            }

            public String getCoachPhone() {
                return CoachPhone;
            }

            public void setCoachPhone(String CoachPhone) {
                this.CoachPhone = CoachPhone;
            }

            public String getCoachUUID() {
                return CoachUUID;
            }

            public void setCoachUUID(String CoachUUID) {
                this.CoachUUID = CoachUUID;
            }

            public String getCarPicUrl() {
                return CarPicUrl;
            }

            public void setCarPicUrl(String CarPicUrl) {
                this.CarPicUrl = CarPicUrl;
            }

            public String getCarType() {
                return CarType;
            }

            public void setCarType(String CarType) {
                this.CarType = CarType;
            }

            public String getDistance() {
                return Distance;
            }

            public void setDistance(String Distance) {
                this.Distance = Distance;
            }

            public int getDealNo() {
                return DealNo;
            }

            public void setDealNo(int DealNo) {
                this.DealNo = DealNo;
            }

            public int getEvaluateNo() {
                return EvaluateNo;
            }

            public void setEvaluateNo(int EvaluateNo) {
                this.EvaluateNo = EvaluateNo;
            }

            public int getAuthStatus() {
                return AuthStatus;
            }

            public void setAuthStatus(int AuthStatus) {
                this.AuthStatus = AuthStatus;
            }

            public int getAllPapersReady() {
                return AllPapersReady;
            }

            public void setAllPapersReady(int AllPapersReady) {
                this.AllPapersReady = AllPapersReady;
            }

            public double getTrainSiteLat() {
                return TrainSiteLat;
            }

            public void setTrainSiteLat(double TrainSiteLat) {
                this.TrainSiteLat = TrainSiteLat;
            }

            public double getTrainSiteLng() {
                return TrainSiteLng;
            }

            public void setTrainSiteLng(double TrainSiteLng) {
                this.TrainSiteLng = TrainSiteLng;
            }

            public String getAddr() {
                return Addr;
            }

            public void setAddr(String Addr) {
                this.Addr = Addr;
            }

            public String getSchool() {
                return School;
            }

            public void setSchool(String School) {
                this.School = School;
            }

            public String getTrainSiteName() {
                return TrainSiteName;
            }

            public void setTrainSiteName(String TrainSiteName) {
                this.TrainSiteName = TrainSiteName;
            }

            public String getCoachUserUUID() {
                return CoachUserUUID;
            }

            public void setCoachUserUUID(String CoachUserUUID) {
                this.CoachUserUUID = CoachUserUUID;
            }

            public String getTrainSiteAddr() {
                return TrainSiteAddr;
            }

            public void setTrainSiteAddr(String TrainSiteAddr) {
                this.TrainSiteAddr = TrainSiteAddr;
            }

            public List<MarkListBean> getMarkList() {
                return MarkList;
            }

            public void setMarkList(List<MarkListBean> MarkList) {
                this.MarkList = MarkList;
            }

            /**
             * No file descriptors are written, so the flags are 0.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes strings, numbers and MarkList in a fixed order that the Parcel constructor
             * reads back one by one.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(CoachUUID);
                dest.writeString(CoachUserUUID);
                dest.writeString(CoachName);
                dest.writeString(CoachPhone);
                dest.writeString(CoachHeadUrl);
                dest.writeFloat(CoachCredit);
                dest.writeInt(CoachLevel);
                dest.writeString(CarPicUrl);
                dest.writeString(CarType);
                dest.writeString(Distance);
                dest.writeInt(DealNo);
                dest.writeInt(EvaluateNo);
                dest.writeInt(AuthStatus);
                dest.writeInt(AllPapersReady);
                dest.writeString(Addr);
                dest.writeString(School);
                dest.writeString(TrainSiteName);
                dest.writeString(TrainSiteAddr);
                dest.writeDouble(TrainSiteLat);
                dest.writeDouble(TrainSiteLng);
                dest.writeString(CoachURL);
                dest.writeList(MarkList);
            }

            public CoachListBean() {
            }

            /**
             * Reads in the order writeToParcel uses. MarkList is rebuilt into a new ArrayList,
             * using MarkListBean's class loader.
             */
            protected CoachListBean(Parcel in) {
                this.CoachUUID = in.readString();
                this.CoachUserUUID = in.readString();
                this.CoachName = in.readString();
                this.CoachPhone = in.readString();
                this.CoachHeadUrl = in.readString();
                this.CoachCredit = in.readFloat();
                this.CoachLevel = in.readInt();
                this.CarPicUrl = in.readString();
                this.CarType = in.readString();
                this.Distance = in.readString();
                this.DealNo = in.readInt();
                this.EvaluateNo = in.readInt();
                this.AuthStatus = in.readInt();
                this.AllPapersReady = in.readInt();
                this.Addr = in.readString();
                this.School = in.readString();
                this.TrainSiteName = in.readString();
                this.TrainSiteAddr = in.readString();
                this.TrainSiteLat = in.readDouble();
                this.TrainSiteLng = in.readDouble();
                this.CoachURL = in.readString();
                this.MarkList = new ArrayList<MarkListBean>();
                in.readList(this.MarkList, MarkListBean.class.getClassLoader());
            }

            /**
             * Android requires this static field to rebuild CoachListBean objects and arrays from
             * a Parcel.
             */
            public static final Parcelable.Creator<CoachListBean> CREATOR = new Parcelable.Creator<CoachListBean>() {
                @Override
                public CoachListBean createFromParcel(Parcel source) {
                    return new CoachListBean(source);
                }

                @Override
                public CoachListBean[] newArray(int size) {
                    return new CoachListBean[size];
                }
            };

            public String getCoachURL() {
                return CoachURL;
            }

            public void setCoachURL(String coachURL) {
                CoachURL = coachURL;
            }

            /**
             * One mark on a coach, holding only its name.
             */
            public static class MarkListBean {
                private String MarkName;

                public String getMarkName() {
                    return MarkName;
                }

                public void setMarkName(String MarkName) {
                    this.MarkName = MarkName;
                }
            }
        }
    }

    /**
     * -1 until the first coach response. Each 4869 response overwrites it with that page's
     * NextPage.
     */
    private int nextPage = -1;
    private boolean haveMore = true;
    /**
     * The first mid banner of the last 5425 response, or null when there was none. The mid-ad
     * click handler reads its link.
     */
    private MidBannerList currMidBannerList;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. Message
     * 1 loads packages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mylog.i("android.os.Handler mHandler");
                TaoCanList.loadData(HomeFragment.this);
            }
        }
    };

    /**
     * Index 0 is the 考试申请 button and index 1 is the 交补考费 button, as set by initButtons. Both stay
     * null until the first grid is built, which is why every use checks for null.
     */
    public TextView[] bukaoFee = new TextView[2];
    /**
     * Opens a package's RegURL. A URL containing "m=0x" goes to SkipTools, any other non-empty URL
     * opens WebViewActivity, and a null or empty one does nothing.
     */
    View.OnClickListener buttonTaocanClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TaoCanList.TaoCan data = (TaoCanList.TaoCan) v.getTag();
            String TargetURL = data.getRegURL();
            if (TargetURL != null && TargetURL.contains("m=0x")) {
                SkipTools.parseUrlorKey(TargetURL, getContext());
            } else {
                if (TargetURL != null && !TargetURL.equalsIgnoreCase("")) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", TargetURL);
                    fragmentActivity.startActivity(intent);
                }
            }
        }
    };

    View.OnClickListener buttoBottomListClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NewestActivitiesData data = (NewestActivitiesData) v.getTag();
            if (data.Key == null || data.Key.length() == 0) {
                return;
            }
            String key = data.Key;
            if (key.contains("m=0x")) {
                SkipTools.parseUrlorKey(key, fragmentActivity);
            } else {
                Intent intent = new Intent(fragmentActivity, WebViewActivity.class);
                if (key.startsWith("http://") || key.startsWith("https://")) {
                    intent.putExtra("url", key);
                } else {
                    intent.putExtra("url", "http://" + key);
                }
                fragmentActivity.startActivity(intent);
            }
        }
    };
    /**
     * Dispatches on the EnumBtton kept in element 0 of the tag. Most targets open only when
     * Member.tipLogin returns false. 学车历程, 考试申请 and 交补考费 also need StatusRenZheng to be 1, and
     * otherwise open VerifyActivity.
     */
    View.OnClickListener buttoListClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object[] btnarr = (Object[]) v.getTag();
            EnumBtton btnType = (EnumBtton) btnarr[0];

            switch (btnType) {
                case 我要报名:
                    Intent intent = new Intent(fragmentActivity, ProductRegGuideActivity.class);
                    startActivity(intent);
                    break;
                case 免费试学:
                    Intent intent1 = new Intent(fragmentActivity, FreeExperienceActivity.class);
                    intent1.putExtra("BatchRegUUID", "");
                    startActivity(intent1);
                    break;
                case 发需求:
                    if (!Member.tipLogin(fragmentActivity)) {
                        Intent intent2 = new Intent(fragmentActivity, DemandFtActivity.class);
                        startActivity(intent2);
                    }
                    break;
                case 预约培训:
                    if (!Member.tipLogin(fragmentActivity)) {
                        Intent intent3 = new Intent(fragmentActivity, FriendsListFragment.class);
                        startActivity(intent3);
                    }
                    break;
                case 我的课程:
                    if (!Member.tipLogin(fragmentActivity)) {
                    Intent intent4 = new Intent(fragmentActivity, OrderKeChengFtActivity.class);
                    startActivity(intent4);
                    }
                    break;
                // Opens without a login check, with param_key 3 and fixedprotype 3.
                case 我要陪练:
                        Intent intent5 = new Intent(fragmentActivity, FindTeacherActivity.class);
                        intent5.putExtra("param_key", 3);
                        intent5.putExtra("fixedprotype",3);
                        startActivity(intent5);
                    break;
                case 理论学习:
                    if (!Member.tipLogin(fragmentActivity)) {
                        Intent intent6 = new Intent(fragmentActivity, TeachActivity.class);
                        intent6.putExtra("type", 2);
                        startActivity(intent6);
                    }

                    break;
                case 状态查询:
                    if (!Member.tipLogin(fragmentActivity)) {
                        Intent intent7 = new Intent(fragmentActivity, StateQueryActivity.class);
                        startActivity(intent7);
                    }
                    break;
                case 自主约考:
                    Intent intent8 = new Intent(fragmentActivity, ExamAppointActivity.class);
                    startActivity(intent8);
                    break;
                case 学车历程:
                    if (!Member.tipLogin(fragmentActivity)) {
                        // AppExperiment of 1 chooses TrainCourseNewActivity, and any other value
                        // chooses TrainCourseActivity.
                        if (ConfigallStu.StatusRenZheng == 1) {
                            Intent intent10;
                            if (ConfigallStu.AppExperiment == 1) {
                                intent10 = new Intent(fragmentActivity, TrainCourseNewActivity.class);
                            } else {
                                intent10 = new Intent(fragmentActivity, TrainCourseActivity.class);
                            }
                            startActivity(intent10);
                        } else {
                            startActivity(new Intent(fragmentActivity, VerifyActivity.class));
                        }
                    }
                    break;

                case 考试申请:
                    if (!Member.tipLogin(fragmentActivity)) {
                        if (ConfigallStu.StatusRenZheng == 1) {
                            Intent intent11 = new Intent(fragmentActivity, ExaQuotaActivity.class);
                            startActivity(intent11);
                        } else {
                            startActivity(new Intent(fragmentActivity, VerifyActivity.class));
                        }
                    }
                    break;
                case 交补考费:
                    if (!Member.tipLogin(fragmentActivity)) {
                        if (ConfigallStu.StatusRenZheng == 1) {
                            Intent intent12 = new Intent(fragmentActivity, StuBukaoFeeActivity.class);
                            startActivity(intent12);
                        } else {
                            startActivity(new Intent(fragmentActivity, VerifyActivity.class));
                        }
                    }
                    break;
            }
        }
    };
    /**
     * 定位广播处理完毕后为 true
     */
    private static boolean showLoadNotLocation = false;
}
