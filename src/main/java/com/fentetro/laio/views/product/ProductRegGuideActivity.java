/*
 * Lists up to three sign-up options and opens the teacher search for the chosen one. onCreate asks
 * for the guide data through Product.getGuide and shows a loading indicator. When messageBack
 * receives code 4691, it parses the reply into the static res, closes the indicator and calls
 * loadView, which shows one option layout per item. A tap on a layout opens FindTeacherActivity
 * with that option's classType.
 */
package com.fentetro.laio.views.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.product.Product;
import com.fentetro.laio.model.product.ProductProtos;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

/**
 * 我要报名
 */
public class ProductRegGuideActivity extends BaseStuActivity implements View.OnClickListener {
    /**
     * One layout per registration type: L1 is type 0, L3 is type 1 and L2 is type 2. Each array
     * below is indexed by the same type.
     */
    private LinearLayout L1, L2, L3;
    private TextView[] titlesTv = new TextView[3];
    private TextView[] hitesTv = new TextView[3];
    private TextView[] featruesTv = new TextView[3];
    private TextView[] operatesBtn = new TextView[3];

    /**
     * This field is static, so the last parsed guide is shared by every instance of this activity.
     */
    private static ProductProtos.ProGuideRes res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.product_pro_guide_activity);

        L1 = (LinearLayout) findViewById(R.id.YiRenYiFei);
        L2 = (LinearLayout) findViewById(R.id.DuoRenYiFei);
        L3 = (LinearLayout) findViewById(R.id.YiRenYiChe);

        L1.setOnClickListener(this);
        L2.setOnClickListener(this);
        L3.setOnClickListener(this);

        titlesTv[0] = (TextView) findViewById(R.id.title0_tv);
        titlesTv[1] = (TextView) findViewById(R.id.title1_tv);
        titlesTv[2] = (TextView) findViewById(R.id.title2_tv);
        hitesTv[0] = (TextView) findViewById(R.id.hite0_tv);
        hitesTv[1] = (TextView) findViewById(R.id.hite1_tv);
        hitesTv[2] = (TextView) findViewById(R.id.hite2_tv);
        featruesTv[0] = (TextView) findViewById(R.id.feature0_tv);
        featruesTv[1] = (TextView) findViewById(R.id.feature1_tv);
        featruesTv[2] = (TextView) findViewById(R.id.feature2_tv);
        operatesBtn[0] = (TextView) findViewById(R.id.operate0_btn);
        operatesBtn[1] = (TextView) findViewById(R.id.operate1_btn);
        operatesBtn[2] = (TextView) findViewById(R.id.operate2_btn);

        Product.getGuide(this);
        Loading.show(this);
    }


    @Override
    public void onClick(View v) {
        // classType uses the same numbers as regtype in loadView. For example, the YiRenYiChe
        // layout shows type 1 and sends classType 1.
        Intent intent = new Intent(this, FindTeacherActivity.class);
        intent.putExtra("param_key", 0);
        switch (v.getId()) {
            case R.id.YiRenYiFei:
                intent.putExtra("classType", 0);
                break;
            case R.id.YiRenYiChe:
                intent.putExtra("classType", 1);
                break;
            case R.id.DuoRenYiFei:
                intent.putExtra("classType", 2);
                break;
        }
        startActivity(intent);
    }

    private void loadView() {
        // All layouts start hidden so that only types present in the reply are shown. regtype must
        // be 0 to 2 because it indexes three-slot arrays, and a repeated type overwrites the
        // earlier texts.
        L1.setVisibility(View.GONE);
        L2.setVisibility(View.GONE);
        L3.setVisibility(View.GONE);
        for (ProductProtos.ProGuideItem item : res.getInfo()) {
            int type = item.getRegtype();
            if (type == 0)
                L1.setVisibility(View.VISIBLE);
            if (type == 1)
                L3.setVisibility(View.VISIBLE);
            if (type == 2)
                L2.setVisibility(View.VISIBLE);

            titlesTv[type].setText(item.getTitle());
            // A null or empty hint hides its view instead of leaving a blank line.
            if (item.getHint() != null && item.getHint().length() > 0) {
                hitesTv[type].setVisibility(View.VISIBLE);
                hitesTv[type].setText(item.getHint());
            } else
                hitesTv[type].setVisibility(View.GONE);
            // Feature text is HTML and is rendered with Html.fromHtml.
            featruesTv[type].setText(Html.fromHtml(item.getFeature()));
            operatesBtn[type].setText(item.getOperate());
        }
    }

    @Override
    public void messageBack(int code, final String result) {
        // The base class sees every code first; only 4691 is handled here.
        super.messageBack(code, result);
        switch (code) {
            case 4691:
                res = JSON.parseObject(result, ProductProtos.ProGuideRes.class);
                Loading.close();
                loadView();
                break;
        }

    }

    @Override
    protected void setTitleFunc() {
        setTitle("我要报名");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event event) {
        // Id 0 closes the page; other ids are ignored.
        switch (id) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }
}
