/*
 * Hosts an OrderKeChengFragment in the R.id.content container, titled "我的课程". The back button ends
 * the screen with RESULT_CANCELED.
 */
package com.fentetro.laio.activity.index;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.order.OrderKeChengFragment;
import com.fentetro.sdk.widget.base.Event;

public class OrderKeChengFtActivity extends BaseStuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_order_kecheng);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content, new OrderKeChengFragment());
        // commitAllowingStateLoss does not throw if the activity's state was already saved; in
        // that case the transaction may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void setTitleFunc() {
        this.setTitle("我的课程");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }
}
