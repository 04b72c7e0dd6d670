/*
 * Drives a filter panel: the constructor inflates the layout and wires every row to onClick,
 * loadView stores the FindTeacherFilterSubData that later methods read and write, and loadProView
 * shows the row group for the chosen business type. Each row opens a picker through the owning
 * fragment with its own request code, and refreshView copies the fragment's chosen values back
 * into the row labels. The inner adapter draws the expandable lists from confData and writes
 * checkbox choices straight into subData. The OK button checks the date range and passes subData
 * to the callback, so loadView and setCallBack must both run before OK is tapped.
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
import com.fentetro.laio.views.friend.FriendsListFragment;
import com.fentetro.laio.widget.CustomEpListView;
import com.fentetro.laio.widget.Widget_Multi_Text_Button;
import com.fentetro.sdk.addr.AddrNewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FriendsListFilterView implements View.OnClickListener {

	/**
	 * Selectors for FilterExpandListViewAdapter: each value picks which pair of group and child
	 * lists in confData an adapter reads.
	 */
	public final int Type_Pro_Type = 0;
	public final int Type_Class_Type = 1;
	public final int Type_Rank_Type = 2;
	public final int Type_Rank_Value = 3;

	private Context mContext;
	private View contentView;

	private FriendsListFragment mFragment;
	private FilterCallBack filterCallBack;

	/** 意向区域 */
	private Widget_Multi_Text_Button mLayout_City, /** 报名区域 */
	mLayout_District,
	mLayout_CarType, mLayout_Testsub, mLayout_StartDate,
			mLayout_EndDate, mLayout_TrainTime, mLayout_CarModel, mLayout_Train_District;
	private CustomEpListView mExLV_ProType;

	private CustomEpListView mExLV_ClassType;
	private CustomEpListView mExLV_RankType;
	private CustomEpListView mExLV_RankValue;

	private FilterExpandListViewAdapter mExLV_RankValueAdapter;

	private Button mBtnOk;

	/**
	 * Filter state shared by the whole view; set in loadView, changed in place by the adapter's
	 * checkboxes, and read by refreshView and onClick.
	 */
	private FindTeacherFilterSubData subData;
	/**
	 * Parses the StartDate text when the end-date picker is opened; it expects the same
	 * dash-separated form that the OK check strips.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	private LinearLayout mLLayout_Enroll, mLLayout_Train, mLLayout_ProType;

	/**
	 * Holds the group and child lists behind every adapter; filled by initData in initView before
	 * any adapter exists.
	 */
	private FinderFilterConfData confData;

	/** 初始化 */
	public FriendsListFilterView(Context context, FriendsListFragment fragment) {
		this.mContext = (Context) context;
		mFragment = fragment;
		// Inflated with no parent, so getContentView returns a detached view that the caller must
		// attach.
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.layout_find_teacher_filter, null);
		confData = new FinderFilterConfData();
		initView();
	}

	/** 设置回调 */
	public void setCallBack(FilterCallBack callBack) {
		this.filterCallBack = callBack;
	}

	/** 初始化 */
	public void initView() {
		// Loads the option lists first, so the adapters built later in loadView find them
		// populated.
		confData.initData();
		mLayout_City = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_City_filter);
		mLayout_District = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_District_filter);
		mLayout_City.setTextColor(mContext.getResources().getColor(
				R.color.text_white));
		mLayout_District.setTextColor(mContext.getResources().getColor(
				R.color.text_white));

		mLLayout_ProType = (LinearLayout) contentView
				.findViewById(R.id.lLayout_ProType);

		mExLV_ProType = (CustomEpListView) contentView
				.findViewById(R.id.exLV_ProType);

		mExLV_ClassType = (CustomEpListView) contentView
				.findViewById(R.id.exLV_FeeType);

		mLayout_CarType = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_CarType_filter);
		// Default text, kept until refreshView finds a car type chosen in the fragment.
		mLayout_CarType.setTextRight("C1");
		mLayout_CarType.setTextLeft("培训车型");
		mLayout_Testsub = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_Testsub_filter);
		mLayout_StartDate = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_StartDate_filter);
		mLayout_EndDate = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_EndDate_filter);
		mLayout_TrainTime = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_TrainTime_filter);
		mLayout_CarModel = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_CarModel_filter);

		mLayout_Train_District = (Widget_Multi_Text_Button) contentView
				.findViewById(R.id.layout_Train_District_filter);
		// Starts hidden, like the two rank lists below; loadProView also sets it gone for each
		// business type it handles.
		mLayout_Train_District.setVisibility(View.GONE);

		mExLV_RankType = (CustomEpListView) contentView
				.findViewById(R.id.exLV_RankType);
		mExLV_RankType.setVisibility(View.GONE);

		mExLV_RankValue = (CustomEpListView) contentView
				.findViewById(R.id.exLV_RankValue);
		mExLV_RankValue.setVisibility(View.GONE);

		mLLayout_Enroll = (LinearLayout) contentView
				.findViewById(R.id.lLayout_Enroll);

		mLLayout_Train = (LinearLayout) contentView
				.findViewById(R.id.lLayout_train);

		mBtnOk = (Button) contentView.findViewById(R.id.btn_ok);
		mLayout_CarType.setTextColor(mContext.getResources().getColor(
				R.color.text_white));
		mLayout_Testsub.setTextColor(mContext.getResources().getColor(
				R.color.text_white));
		mLayout_StartDate.setTextColor(mContext.getResources().getColor(
				R.color.text_white));
		mLayout_EndDate.setTextColor(mContext.getResources().getColor(
				R.color.text_white));
		mLayout_TrainTime.setTextColor(mContext.getResources().getColor(
				R.color.text_white));
		mLayout_CarModel.setTextColor(mContext.getResources().getColor(
				R.color.text_white));
		mLayout_Train_District.setTextColor(mContext.getResources().getColor(
				R.color.text_white));
		// All nine rows and the OK button share one listener, and onClick tells them apart by view
		// id.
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
	 * Must run before the panel is used: it stores the state object, picks the visible rows for
	 * its ProType, and builds the adapters that read confData.
	 */
	public void loadView(FindTeacherFilterSubData subData) {
		this.subData = subData;
		loadProView(subData.ProType);

		// Kept in a field so that a rank-type change can tell this adapter to redraw the rank
		// values.
		mExLV_RankValueAdapter = new FilterExpandListViewAdapter(
				this.Type_Rank_Value);

		mExLV_ClassType.setAdapter(new FilterExpandListViewAdapter(
				Type_Class_Type));
		// The class-type list gets an adapter but is hidden straight away.
		mExLV_ClassType.setVisibility(View.GONE);
	}

	/** 根据业务类型加载不同的视图 */
	public void loadProView(int proType) {
		// Values outside 0 to 3 match no case and leave visibility unchanged.
		switch (proType) {
		case 0:// 报名
			mLLayout_Enroll.setVisibility(View.VISIBLE);
			mLLayout_Train.setVisibility(View.GONE);
			mLayout_District.setVisibility(View.VISIBLE);
			mLayout_Train_District.setVisibility(View.GONE);
			break;
		case 1:// 练车
         // In experiment mode the start-date row is hidden and the end-date row becomes the single
         // training date. Hiding it also switches off the date-order check in onClick, which runs
         // only while the start row is visible.
         if(ConfigallStu.AppExperiment.intValue() == 1)
		 {
			 	mLayout_StartDate.setVisibility(View.GONE);
				mLayout_EndDate.setTextLeft("培训日期");
		 }else{
			 mLayout_StartDate.setVisibility(View.VISIBLE);
			 mLayout_EndDate.setTextLeft("结束日期");
		 }
		
		// Case 1 has no break, so after adjusting the date rows it also takes this branch: the
		// training rows are shown and both district rows are hidden.
		case 2:// 模拟考试
		case 3:// 真题实考
			mLLayout_Enroll.setVisibility(View.GONE);
			mLLayout_Train.setVisibility(View.VISIBLE);
			mLayout_District.setVisibility(View.GONE);
			mLayout_Train_District.setVisibility(View.GONE);
			break;
			
		}
	}

	/** 获取筛选器布局 */
	public View getContentView() {
		return contentView;
	}

	/** 刷新筛选界面 */
	public void refreshView() {
		// A label is overwritten only when the fragment holds a value, so otherwise the previous
		// text stays; car model and district fall back to an all-types or all-areas label instead.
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
			// An empty TrainTime is shown with the all-periods label, while null leaves the row
			// untouched.
			if (mFragment.mFilterSubData.TrainTime.equals("")) {
				mLayout_TrainTime.setTextRight("全部时段");
			} else {
				mLayout_TrainTime.setTextRight(mFragment.mFilterSubData.TrainTime);
			}
		}

		if (mFragment.mCarModelData != null) {
			mLayout_CarModel.setTextRight(mFragment.mCarModelData.getMC());
		} else {
			mLayout_CarModel.setTextRight("全部类型");
		}

		// subData is null until loadView runs, and the catch turns that case into a silent early
		// return.
		try {
			// One fragment district value feeds whichever district row matches the business type:
			// the enrol row for type 0, otherwise the training row.
			if (subData.ProType == 0) {
				if (mFragment.mDistrictData != null) {
					mLayout_District.setTextRight(mFragment.mDistrictData
							.getMC());
				} else {
					mLayout_District.setTextRight("全部区域");
				}
				// Type 0 shows the enrol district row; other types hide it.
				mLayout_District.setVisibility(View.VISIBLE);
			} else {
				if (mFragment.mDistrictData != null) {
					mLayout_Train_District.setTextRight(mFragment.mDistrictData
							.getMC());
				} else {
					mLayout_Train_District.setTextRight("全部区域");
				}
				mLayout_District.setVisibility(View.GONE);
			}

		} catch (NullPointerException e) {
			return;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Request codes are 10 city, 18 enrol district, 17 training district, 11 car type, 12 test
		// subject, 13 start date, 14 end date, 15 training time and 16 car model. The code comes
		// back to the fragment with the result, so each row's code must stay distinct for its
		// result to be told apart.
		switch (v.getId()) {
		case R.id.layout_City_filter:
			intent = new Intent(mContext, AddrNewActivity.class);
			intent.putExtra("Type", 1);
			mFragment.startActivityForResult(intent, 10);
			break;
		case R.id.layout_District_filter:
			intent = new Intent(mContext, SelectDistrictActivity.class);
			// Both district pickers receive the fragment's current city, which is null if none has
			// been chosen yet.
			intent.putExtra("param_key", mFragment.mCityData);
			intent.putExtra("param_key_two", true);
			mFragment.startActivityForResult(intent, 18);
			break;
			
		case R.id.layout_Train_District_filter:
			intent = new Intent(mContext, SelectDistrictActivity.class);
			intent.putExtra("param_key", mFragment.mCityData);
			intent.putExtra("param_key_two", true);
			mFragment.startActivityForResult(intent, 17);
			break;
		case R.id.layout_CarType_filter:
			intent = new Intent(mContext, CarTypeListActivity.class);
			mFragment.startActivityForResult(intent, 11);
			break;
		case R.id.layout_Testsub_filter:
			intent = new Intent(mContext, TestSubListActivity.class);
			mFragment.startActivityForResult(intent, 12);
			break;
		case R.id.layout_StartDate_filter:
			intent = new Intent(mContext, SelectDateListActivity.class);
			// param_key 0 marks the start picker and 1 the end picker, and the row's left label
			// becomes the picker title, so the relabelled end row in experiment mode titles its
			// picker to match.
			intent.putExtra("param_key", 0);
			intent.putExtra(ConfigallStu.title, mLayout_StartDate.getTextLeft()
					.toString());
			mFragment.startActivityForResult(intent, 13);
			break;
		case R.id.layout_EndDate_filter:
			intent = new Intent(mContext, SelectDateListActivity.class);
			intent.putExtra("param_key", 1);
			intent.putExtra(ConfigallStu.title, mLayout_EndDate.getTextLeft()
					.toString());
			try {
				// The start date is sent as epoch milliseconds; if it cannot be parsed the extra
				// is left out and the picker still opens.
				intent.putExtra("beginTime",
						df.parse(subData.StartDate).getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mFragment.startActivityForResult(intent, 14);
			break;
		case R.id.layout_TrainTime_filter:
			intent = new Intent(mContext, SelectTrainTimeListActivity.class);
			mFragment.startActivityForResult(intent, 15);
			break;
		case R.id.layout_CarModel_filter:
			intent = new Intent(mContext, CarModelListActivity.class);
			mFragment.startActivityForResult(intent, 16);
			break;
		case R.id.btn_ok:
			// 开始日期可见时校验日期范围
			if (mLayout_StartDate.getVisibility() == View.VISIBLE) {
				int iStartDate = Integer.valueOf(subData.StartDate.replace("-",
						""));
				int iEndDate = Integer.valueOf(subData.EndDate.replace("-", ""));
				// When the range is reversed, a prompt is shown and break skips the callback.
				if (iStartDate > iEndDate) {
					((BaseStuActivity) mContext).showPrompt("开始日期不能大于结束日期");
					break;
				}
			}
			// Hands over the same subData instance that the adapters edit.
			filterCallBack.onFilterCallBack(subData);
			break;
		}
	}

	/** 回调接口 */
	public interface FilterCallBack {
		/** 点击OK按钮的回调 */
		public void onFilterCallBack(FindTeacherFilterSubData subData);
	}

	/**
	 * One adapter class serves all four lists: type picks the confData lists, and confData belongs
	 * to the outer view, so every instance reads the same data.
	 */
	public class FilterExpandListViewAdapter extends BaseExpandableListAdapter {

		int type = 0;

		FilterExpandListViewAdapter(int type) {
			this.type = type;
		}

		@Override
		public int getGroupCount() {
			int returnValue = 0;
			if (confData != null) {
				switch (type) {
				case Type_Pro_Type:
					returnValue = confData.proTypeGroup.size();
					break;
				case Type_Class_Type:
					returnValue = confData.classTypeGroup.size();
					break;
				case Type_Rank_Type:
					returnValue = confData.rankTypeGroup.size();
					break;
				case Type_Rank_Value:
					returnValue = confData.rankValueGroup.size();
					break;
				}
			}
			return returnValue;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			int returnValue = 0;
			if (confData != null) {
				switch (type) {
				case Type_Pro_Type:
					returnValue = confData.proTypeChild.get(groupPosition)
							.size();
					break;
				case Type_Class_Type:
					returnValue = confData.classTypeChild.get(groupPosition)
							.size();
					break;
				case Type_Rank_Type:
					returnValue = confData.rankTypeChild.get(groupPosition)
							.size();
					break;
				case Type_Rank_Value:
					returnValue = confData.rankValueChild.get(groupPosition)
							.size();
					break;
				}
			}
			return returnValue;
		}

		@Override
		public FindTeacherFilterData getGroup(int groupPosition) {
			FindTeacherFilterData returnValue = null;
			if (confData != null) {
				switch (type) {
				case Type_Pro_Type:
					returnValue = confData.proTypeGroup.get(groupPosition);
					break;
				case Type_Class_Type:
					returnValue = confData.classTypeGroup.get(groupPosition);
					break;
				case Type_Rank_Type:
					returnValue = confData.rankTypeGroup.get(groupPosition);
					break;
				case Type_Rank_Value:
					returnValue = confData.rankValueGroup.get(groupPosition);
					break;
				}
			}
			return returnValue;
		}

		@Override
		public FindTeacherFilterData getChild(int groupPosition,
				int childPosition) {
			FindTeacherFilterData returnValue = null;
			if (confData != null) {
				switch (type) {
				case Type_Pro_Type:
					returnValue = confData.proTypeChild.get(groupPosition).get(
							childPosition);
					break;
				case Type_Class_Type:
					returnValue = confData.classTypeChild.get(groupPosition)
							.get(childPosition);
					break;
				case Type_Rank_Type:
					returnValue = confData.rankTypeChild.get(groupPosition)
							.get(childPosition);
					break;
				case Type_Rank_Value:
					returnValue = confData.rankValueChild.get(groupPosition)
							.get(childPosition);
					break;
				}
			}
			return returnValue;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// convertView is ignored and a fresh row is inflated on every call, so no listener or
			// check state carries over from a recycled row.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_find_teacher_filter_item, null);
			TextView txtName = (TextView) convertView
					.findViewById(R.id.txtName_findFilter);
			CheckBox chbox_findFilter = (CheckBox) convertView
					.findViewById(R.id.chbox_findFilter);
			// Group rows are headers only: their checkbox is hidden and they are indented less
			// than children, 40 pixels against 60.
			chbox_findFilter.setVisibility(View.GONE);

			convertView.setPadding(40, 0, 0, 0);
			txtName.setText(getGroup(groupPosition).showName);
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.bg_gray_three));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are not selectable as list items; a choice is made only through each row's
			// checkbox.
			return false;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_find_teacher_filter_item, null);
			TextView txtName = (TextView) convertView
					.findViewById(R.id.txtName_findFilter);
			final CheckBox rb = (CheckBox) convertView
					.findViewById(R.id.chbox_findFilter);

			FindTeacherFilterData item = getChild(groupPosition, childPosition);

			txtName.setText(item.showName);

			txtName.setPadding(60, 0, 0, 0);

			// Each branch checks the box when its subData field equals the item's value and only
			// then adds the listener, so that initial setChecked does not write back.
			switch (type) {
			case Type_Pro_Type:
				if (subData.ProType == item.value) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					// Any toggle, even an uncheck, writes this item's value, so the boxes act as a
					// single-choice group: the redraw from notifyDataSetChanged rechecks only the
					// matching row.
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						subData.ProType = getChild(groupPosition, childPosition).value;
						// Changing the business type also swaps the visible rows and relabels the
						// district rows for the new type.
						loadProView(getChild(groupPosition, childPosition).value);
						notifyDataSetChanged();
						refreshView();
					}
				});
				break;
			case Type_Class_Type:
				if (subData.ClassType == item.value) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						subData.ClassType = getChild(groupPosition,
								childPosition).value;
						notifyDataSetChanged();
					}
				});
				break;
			case Type_Rank_Type:
				if (subData.RankType == item.value) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						subData.RankType = getChild(groupPosition,
								childPosition).value;
						// Each new rank type resets RankValue: types 0, 3 and 4 and any other
						// value give 1, while types 1 and 2 give 0, so choosing type 2 sets
						// RankValue to 0.
						switch (subData.RankType) {
						case 0:
							subData.RankValue = 1;
							break;
						case 1:
						case 2:
							subData.RankValue = 0;
							break;
						case 3:
						case 4:
							subData.RankValue = 1;
							break;
						default:
							subData.RankValue = 1;
							break;
						}
						notifyDataSetChanged();
						// The rank value list uses a separate adapter, so it is told on its own to
						// redraw its checks for the reset value.
						mExLV_RankValueAdapter.notifyDataSetChanged();
					}
				});
				break;
			case Type_Rank_Value:
				if (subData.RankValue == item.value) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						subData.RankValue = getChild(groupPosition,
								childPosition).value;

						notifyDataSetChanged();
					}
				});

				break;
			}

			return convertView;
		}
	}

}
