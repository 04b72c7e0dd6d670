/*
 * Fills a read-only profile screen from the shared Member.detail: head image, display name, phone,
 * coupon count, a masked ID number, state name, car type, school and remark. Views are looked up
 * in onCreate and filled at once by initData. So Member.detail must already hold the parsed
 * member, as MemberDetailActivity ensures before adding this fragment. Tapping the coupon text
 * opens UseCouponActivity, and the back button finishes the host activity.
 */
package com.fentetro.laio.views.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.activity.UseCouponActivity;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.layout.AutoLinearLayout;

import org.json.JSONObject;

public class MemberDetailDPFragment extends BaseFragment implements View.OnClickListener, IResponseListener {

    private TextView noteTv;
    private TextView couponTv, schoolTv, idcardTv, subjectTv, carTypeTv;
    private ImageView headIv;
    private TextView nameTv;
    private TextView telTv;
    private AutoLinearLayout proAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail_dp_fragment);
        headIv = (ImageView) getView().findViewById(R.id.head_iv);
        nameTv = (TextView) getView().findViewById(R.id.name_tv);
        telTv = (TextView) getView().findViewById(R.id.tv_tel);
        couponTv = (TextView) getView().findViewById(R.id.coupon_tv);
        idcardTv = (TextView) getView().findViewById(R.id.idcard_tv);
        subjectTv = (TextView) getView().findViewById(R.id.subject_tv);
        carTypeTv = (TextView) getView().findViewById(R.id.car_type_tv);
        schoolTv = (TextView) getView().findViewById(R.id.school_tv);
        noteTv = (TextView) getView().findViewById(R.id.note_tv);

        couponTv.setOnClickListener(this);
        // initData runs only after every view field is assigned, since it writes into all of them.
        initData();
    }

    private void initData() {
        Member m = Member.detail;
        // With no member loaded, every view keeps its layout defaults.
        if (m != null) {
            ImageLoaderUtil.displayImage(m.getHead(), headIv, R.drawable.icon_default_headstu);
            // The name falls back to the phone number and then to empty text. For example, an
            // empty name with a phone present shows the phone in the name view.
            if (!TextUtils.isEmpty(m.getName())) {
                nameTv.setText(m.getName());
            }
            else {
                if (!TextUtils.isEmpty(m.getTel())) {
                    nameTv.setText(m.getTel());
                }
                else {
                    nameTv.setText("");
                }
            }
            // An empty phone leaves the phone view with its layout text.
            if (!TextUtils.isEmpty(m.getTel())) {
                telTv.setText(m.getTel());
            }
            couponTv.setText("剩余可用来噢券" + m.getCouponResAmout() + "张");
            String idcardnum = "";
            // An 18-character ID has characters 6 to 13 replaced by eight asterisks, e.g.
            // "123456789012345678" becomes "123456********5678". String.replace swaps every
            // occurrence of that substring. Lengths 4 to 17 have their last four characters turned
            // into "****" ("ABC1234" gives "ABC****"), and 3 or fewer characters show nothing.
            if (m.getIdCard().length() == 18) {
                idcardnum = m.getIdCard().replace(m.getIdCard().substring(6, 14), "********");
            }
            else if (m.getIdCard().length() > 3) {
                idcardnum = m.getIdCard().replace(
                        m.getIdCard().substring(m.getIdCard().length() - 4, m.getIdCard().length()), "****");
            }
            idcardTv.setText(idcardnum);
            subjectTv.setText(m.getStateName());
            carTypeTv.setText(m.getCarType());
            schoolTv.setText(m.getSchoolName());
            noteTv.setText(m.getRemark());
        }
    }

    @Override
    public void messageBack(int code, String result) {
        // The JSON is parsed before the code is checked. So any reply without a StudentInfo
        // string, whatever its code, ends up in the catch and is dropped.
        try {
            String studentInfo = new JSONObject(result).getString("StudentInfo");
            switch (code) {
                case 8708:
                    if (studentInfo.trim().equals("")) {

                    }

                    break;
                case 8709:

                    if (!studentInfo.trim().equals("")) {

                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_tv:
                Intent intent = new Intent(getActivity(), UseCouponActivity.class);
                // Passes from_key 1 to UseCouponActivity, the same value the other member fragment
                // sends.
                intent.putExtra("from_key", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("我的信息");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            // Id 0 finishes the whole host activity, not just this fragment.
            case 0:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
