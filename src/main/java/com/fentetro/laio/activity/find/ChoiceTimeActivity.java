/*
 * Lets the user pick training time slots, extra services and pick-up places for one day of a
 * product, then returns those choices to the caller. The three list adapters are filled from the
 * serialized detail data. If the caller sends a previous time GUID, the earlier check lists are
 * restored. The time-change callback points the other two lists at the newly chosen slot's GUID.
 * The OK button needs at least one ticked slot.
 */
package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.TrainDetailsAddrAdapter;
import com.fentetro.laio.adapter.TrainDetailsTimeAdapter;
import com.fentetro.laio.adapter.TrainDetailsVasAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.find.TrainProDetailData;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

import java.io.Serializable;
import java.util.List;

/**
 * 选择培训时段、增值服务和接送地点（产品详情当天的数据），返回三组勾选状态和所选时段的GUID。
 */
public class ChoiceTimeActivity extends BaseStuActivity implements TrainDetailsTimeAdapter.TrainProTimeChangerListener,
        View.OnClickListener {
    /**
     * Detail data from the caller. onCreate reads its lists without a null check, so this extra is
     * required.
     */
    private TrainProDetailData detailsData;
    private TrainDetailsTimeAdapter mTimeAdapter;
    private TrainDetailsVasAdapter mVasAdapter;
    private TrainDetailsAddrAdapter mAddrAdapter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_choice_time);
        Intent intent = getIntent();
        detailsData = (TrainProDetailData) intent.getSerializableExtra("detailsData");
        mTimeAdapter = new TrainDetailsTimeAdapter(this);
        mVasAdapter = new TrainDetailsVasAdapter(this);
        mAddrAdapter = new TrainDetailsAddrAdapter(this);
        mTimeAdapter.setList(detailsData.TimesList);
        mVasAdapter.setList(detailsData.VasList);
        mAddrAdapter.setList(detailsData.AddrList);
        // 带回上次的选择
        String guid = intent.getStringExtra("Guid");
        if (guid != null) {
            // Restoring needs all three Boolean lists under these keys. The time adapter's GUID is
            // set on its field directly, while the other two adapters take the GUID through
            // setCheckList.
            mTimeAdapter.setCheckedList((List<Boolean>) intent.getSerializableExtra("param_key"));
            mTimeAdapter.checkTimeGUID = guid;
            mVasAdapter.setCheckList((List<Boolean>) intent.getSerializableExtra("param_key_two"), guid);
            mAddrAdapter.setCheckList((List<Boolean>) intent.getSerializableExtra("param_key_three"), guid);
        }
        ((ListView) findViewById(R.id.list_choice_time)).setAdapter(mTimeAdapter);
        ((ListView) findViewById(R.id.list_choice_vas)).setAdapter(mVasAdapter);
        ((ListView) findViewById(R.id.list_choice_addr)).setAdapter(mAddrAdapter);
        findViewById(R.id.btnChoiceOk).setOnClickListener(this);
    }

    /** 换了时段后，增值服务和地点只显示该时段的 */
    @Override
    public void onTimeChangerListener(List<Boolean> checkList, String timeGuid) {
        mVasAdapter.setGuid(timeGuid);
        mAddrAdapter.setGuid(timeGuid);
    }

    @Override
    public void onClick(View v) {
        // A check size below 1 means no slot is ticked, so the prompt is shown and the screen
        // stays open.
        if (mTimeAdapter.getCheckSize() < 1) {
            showPrompt("请选择培训时间");
            return;
        }
        Intent data = new Intent();
        // The result carries the day, the three Boolean check lists (cast to Serializable for
        // putExtra), the chosen slot GUID and the number of service rows.
        data.putExtra("ProData", detailsData.ProDate);
        data.putExtra("timeList", (Serializable) mTimeAdapter.getCheckList());
        data.putExtra("vasList", (Serializable) mVasAdapter.getCheckList());
        data.putExtra("addList", (Serializable) mAddrAdapter.getCheckList());
        data.putExtra("Guid", mTimeAdapter.checkTimeGUID);
        data.putExtra("mProVasNum", mVasAdapter.getCount());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("选择培训时间");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Button 0 is the back button added in setActionBarButtonFunc. It cancels without
        // returning any choices.
        if (id == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
