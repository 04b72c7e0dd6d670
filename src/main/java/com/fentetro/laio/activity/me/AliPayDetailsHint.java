/*
 * Hint screen whose single button moves on to AliPayDetailsRecheck and then closes itself. Its
 * title and back button match the other Alipay screens.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;

public class AliPayDetailsHint extends BaseStuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_alipay_hint);
        initView();
    }

    private void initView(){
        findViewById(R.id.btn_recheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(AliPayDetailsHint.this,AliPayDetailsRecheck.class));
                // Finishing right after starting the next screen takes the hint off the back
                // stack, so backing out of the recheck screen skips it.
                AliPayDetailsHint.this.finish();
            }
        });
    }

    @Override
    protected void setTitleFunc() {
        setTitle("绑定支付宝");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                // Action bar id 0 cancels and closes the screen; other ids are ignored.
                setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }
}
