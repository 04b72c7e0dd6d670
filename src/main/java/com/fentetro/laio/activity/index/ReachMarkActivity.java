/*
 * Fetches reach-mark records and shows them as HTML text. initView hides the empty view and calls
 * getInfo, which opens the wait dialog and sends request 8712. The reply comes back through
 * messageBack, which hands code 8712 to parseResult and forwards other codes to the superclass.
 * parseResult closes the dialog, toggles the empty view by record count and renders the joined
 * records.
 */
package com.fentetro.laio.activity.index;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.index.ReachMarkData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class ReachMarkActivity extends BaseStuActivity {
    private TextView mTxtReach;
    private EmptyView rl_nodata;

    @Override
    public void messageBack(int code, String result) {
        // Called for every reply code before dispatching, not only for 8712.
        LoadingData(true, 0);
        switch (code) {
            case 8712:
                parseResult(result);
                break;

            default:
                super.messageBack(code, result);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_reach_mark);
        initView();
    }

    public void initView() {
        rl_nodata = (EmptyView) findViewById(R.id.inc_empty_view);
        rl_nodata.setVisibility(View.GONE);
        mTxtReach = (TextView) findViewById(R.id.txtReach);
        getInfo();
    }

    public void getInfo() {
        showWaitDialog();
        JSONObject js = new JSONObject();
        try {
            // Both request fields are sent as 0.
            js.put("StudentId", 0);
            js.put("ObjectType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        DataLoadTask.getInstance().loadData((short) 8712, content, this);
    }

    public void parseResult(String result) {
        closeWaitDialog();
        ReachMarkData data = JSON.parseObject(result, ReachMarkData.class);
        // A reply that parses to null or lacks info returns after the dialog is closed. That
        // leaves the text blank and the empty view in whatever state it had.
        if (data == null || data.info == null) {
            return;
        }
        StringBuilder infoBuilder = new StringBuilder();
        int size = data.info.size();
        // An empty list shows the tip; any records hide it again, so a later reply can switch the
        // view either way.
        if (size == 0) {
            rl_nodata.setVisibility(View.VISIBLE);
            rl_nodata.setEmptyTip("暂无达标记录");
        } else {
            rl_nodata.setVisibility(View.GONE);
        }
        // Each record is HTML; non-breaking spaces become full-width spaces
        for (int i = 0; i < size; i++) {
            // Each record is followed by <br/>, so records "A" and "B" give "A<br/>B<br/>" and
            // appear on separate lines.
            infoBuilder.append(data.info.get(i).ReachMarkInfo).append("<br/>");
        }
        mTxtReach.setText(Html.fromHtml(infoBuilder.toString().replace("&nbsp;", "\u3000")));
    }

    @Override
    protected void setTitleFunc() {
        setTitle("达标记录");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                // Id 0 closes the screen; other ids are ignored.
                this.finish();
                break;

            default:
                break;
        }
    }


}
