/*
 * Builds the teacher-search filter panel and writes the user's choices into a
 * FindTeacherFilterSubData object passed in from outside. The constructor inflates the layout and
 * calls initView, which fills FinderFilterConfData and wires the row buttons. loadView must run
 * next, because refreshView, the list adapters and onClick all read subData. Each row button opens
 * a picker through the host activity's startActivityForResult with its own request code, and the
 * host stores the result; refreshView later copies those host fields into the row labels. Four
 * expandable lists act as single-choice groups through their checkboxes, and the OK button checks
 * the date range before handing subData to the FilterCallBack.
 */
package com.fentetro.laio.activity.find;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.SelectDistrictActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.data.find.FindTeacherFilterData;
import com.fentetro.laio.data.find.FindTeacherFilterSubData;
import com.fentetro.laio.data.find.FinderFilterConfData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.CustomEpListView;
import com.fentetro.laio.widget.Widget_Multi_Text_Button;
import com.fentetro.laio.views.HomeFragment;
import com.fentetro.sdk.addr.AddrNewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Holds no selection state of its own beyond subData: city, district, car type, test subject and
 * car model live as fields on the host FindTeacherActivity and are read from there.
 */
public class FindTeacherFilterView implements View.OnClickListener {

    private Context mContext;

    /**
     * Set through setCallBack; the OK branch of onClick calls it directly, so it must be set
     * before the user can press OK.
     */
    private FilterCallBack filterCallBack;

    private View contentView;
    /**
     * Each Widget_Multi_Text_Button row shows a fixed left label and a right-hand value that is
     * changed through setTextRight.
     */
    private Widget_Multi_Text_Button mLayout_City; // 城市
    private Widget_Multi_Text_Button mLayout_District; // 区域

    private LinearLayout mLLayout_ProType;
    private CustomEpListView mExLV_ProType; // 项目类型

    private CustomEpListView mExLV_ClassType; // 班型

    private Widget_Multi_Text_Button mLayout_CarType; // 驾照类型
    private Widget_Multi_Text_Button mLayout_Testsub; // 考试科目

    private Widget_Multi_Text_Button mLayout_StartDate; // 开班日
    private Widget_Multi_Text_Button mLayout_EndDate; // 结班日

    private Widget_Multi_Text_Button mLayout_TrainTime; // 练车时段
    private Widget_Multi_Text_Button mLayout_CarModel; // 车教车型
    private Widget_Multi_Text_Button mLayout_Train_District; // 教车区域

    private CustomEpListView mExLV_RankType; // 排序
    private CustomEpListView mExLV_RankValue; // 升降序

    private Button mBtnOk;

    /**
     * Holds the host activity rather than a fragment; every picker is started from it so that
     * onActivityResult is delivered there.
     */
    private FindTeacherActivity mFragment;

    /**
     * Created in the constructor and filled by initData in initView; it supplies the group and
     * child lists for all four adapter types.
     */
    private FinderFilterConfData confData;

    /**
     * Assigned by reference in loadView, so the checkbox listeners and the OK button change the
     * caller's object in place.
     */
    private FindTeacherFilterSubData subData;

    /**
     * Parses subData.StartDate into milliseconds for the end-date picker; the same yyyy-MM-dd form
     * is what the OK check strips of dashes.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    private LinearLayout mLLayout_Enroll;

    private LinearLayout mLLayout_Train;

    /**
     * Kept in a field so the rank-type listener can redraw the ascending/descending list after it
     * resets RankValue.
     */
    private FilterExpandListViewAdapter mExLV_RankValueAdapter;

    /**
     * The layout is inflated without a parent, and the caller attaches it through getContentView.
     */
    public FindTeacherFilterView(Context context, FindTeacherActivity mActivity) {
        mContext = context;
        mFragment = mActivity;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_find_teacher_filter, null);
        confData = new FinderFilterConfData();
        initView();
    }

    public void setCallBack(FilterCallBack callBack) {
        filterCallBack = callBack;
    }

    /**
     * confData.initData runs first so the adapters built later in loadView see filled lists; the
     * rest finds the views, sets white text and makes this object the click listener for the nine
     * filter rows and the OK button.
     */
    public void initView() {
        confData.initData();

        mLayout_City = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_City_filter);
        mLayout_District = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_District_filter);// 报名
        mLayout_City.setTextColor(mContext.getResources().getColor(R.color.text_white));
        mLayout_District.setTextColor(mContext.getResources().getColor(R.color.text_white));
        mLLayout_ProType = (LinearLayout) contentView.findViewById(R.id.lLayout_ProType);
        mExLV_ProType = (CustomEpListView) contentView.findViewById(R.id.exLV_ProType);

        mExLV_ClassType = (CustomEpListView) contentView.findViewById(R.id.exLV_FeeType); // 班型

        mLayout_CarType = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_CarType_filter);
        // Placeholder value shown until refreshView replaces it with the host's
        // mCarTypeData.getDM().
        mLayout_CarType.setTextRight("C1");
        mLayout_Testsub = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_Testsub_filter);
        mLayout_StartDate = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_StartDate_filter); // 开班日
        mLayout_EndDate = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_EndDate_filter); // 结班日

        mLayout_TrainTime = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_TrainTime_filter); // 练车时段
        mLayout_CarModel = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_CarModel_filter); // 车教车型
        mLayout_Train_District = (Widget_Multi_Text_Button) contentView.findViewById(R.id.layout_Train_District_filter); // 教车区域
        mExLV_RankType = (CustomEpListView) contentView.findViewById(R.id.exLV_RankType); // 排序
        mExLV_RankValue = (CustomEpListView) contentView.findViewById(R.id.exLV_RankValue); // 升降序

        mLLayout_Enroll = (LinearLayout) contentView.findViewById(R.id.lLayout_Enroll); // 报名字段
        mLLayout_Train = (LinearLayout) contentView.findViewById(R.id.lLayout_train); // 练车字段
        mBtnOk = (Button) contentView.findViewById(R.id.btn_ok);

        mLayout_CarType.setTextColor(mContext.getResources().getColor(R.color.text_white));
        mLayout_Testsub.setTextColor(mContext.getResources().getColor(R.color.text_white));
        mLayout_StartDate.setTextColor(mContext.getResources().getColor(R.color.text_white));
        mLayout_EndDate.setTextColor(mContext.getResources().getColor(R.color.text_white));
        mLayout_TrainTime.setTextColor(mContext.getResources().getColor(R.color.text_white));
        mLayout_CarModel.setTextColor(mContext.getResources().getColor(R.color.text_white));
        mLayout_Train_District.setTextColor(mContext.getResources().getColor(R.color.text_white));

        mLayout_City.setOnClickListener(this);
        mLayout_District.setOnClickListener(this);
        mLayout_CarType.setOnClickListener(this);
        mLayout_Testsub.setOnClickListener(this);
        mLayout_StartDate.setOnClickListener(this);
        mLayout_EndDate.setOnClickListener(this);
        mLayout_TrainTime.setOnClickListener(this);
        mLayout_CarModel.setOnClickListener(this);
        mLayout_Train_District.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

    }

    /**
     * Stores the shared selection object, picks the visible section from ProType, then gives each
     * list a new adapter of its type; calling it again replaces every adapter. The class-type list
     * is given an adapter but kept hidden.
     */
    public void loadView(FindTeacherFilterSubData mSubData) {
        subData = mSubData;
        loadProView(subData.ProType);
        mExLV_RankValueAdapter = new FilterExpandListViewAdapter(Type_Rank_Value);
        mExLV_ProType.setAdapter(new FilterExpandListViewAdapter(Type_Pro_Type));
        mExLV_ClassType.setAdapter(new FilterExpandListViewAdapter(Type_Class_Type));
        mExLV_ClassType.setVisibility(View.GONE);
        mExLV_RankType.setAdapter(new FilterExpandListViewAdapter(Type_Rank_Type));
        mExLV_RankValue.setAdapter(mExLV_RankValueAdapter);
        // The count is read once, right after setAdapter and before any expansion, and every group
        // of the ascending/descending list is then expanded so its choices show without a tap.
        int GroupCount = mExLV_RankValue.getCount();
        for (int mm = 0; mm < GroupCount; mm++) {
            mExLV_RankValue.expandGroup(mm);
        }
    }

    /**
     * Value 0 shows the enrollment section and the enrollment district row; values 1 to 3 show the
     * training section and hide both district rows. Any other value falls through the switch and
     * leaves visibility as it was.
     */
    private void loadProView(int value) {
        switch (value) {
            case 0: // 负责报名--显示报名字段
                mLLayout_Enroll.setVisibility(View.VISIBLE);
                mLLayout_Train.setVisibility(View.GONE);
                mLayout_District.setVisibility(View.VISIBLE);
                mLayout_Train_District.setVisibility(View.GONE);
                break;
            case 1: // 负责练车--显示练车字段
            case 2:
            case 3:
                mLLayout_Enroll.setVisibility(View.GONE);
                mLLayout_Train.setVisibility(View.VISIBLE);
                mLayout_District.setVisibility(View.GONE);
                mLayout_Train_District.setVisibility(View.GONE);
                break;
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Copies the host's current selections into the row labels and reads subData.ProType, so
     * loadView must have run. For city, car type, test subject and the two dates, a null value
     * leaves the previous label in place; car model and district fall back to their all-items
     * labels instead.
     */
    public void refreshView() {
        if (mFragment.mCityData != null) {
            mLayout_City.setTextRight(mFragment.mCityData.getMC());
        }
        if (mFragment.mCarTypeData != null) {
            mLayout_CarType.setTextRight(mFragment.mCarTypeData.getDM());
        }
        if (mFragment.mTestSubData != null) {
            mLayout_Testsub.setTextRight(mFragment.mTestSubData.getMC());
        }
        if (mFragment.mFilterSubData.StartDate != null) {
            mLayout_StartDate.setTextRight(mFragment.mFilterSubData.StartDate);
        }
        if (mFragment.mFilterSubData.EndDate != null) {
            mLayout_EndDate.setTextRight(mFragment.mFilterSubData.EndDate);
        }
        if (mFragment.mFilterSubData.TrainTime != null) {
            // An empty TrainTime means no time restriction and shows the all-periods label; a null
            // TrainTime leaves the label unchanged.
            if (mFragment.mFilterSubData.TrainTime.equals("")) {
                mLayout_TrainTime.setTextRight("全部时段");
            }
            else {
                mLayout_TrainTime.setTextRight(mFragment.mFilterSubData.TrainTime);
            }
        }
        if (mFragment.mCarModelData != null) {
            mLayout_CarModel.setTextRight(mFragment.mCarModelData.getMC());
        }
        else {
            mLayout_CarModel.setTextRight("全部类型");
        }
        // For type 0 the enrollment district row is shown, matching loadProView, and the district
        // name goes to mLayout_District; otherwise it goes to the
        // training-district row. A null district reads as all areas.
        if (subData.ProType == 0) {
            if (mFragment.mDistrictData != null) {
                mLayout_District.setTextRight(mFragment.mDistrictData.getMC());
            }
            else {
                mLayout_District.setTextRight("全部区域");
            }
            mLayout_District.setVisibility(View.VISIBLE);
        }
        else {
            if (mFragment.mDistrictData != null) {
                mLayout_Train_District.setTextRight(mFragment.mDistrictData.getMC());
            }
            else {
                mLayout_Train_District.setTextRight("全部区域");
            }
            mLayout_District.setVisibility(View.GONE);
        }
    }

    /**
     * These are final instance fields with constant initializers, which makes them constant
     * expressions that the adapter can use as switch case labels.
     */
    public final int Type_Pro_Type = 0;

    public final int Type_Class_Type = 1;

    public final int Type_Rank_Type = 2;

    public final int Type_Rank_Value = 3;

    /**
     * One adapter class serves all four lists, and type selects which pair of group and child
     * lists in confData it reads. A type outside 0 to 3 matches no case and reports no groups or
     * children.
     */
    public class FilterExpandListViewAdapter extends BaseExpandableListAdapter {

        int type = 0;

        FilterExpandListViewAdapter(int tempType) {
            type = tempType;
        }

        @Override
        public int getGroupCount() {
            // A null confData also yields zero groups, so the list shows empty rather than
            // failing.
            int count = 0;
            if (confData != null) {
                switch (type) {
                    case Type_Pro_Type:
                        count = confData.proTypeGroup.size();
                        break;
                    case Type_Class_Type:
                        count = confData.classTypeGroup.size();
                        break;
                    case Type_Rank_Type:
                        count = confData.rankTypeGroup.size();
                        break;
                    case Type_Rank_Value:
                        count = confData.rankValueGroup.size();
                        break;
                }
            }
            return count;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // groupPosition indexes the matching child list, so each child list in confData needs
            // one entry per group, or get throws IndexOutOfBoundsException.
            int count = 0;
            if (confData != null) {
                switch (type) {
                    case Type_Pro_Type:
                        count = confData.proTypeChild.get(groupPosition).size();
                        break;
                    case Type_Class_Type:
                        count = confData.classTypeChild.get(groupPosition).size();
                        break;
                    case Type_Rank_Type:
                        count = confData.rankTypeChild.get(groupPosition).size();
                        break;
                    case Type_Rank_Value:
                        count = confData.rankValueChild.get(groupPosition).size();
                        break;
                }
            }
            return count;
        }

        @Override
        public FindTeacherFilterData getGroup(int groupPosition) {
            FindTeacherFilterData tempData = null;
            if (confData != null) {
                switch (type) {
                    case Type_Pro_Type:
                        tempData = confData.proTypeGroup.get(groupPosition);
                        break;
                    case Type_Class_Type:
                        tempData = confData.classTypeGroup.get(groupPosition);
                        break;
                    case Type_Rank_Type:
                        tempData = confData.rankTypeGroup.get(groupPosition);
                        break;
                    case Type_Rank_Value:
                        tempData = confData.rankValueGroup.get(groupPosition);
                        break;
                }
            }
            return tempData;
        }

        @Override
        public FindTeacherFilterData getChild(int groupPosition, int childPosition) {
            FindTeacherFilterData tempData = null;
            if (confData != null) {
                switch (type) {
                    case Type_Pro_Type:
                        tempData = confData.proTypeChild.get(groupPosition).get(childPosition);
                        break;
                    case Type_Class_Type:
                        tempData = confData.classTypeChild.get(groupPosition).get(childPosition);
                        break;
                    case Type_Rank_Type:
                        tempData = confData.rankTypeChild.get(groupPosition).get(childPosition);
                        break;
                    case Type_Rank_Value:
                        tempData = confData.rankValueChild.get(groupPosition).get(childPosition);
                        break;
                }
            }
            return tempData;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids repeat across groups because only childPosition is returned; hasStableIds
            // reports false, so the list does not rely on them.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // convertView is ignored and a new row is inflated on every call, so no listener or
            // checked state carries over from a recycled row. Group headers hide the checkbox and
            // are indented 40 pixels on a gray background.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_find_teacher_filter_item, null);
            TextView mTxtName = (TextView) convertView.findViewById(R.id.txtName_findFilter);
            CheckBox mChbox = (CheckBox) convertView.findViewById(R.id.chbox_findFilter);
            mChbox.setVisibility(View.GONE);
            convertView.setPadding(40, 0, 0, 0);
            mTxtName.setText(getGroup(groupPosition).showName);
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray_three));
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // Child rows are indented 60 pixels and keep the checkbox, which is how a choice is
            // made, since isChildSelectable returns false.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_find_teacher_filter_item, null);
            TextView mTxtName = (TextView) convertView.findViewById(R.id.txtName_findFilter);
            CheckBox mChbox = (CheckBox) convertView.findViewById(R.id.chbox_findFilter);
            FindTeacherFilterData data = getChild(groupPosition, childPosition);
            mTxtName.setText(data.showName);
            mTxtName.setPadding(60, 0, 0, 0);
            // The checked state is set before the listener is attached, so drawing a row never
            // writes into subData. A child is checked only when its value equals the subData field
            // for this list, which makes each list single-choice: after a tap the listener stores
            // the value and notifyDataSetChanged redraws every row against it.
            switch (type) {
                case Type_Pro_Type:
                    if (subData.ProType == data.value) {
                        mChbox.setChecked(true);
                    }
                    else {
                        mChbox.setChecked(false);
                    }
                    mChbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Changing ProType also switches the visible section and reruns
                            // refreshView, so the district name moves to the row that matches. For
                            // example, picking value 1 hides the enrollment section and the
                            // enrollment district row. isChecked is ignored, so tapping the
                            // already-checked box stores the same value and the redraw shows it
                            // checked again.
                            subData.ProType = getChild(groupPosition, childPosition).value;
                            loadProView(getChild(groupPosition, childPosition).value);
                            notifyDataSetChanged();
                            refreshView();
                        }
                    });
                    break;
                case Type_Class_Type:
                    if (subData.ClassType == data.value) {
                        mChbox.setChecked(true);
                    }
                    else {
                        mChbox.setChecked(false);
                    }
                    mChbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            subData.ClassType = getChild(groupPosition, childPosition).value;
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case Type_Rank_Type:
                    if (subData.RankType == data.value) {
                        mChbox.setChecked(true);
                    }
                    else {
                        mChbox.setChecked(false);
                    }
                    mChbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Sort types 1 and 2 reset RankValue to 0; types 0, 3, 4 and any other
                            // value reset it to 1. For example, choosing type 2 stores RankValue
                            // 0.
                            subData.RankType = getChild(groupPosition, childPosition).value;
                            // 切换排序方式时重置升降序
                            switch (subData.RankType) {
                                case 0:
                                case 3:
                                case 4:
                                    subData.RankValue = 1;
                                    break;
                                case 1:
                                case 2:
                                    subData.RankValue = 0;
                                    break;
                                default:
                                    subData.RankValue = 1;
                                    break;
                            }
                            notifyDataSetChanged();

                            // The ascending/descending list has its own adapter, so it must be
                            // notified separately for its check mark to follow the new RankValue.
                            mExLV_RankValueAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case Type_Rank_Value:
                    if (subData.RankValue == data.value) {
                        mChbox.setChecked(true);
                    }
                    else {
                        mChbox.setChecked(false);
                    }
                    mChbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only RankValue changes here; RankType keeps its value, so a later
                            // change of sort type resets this choice again.
                            subData.RankValue = getChild(groupPosition, childPosition).value;
                            notifyDataSetChanged();
                        }

                    });
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.layout_City_filter:
                mIntent = new Intent(mContext, AddrNewActivity.class);
                mIntent.putExtra("Type", 1);
                // The city picker is given Type 1 and the city list held statically by
                // HomeFragment.
                mIntent.putExtra("citylist", HomeFragment.cityListOpenData);
                mFragment.startActivityForResult(mIntent, 10);
                break;
            case R.id.layout_District_filter:
                mIntent = new Intent(mContext, SelectDistrictActivity.class);
                // Both district rows send the current host city and the same true flag; only the
                // request code tells the host which row asked.
                mIntent.putExtra("param_key", mFragment.mCityData);
                mIntent.putExtra("param_key_two", true);
                mFragment.startActivityForResult(mIntent, 18);
                break;
            case R.id.layout_Train_District_filter:
                mIntent = new Intent(mContext, SelectDistrictActivity.class);
                mIntent.putExtra("param_key", mFragment.mCityData);
                mIntent.putExtra("param_key_two", true);
                mFragment.startActivityForResult(mIntent, 17);
                break;
            case R.id.layout_CarType_filter:
                mIntent = new Intent(mContext, CarTypeListActivity.class);
                mFragment.startActivityForResult(mIntent, 11);
                break;
            case R.id.layout_Testsub_filter:
                mIntent = new Intent(mContext, TestSubListActivity.class);
                mFragment.startActivityForResult(mIntent, 12);
                break;
            case R.id.layout_StartDate_filter:
                mIntent = new Intent(mContext, SelectDateListActivity.class);
                mIntent.putExtra("param_key", 0);
                // The picker's title is the row's own left label, so both date pickers are titled
                // from the layout's text.
                mIntent.putExtra(ConfigallStu.title, mLayout_StartDate.getTextLeft().toString());
                mFragment.startActivityForResult(mIntent, 13);
                break;
            case R.id.layout_EndDate_filter:
                mIntent = new Intent(mContext, SelectDateListActivity.class);
                // param_key 1 marks the end-date picker, where the start-date picker sends 0.
                mIntent.putExtra("param_key", 1);
                mIntent.putExtra(ConfigallStu.title, mLayout_EndDate.getTextLeft().toString());
                try {
                    // The start date is sent as milliseconds under beginTime. If StartDate does
                    // not parse, the exception is printed and the picker opens without beginTime.
                    mIntent.putExtra("beginTime", df.parse(subData.StartDate).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mFragment.startActivityForResult(mIntent, 14);
                break;
            case R.id.layout_TrainTime_filter:
                mIntent = new Intent(mContext, SelectTrainTimeListActivity.class);
                mFragment.startActivityForResult(mIntent, 15);
                break;
            case R.id.layout_CarModel_filter:
                mIntent = new Intent(mContext, CarModelListActivity.class);
                mFragment.startActivityForResult(mIntent, 16);
                break;
            case R.id.btn_ok:
                // Removing the dashes turns yyyy-MM-dd into a yyyyMMdd number whose numeric order
                // matches calendar order, so a plain integer comparison checks the range, and
                // equal dates pass. Both dates must be set and numeric once the dashes are gone,
                // or Integer.valueOf throws NumberFormatException.
                int StartDate = Integer.valueOf(subData.StartDate.replace("-", ""));
                int EndDate = Integer.valueOf(subData.EndDate.replace("-", ""));
                if (StartDate > EndDate) {
                    ((BaseStuActivity) mContext).showPrompt("开始日期不能大于结束日期");
                    return;
                }
                // The only point where the filter is handed back, and it passes the same subData
                // object the lists have been editing.
                filterCallBack.onFilterCallBack(subData);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to receive the finished filter when OK passes the date check.
     */
    public static interface FilterCallBack {
        public void onFilterCallBack(FindTeacherFilterSubData subData);
    }
}
