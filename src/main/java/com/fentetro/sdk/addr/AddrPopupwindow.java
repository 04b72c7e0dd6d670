/*
 * A singleton that keeps the app's current city in step with device location and shows a popup for
 * picking an area within that city. init resolves the city from saved config or a location lookup,
 * falling back to a default city. When a city is already known and location reports a different
 * one, it asks the user whether to switch. show builds the shared popup once and fills a
 * three-column grid with an "all" cell plus area rows read from the local database. A tap saves
 * the choice to Config.DIS_DATA and notifies the registered callback. init must run before show,
 * because show relies on act, vSelf and Config.CITY_DATA.
 */
package com.fentetro.sdk.addr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.model.member.Teacher;
import com.fentetro.laio.model.sys.Ad;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.experience.NewestActivitiesListData;
import com.fentetro.sdk.utils.Tools;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.layout.AutoLinearLayout;
import com.fentetro.sdk.widget.popupwindow.NsPopupwindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AddrPopupwindow implements
        IResponseListener {

    /**
     * Grid of area cells, created in show; position 0 is the "all" cell and position p is
     * disDataList entry p-1.
     */
    private AutoLinearLayout disLayout;
    /**
     * The leading "全部" cell, inflated once and reused on every fill after being detached from any
     * previous parent.
     */
    private View allDisView;
    /**
     * Item views cached by index so refills reuse them instead of inflating again; the list only
     * grows.
     */
    private List<View> disViewList = new ArrayList<View>();
    private List<DistrictData> disDataList = new ArrayList<DistrictData>();
    /**
     * True while the grid is being filled, so the setChecked calls made during filling neither
     * save a selection nor close the popup; each fill sets it back to false at the end.
     */
    private boolean disFlag = true;

    public NewestActivitiesListData newestActivitiesListData;

    /**
     * Static and built only when null, so one popup, tied to the activity passed on the first
     * show, is reused for every later show.
     */
    public static NsPopupwindow disPopwindow;
    private TextView nowCityTv;
    private LinearLayout checkCityLl;

    private Activity act;

    private static AddrPopupwindow self;

    /**
     * Lets only one switch prompt be open at a time; it is reset to true only on accept, so after
     * a cancel the prompt is not shown again while the process lives.
     */
    private static boolean tipChange = true;

    /**
     * Called after the user switches city or picks an area, so the host can reload its data.
     */
    public interface CallBackLinstener {
        void back();
    }

    private CallBackLinstener listener;

    /**
     * Defaults vSelf to the activity; init(Fragment) replaces it afterwards so the picker result
     * goes to the fragment instead.
     */
    public void init(Activity act) {
        this.act = act;
        vSelf = act;
        // With no city in config, BDLocationUtil.getCity is tried first; a location request is
        // made only if that also returns null.
        if (Config.CITY_DATA == null) {
            Config.CITY_DATA = BDLocationUtil.getCity();
            if (Config.CITY_DATA == null) {
                BDLocationUtil.requestLocation(act, new BDLocationUtil.CityCallBack() {
                    @Override
                    public void onCityCallBack(CityData city) {
                        BDLocationUtil.StopLocation();
                        if (city != null) {
                            Config.CITY_DATA = city;
                            Config.saveCityData(city);
                            // A new city makes any saved area meaningless, so the area is cleared,
                            // which the grid shows as "all".
                            Config.DIS_DATA = null;
                            Config.saveDisData(null);
                        }
                        // Fall back to the default city when location failed
                        if (Config.CITY_DATA == null) {
                            Config.CITY_DATA = BDLocationUtil.getDefaultCity();
                            Config.saveCityData(BDLocationUtil
                                    .getDefaultCity());
                            Config.DIS_DATA = null;
                            Config.saveDisData(null);
                        }
                    }
                });
            }
        } else {
            // With a city already known, location still runs, but only a located city whose DM
            // differs from the saved one triggers the prompt.
            BDLocationUtil.requestLocation(act, new BDLocationUtil.CityCallBack() {
                @Override
                public void onCityCallBack(final CityData city) {
                    BDLocationUtil.StopLocation();
                    if (city != null) {
                        if (Config.CITY_DATA == null
                                || !Config.CITY_DATA.getDM().equals(
                                city.getDM())) {
                            if (tipChange) {
                                tipChange = false;
                                Utils.showDialog(
                                        act,
                                        "当前城市为："
                                                + city.getMC()
                                                + ",  是否切换?",
                                        "切换",
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface d,
                                                    int which) {
                                                // Server-side default city, ads and star teachers
                                                // are refreshed only when this shared info object
                                                // exists; Integer.parseInt throws if DM is not
                                                // numeric.
                                                if (ConfigallStu.setandGetDefaultCityInfo != null) {
                                                    ConfigallStu.setandGetDefaultCityInfo.CityDM = Integer
                                                            .parseInt(city.getDM());
                                                    ConfigallStu.setandGetDefaultCityInfo.CityName = city
                                                            .getMC();
                                                    setDefaultCity(
                                                            Integer.parseInt(city
                                                                    .getDM()),
                                                            city.getMC());
                                                    reloadAd();
                                                    loadStarTeacher();
                                                }
                                                tipChange = true;
                                                // Local city state is replaced and the area cleared
                                                // on accept, whether or not the server update above
                                                // ran.
                                                Config.CITY_DATA = city;
                                                Config.DIS_DATA = null;
                                                Config.saveCityData(city);
                                                Config.saveDisData(null);
                                                if (listener != null) {
                                                    listener.back();
                                                }
                                                d.dismiss();
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface d,
                                                    int which) {
                                                d.dismiss();
                                            }
                                        });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Lazily creates the shared instance; callers still have to call init before show.
     */
    public static AddrPopupwindow getInstence() {
        if (self == null) {
            self = new AddrPopupwindow();
        }
        return self;
    }

    /**
     * Host that starts the city picker: a Fragment after init(Fragment), otherwise the activity,
     * which show casts to FragmentActivity.
     */
    private Object vSelf;

    /**
     * Order matters: init(Activity) first sets vSelf to the activity, and only then is it
     * overwritten with the fragment.
     */
    public void init(Fragment fra) {
        init(fra.getActivity());
        this.vSelf = fra;
    }

    public void setCallbackListener(CallBackLinstener listener) {
        this.listener = listener;
    }

    public void show() {
        if (disPopwindow == null) {
            final View dv = act.getLayoutInflater().inflate(
                    R.layout.sys_dis_layout, null);
            disLayout = (AutoLinearLayout) dv.findViewById(R.id.dis_layout);
            disLayout.setGap(act.getResources().getDimensionPixelOffset(
                    R.dimen.app_gap));
            // Three cells per row in radio mode, so checking one cell unchecks the rest and fires
            // NORMAL for it.
            disLayout.setCellNum(3);
            disLayout.setState(AutoLinearLayout.CheckState.RADIO);
            disLayout.setOnChangeListener(new AutoLinearLayout.OnChangeListener() {
                @Override
                public void change(View v, int position, AutoLinearLayout.ChangeState state) {
                    if (state == AutoLinearLayout.ChangeState.CHECKED) {
                        v.setBackgroundColor(act.getResources().getColor(
                                R.color.tc_style1));
                        ((TextView) v).setTextColor(act.getResources().getColor(
                                R.color.White));
                        // Ignore check changes made while the list is being filled
                        if (disFlag == false) {
                            // Position 0 is "all", saved as a null area; position 3, for example,
                            // saves disDataList.get(2).
                            if (position == 0) {
                                Config.DIS_DATA = null;
                                Config.saveDisData(null);
                            } else {
                                Config.DIS_DATA = disDataList.get(position - 1);
                                Config.saveDisData(disDataList
                                        .get(position - 1));
                            }
                            if (listener != null) {
                                listener.back();
                            }
                            // Closing after a real choice makes a single tap both select and
                            // dismiss.
                            disPopwindow.close();
                        }
                    } else if (state == AutoLinearLayout.ChangeState.NORMAL) {
                        v.setBackgroundColor(act.getResources().getColor(
                                R.color.app_bg));
                        ((TextView) v).setTextColor(act.getResources().getColor(
                                R.color.tc_gray));
                    }
                }
            });
            nowCityTv = (TextView) dv.findViewById(R.id.now_city_tv);
            checkCityLl = (LinearLayout) dv.findViewById(R.id.check_ll);
            checkCityLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 10002 routes the picked city back to the host's
                    // onActivityResult; the popup is closed right after launching.
                    Intent intent = new Intent(act, AddrNewActivity.class);
                    if (vSelf instanceof Fragment) {
                        ((Fragment) vSelf).startActivityForResult(intent,
                                10002);
                    } else {
                        ((FragmentActivity) vSelf).startActivityForResult(intent,
                                10002);
                    }
                    if (disPopwindow != null) {
                        disPopwindow.close();
                    }
                }
            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Pushes the popup below the action bar.
            lp.topMargin = Config.actionBarHeight;
            disPopwindow = NsPopupwindow.getInstence(act, dv, lp);
        }
        disPopwindow.show();
        nowCityTv.setText("当前城市：" + Config.CITY_DATA.getMC());

        // Selects undeleted areas sharing the city code's leading digits, minus the city itself;
        // e.g. postCode "123456" gives substr(DM,1,4)='1234' and DM != 123456. For province-level
        // codes the prefix shrinks to two digits ('12'). substring(0,4) needs a code of at least
        // four characters.
        String postCode = Config.CITY_DATA.getDM();
        String where = "IsDel"
                + " = 0 and substr(" + "DM" + ", 1, 4) = '"
                + postCode.substring(0, 4) + "' and " + "DM"
                + " != " + postCode;
        if (Tools.isProviceForCityNum(postCode)) {
            where = "IsDel" + " = 0 and substr("
                    + "DM" + ", 1, 2) = '"
                    + postCode.substring(0, 2) + "' and " + "DM"
                    + " != " + postCode;
        }
        // The database is queried only while this shared flag is false; the callback sets it true,
        // and later shows rebuild the grid from the cached disDataList.
        if (ConfigallStu.addrpopupwindowUpdata == false) {
            // Cleared here so cells from an earlier fill don't stay ahead of the "all" cell.
            disLayout.removeAllViews();
            PublicDBManager.getInstance(act).queryList(DistrictData.class, 10,
                    where, null, new DBCallBack<DistrictData>() {
                        @Override
                        public void onCallBackList(List<DistrictData> list) {
                            super.onCallBackList(list);
                            ConfigallStu.addrpopupwindowUpdata = true;
                            // Kept so tap positions can be mapped back to rows after the query
                            // returns.
                            disDataList = list;
                            if (allDisView == null) {
                                allDisView = LayoutInflater.from(act).inflate(
                                        R.layout.sys_dis_item, null);
                            }
                            if (allDisView.getParent() != null) {
                                ((LinearLayout) allDisView.getParent())
                                        .removeView(allDisView);
                            }
                            ((TextView) allDisView).setText("全部");
                            disLayout.addView(allDisView);
                            boolean isAll = false;
                            // Raised before any setChecked call below so those programmatic checks
                            // are ignored by the change listener.
                            disFlag = true;
                            for (int i = 0; i < list.size(); i++) {
                                DistrictData d = list.get(i);
                                View v = null;
                                // Reuse the view cached at this index; inflate and cache one only
                                // when the cache is shorter than the list.
                                if (disViewList.size() > i) {
                                    v = disViewList.get(i);
                                }
                                if (v == null) {
                                    v = LayoutInflater.from(act).inflate(
                                            R.layout.sys_dis_item, null);
                                    disViewList.add(v);
                                }
                                ((TextView) v).setText(d.getMC());
                                // A view can have only one parent, so a reused cell is detached
                                // first; addView would throw IllegalStateException otherwise.
                                if (v.getParent() != null) {
                                    ((LinearLayout) v.getParent())
                                            .removeView(v);
                                }
                                disLayout.addView(v);
                                // Areas are matched by id, and the cell index is offset by one for
                                // the "all" cell; e.g. a match at i = 2 checks cell 3.
                                if (Config.DIS_DATA != null
                                        && Config.DIS_DATA.getId() == d.getId()) {
                                    disLayout.setChecked(i + 1);
                                    isAll = true;
                                }
                            }
                            // No saved area, or one missing from this city's list, falls back to
                            // checking "all".
                            if (isAll == false) {
                                disLayout.setChecked(0);
                            }
                            disFlag = false;
                        }
                    });
        } else {
            // Same fill as the query callback, but from the cached list and without clearing the
            // grid first; detaching each view before adding it still rebuilds the order.
            if (allDisView == null) {
                allDisView = LayoutInflater.from(act).inflate(
                        R.layout.sys_dis_item, null);
            }
            if (allDisView.getParent() != null) {
                ((LinearLayout) allDisView.getParent()).removeView(allDisView);
            }
            ((TextView) allDisView).setText("全部");
            disLayout.addView(allDisView);
            boolean isAll = false;
            disFlag = true;
            for (int i = 0; i < disDataList.size(); i++) {
                DistrictData d = disDataList.get(i);
                View v = null;
                if (disViewList.size() > i) {
                    v = disViewList.get(i);
                }
                if (v == null) {
                    v = LayoutInflater.from(act).inflate(R.layout.sys_dis_item,
                            null);
                    disViewList.add(v);
                }
                ((TextView) v).setText(d.getMC());
                if (v.getParent() != null) {
                    ((LinearLayout) v.getParent()).removeView(v);
                }
                disLayout.addView(v);
                if (Config.DIS_DATA != null
                        && Config.DIS_DATA.getId() == d.getId()) {
                    disLayout.setChecked(i + 1);
                    isAll = true;
                }
            }
            if (isAll == false) {
                disLayout.setChecked(0);
            }
            disFlag = false;
        }
    }

    /**
     * Sends {"CityDM":…,"CityName":…} as request 8515 with this object as listener. A
     * JSONException is only printed, so a partly built body can still be sent.
     */
    public void setDefaultCity(int CityDM, String CityName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CityDM", CityDM);
            jsonObject.put("CityName", CityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 8515,
                jsonObject.toString(), this);
    }

    /**
     * The shared ad list is emptied before refetching, so ads from the previous city are not kept.
     */
    public void reloadAd() {
        Ad.list.clear();
        Ad.get(this);
    }

    public void loadStarTeacher() {
        Teacher.loadStar(this);
    }

    /**
     * Safe to call before show has ever built the popup; it does nothing then.
     */
    public void close() {
        if (disPopwindow != null) {
            disPopwindow.close();
        }
    }

    /**
     * The listener methods are empty, so replies to the city update, ad and teacher loads are not
     * acted on here.
     */
    @Override
    public void messageBack(int requestCode, int requestCodeTcp, int lenght) {

    }

    @Override
    public void messageBackFailed(int requestCodeTcp, String error) {

    }

    @Override
    public void messageBack(int requestCode, String result) {

    }
}
