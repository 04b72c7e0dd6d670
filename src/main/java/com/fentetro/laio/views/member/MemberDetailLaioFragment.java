/*
 * Shows the member's profile header and a per-subject list of test projects, built by joining two
 * sources that arrive asynchronously. initData starts a Pro.pro request with this fragment as
 * listener, and its reply (code 10324) fills proList. If infoMap is empty, initData also queries
 * the local laio_testsub_info table into infoMap, keyed by id. Both completions call initProData,
 * which renders only once infoMap has entries, so the list appears whichever source finishes last.
 * The right action-bar button opens StuInfoSubmitActivity unless ConfigallStu.StatusRenZheng is 1.
 */
package com.fentetro.laio.views.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.activity.UseCouponActivity;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.TestSubInfoData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.model.member.Pro;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.TextButton;
import com.fentetro.sdk.widget.layout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetailLaioFragment extends BaseFragment implements View.OnClickListener, IResponseListener {

    private TextView couponTv, subjectTv, msgTv;
    private ImageView headIv;
    private TextView nameTv;
    /**
     * Title views and item layouts for subjects 1 to 4, indexed by subject id minus one.
     */
    private TextView[] subt = new TextView[4];
    private AutoLinearLayout[] sub = new AutoLinearLayout[4];
    /**
     * Pixel spacing from the DP_5 dimension, set on all four item layouts.
     */
    private int gap;

    private List<Pro> proList = new ArrayList<Pro>();
    /**
     * Test item info from the local table, looked up by each Pro's project id.
     */
    private Map<Integer, TestSubInfoData> infoMap = new HashMap<Integer, TestSubInfoData>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail_laio_fragment);
        headIv = (ImageView) getView().findViewById(R.id.head_iv);
        nameTv = (TextView) getView().findViewById(R.id.name_tv);
        couponTv = (TextView) getView().findViewById(R.id.coupon_tv);
        subjectTv = (TextView) getView().findViewById(R.id.subject_tv);
        msgTv = (TextView) getView().findViewById(R.id.msg_tv);

        gap = getResources().getDimensionPixelOffset(R.dimen.DP_5);

        subt[0] = (TextView) getView().findViewById(R.id.subt_1);
        subt[1] = (TextView) getView().findViewById(R.id.subt_2);
        subt[2] = (TextView) getView().findViewById(R.id.subt_3);
        subt[3] = (TextView) getView().findViewById(R.id.subt_4);

        sub[0] = (AutoLinearLayout) getView().findViewById(R.id.sub_1);
        sub[1] = (AutoLinearLayout) getView().findViewById(R.id.sub_2);
        sub[2] = (AutoLinearLayout) getView().findViewById(R.id.sub_3);
        sub[3] = (AutoLinearLayout) getView().findViewById(R.id.sub_4);
        sub[0].setGap(gap);
        sub[1].setGap(gap);
        sub[2].setGap(gap);
        sub[3].setGap(gap);

        couponTv.setOnClickListener(this);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads only the name on each resume, so a name changed in Member.detail while another
        // screen was on top shows on return.
        Member m = Member.detail;
        if (m != null) {
            nameTv.setText(m.getName());
        }

    }

    private void initData() {
        Member m = Member.detail;
        if (m != null) {
            ImageLoaderUtil.displayImage(m.getHead(), headIv, R.drawable.icon_default_headstu);

            nameTv.setText(m.getName());

            couponTv.setText("剩余可用来噢券" + m.getCouponResAmout() + "张");
            subjectTv.setText(m.getStateName());

            // This fragment is passed as listener, and messageBack handles code 10324 by refilling
            // proList from the reply.
            Pro.pro(this, m.getUuid(), m.getStateId());
        }
        // The table is read only while infoMap is empty. Entries with the same id overwrite
        // earlier ones, and a null list leaves the map empty, so nothing is rendered.
        if (infoMap.size() <= 0) {
            PublicDBManager.getInstance(getActivity()).queryList(TestSubInfoData.class, "laio_testsub_info",
                    new DBCallBack<TestSubInfoData>() {

                        @Override
                        public void onCallBackList(List<TestSubInfoData> list) {
                            if (list != null) {
                                for (TestSubInfoData t : list) {
                                    infoMap.put(t.getId(), t);
                                }
                                initProData();
                            }
                        }
                    });
        }
    }

    private void initProData() {
        // Until the table has loaded nothing is shown, not even msgTv. Once loaded, an empty
        // proList makes msgTv visible.
        if (infoMap.size() > 0) {
            if (proList.size() <= 0) {
                msgTv.setVisibility(View.VISIBLE);
            }
            else {
                msgTv.setVisibility(View.GONE);
            }
            for (Pro p : proList) {
                // Projects whose id has no entry in the table are skipped without any message.
                TestSubInfoData ti = infoMap.get(p.getProjectId());
                if (ti != null) {
                    TextView v = (TextView) getActivity().getLayoutInflater().inflate(R.layout.member_prosubject_item,
                            null);
                    // The text is the item name followed by the count, e.g. item "A" with count 3
                    // gives "A3".
                    v.setText(ti.getItem() + p.getSubjectCnt());

                    // The subject id must be 1 to 4: id 2 shows subt[1] and adds to sub[1], and
                    // any other id throws ArrayIndexOutOfBoundsException.
                    subt[p.getSubjectId() - 1].setVisibility(View.VISIBLE);
                    sub[p.getSubjectId() - 1].addView(v);
                    sub[p.getSubjectId() - 1].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 10324:
                try {
                    JSONArray ja = new JSONObject(result).getJSONArray("TestInfoList");
                    // The list is replaced, not appended to, on each reply. A JSONException stops
                    // the loop before initProData, leaving the entries parsed so far unrendered.
                    proList.clear();
                    for (int i = 0; i < ja.length(); i++) {
                        proList.add(Pro.prase((JSONObject) ja.get(i)));
                    }
                    initProData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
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
        // Id 100 here matches case 100 in actionBarButtonCallBack.
        addRightButton(new TextButton(getActivity(), 100, "完善信息"));
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                getActivity().finish();
                break;
            case 100:
                // When ConfigallStu.StatusRenZheng is 1 only a dialog is shown, and
                // StuInfoSubmitActivity is not started.
                if (ConfigallStu.StatusRenZheng == 1) {
                    Utils.showDialog(getActivity(), "您已认证，不能修改。", null);
                }
                else {
                    startActivity(new Intent(getActivity(), StuInfoSubmitActivity.class));
                }
                break;
            default:
                break;
        }
    }

}
