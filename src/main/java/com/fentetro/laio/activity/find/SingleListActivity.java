/*
 * Base for one-column pickers. It sets up the list and the back button, and a tap on row n returns
 * result(n) to the caller under result_key with RESULT_OK, then closes the screen. Subclasses must
 * call super.onCreate before they use mList, and must then give it an adapter.
 */
package com.fentetro.laio.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

import java.io.Serializable;

/**
 * 单列列表的选择页：点一行时以"result_key"返回result(该行)，返回键取消。子类填充mList。
 */
public abstract class SingleListActivity extends BaseStuActivity {
    /**
     * Set in onCreate and null before it.
     */
    protected ListView mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_text_single_list);
        mList = (ListView) findViewById(R.id.list_text_single);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The value must be Serializable for putExtra. The back button instead returns
                // RESULT_CANCELED with no data.
                intent.putExtra("result_key", result(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /** 第position行返回给调用方的值 */
    protected abstract Serializable result(int position);

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int flag, View v, Event e) {
        if (flag == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
