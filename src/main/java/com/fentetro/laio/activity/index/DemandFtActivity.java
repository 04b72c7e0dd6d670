/*
 * Shows a DemandFragment in the R.id.content container of the activity_demand layout, under a
 * title bar with a back button. The back button closes the screen with RESULT_CANCELED.
 */
package com.fentetro.laio.activity.index;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.demand.DemandFragment;
import com.fentetro.sdk.widget.base.Event;

public class DemandFtActivity extends BaseStuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_demand);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content, new DemandFragment());
        // commitAllowingStateLoss lets the add run even after the activity's state has been saved.
        // In that case the add is not kept in the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void setTitleFunc() {
        setTitle("发需求");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(final int id, View v, Event e) {
        switch (id) {
            // left (back) button
            case 0:
                // A caller that started this screen with startActivityForResult gets
                // RESULT_CANCELED, meaning the screen closed with no result.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
