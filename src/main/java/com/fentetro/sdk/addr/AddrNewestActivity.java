/*
 * Shows a two-column picker for province, city and district, and saves the chosen district as the
 * app's default location. Startup resolves the current province, city and district from a stored
 * or fallback district code. It then chains asynchronous database queries through SQLSelectPCA to
 * build treeAll: the provinces under a root, then the cities of the current province and the
 * districts of the current city. Only after the last query returns does initUI fill the left
 * (main) and right (vice) lists. Clicks walk down the tree, loading missing children from the
 * database on demand and caching them in treeAll. Choosing a district writes it to shared
 * configuration, sends it through DataLoadTask and finishes with RESULT_OK.
 */
package com.fentetro.sdk.addr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.AddrNewestMainAdapter;
import com.fentetro.laio.adapter.SimpleStringAdapter;
import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.model.sys.ProvinceOrCityData;
import com.fentetro.laio.model.tree_temp.Tree;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddrNewestActivity extends BaseStuActivity {
    private TextView province, city, area;
    private TextView iv_cut_line_1;
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_AREA = 3;
    private String currentPro = "四川";
    private String currentCity = "成都市";
    private String currentArea = "市辖区";
    private ListView main_list, vice_list;

    /**
     * Items in the left list. The adapter is built over this same list object, so it is cleared
     * and refilled in place, followed by notifyDataSetChanged, rather than replaced.
     */
    private List<ProvinceOrCityData> mainDataList = new ArrayList<ProvinceOrCityData>();
    /**
     * Names shown in the right list, rebuilt from secondDataList by simpleData2AdapterData. The
     * right adapter holds this same list object, so it is only cleared and refilled.
     */
    private List<String> secondAdapterList = new ArrayList<String>();
    /**
     * Tree entries behind the right list. Their order matches secondAdapterList, but clicks look
     * entries up by name rather than by position.
     */
    private List<ProvinceOrCityData> secondDataList = new ArrayList<ProvinceOrCityData>();

    private AddrNewestMainAdapter<ProvinceOrCityData> mainAdapter;
    private SimpleStringAdapter secondAdapter;

    private int main_list_type = TYPE_PROVINCE;
    private int second_list_type = TYPE_CITY;
    /**
     * Row of the left list that is marked selected and scrolled to. It stays at its previous
     * value, initially -1, when no row matches.
     */
    private int currentSelectedIndex = -1;

    /**
     * When currentProviceData is null, the current city is a top-level entry with Proid 0, and the
     * province header shows that city's name instead.
     */
    private CityData currentProviceData;
    private CityData currentCityData;
    private DistrictData currentDisData;

    private ProvinceOrCityData defaultPCDData;
    /**
     * District code the picker starts from: the saved district's DM, or ConfigallStu.DefaultAreaDM
     * when nothing is saved or the saved DM is empty. A clicked district overwrites it before
     * saving.
     */
    private String defaultDistrictDM = TextUtils.isEmpty(Config.DIS_DATA == null ? "" : Config.DIS_DATA.getDM())
            ? ConfigallStu.DefaultAreaDM : Config.DIS_DATA.getDM();
    private int currentCityIndex = -1;
    private boolean isMunicipality;//is directCities

    private Tree<String> tree;
    /**
     * Cache of everything loaded so far: a root, the provinces at level 1, and the children
     * fetched for each opened entry. The shown code only adds nodes, so revisiting an entry reuses
     * its children instead of querying again.
     */
    private Tree<ProvinceOrCityData> treeAll;

    /**
     * The four converters copy fields between database rows and the tree's common item type.
     * Districts have no DirName, Proid or Hot, so they get null and -1, which keeps a district
     * from matching the Proid 0 or 1 checks that mark provinces.
     */
    private ProvinceOrCityData simpleCityData2ProvinceOrCityData(CityData data) {
        return new ProvinceOrCityData(data.getId(), data.getDirName(), data.getDM(), data.getMC(), data.getProid(), data.getHot(), data.getFirstletter(), data.getSpell(), data.getIsDel());
    }

    private CityData simpleProvinceOrCityData2CityData(ProvinceOrCityData data) {
        return new CityData(data.getId(), data.getDirName(), data.getDM(), data.getMC(), data.getProid(), data.getHot(), data.getFirstletter(), data.getSpell(), data.getIsDel());
    }

    private ProvinceOrCityData simpleDistrictData2ProvinceOrCityData(DistrictData data) {
        return new ProvinceOrCityData(data.getId(), null, data.getDM(), data.getMC(), -1, -1, data.getFirstLetter(), data.getSpell(), data.getIsDel());
    }

    private DistrictData simpleProvinceOrCityData2DistrictData(ProvinceOrCityData data) {
        return new DistrictData(data.getId(), data.getDM(), data.getMC(), data.getFirstletter(), data.getSpell(), data.getIsDel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.sys_addr_newest_activity);

        province = (TextView) findViewById(R.id.province);
        city = (TextView) findViewById(R.id.city);
        area = (TextView) findViewById(R.id.area);
        iv_cut_line_1 = (TextView) findViewById(R.id.iv_cut_line_1);

        // The header views stay hidden until initUI has names to put in them.
        province.setVisibility(View.GONE);
        city.setVisibility(View.GONE);
        iv_cut_line_1.setVisibility(View.GONE);

        main_list = (ListView) findViewById(R.id.main_list);
        vice_list = (ListView) findViewById(R.id.vice_list);

        // initUI reads treeAll, which exists only after the chained asynchronous queries finish,
        // so it runs from this callback.
        initDefaultPVD(new DbSelectListener() {
            @Override
            public void OnFinished() {
                initUI();
            }
        });
    }

    /**
     * Fills both lists from treeAll for the starting selection and wires the click handlers. The
     * left list gets the children of the current province, or the level-1 entries when there is no
     * province or nothing is cached under it. The right list gets the children of the current
     * city.
     */
    private void initUI() {//显示初始状态默认的Proince和city选择；

        if (currentProviceData == null || currentCityData == null) {
            province.setText(currentCityData.getMC());
            city.setText(currentDisData.getMC());
        } else {
            province.setText(currentProviceData.getMC());
            city.setText(currentCityData.getMC());
        }

        province.setVisibility(View.VISIBLE);
        city.setVisibility(View.VISIBLE);
        iv_cut_line_1.setVisibility(View.VISIBLE);
        List<ProvinceOrCityData> mainAdapterDataList;
        if (currentProviceData == null) {
            mainAdapterDataList = treeAll.getDataListByLevel(1);//获取当前树中第一级的所有数据
        } else {
            mainAdapterDataList = treeAll.getDataListByData(simpleCityData2ProvinceOrCityData(currentProviceData));
            if (mainAdapterDataList.size() == 0) {
                mainAdapterDataList = treeAll.getDataListByLevel(1);//获取当前树中第一级的所有数据
            }
        }
        // Marks the row whose DM equals the current city's DM. Rows are copied into mainDataList
        // because that is the list the adapter reads.
        for (int i = 0; i < mainAdapterDataList.size(); i++) {
            ProvinceOrCityData pcd = mainAdapterDataList.get(i);
            if (pcd.getDM().equals(currentCityData.getDM())) {
                pcd.setSelected(true);
                currentSelectedIndex = i;
            } else {
                pcd.setSelected(false);
            }
            mainDataList.add(pcd);
        }
        mainAdapter = new AddrNewestMainAdapter<ProvinceOrCityData>(mainDataList, this);
        main_list.setAdapter(mainAdapter);
        main_list.setSelection(currentSelectedIndex);
        // The right list starts with the districts cached under the current city during
        // initDefaultPVD.
        secondDataList = treeAll.getDataListByData(simpleCityData2ProvinceOrCityData(currentCityData));
        simpleData2AdapterData(secondDataList);
        secondAdapter = new SimpleStringAdapter(this, secondAdapterList);
        vice_list.setAdapter(secondAdapter);

        // Marks only the clicked row as selected, then reloads the right list only when the click
        // changes the current choice.
        main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ProvinceOrCityData pcd = mainDataList.get(position);
                for (int i = 0; i < mainDataList.size(); i++) {
                    if (i == position) {
                        mainDataList.get(i).setSelected(true);
                    } else {
                        mainDataList.get(i).setSelected(false);
                    }
                }

                mainAdapter.notifyDataSetChanged();

                // For Proid 0 or 1 entries, the clicked name is compared with the current
                // province, or with the current city when no province is set. For any other entry
                // it is compared with the current city. Re-clicking the current choice therefore
                // only repaints the selection.
                if ((pcd.getProid() == 1 || pcd.getProid() == 0)
                        ? ((currentProviceData != null && !pcd.getMC().equals(currentProviceData.getMC())) || (currentProviceData == null && !pcd.getMC().equals(currentCityData.getMC())))
                        : !pcd.getMC().equals(currentCityData.getMC())) {//点击的不是已经选择过的项时才处理

                    // A Proid 0 entry acts as its own city. Its districts go on the right, it
                    // becomes currentCityData and currentProviceData is cleared, so later checks
                    // and saves treat it as having no province.
                    if (pcd.getProid() == 0) {//如果是直辖市
                        secondDataList = treeAll.getDataListByData(pcd);
                        if (secondDataList.size() > 0) {
                            simpleData2AdapterData(secondDataList);
                            secondAdapter.notifyDataSetChanged();
                            currentCityData = simpleProvinceOrCityData2CityData(pcd);
                            currentProviceData = null;
                            province.setText(currentCityData.getMC());
                            city.setVisibility(View.INVISIBLE);
                            iv_cut_line_1.setVisibility(View.INVISIBLE);
                        } else {
                            SQLSelectPCA.getInstance(AddrNewestActivity.this).getAllAreaBySpecialCity(simpleProvinceOrCityData2CityData(pcd), new SQLSelectPCA.CallBackArea() {
                                @Override
                                public void callBackAllArea(List<DistrictData> areaList) {
                                    for (DistrictData district : areaList) {
                                        try {
                                            // Each add is wrapped on its own, so a failing item is
                                            // printed and skipped while the rest still load.
                                            treeAll.addNode(simpleDistrictData2ProvinceOrCityData(district), treeAll.getNodeByData(pcd));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    secondDataList = treeAll.getDataListByData(pcd);
                                    simpleData2AdapterData(secondDataList);
                                    secondAdapter.notifyDataSetChanged();

                                    currentCityData = simpleProvinceOrCityData2CityData(pcd);
                                    currentProviceData = null;
                                    province.setText(currentCityData.getMC());
                                    city.setVisibility(View.INVISIBLE);
                                    iv_cut_line_1.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    } else if (pcd.getProid() == 1) {//如果是省
                        secondDataList = treeAll.getDataListByData(pcd);
                        if (secondDataList.size() > 0) {
                            simpleData2AdapterData(secondDataList);
                            secondAdapter.notifyDataSetChanged();
                            currentProviceData = simpleProvinceOrCityData2CityData(pcd);
                            province.setText(currentProviceData.getMC());
                            city.setVisibility(View.INVISIBLE);
                            iv_cut_line_1.setVisibility(View.INVISIBLE);
                        } else {
                            SQLSelectPCA.getInstance(AddrNewestActivity.this).getAllCityByProvince(simpleProvinceOrCityData2CityData(pcd), new SQLSelectPCA.CallBack() {
                                @Override
                                public void callBackAllProvinceOrCity(List<CityData> cityList) {
                                    for (CityData city : cityList) {
                                        try {
                                            treeAll.addNode(simpleCityData2ProvinceOrCityData(city), treeAll.getNodeByData(pcd));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    secondDataList = treeAll.getDataListByData(pcd);
                                    simpleData2AdapterData(secondDataList);
                                    secondAdapter.notifyDataSetChanged();

                                    currentProviceData = simpleProvinceOrCityData2CityData(pcd);
                                    province.setText(currentProviceData.getMC());
                                    city.setVisibility(View.INVISIBLE);
                                    iv_cut_line_1.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    } else {
                        secondDataList = treeAll.getDataListByData(pcd);
                        if (secondDataList.size() > 0) {
                            simpleData2AdapterData(secondDataList);
                            secondAdapter.notifyDataSetChanged();
                            currentCityData = simpleProvinceOrCityData2CityData(pcd);
                            city.setText(currentCityData.getMC());
                        } else {
                            SQLSelectPCA.getInstance(AddrNewestActivity.this).getAllAreaByCity(simpleProvinceOrCityData2CityData(pcd), new SQLSelectPCA.CallBackArea() {
                                @Override
                                public void callBackAllArea(List<DistrictData> areaList) {
                                    for (DistrictData district : areaList) {
                                        try {
                                            treeAll.addNode(simpleDistrictData2ProvinceOrCityData(district), treeAll.getNodeByData(pcd));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    secondDataList = treeAll.getDataListByData(pcd);
                                    simpleData2AdapterData(secondDataList);
                                    secondAdapter.notifyDataSetChanged();

                                    currentCityData = simpleProvinceOrCityData2CityData(pcd);
                                    city.setText(currentCityData.getMC());
                                }
                            });
                        }
                    }
                }
            }
        });

        // Resolves the clicked name back to a tree entry. With repeated names, the last match in
        // secondDataList wins.
        vice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mcClick = secondAdapterList.get(position);
                ProvinceOrCityData selectdd = null;
                for (ProvinceOrCityData pcd : secondDataList) {
                    if (pcd.getMC().equals(mcClick)) {
                        selectdd = pcd;
                    }
                }

                if (selectdd != null) {
                    final ProvinceOrCityData pcdData = selectdd;
                    // The parent's Proid tells a city, whose parent is a province, from a
                    // district. A district's parent is a city or a Proid 0 entry, and both fall to
                    // the else branch.
                    ProvinceOrCityData pcdSuper = treeAll.getSuperNodeByChild(pcdData);
                    if (pcdSuper.getProid() == 1) {//父级是省
                        List<ProvinceOrCityData> citys = treeAll.getDataListByData(pcdData);
                        // A city with cached districts: the cities move to the left list and the
                        // districts to the right, so both columns shift down one level.
                        if (citys.size() > 0) {
                            mainDataList.clear();
                            mainDataList.addAll(secondDataList);
                            mainAdapter.notifyDataSetChanged();

                            secondDataList = citys;
                            simpleData2AdapterData(secondDataList);
                            secondAdapter.notifyDataSetChanged();
                            currentCityData = simpleProvinceOrCityData2CityData(pcdData);
                            city.setText(currentCityData.getMC());
                            city.setVisibility(View.VISIBLE);
                            iv_cut_line_1.setVisibility(View.VISIBLE);
                        } else {
                            // Districts not cached yet: they are loaded, the left list is refilled
                            // with the cities, and the clicked city is marked and scrolled to. The
                            // callback copies secondDataList, still holding the cities, into the
                            // left list before replacing it with the districts.
                            SQLSelectPCA.getInstance(AddrNewestActivity.this).getAllAreaByCity(simpleProvinceOrCityData2CityData(pcdData), new SQLSelectPCA.CallBackArea() {
                                @Override
                                public void callBackAllArea(List<DistrictData> areaList) {
                                    for (DistrictData district : areaList) {
                                        try {
                                            treeAll.addNode(simpleDistrictData2ProvinceOrCityData(district), treeAll.getNodeByData(pcdData));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    List<ProvinceOrCityData> tmpDataList = treeAll.getDataListByData(pcdData);
                                    mainDataList.clear();
                                    mainDataList.addAll(secondDataList);
                                    for (int i = 0; i < mainDataList.size(); i++) {
                                        ProvinceOrCityData tmppcd = mainDataList.get(i);
                                        if (tmppcd.getDM().equals(pcdData.getDM())) {
                                            tmppcd.setSelected(true);
                                            currentSelectedIndex = i;
                                        } else {
                                            tmppcd.setSelected(false);
                                        }
                                    }
                                    mainAdapter.notifyDataSetChanged();
                                    main_list.setSelection(currentSelectedIndex);


                                    secondDataList = tmpDataList;
                                    simpleData2AdapterData(secondDataList);
                                    secondAdapter.notifyDataSetChanged();
                                    currentCityData = simpleProvinceOrCityData2CityData(pcdData);
                                    city.setText(currentCityData.getMC());
                                    city.setVisibility(View.VISIBLE);
                                    iv_cut_line_1.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        currentDisData = simpleProvinceOrCityData2DistrictData(pcdData);
                        if (currentProviceData == null) {
                            defaultDistrictDM = currentDisData.getDM();
                            setDefaultLocationData();
                            Intent intent = new Intent();
                            AddrNewestActivity.this.setResult(RESULT_OK, intent);
                            AddrNewestActivity.this.finish();
                        } else {
                            defaultDistrictDM = currentDisData.getDM();
                            setDefaultLocationData();
                            Intent intent = new Intent();
                            AddrNewestActivity.this.setResult(RESULT_OK, intent);
                            AddrNewestActivity.this.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Publishes currentCityData and currentDisData to the static Config fields and persists both.
     * It mirrors their codes and names into ConfigallStu, then passes the city to setDefaultCity.
     * Integer.valueOf needs numeric DM strings: "120300" becomes 120300, while a non-numeric DM
     * throws NumberFormatException before anything is sent.
     */
    private void setDefaultLocationData() {
        Config.CITY_DATA = currentCityData;
        Config.DIS_DATA = currentDisData;
        Config.saveCityData(Config.CITY_DATA);
        Config.saveDisData(Config.DIS_DATA);
        ConfigallStu.setandGetDefaultCityInfo.setCityDM(Integer.valueOf(currentCityData.getDM()));
        ConfigallStu.setandGetDefaultCityInfo.setCityName(currentCityData.getMC());
        ConfigallStu.setandGetDefaultDistrictInfo.setCityDM(Integer.valueOf(Config.DIS_DATA.getDM()));
        ConfigallStu.setandGetDefaultDistrictInfo.setCityName(Config.DIS_DATA.getMC());
        setDefaultCity(Integer.valueOf(currentCityData.getDM()), currentCityData.getMC());
    }

    /**
     * Builds a JSON body with CityDM and CityName and hands it to DataLoadTask with request code
     * 8515 and this activity. A JSONException is only printed, so the request is still sent with
     * whatever fields were added.
     */
    public void setDefaultCity(int defaultCityDM, String cityName) {
        JSONObject json = new JSONObject();
        try {
            json.put("CityDM", defaultCityDM);
            json.put("CityName", cityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 8515, json.toString(), this);
    }

    /**
     * Resolves the starting province, city and district from defaultDistrictDM, then builds
     * treeAll through nested callbacks. All provinces load first, then either the current
     * province's cities followed by the current city's districts, or, for a Proid 0 start, its
     * districts directly. Loading stays up until the last callback closes it and calls
     * select.OnFinished.
     */
    private void initDefaultPVD(final DbSelectListener select) {
        CityData pOrZxs = BDLocationUtil.getProvinceOrZXSByDistrictDM(defaultDistrictDM);
        // A nonzero Proid means a province, so the city is looked up separately. With Proid 0 the
        // entry itself serves as the city and no province is kept.
        if (pOrZxs.getProid() != 0) {
            CityData city = BDLocationUtil.getCityByDistrictDM(defaultDistrictDM);
            currentProviceData = pOrZxs;
            currentCityData = city;
        } else {
            currentProviceData = null;
            currentCityData = pOrZxs;
        }
        DistrictData dis = BDLocationUtil.getDistrictByDistrictDM(defaultDistrictDM);
        currentDisData = dis;
        Loading.show(this);
        SQLSelectPCA.getInstance(this).getAllProvince(new SQLSelectPCA.CallBack() {
            @Override
            public void callBackAllProvinceOrCity(List<CityData> provinceList) {
                // The provinces become children of a synthetic root, which puts them at level 1,
                // where getDataListByLevel(1) reads them back later.
                List<Tree.Node<ProvinceOrCityData>> nodeData = new ArrayList<Tree.Node<ProvinceOrCityData>>();
                for (CityData city : provinceList) {
                    Tree.Node node = new Tree.Node(simpleCityData2ProvinceOrCityData(city));
                    nodeData.add(node);
                }
                Tree.Node treeNode = new Tree.Node(new ProvinceOrCityData("城市选择"), nodeData, 0);
                treeAll = new Tree<ProvinceOrCityData>(treeNode);
                if (currentProviceData != null) {
                    SQLSelectPCA.getInstance(AddrNewestActivity.this).getAllCityByProvince(currentProviceData, new SQLSelectPCA.CallBack() {
                        @Override
                        public void callBackAllProvinceOrCity(List<CityData> cityList) {
                            for (CityData city : cityList) {
                                try {
                                    // Each city is attached to the node found for the current
                                    // province, which is located by converting the province to the
                                    // tree's item type.
                                    treeAll.addNode(new Tree.Node(simpleCityData2ProvinceOrCityData(city)), treeAll.getNodeByData(simpleCityData2ProvinceOrCityData(currentProviceData)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            SQLSelectPCA.getInstance(AddrNewestActivity.this).getAllAreaByCity(currentCityData, new SQLSelectPCA.CallBackArea() {
                                @Override
                                public void callBackAllArea(List<DistrictData> areaList) {
                                    Loading.close();
                                    for (DistrictData area : areaList) {
                                        try {
                                            treeAll.addNode(new Tree.Node(simpleDistrictData2ProvinceOrCityData(area)), treeAll.getNodeByData(simpleCityData2ProvinceOrCityData(currentCityData)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (select != null) {
                                        select.OnFinished();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Proid 0 start: the districts are loaded with the two-character prefix query
                    // and attached directly under the city entry.
                    SQLSelectPCA.getInstance(AddrNewestActivity.this).getAllAreaBySpecialCity(currentCityData, new SQLSelectPCA.CallBackArea() {
                        @Override
                        public void callBackAllArea(List<DistrictData> areaList) {
                            Loading.close();
                            for (DistrictData area : areaList) {
                                try {
                                    treeAll.addNode(new Tree.Node(simpleDistrictData2ProvinceOrCityData(area)), treeAll.getNodeByData(simpleCityData2ProvinceOrCityData(currentCityData)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (select != null) {
                                select.OnFinished();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the names in dataList into secondAdapterList in the same order. Because the list is
     * cleared first, the callers follow it with notifyDataSetChanged or build the right adapter
     * over it.
     */
    private void simpleData2AdapterData(@NonNull List<ProvinceOrCityData> dataList) {
        secondAdapterList.clear();
        for (ProvinceOrCityData pcd : dataList) {
            secondAdapterList.add(pcd.getMC());
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("城市区域选择");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    /**
     * Id 0 is handled as back: the activity finishes with result code 0, which equals
     * RESULT_CANCELED, so no selection is returned.
     */
    @Override
    protected void actionBarButtonCallBack(int callBackId, View v, Event e) {
        switch (callBackId) {
            case 0://返回
                setResult(0);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the province header view. When the left list holds cities, meaning the first item's
     * Proid is neither 0 nor 1, it restores the level-1 entries with the current province marked
     * and scrolled to. That province's cities go back on the right. Reading item 0 expects
     * mainDataList to be non-empty, and the DM comparison expects currentProviceData to be set.
     */
    public void addr_choose(View v) {
        switch (v.getId()) {
            case R.id.province://选择省市级地点
                if (mainDataList.get(0).getProid() != 0 && mainDataList.get(0).getProid() != 1) {//主列表当前不是省级数据
                    List<ProvinceOrCityData> provinceList = treeAll.getDataListByLevel(1);
                    mainDataList.clear();
                    mainDataList.addAll(provinceList);
                    for (int i = 0; i < mainDataList.size(); i++) {
                        ProvinceOrCityData data = mainDataList.get(i);
                        if (data.getDM().equals(currentProviceData.getDM())) {
                            data.setSelected(true);
                            currentSelectedIndex = i;
                        }
                    }
                    mainAdapter.notifyDataSetChanged();
                    main_list.setSelection(currentSelectedIndex);

                    List<ProvinceOrCityData> cityList = treeAll.getDataListByData(simpleCityData2ProvinceOrCityData(currentProviceData));
                    if (cityList != null) {
                        secondDataList = cityList;
                        simpleData2AdapterData(secondDataList);
                        secondAdapter.notifyDataSetChanged();
                        city.setVisibility(View.GONE);
                        iv_cut_line_1.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds SQL where clauses on the DM code and runs them through PublicDBManager, passing each
     * result list to the callback when one is given. The first two DM characters select a
     * province's rows, the first four select a city's, and codes ending in 0000 are queried as
     * province-level rows.
     */
    static class SQLSelectPCA {
        /**
         * Lazily created and not synchronized. The instance keeps the Context from its first call,
         * so later calls with another Context still use that first one.
         */
        public static SQLSelectPCA getInstance(Context mContext) {
            if (instance == null) {
                instance = new SQLSelectPCA(mContext);
            }
            return instance;
        }

        private SQLSelectPCA(Context mContext) {
            context = mContext;
        }

        private static SQLSelectPCA instance;
        Context context;

        // 拿到所有省市自治区
        public void getAllProvince(final CallBack callBack) {
            // Rows whose DM ends in 0000 and whose Hot is positive, ordered by DM.
            PublicDBManager.getInstance(context).queryList(CityData.class, 4,
                    "DM like \"%0000\" and Hot > 0 order by DM", null, new DBCallBack<CityData>() {
                        @Override
                        public void onCallBackList(List<CityData> list) {
                            super.onCallBackList(list);
                            if (callBack != null)
                                callBack.callBackAllProvinceOrCity(list);
                        }
                    });
        }

        // 拿到省市自治区的所有地市（包括直辖市的区级热门）
        public void getAllCityByProvince(CityData provinceData,
                                         final CallBack callBack) {
            // For DM "120000" the prefix is "12", so rows matching "12%" are returned except
            // "120000" itself, and only those with Hot > 0. substring(0, 2) throws if the DM is
            // shorter than two characters.
            String cityDM = provinceData.getDM();
            final String first_second_dm = cityDM.substring(0, 2);
            String where = "DM like ? and DM <> ? and Hot > 0 order by DM";
            PublicDBManager.getInstance(context).queryList(CityData.class, 4, where, new String[]{first_second_dm + "%", first_second_dm + "0000"},
                    new DBCallBack<CityData>() {

                        @Override
                        public void onCallBackList(List<CityData> list) {
                            super.onCallBackList(list);
                            if (callBack != null)
                                callBack.callBackAllProvinceOrCity(list);
                        }
                    });
        }

        //拿到省市自治区的所有地市（包括直辖市的区级）
        public void getAllCityByProvince(String province_cityDM,
                                         final CallBack callBack) {
            // Same query as the CityData overload but without the Hot filter, so every row under
            // the prefix except the province row is returned.
            String province_city = province_cityDM.substring(0, 2);
            String where = "DM like ? and DM <> ? order by DM";
            PublicDBManager.getInstance(context).queryList(CityData.class, 4, where,
                    new String[]{province_city + "%", province_city + "0000"}, new DBCallBack<CityData>() {

                        @Override
                        public void onCallBackList(List<CityData> list) {
                            super.onCallBackList(list);
                            if (callBack != null)
                                callBack.callBackAllProvinceOrCity(list);
                        }
                    });
        }

        // 拿到所有城市区级地点
        public void getAllAreaByCity(CityData cityData,
                                     final CallBackArea callBack) {
            // For city DM "120300" the prefix is "1203", which matches "1203%" but excludes
            // "120300" and "120301".
            String cityDM = cityData.getDM();
            String city_0_4_dm = cityDM.substring(0, 4);
            String where = "DM like ? and DM <> ? and DM <> ? order by DM";
            PublicDBManager.getInstance(context).queryList(DistrictData.class, 10, where,
                    new String[]{city_0_4_dm + "%", city_0_4_dm + "00", city_0_4_dm + "01"}, new DBCallBack<DistrictData>() {

                        @Override
                        public void onCallBackList(List<DistrictData> list) {
                            super.onCallBackList(list);
                            if (callBack != null)
                                callBack.callBackAllArea(list);
                        }
                    });
        }

        /**
         * Districts for a Proid 0 entry: everything under the two-character prefix except the
         * xx0000 code and any code ending in 00. For "120000" the query matches "12%", drops
         * "120000" and "120100", and keeps "120101".
         */
        public void getAllAreaBySpecialCity(CityData cityData,
                                            final CallBackArea callBack) {
            String cityDM = cityData.getDM();
            final String city_0_2_dm = cityDM.substring(0, 2);
            String where = "DM like ? and DM <> ? and DM not like \"%00\" order by DM";
            PublicDBManager.getInstance(context).queryList(DistrictData.class, 10, where,
                    new String[]{city_0_2_dm + "%", city_0_2_dm + "0000"}, new DBCallBack<DistrictData>() {

                        @Override
                        public void onCallBackList(List<DistrictData> list) {
                            super.onCallBackList(list);
                            if (callBack != null)
                                callBack.callBackAllArea(list);
                        }
                    });
        }

        /**
         * Same query as the CityData overload above, taking the DM string directly.
         */
        public void getAllAreaBySpecialCity(String city_cityDM,
                                            final CallBackArea callBack) {
            String city_0_2_dm = city_cityDM.substring(0, 2);
            String where = "DM like ? and DM <> ? and DM not like \"%00\" order by DM";
            PublicDBManager.getInstance(context).queryList(DistrictData.class, 10, where,
                    new String[]{city_0_2_dm + "%", city_0_2_dm + "0000"}, new DBCallBack<DistrictData>() {

                        @Override
                        public void onCallBackList(List<DistrictData> list) {
                            super.onCallBackList(list);
                            if (callBack != null)
                                callBack.callBackAllArea(list);
                        }
                    });
        }

        /**
         * Like the CityData overload, except only the xx00 code is excluded, so an xx01 row is
         * kept.
         */
        public void getAllAreaByCity(String cityDM,
                                     final CallBackArea callBack) {
            String city_0_4_dm = cityDM.substring(0, 4);
            String where = "DM like ? and DM <> ? order by DM";
            PublicDBManager.getInstance(context).queryList(DistrictData.class, 10, where,
                    new String[]{city_0_4_dm + "%", city_0_4_dm + "00"}, new DBCallBack<DistrictData>() {
                        @Override
                        public void onCallBackList(List<DistrictData> list) {
                            super.onCallBackList(list);
                            if (callBack != null)
                                callBack.callBackAllArea(list);
                        }
                    });
        }

        public interface CallBack {
            public abstract void callBackAllProvinceOrCity(List<CityData> cityList);
        }

        public interface CallBackArea {
            public abstract void callBackAllArea(List<DistrictData> areaList);
        }
    }

    /**
     * Lets initDefaultPVD report that treeAll has been built and the starting data loaded.
     */
    public interface DbSelectListener {
        public abstract void OnFinished();
    }
}
