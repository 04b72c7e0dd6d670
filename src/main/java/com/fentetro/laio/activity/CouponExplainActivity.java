/*
 * Shows coupon usage instructions, read as an HTML string from the launching intent's
 * "TicketExplain" extra, in one text view. The only action-bar button is a back button that
 * finishes the screen.
 */
package com.fentetro.laio.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

public class CouponExplainActivity extends BaseStuActivity {

    String TicketExplain = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.dialog_coupon_instructions);
        TicketExplain = getIntent().getStringExtra("TicketExplain");
        TextView txtInstructions = (TextView) findViewById(R.id.txtInstructions);
        txtInstructions.setText(Html.fromHtml(TicketExplain));
    }

    @Override
    protected void setTitleFunc() {
        setTitle("使用说明");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack);
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            // Id 0 is the left back button added in setActionBarButtonFunc.
            case 0:
                finish();
                break;
        }
    }

}
