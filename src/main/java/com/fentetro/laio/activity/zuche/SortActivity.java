/*
 * Lets the user pick vehicle filters (a price band, car grades and brands) from three lists, one
 * shown at a time by a radio group. On confirm it writes the choice into static fields of
 * ConfigallStu and finishes with RESULT_OK. onCreate runs initView, which binds views, builds the
 * lists and their adapters in setData, sets layout managers, wires listeners and hides the action
 * bar. Price beans live in ConfigallStu.list_price and are shared by reference, so a price pick is
 * still there on the next launch. Grade and brand beans are new copies of ConfigallStu.list_grade
 * and list_brand. In every list the first entry cannot be checked together with any other entry.
 */
package com.fentetro.laio.activity.zuche;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.zuche.SortAdapter;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.data.zuche.MySortBean;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息筛选条件
 */
public class SortActivity extends BaseStuActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView tv_title;
    private ImageView ib_left;
    private RadioGroup rg;
    private RecyclerView recyclerView_sort_price, recyclerView_sort_grade, recyclerView_sort_brand;
    private TextView btn_sort;
    private SortAdapter sortAdapter_price, sortAdapter_grade, sortAdapter_brand;
    /**
     * After setData this holds the same bean objects as ConfigallStu.list_price, so checking an
     * item here also changes the shared list.
     */
    private List<MySortBean> list_price = new ArrayList<>();
    /**
     * Filled once per activity with new beans from ConfigallStu.list_grade; stays empty when that
     * shared list is null or empty, and then no grade adapter is set.
     */
    private List<MySortBean> list_grade = new ArrayList<>();
    private List<MySortBean> list_brand = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ib_left = (ImageView) findViewById(R.id.ib_left);
        rg = (RadioGroup) findViewById(R.id.rg);
        recyclerView_sort_price = (RecyclerView) findViewById(R.id.recyclerView_sort_price);
        recyclerView_sort_grade = (RecyclerView) findViewById(R.id.recyclerView_sort_grade);
        recyclerView_sort_brand = (RecyclerView) findViewById(R.id.recyclerView_sort_brand);
        btn_sort = (TextView) findViewById(R.id.btn_sort);
        // setData attaches adapters before setAdapter gives the RecyclerViews their layout
        // managers, and setAdapter then runs setData a second time.
        setData();
        initToolBar();
        setAdapter();
        setListener();
        hideActionBar();
    }

    private void setData() {
        // The first use builds the five default price bands and publishes them to
        // ConfigallStu.list_price. Later uses, including the second setData call, reload the
        // shared beans so the last pick is kept.
        if (ConfigallStu.list_price.size() < 1) {
            List<String> list_price_str = new ArrayList<>();
            list_price_str.add("价格不限");
            list_price_str.add("￥150以下");
            list_price_str.add("￥150-￥300");
            list_price_str.add("￥300-￥500");
            list_price_str.add("￥500以上");
            for (int i = 0; i < list_price_str.size(); i++) {
                MySortBean mySortBean = new MySortBean();
                mySortBean.setName(list_price_str.get(i));
                // Each index gets a fixed id: 0→"0", 1→"150", 2→"300", 3→"500", 4→"501". onClick
                // maps the checked index to the same numbers for PriceRange.
                if (i == 0) {
                    mySortBean.setId("0");
                } else if (i == 1) {
                    mySortBean.setId("150");
                } else if (i == 2) {
                    mySortBean.setId("300");
                } else if (i == 3) {
                    mySortBean.setId("500");
                } else {
                    mySortBean.setId("501");
                }
                // Only the first band starts checked.
                if (i == 0) {
                    mySortBean.setIschecked(true);
                } else {
                    mySortBean.setIschecked(false);
                }
                list_price.add(mySortBean);
            }
            ConfigallStu.list_price.clear();
            ConfigallStu.list_price.addAll(list_price);
        } else {
            list_price.clear();
            list_price.addAll(ConfigallStu.list_price);
        }
        sortAdapter_price = new SortAdapter(R.layout.item_sort, list_price);
        recyclerView_sort_price.setAdapter(sortAdapter_price);
        sortAdapter_price.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Price is single-choice. Tapping index 0 checks only it; tapping index 3, for
                // example, unchecks indexes 0, 1, 2 and 4 and checks 3.
                if (position == 0) {
                    for (int i = 0; i < list_price.size(); i++) {
                        if (i == 0) {
                            list_price.get(i).setIschecked(true);
                        } else {
                            list_price.get(i).setIschecked(false);
                        }
                    }
                } else {
                    for (int i = 0; i < list_price.size(); i++) {
                        if (i == 0) {
                            list_price.get(0).setIschecked(false);
                        } else if (i == position) {
                            list_price.get(position).setIschecked(true);
                        } else {
                            list_price.get(i).setIschecked(false);
                        }
                    }
                }
                sortAdapter_price.notifyDataSetChanged();
            }
        });

        // The list_grade.size() < 1 test makes this build run once, so the second setData call
        // from setAdapter leaves these beans and the adapter as they are.
        if (ConfigallStu.list_grade != null && ConfigallStu.list_grade.size() > 0 && list_grade.size() < 1) {
            for (int i = 0; i < ConfigallStu.list_grade.size(); i++) {
                MySortBean mySortBean = new MySortBean();
                // Only the first grade is set checked here; the other beans keep whatever flag a
                // new MySortBean has.
                if (i == 0) {
                    mySortBean.setIschecked(true);
                }
                mySortBean.setName(ConfigallStu.list_grade.get(i).getName());
                mySortBean.setId(ConfigallStu.list_grade.get(i).getId());
                list_grade.add(mySortBean);
            }
            sortAdapter_grade = new SortAdapter(R.layout.item_sort, list_grade);
            recyclerView_sort_grade.setAdapter(sortAdapter_grade);
            sortAdapter_grade.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Grades are multi-choice. Index 0 unchecks every other entry. Any other index
                    // is checked and unchecks index 0, while earlier picks stay checked. A second
                    // tap on the same entry leaves it checked.
                    if (position == 0) {
                        for (int i = 0; i < list_grade.size(); i++) {
                            if (i == 0) {
                                list_grade.get(i).setIschecked(true);
                            } else {
                                list_grade.get(i).setIschecked(false);
                            }
                        }
                    } else {
                        for (int i = 0; i < list_grade.size(); i++) {
                            if (i == 0) {
                                list_grade.get(0).setIschecked(false);
                            } else if (i == position) {
                                list_grade.get(position).setIschecked(true);
                            }
                        }
                    }
                    sortAdapter_grade.notifyDataSetChanged();
                }
            });
        }

        // The brand list is built the same way as grades: once, and only when
        // ConfigallStu.list_brand has entries.
        if (ConfigallStu.list_brand != null && ConfigallStu.list_brand.size() > 0 && list_brand.size() < 1) {
            for (int i = 0; i < ConfigallStu.list_brand.size(); i++) {
                MySortBean mySortBean = new MySortBean();
                if (i == 0) {
                    mySortBean.setIschecked(true);
                }
                mySortBean.setName(ConfigallStu.list_brand.get(i).getName());
                mySortBean.setId(ConfigallStu.list_brand.get(i).getId());
                list_brand.add(mySortBean);
            }
            sortAdapter_brand = new SortAdapter(R.layout.item_sort, list_brand);
            recyclerView_sort_brand.setAdapter(sortAdapter_brand);
            sortAdapter_brand.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same rule as grades: either index 0 alone, or any set of the other entries.
                    if (position == 0) {
                        for (int i = 0; i < list_brand.size(); i++) {
                            if (i == 0) {
                                list_brand.get(i).setIschecked(true);
                            } else {
                                list_brand.get(i).setIschecked(false);
                            }
                        }
                    } else {
                        for (int i = 0; i < list_brand.size(); i++) {
                            if (i == 0) {
                                list_brand.get(0).setIschecked(false);
                            } else if (i == position) {
                                list_brand.get(position).setIschecked(true);
                            }
                        }
                    }
                    sortAdapter_brand.notifyDataSetChanged();
                }
            });
        }
    }

    private void setAdapter() {
        // Vertical linear layouts for all three lists. setData then runs again and reattaches the
        // price adapter over the shared beans.
        recyclerView_sort_price.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView_sort_grade.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerView_sort_brand.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        setData();
    }

    private void setListener() {
        ib_left.setOnClickListener(this);
        btn_sort.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
    }

    /**
     * Base class hooks left empty; the title is set in initToolBar and the action bar is hidden at
     * the end of initView.
     */
    @Override
    protected void setTitleFunc() {

    }

    @Override
    protected void setActionBarButtonFunc() {

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

    }

    private void initToolBar() {

        tv_title.setText("设置筛选条件");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left: // 关闭本界面
                finish();
                break;
            case R.id.btn_sort: // 执行筛选功能
                String id_grade = "", id_brand = "";
                // The first checked price index decides PriceRange, so index 2 checked gives 300f;
                // the break stops at that match.
                for (int i = 0; i < list_price.size(); i++) {
                    if (list_price.get(i).ischecked()) {

                        switch (i) {
                            case 0:
                                ConfigallStu.PriceRange = 0f;
                                break;
                            case 1:
                                ConfigallStu.PriceRange = 150f;
                                break;
                            case 2:
                                ConfigallStu.PriceRange = 300f;
                                break;
                            case 3:
                                ConfigallStu.PriceRange = 500f;
                                break;
                            case 4:
                                ConfigallStu.PriceRange = 501f;
                                break;
                        }
                        break;
                    }
                }
                // If the first grade is checked, LevelIds is cleared. Otherwise the ids of checked
                // entries are joined with trailing commas, so ids "2" and "5" give "2,5,". With an
                // empty list_grade, LevelIds keeps its old value.
                for (int i = 0; i < list_grade.size(); i++) {
                    if (list_grade.get(0).ischecked()) {
                        ConfigallStu.LevelIds = "";
                        break;
                    } else if (list_grade.get(i).ischecked()) {
                        id_grade += list_grade.get(i).getId() + ",";
                    }
                }

                // Brands follow the same rule and fill BrandIds.
                for (int i = 0; i < list_brand.size(); i++) {
                    if (list_brand.get(0).ischecked()) {
                        ConfigallStu.BrandIds = "";
                        break;
                    } else if (list_brand.get(i).ischecked()) {
                        id_brand += list_brand.get(i).getId() + ",";
                    }
                }
                // Strips the trailing comma, so "3,7," becomes "3,7". This is skipped when
                // list_grade is empty and assumes at least one entry was checked; an empty id_grade
                // would make substring(0, -1) throw.
                if (!list_grade.isEmpty() && !list_grade.get(0).ischecked()) {
                    ConfigallStu.LevelIds = id_grade.substring(0, id_grade.length() - 1);
                }

                // Same trailing-comma strip for brands; list_brand always holds the 不限 entry.
                if (!list_brand.get(0).ischecked()) {
                    ConfigallStu.BrandIds = id_brand.substring(0, id_brand.length() - 1);
                }

                // RESULT_OK goes back to the starting activity only after the ConfigallStu fields
                // are written. The back button finishes without setting a result, so the default
                // canceled result is returned.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Shows only the list for the checked radio button and hides the other two.
        if (radioGroup.getId() == rg.getId()) {
            switch (i) {
                case R.id.rb_sort_price:
                    recyclerView_sort_price.setVisibility(View.VISIBLE);
                    recyclerView_sort_grade.setVisibility(View.GONE);
                    recyclerView_sort_brand.setVisibility(View.GONE);
                    break;
                case R.id.rb_sort_grade:
                    recyclerView_sort_grade.setVisibility(View.VISIBLE);
                    recyclerView_sort_price.setVisibility(View.GONE);
                    recyclerView_sort_brand.setVisibility(View.GONE);
                    break;
                case R.id.rb_sort_brand:
                    recyclerView_sort_brand.setVisibility(View.VISIBLE);
                    recyclerView_sort_price.setVisibility(View.GONE);
                    recyclerView_sort_grade.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
