/*
 * Shows the training car types loaded from the local database in a list and returns the tapped
 * type to the caller. onCreate sets up the adapter and click handler, then starts the database
 * query. Unlike the car model list, this one adds no "all" entry. The callback hands the result
 * straight to the adapter. A tap finishes with RESULT_OK and the CarTypeData under "result_key".
 * The back button finishes with RESULT_CANCELED.
 */
package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.CarTypeAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CarTypeData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

import java.util.List;

public class CarTypeListActivity extends BaseStuActivity {
    private ListView mListTestSub;
    private CarTypeAdapter mAdapter;

    private List<CarTypeData> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_text_mul_list);

        initView();
        getList();
    }

    public void initView() {
        mListTestSub = (ListView)findViewById(R.id.list_text_mul);
        mAdapter = new CarTypeAdapter(this);
        mListTestSub.setAdapter(mAdapter);
        mListTestSub.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast assumes adapter items are CarTypeData. For this putExtra overload to
                // compile, the type must be Serializable or Parcelable.
                intent.putExtra("result_key", (CarTypeData) mAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void getList() {
        PublicDBManager.getInstance(this).queryList(CarTypeData.class, 3, new DBCallBack<CarTypeData>() {
            @Override
            public void onCallBackList(List<CarTypeData> listData) {
                dataList = listData;
                // The result goes to the adapter as is, even when it is null.
                mAdapter.setmList(dataList);
            }
        });
    }

    @Override
    protected void setTitleFunc() {
        setTitle("培训车型");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int flag, View v, Event e) {
        switch (flag) {
            case 0:
                // Flag 0 cancels and closes the screen. Every other flag is ignored.
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }

}
