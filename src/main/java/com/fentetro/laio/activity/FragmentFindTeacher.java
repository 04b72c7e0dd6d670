/*
 * A fragment that shows products in a pull-to-refresh grid and rebuilds its query whenever the
 * filter or the chosen tab index changes. The constructor or setSearchData fills mFilterSubData.
 * onCreate inflates the layout, and initView creates the adapter and fires the first query.
 * CMD_getData picks the DistrictDM value, commonParams adds ranking, coordinates, search text and
 * the FindList filter, and FindTeacherAdapter.loadData receives the finished JSON. Taps either
 * open a product detail screen or re-run the query for one picked day, and request-building errors
 * lead to a retry prompt.
 */
package com.fentetro.laio.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fentetro.laio.activity.find.EnrollProDetailsActivity;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.activity.find.TrainProDetailsActivity;
import com.fentetro.laio.adapter.FindTeacherAdapter;
import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.find.FindTeacherData;
import com.fentetro.laio.data.find.FindTeacherFilterSubData;
import com.fentetro.laio.data.find.TrainDayData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshGridView;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFindTeacher extends BaseFragment implements View.OnClickListener,
        FindTeacherAdapter.ItemClickListener {
    private PullToRefreshGridView mGridView;
    public final int Request_Code_City = 10;
    public final int Request_Code_CarType = 11;
    public final int Request_Code_TestSub = 12;
    public final int Request_Code_StartDate = 13;
    public final int Request_Code_EndDate = 14;
    public final int Request_Code_TrainTime = 15;
    public final int Request_Code_CarModel = 16;
    public final int Request_Code_TrainDis = 17;
    public final int Request_Code_District = 18;//选定区县
    private JSONArray FindList;
    private FindTeacherAdapter mAdapter;
    /**
     * Counts confirmed retries after a request-building error; catchHandler compares it with
     * DEADLINE_TIME.
     */
    private int againTimes;
    public final int DEADLINE_TIME = 3;
    private String FindContent = "";
    /**
     * Chooses the empty-view tip and the detail screen opened on tap; commonParams resets it to
     * the filter's ProType on every query.
     */
    public int ProType = 0;

    public FragmentFindTeacher() {
    }

    /**
     * The field initializer has already created mFilterSubData before this body runs, so its
     * fields can be set here; CarTypeId always starts at 6.
     */
    @SuppressLint("ValidFragment")
    public FragmentFindTeacher(int mProType, int mClassType) {
        this.ProType = mProType;
        mFilterSubData.ProType = mProType;
        mFilterSubData.ClassType = mClassType;
        mFilterSubData.CarTypeId = 6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true, false);
        // Inflates and wires the views only when no view exists yet, so the initial query is not
        // sent twice.
        if (getView() == null) {
            setContentView(R.layout.layout_findteacher);
            initView();
        }
    }

    private EmptyView mIEmptyView;

    public void initView() {
        mGridView = (PullToRefreshGridView) getView().findViewById(
                R.id.pull_listView_Findteacher);
        mIEmptyView = (EmptyView) getView().findViewById(R.id.inc_empty_view);
        mGridView.setEmptyView(mIEmptyView);
        mAdapter = new FindTeacherAdapter(getActivity(), mGridView);
        mAdapter.setItemClickListener(this);

        // The query is sent before the empty tip is set; ProType 2 matches no branch below and
        // keeps the EmptyView's own tip.
        CMD_getData();
        if (ProType == 0) {
            mIEmptyView.setEmptyTip("暂无报名产品");
        } else if (ProType == 1) {
            mIEmptyView.setEmptyTip("暂无培训产品");
        } else if (ProType == 3) {
            mIEmptyView.setEmptyTip("暂无陪练产品");
        }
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

    @Override
    public void OnItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent mIntent = new Intent();
        // ListType 0 means the adapter holds FindTeacherData rows, and 1 means TrainDayData rows;
        // the cast below depends on this.
        switch (mAdapter.ListType) {
            case 0://进入产品详情界面
                FindTeacherData findData = (FindTeacherData) mAdapter
                        .getItem(position);
                switch (ProType) {
                    case 0:
                        mIntent.setClass(getActivity(),
                                EnrollProDetailsActivity.class);
                        mIntent.putExtra("proId", findData.ProductID);
                        mIntent.putExtra("teacherUUID", findData.CoachUserUUID);
                        startActivity(mIntent);
                        break;
                    case 1:
                    // Types 1, 3 and 2 share the training detail screen, but only 1 and 3 add
                    // ModuleProType, so type 2 opens it without that extra.
                    case 3:
                    case 2:
                        if (ProType==1) {
                            mIntent.putExtra("ModuleProType",1);
                        }else if (ProType==3){
                            mIntent.putExtra("ModuleProType",3);
                        }
                        mIntent.setClass(getActivity(),
                                TrainProDetailsActivity.class);
                        mIntent.putExtra("teacherUUID", findData.CoachUserUUID);
                        mIntent.putExtra("proId", findData.ProductID);
                        mIntent.putExtra("proType", findData.ProType);
                        // Reads the static value on FindTeacherActivity rather than anything on
                        // this fragment.
                        mIntent.putExtra("fixedprotype", FindTeacherActivity.fixedprotype);
                        startActivity(mIntent);
                        break;
                }
                break;
            case 1://按所选日期重新搜索
                TrainDayData dayData = (TrainDayData) mAdapter.getItem(position);
                if (mFilterSubData != null) {
                    // Start and end get the same day, so the search covers that day only; for
                    // example, ProDate "a/b/c" becomes "a-b-c" in both fields. The current index
                    // is reused.
                    mFilterSubData.StartDate = dayData.ProDate.replace("/", "-");
                    mFilterSubData.EndDate = dayData.ProDate.replace("/", "-");
                    seaerch(index);
                }

                break;
        }
    }

    /**
     * Replaced wholesale by setSearchData, which does not query; callers follow it with seaerch to
     * apply the new filter.
     */
    public FindTeacherFilterSubData mFilterSubData = new FindTeacherFilterSubData();

    public void setSearchData(FindTeacherFilterSubData data, String FindContent) {
        mFilterSubData = data;
        this.FindContent = FindContent;
    }

    /**
     * Indexes FindTeacherActivity.isFilter in commonParams to decide whether the detailed filter
     * is sent.
     */
    private int index = 0;
    private int page = 1;

    /**
     * The index must be stored before CMD_getData, because commonParams reads it.
     */
    public void seaerch(int num) {
        index = num;
        CMD_getData();
    }


    /**
     * Builds the list request. For ProType 3 the district comes from the current location code
     * when it shares its first four characters with the selected city's code. Otherwise it falls
     * back to the filter's district, or to the default city when no location code exists yet.
     * Other product types always send the selected city's code.
     */
    public void CMD_getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mFilterSubData.ProType == 3) {
                // A null location code means no location is known yet, so the default city is
                // sent.
                if (ConfigallStu.CurentDM == null) {
                    jsonObject.put("DistrictDM", ConfigallStu.DefaultCityDM);
                } else if (ConfigallStu.CurentDM > 0) {
                    // Both codes need at least four characters. For example, city "1234xx" and
                    // location 123456 share "1234", so the location's own district is sent.
                    String substring = Config.CITY_DATA.getDM().substring(0, 4);
                    String substring1 = Integer.toString(ConfigallStu.CurentDM).substring(0, 4);
                    if (substring.equals(substring1)) {
                        jsonObject.put("DistrictDM", String.valueOf(ConfigallStu.CurentDM));
                    } else {
                        jsonObject.put("DistrictDM", mFilterSubData.DistrictDM);
                    }
                } else {
                    // A location code of zero or below falls back to the filter's district.
                    jsonObject.put("DistrictDM", mFilterSubData.DistrictDM);

                }
            } else {
                String city_DM = Config.CITY_DATA.getDM();
                jsonObject.put("DistrictDM", city_DM);
            }
            commonParams(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            // Only a JSONException gets here; the prompt lets the user retry the whole build.
            catchHandler();
        }
    }

    /**
     * After three failed retries againTimes reaches 3 and the text asks the user to exit. The next
     * confirm raises it to 4, which is above DEADLINE_TIME, so the host activity is finished
     * instead of retrying. The cast needs the host to be a BaseStuActivity.
     */
    private void catchHandler() {
        String content = "请求错误参数，请重试";
        if (againTimes == DEADLINE_TIME) {
            content = "退出后重试";
        }
        ((BaseStuActivity) getActivity()).showPrompt(content,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        againTimes++;
                        if (againTimes <= DEADLINE_TIME) {
                            CMD_getData();
                        } else {
                            getActivity().finish();
                        }
                    }
                });
    }

    private void commonParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("ProType", mFilterSubData.ProType);
        jsonObject.put("RankType", mFilterSubData.RankType);
        jsonObject.put("RankValue", mFilterSubData.RankValue);
        jsonObject.put("OrgDPTimesLimit", ConfigallStu.AppExperiment);
        jsonObject.put("Lat", ConfigallStu.defaultLat);
        jsonObject.put("Lng", ConfigallStu.defaultLng);
        // Only RankType 2 sends the stored coordinates; any other rank sends 0.0 for both,
        // replacing the defaults put just above.
        if (mFilterSubData.RankType == 2) {
            jsonObject.put("Lat", ConfigallStu.Lat);
            jsonObject.put("Lng", ConfigallStu.Lng);
        } else {
            jsonObject.put("Lat", 0.0);
            jsonObject.put("Lng", 0.0);

        }
        // A one-shot override: the appointed school is searched once and the static flag is
        // cleared, so later queries fall back to FindContent.
        if (FindTeacherActivity.ShowAppointedDrivingSchool) {
            jsonObject.put("FindContent", FindTeacherActivity.AppointedDrivingSchool);
            FindTeacherActivity.ShowAppointedDrivingSchool = false;
        } else {
            jsonObject.put("FindContent", FindContent);
        }

        // Rebuilt on every query. Enrollment (ProType 0) sends only class and car type. Other
        // types send the full filter only when isFilter[index] is true, and otherwise an empty
        // array.
        FindList = new JSONArray();
        if (mFilterSubData.ProType == 0) {
            JSONObject jObj1 = new JSONObject();
            jObj1.put("ClassType", mFilterSubData.ClassType);
            jObj1.put("CarTypeId", mFilterSubData.CarTypeId);
            FindList.put(jObj1);
        } else if (FindTeacherActivity.isFilter[index]) {
            JSONObject jObj2 = new JSONObject();
            jObj2.put("CarTypeId", mFilterSubData.CarTypeId);
            jObj2.put("TestSubId", mFilterSubData.TestSubId);
            jObj2.put("StartDate", mFilterSubData.StartDate);
            jObj2.put("EndDate", mFilterSubData.EndDate);
            jObj2.put("TrainTime", mFilterSubData.TrainTime);
            jObj2.put("CarModelId", mFilterSubData.CarModelId);
            jObj2.put("TrainDisDM", mFilterSubData.TrainDisDM);
            FindList.put(jObj2);
        }
        jsonObject.put("FindList", FindList);

        // Keeps ProType in step with the type actually requested, so OnItemClick routes taps to
        // the matching detail screen.
        ProType = mFilterSubData.ProType;
        // The adapter receives the finished JSON together with the command code cast to short.
        mAdapter.loadData(jsonObject, (short) 10529);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped when the fragment is destroyed.
        BDLocationUtil.StopLocation();
    }

}
