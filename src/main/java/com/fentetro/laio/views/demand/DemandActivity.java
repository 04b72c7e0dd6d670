/*
 * Screen with a fixed title and action-bar buttons: the left back button closes the activity and
 * the right labelled button opens DemandListActivity. The click and response callbacks do nothing
 * here except close the loading indicator after a failed request.
 */
package com.fentetro.laio.views.demand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;

public class DemandActivity extends BaseStuActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes true to the base class onCreate overload; no content view is set here.
        super.onCreate(savedInstanceState, true);
    }

    public void setFragment(int position) {
    }

    private void setBtnStyle(int position, boolean isDown) {
    }

    @Override
    protected void setTitleFunc() {
        setTitle("发需求找教练");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
        addRightButton(new ImageTextButton(this, 1, "已发需求", null));
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

        // Id 0 belongs to the cloned back button, and id 1 to the right button created with id 1
        // in setActionBarButtonFunc.
        if (id == 0) {
            finish();
        } else if (id == 1) {
            startActivity(new Intent(this, DemandListActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void messageBack(int code, String result) {
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // Base failure handling runs first, then the loading indicator is dismissed so it does not
        // stay on screen after the error.
        super.messageBackFailed(errorCode, error);
        Loading.close();
    }
}
