/*
 * Shows a paged list of rental cars for the city and the date and time range passed in the intent,
 * and leads from a chosen car to SubmitOrderActivity. setData builds the list request from those
 * values, the page counters and the filter and sort values in the static ConfigallStu. messageBack
 * takes every reply by its request code: 24597 appends a page, 24599 then 24582 fetch car and
 * company details, and 24627 with 24611 load the filter lists for SortActivity. Re-sorting,
 * pull-to-refresh and an OK result from SortActivity clear the list and restart at page 1, and
 * onRefresh turns the mNetErr and mNoData flags into the adapter's empty or load-more state.
 */
package com.fentetro.laio.activity.zuche;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.zuche.CarListAdapter;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.data.zuche.CarListDetailBean;
import com.fentetro.laio.data.zuche.CarListTotalBean;
import com.fentetro.laio.data.zuche.CompanyDetailBean;
import com.fentetro.laio.data.zuche.SortBrandBean;
import com.fentetro.laio.data.zuche.SortGradeBean;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.OnReFlashRcyview.NestedRefreshLayout;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarListActivity extends BaseStuActivity implements View.OnClickListener,
		BaseQuickAdapter.RequestLoadMoreListener {
	private ImageView ib_left;
	private TextView tv_title;
	private TextView tv_right;
	private RecyclerView recyclerView;
	private NestedRefreshLayout refreshLayout;
	private CarListAdapter carListAdapter;
	private LinearLayout lay_distance, lay_price, lay_evaluation;
	private ImageView img_distance, img_price, img_evaluation;
	private List<SortGradeBean.LevelListBean> list_grade;
	private List<SortBrandBean.HotBrandListBean> list_brand;
	private String FromDate, ToDate, FromTime, ToTime, getTime, returnTime;
	private String DM;//城市代码
	/**
	 * Backing list handed to CarListAdapter; each reload clears it and calls notifyDataSetChanged,
	 * and item clicks read cars from it by position.
	 */
	private List<CarListTotalBean.CarListBean> list = new ArrayList<>();
	private CarListDetailBean carListDetailBean;

	/**
	 * maxPageCount is recomputed from each 24597 reply; pageIndex is 1-based and goes back to 1 on
	 * every re-sort, refresh or filter change.
	 */
	private int maxPageCount;
	private int pageIndex = 1;
	private int pageSize = 10;

	private String CityDM = "510100";

	protected View notDataView;
	protected View errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list);

		// Inflated with no parent and later handed to the adapter as its empty view by onRefresh;
		// errorView's click retries the current page through setData.
		notDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
		errorView = LayoutInflater.from(this).inflate(R.layout.error_view, null);
		errorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onErrorViewClicked();
			}
		});

		FromDate = getIntent().getStringExtra("FromDate");
		ToDate = getIntent().getStringExtra("ToDate");
		FromTime = getIntent().getStringExtra("FromTime");
		ToTime = getIntent().getStringExtra("ToTime");
		DM = getIntent().getStringExtra("DM");

		// Joined as date, space, time and passed unchanged to SubmitOrderActivity as getTime and
		// returnTime.
		getTime = FromDate + " " + FromTime;
		returnTime = ToDate + " " + ToTime;

		initView();
	}

	protected void onErrorViewClicked() {
		setData();
	}

	private void setData() {
		JSONObject j = new JSONObject();
		try {
			// The city comes from the DM extra, while the address coordinates, filters and sort
			// come from ConfigallStu, so any values set there elsewhere also apply to this list.
			j.put("CityDM", DM);
			j.put("CityLat", "");//定位时
			j.put("CityLng", "");//定位时
			j.put("AddrLat", String.valueOf(ConfigallStu.Lat));//选择地址时
			j.put("AddrLng", String.valueOf(ConfigallStu.Lng));//选择地址时
			j.put("FromDate", FromDate);
			j.put("ToDate", ToDate);
			j.put("FromTime", FromTime);
			j.put("ToTime", ToTime);
			j.put("LevelIds", ConfigallStu.LevelIds);
			j.put("BrandIds", ConfigallStu.BrandIds);
			j.put("ModelIds", ConfigallStu.ModelIds);
			j.put("PriceRange", ConfigallStu.PriceRange);
			j.put("RankType", ConfigallStu.RankType);
			j.put("RankValue", ConfigallStu.RankValue);
			// Page is pageIndex and PageNum is the fixed page size of 10.
			j.put("Page", pageIndex);
			j.put("PageNum", pageSize);
			j.put("StoreId", 0);
			j.put("CompanyUUID", "");
			//默认
			j.put("DataType", 0);
			//来源
			j.put("LoginSource", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The sort headers stay disabled until the 24597 reply or messageBackFailed enables them
		// again; messageBackFailed also reads this state to tell a failed list request from other
		// failures.
		lay_distance.setEnabled(false);
		lay_price.setEnabled(false);
		lay_evaluation.setEnabled(false);
		DataLoadTask.getInstance().loadData((short) 24597, j.toString(), this);
	}

	//重置排序
	private void resetSort() {
		// Rank type 0 with value 0 is the distance key with its arrow up, the same state a second
		// tap on an active distance sort leaves.
		ConfigallStu.RankType = 0;
		ConfigallStu.RankValue = 0;
		pageIndex = 1;

		img_evaluation.setImageResource(R.mipmap.sort_up);
		img_distance.setImageResource(R.mipmap.sort_up);
		img_price.setImageResource(R.mipmap.sort_up);
		list.clear();
		carListAdapter.notifyDataSetChanged();
	}

	///////设置界面显示
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_left = (ImageView) findViewById(R.id.ib_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView_carlist);
		refreshLayout = (NestedRefreshLayout) findViewById(R.id.refreshLayout);

		img_distance = (ImageView) findViewById(R.id.img_distance);
		img_price = (ImageView) findViewById(R.id.img_price);
		img_evaluation = (ImageView) findViewById(R.id.img_evaluation);

		lay_distance = (LinearLayout) findViewById(R.id.lay_distance);
		lay_price = (LinearLayout) findViewById(R.id.lay_price);
		lay_evaluation = (LinearLayout) findViewById(R.id.lay_evaluation);

		// setData runs before setAdapter creates carListAdapter; the 24597 handler skips adding
		// rows while the adapter is still null.
		setData();
		initToolBar();
		setAdapter();
		setListener();
		hideActionBar();
	}

	//设置适配器
	private void setAdapter() {
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		carListAdapter = new CarListAdapter(R.layout.item_carlist, list);
		recyclerView.setAdapter(carListAdapter);

		// With both flags false this just calls loadMoreComplete on the new adapter.
		onRefresh(carListAdapter);

		carListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				//获取车辆详情
				showWaitDialog();
				// Both the row click and the rent button go through getDetail; the wait dialog
				// opened just above is closed by the 24599 reply.
				getDetail(list.get(position).getCarUUID());

			}
		});

		carListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.btn_carlist_rent_car:
						//立即租车
						showWaitDialog();
						getDetail(list.get(position).getCarUUID());

						break;
				}
			}
		});

		// Registers this activity's onLoadMoreRequested as the adapter's load-more callback.
		carListAdapter.setOnLoadMoreListener(this, recyclerView);

		refreshLayout.setOnRefreshListener(new NestedRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				list.clear();
				carListAdapter.notifyDataSetChanged();
				pageIndex = 1;
				setData();
			}
		});

	}

	//====================车辆详情列表
	public void getDetail(String CarUUID) {
		JSONObject j = new JSONObject();
		try {
			j.put("CarUUID", CarUUID);
			j.put("LoginSource", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData((short) 24599, j.toString(), this);
	}

	//初始化title
	private void initToolBar() {
		tv_title.setText("车辆列表");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("筛选");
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

	//相关事件
	public void setListener() {
		ib_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);

		lay_distance.setOnClickListener(this);
		lay_price.setOnClickListener(this);
		lay_evaluation.setOnClickListener(this);
	}

	@Override
	public void onLoadMoreRequested() {
		// Posting with zero delay runs the page check in a later main-thread message, after the
		// adapter's callback has returned. Example: maxPageCount 3 with pageIndex 3 ends loading,
		// while pageIndex 2 fetches page 3.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pageIndex >= maxPageCount) {
					carListAdapter.loadMoreEnd();
				} else {
					pageIndex++;
					setData();
				}
			}
		}, 0);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lay_distance:
				// Each header toggles: tapping the active key while descending (RankValue 1) sets
				// RankValue 0 and turns its arrow up, and tapping any other key selects it with
				// RankValue 1 and resets the other two arrows. Example: with distance active at 1,
				// tapping price gives RankType 1, RankValue 1.
				if (ConfigallStu.RankValue == 1 && ConfigallStu.RankType == 0) {
					ConfigallStu.RankValue = 0;
					img_distance.setImageResource(R.mipmap.sort_up);
				} else {
					ConfigallStu.RankValue = 1;
					img_distance.setImageResource(R.mipmap.sort_down);
					img_price.setImageResource(R.mipmap.sort_up);
					img_evaluation.setImageResource(R.mipmap.sort_up);
				}
				ConfigallStu.RankType = 0;
				list.clear();
				carListAdapter.notifyDataSetChanged();
				pageIndex = 1;
				setData();
				break;
			case R.id.lay_price:
				if (ConfigallStu.RankValue == 1 && ConfigallStu.RankType == 1) {
					ConfigallStu.RankValue = 0;
					img_price.setImageResource(R.mipmap.sort_up);
				} else {
					ConfigallStu.RankValue = 1;
					img_price.setImageResource(R.mipmap.sort_down);
					img_distance.setImageResource(R.mipmap.sort_up);
					img_evaluation.setImageResource(R.mipmap.sort_up);
				}
				ConfigallStu.RankType = 1;
				list.clear();
				carListAdapter.notifyDataSetChanged();
				pageIndex = 1;
				setData();
				break;
			case R.id.lay_evaluation:
				if (ConfigallStu.RankValue == 1 && ConfigallStu.RankType == 2) {
					ConfigallStu.RankValue = 0;
					img_evaluation.setImageResource(R.mipmap.sort_up);
				} else {
					ConfigallStu.RankValue = 1;
					img_evaluation.setImageResource(R.mipmap.sort_down);
					img_distance.setImageResource(R.mipmap.sort_up);
					img_price.setImageResource(R.mipmap.sort_up);
				}
				ConfigallStu.RankType = 2;
				list.clear();
				carListAdapter.notifyDataSetChanged();
				pageIndex = 1;
				setData();
				break;
			case R.id.tv_right:
				//有数据的情况下跳转
				if (ConfigallStu.list_grade == null || ConfigallStu.list_brand == null) {
					getSortData();
				} else {
					Intent intent = new Intent(this, SortActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.ib_left:
				finish();
				break;
		}
	}


	//查询筛选的数据
	private void getSortData() {
		//获取筛选级别
		JSONObject j = new JSONObject();
		try {
			j.put("CpyUUID", "");
			//来源
			j.put("LoginSource", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The grade reply (24627) only stores its list; SortActivity is opened by the brand reply
		// (24611).
		DataLoadTask.getInstance().loadData((short) 24627, j.toString(), this);

		//获取筛选品牌
		try {
			j.put("FromMobile", "1");
			//来源
			j.put("LoginSource", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData((short) 24611, j.toString(), this);
	}

    //根据车辆详情uuid获取公司详情
    public void getCompanyDetail(String uuid){
        JSONObject js = new JSONObject();
        try {
			// The store UUID goes in Content with Type 0; the reply comes back as 24582.
			js.put("Content", uuid);
			js.put("Type",0);
			//来源
			js.put("LoginSource", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData((short) 24582, js.toString(), this);
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; any OK result resets sorting to page 1 and reloads with
		// the filter values ConfigallStu now holds.
		if (resultCode == RESULT_OK) {
			resetSort();
			setData();
		}
	}

	@Override
	public void messageBack(int code, String result) {
		// The base handler sees every reply first, before the codes below.
		super.messageBack(code, result);
		switch (code) {
			//获取车辆列表返回信息
			case 24597:
				lay_distance.setEnabled(true);
				lay_price.setEnabled(true);
				lay_evaluation.setEnabled(true);
				if (!TextUtils.isEmpty(result)) {
					CarListTotalBean carListTotalBean = JSON.parseObject(result, CarListTotalBean.class);
					if (carListTotalBean != null) {
						// Rows are used when Code is non-zero or a car list is present; otherwise
						// only the load-more state is updated.
						if (carListTotalBean.getCode() != 0 || carListTotalBean.getCarList() != null) {
							// This local list shadows the field of the same name.
							List<CarListTotalBean.CarListBean> list = carListTotalBean.getCarList();

							// Example with pageSize 10: TotalCount 25 gives 25 / 10 + 1 = 3 pages,
							// and TotalCount 0 gives 1.
							maxPageCount = carListTotalBean.getTotalCount() / pageSize + 1;
							if (carListAdapter != null) {
								if (list == null || list.size() == 0) {
									mNoData = true;
								} else {
									carListAdapter.addData(list);
								}
								onRefresh(carListAdapter);

							}
						} else {
							onRefresh(carListAdapter);
						}
					}
				}
				if (refreshLayout != null) {
					refreshLayout.refreshFinish();
				}
				break;
			//根据uuid获取车辆信息返回
			case 24599:
                closeWaitDialog();
				if (!TextUtils.isEmpty(result)) {
					carListDetailBean = com.alibaba.fastjson.JSONObject.parseObject(result, CarListDetailBean.class);
					// A non-zero Code counts as success. With no StoreUUID the order screen opens
					// at once; otherwise the company is fetched first, and carListDetailBean stays
					// in the field for the 24582 reply.
					if (carListDetailBean != null && carListDetailBean.getCode() != 0) {
                        // 根据车辆详情uuid获取公司详情
                        if (TextUtils.isEmpty(carListDetailBean.getStoreUUID())){
                            Intent intent=new Intent(this,SubmitOrderActivity.class);
                            intent.putExtra("carListDetailBean",carListDetailBean);
                            intent.putExtra("getTime",getTime);
                            intent.putExtra("returnTime",returnTime);
                            startActivity(intent);
                        }else {
                            getCompanyDetail(carListDetailBean.getStoreUUID());
                        }
					} else {
						Toast.makeText(CarListActivity.this, "该订单暂无详情", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			//车辆等级排序
			case 24627:
				if (!TextUtils.isEmpty(result)) {
					SortGradeBean sortGradeBean = com.alibaba.fastjson.JSONObject.parseObject(result, SortGradeBean.class);
					if (sortGradeBean != null) {
						if (sortGradeBean.getCode() != 0) {
							// A placeholder 不限 entry with only its name set is put first, then the
							// server's levels; storing the list in ConfigallStu lets the filter
							// button skip the fetch next time.
							list_grade = new ArrayList<>();
							SortGradeBean.LevelListBean levelListBean = new SortGradeBean.LevelListBean();
							levelListBean.setName("不限");
							list_grade.add(levelListBean);
							list_grade.addAll(sortGradeBean.getLevelList());
							ConfigallStu.list_grade = list_grade;
						}
					}
				}
				break;

			//品牌排序
			case 24611:
				if (!TextUtils.isEmpty(result)) {
					SortBrandBean sortBrandBean = com.alibaba.fastjson.JSONObject.parseObject(result, SortBrandBean.class);
					if (sortBrandBean != null) {
						if (sortBrandBean.getCode() != 0) {
							// This follows the same placeholder-first layout as the grade list;
							// only this reply opens SortActivity, with request code 1, and its OK
							// result is handled in onActivityResult.
							list_brand = new ArrayList<>();
							SortBrandBean.HotBrandListBean hotBrandListBean = new SortBrandBean.HotBrandListBean();
							hotBrandListBean.setName("不限");
							list_brand.add(hotBrandListBean);
							list_brand.addAll(sortBrandBean.getHotBrandList());
							ConfigallStu.list_brand = list_brand;
							Intent intent = new Intent(this, SortActivity.class);
							startActivityForResult(intent, 1);
						}
					}
				}
				break;
			//根据车辆详情获取公司详情
            case 24582:
                closeWaitDialog();
                if (!TextUtils.isEmpty(result)){
                    CompanyDetailBean companyDetailBean= com.alibaba.fastjson.JSONObject.parseObject(result,CompanyDetailBean.class);
                    // The order screen opens either way; companyDetailBean is added only when Code
                    // is non-zero.
                    if (companyDetailBean != null && companyDetailBean.getCode() != 0) {
                        Intent intent=new Intent(this,SubmitOrderActivity.class);
                        intent.putExtra("carListDetailBean",carListDetailBean);
                        intent.putExtra("companyDetailBean",companyDetailBean);
                        intent.putExtra("getTime",getTime);
                        intent.putExtra("returnTime",returnTime);
                        startActivity(intent);
					}else {
                        Intent intent=new Intent(this,SubmitOrderActivity.class);
                        intent.putExtra("carListDetailBean",carListDetailBean);
                        intent.putExtra("getTime",getTime);
                        intent.putExtra("returnTime",returnTime);
                        startActivity(intent);
					}
                }
                break;
		}
	}

	@Override
	public void messageBackFailed(int errorCode, String error) {
		// The sort buttons are re-enabled here so that a failed list request does not leave them
		// locked. They are disabled only while a list request is pending.
		boolean listFailed = !lay_distance.isEnabled();
		super.messageBackFailed(errorCode, error);
		lay_distance.setEnabled(true);
		lay_price.setEnabled(true);
		lay_evaluation.setEnabled(true);
		if (refreshLayout != null) {
			refreshLayout.refreshFinish();
		}
		// Only a failed list request changes the adapter: it shows errorView when no rows are
		// listed, and a failed load-more state otherwise.
		if (listFailed) {
			mNetErr = true;
			onRefresh(carListAdapter);
		}
		showPrompt(error);
	}

	//////////网络状态下的加载
	/**
	 * 网络错误
	 */
	protected boolean mNetErr = false;
	/**
	 * 暂无数据
	 */
	protected boolean mNoData = false;


	/**
	 * 请根据网络状态,正确调用本接口
	 */
	protected void onRefresh(final BaseQuickAdapter adapter) {
		// Without an adapter the flags are left set and are read on a later call.
		if (null == adapter) {
			return;
		}
		// mNetErr is set by messageBackFailed when a list request fails.
		if (mNetErr) {
			// The flag is cleared once consumed, so it affects a single call and wins over
			// mNoData.
			mNetErr = false;

			if (0 == adapter.getData().size()) {
				adapter.setEmptyView(errorView);
			} else {
				adapter.loadMoreFail();
			}
			return;
		}

		if (mNoData) {
			mNoData = false;
			// An empty page with no rows shows notDataView; with earlier rows it only ends the
			// current load-more. Without the flag, loadMoreComplete lets the adapter ask for the
			// next page.
			if (0 == adapter.getData().size()) {
				adapter.setEmptyView(notDataView);
			} else {
				adapter.loadMoreComplete();
			}
		} else {
			adapter.loadMoreComplete();
		}
	}
}
