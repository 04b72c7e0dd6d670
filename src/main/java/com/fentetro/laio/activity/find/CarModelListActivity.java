/*
 * Shows the car models loaded from the local database in a single-line list and returns the tapped
 * model to the caller. onCreate sets up the adapter and click handler first, then starts the
 * query. The query callback puts an "所有类型" (all types) entry at position 0 and hands the list to
 * the adapter. Tapping a row finishes with RESULT_OK and the row's CarModelData under
 * "result_key". The back button finishes with RESULT_CANCELED.
 */
package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.CarModelAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CarModelData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

import java.util.List;

public class CarModelListActivity extends BaseStuActivity {
    private ListView mListCarModel;
    private CarModelAdapter mAdapter;

    private List<CarModelData> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_text_single_list);

        initView();
        getList();
    }

    public void initView() {
        mListCarModel = (ListView) findViewById(R.id.list_text_single);
        mAdapter = new CarModelAdapter(this);
        mListCarModel.setAdapter(mAdapter);
        mListCarModel.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast assumes the adapter holds only CarModelData. For this overload of
                // putExtra to compile, CarModelData must be Serializable or Parcelable.
                intent.putExtra("result_key", (CarModelData) mAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void getList() {
        PublicDBManager.getInstance(this).queryList(CarModelData.class, 2, new DBCallBack<CarModelData>() {
            @Override
            public void onCallBackList(List<CarModelData> listData) {
                dataList = listData;
                // A null result leaves the adapter without data, so the list stays empty.
                if (dataList != null) {
                    CarModelData cmodel = new CarModelData();
                    cmodel.setId(0);
                    cmodel.setDM("0");
                    cmodel.setMC("所有类型");
                    cmodel.setId(0);
                    // The inserted entry has id 0 and DM "0". Callers can tell "all types" apart
                    // from real models by these values.
                    dataList.add(0, cmodel);
                    mAdapter.setmList(dataList);
                }
            }
        });
    }

    @Override
    protected void setTitleFunc() {
        setTitle("教学车型");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int flag, View v, Event e) {
        switch (flag) {
            case 0:
                // Flag 0 reports a cancel and closes the screen. Every other flag is ignored.
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }

}
