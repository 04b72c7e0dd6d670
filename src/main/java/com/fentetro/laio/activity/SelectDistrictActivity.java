/*
 * Lists the districts of the CityData passed in the "param_key" extra. The districts are loaded
 * asynchronously through PublicDBManager.getDistrictByCity, and the adapter is only created once
 * they arrive. When the "param_key_two" extra is true and the city has districts, a "全部区域" row
 * with an empty DM is put at the top. Tapping a row returns that DistrictData as "result_key" with
 * RESULT_OK; the back button returns RESULT_CANCELED.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

import java.util.List;

/**
 * 省市区 联动下拉列表 选择区下级
 */
public class SelectDistrictActivity extends BaseStuActivity {

    /**
     * Comes from the "param_key" extra. When it is null, initData does nothing and the list stays
     * empty.
     */
    private CityData cityData = null;
    private List<DistrictData> mDistrictList;
    private ListView mlistView;
    private DistrictAdapter mDistrictAdapter;

    /**
     * Read from the "param_key_two" extra; defaults to false.
     */
    private boolean isFromFindTeacher = false;// 为true时在列表首位加入“全部区域”

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_text_single_list);

        Intent intent = getIntent();
        cityData = (CityData) intent.getSerializableExtra("param_key");
        isFromFindTeacher = intent.getBooleanExtra("param_key_two", isFromFindTeacher);
        // initView must come first so that mlistView exists when the query callback sets the
        // adapter.
        initView();
        initData();
    }

    private void initData() {
        // No city means no query and no wait dialog.
        if (cityData != null) {// 这里考虑下如果直辖市是否需要过滤
            showWaitDialog();
            PublicDBManager.getInstance(this).getDistrictByCity(cityData,
                    new DBCallBack<DistrictData>() {

                        @Override
                        public void onCallBackList(
                                List<DistrictData> list) {
                            closeWaitDialog();
                            mDistrictList = list;
                            // The extra row is only added to a non-null, non-empty list, and it is
                            // inserted into the callback's own list. For example, 3 districts
                            // become 4 rows, with "全部区域" at position 0 and the real districts at 1
                            // to 3.
                            if (isFromFindTeacher && list != null && list.size() > 0) {
                                DistrictData districtData = new DistrictData();
                                districtData.setMC("全部区域");
                                districtData.setDM("");
                                mDistrictList.add(0, districtData);
                            }
                            // A fresh adapter is created for each result, so mDistrictAdapter
                            // stays null until the first callback.
                            mDistrictAdapter = new DistrictAdapter(SelectDistrictActivity.this, mDistrictList);
                            mlistView.setAdapter(mDistrictAdapter);


                        }
                    });
        }

    }

    private void initView() {
        mlistView = (ListView) findViewById(R.id.list_text_single);

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent();
                // The click position is an index into mDistrictList, so position 0 returns the
                // "全部区域" row when it was added.
                intent.putExtra("result_key", mDistrictAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void setTitleFunc() {
        setTitle("区域列表");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Row adapter over the district list; it keeps the caller's list reference and treats a null
     * list as zero rows.
     */
    class DistrictAdapter extends BaseAdapter {
        List<DistrictData> districtList;
        LayoutInflater inflater;
        Context context;

        DistrictAdapter(Context context, List<DistrictData> schoolList) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.districtList = schoolList;
        }


        public int getCount() {
            return (districtList == null) ? 0 : districtList.size();
        }

        public DistrictData getItem(int position) {
            // Returns null only when the list is null; an index outside the list throws from
            // List.get.
            return districtList != null ? districtList.get(position) : null;
        }

        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; its TextView is stored in
            // the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.activity_text_single_list_item, null);

                holder = new ViewHolder();
                holder.text = (TextView) convertView
                        .findViewById(R.id.txt_name_single_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the district's MC value.
            holder.text.setText(districtList.get(position).getMC());
            return convertView;
        }

        class ViewHolder {
            TextView text;
        }
    }
}
