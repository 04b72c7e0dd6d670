/*
 * Fragment with two tabs, a DemandRegFragment tab and a DemandSparringFragment tab, each shown as
 * a child fragment in R.id.content. Tab buttons call setFragment, which restyles the new and
 * previous buttons, creates the child fragment by reflection on first use, caches it in fragments
 * and then replaces the content area. Action-bar buttons either cancel and finish the host
 * activity or open DemandListActivity. Responses for two request codes show the returned content
 * as a toast or as a dialog leading to that list, then close the loading indicator.
 */
package com.fentetro.laio.views.demand;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.demand.DemandProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;

public class DemandFragment extends BaseFragment implements IResponseListener,
        View.OnClickListener {
    /**
     * Index of the tab currently shown; -1 means none, which setBtnStyle treats as nothing to
     * restyle.
     */
    private int curIndex = -1;
    /**
     * Indexed the same way as fragments, btns and view: position 0 or 1 picks the matching class,
     * cached instance, button and indicator view.
     */
    private Class[] fragmentsClass = new Class[]{DemandRegFragment.class,
            DemandSparringFragment.class};
    private BaseFragment[] fragments = new BaseFragment[2];
    private TextView[] btns = new TextView[2];
    private View[] view = new View[2];
    /**
     * Set when onCreate finds an existing view, so the next setFragment commits the current tab
     * again even though its index has not changed.
     */
    private boolean togetView;
    private LinearLayout ll_top;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // A non-null view means the layout already exists, so only the current child fragment is
        // put back instead of inflating and binding everything again.
        if (getView() != null) {
            togetView = true;
            setFragment(curIndex);
        } else {
            setContentView(R.layout.demand_activity);
            ll_top = (LinearLayout) getView().findViewById(R.id.ll_top);
            btns[0] = (TextView) getView().findViewById(R.id.reg_btn);
            btns[1] = (TextView) getView().findViewById(R.id.sparring_btn);
            view[0] = getView().findViewById(R.id.view_reg);
            view[1] = getView().findViewById(R.id.view_sparring);
            btns[0].setOnClickListener(this);
            btns[1].setOnClickListener(this);
            // Starts on the first tab; curIndex is still -1, so the early return in setFragment is
            // not taken.
            setFragment(0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Calls the base init(true, true) each time the fragment becomes visible again; hiding it
        // does nothing extra.
        if (!hidden) {
            init(true, true);
        }
    }

    public void setFragment(int position) {
        // Example: after view reuse with curIndex 1, curIndex is reset to -1, so tab 1 is
        // highlighted, no old tab is dimmed and the child is committed again; otherwise selecting
        // the tab already shown returns at once.
        if (togetView) {
            togetView = false;
            curIndex = -1;
        } else if (curIndex == position) {
            return;
        }
        setBtnStyle(position, true);
        // Dims the previous tab; when curIndex is -1 this call does nothing.
        setBtnStyle(curIndex, false);
        curIndex = position;
        BaseFragment fragment = fragments[position];
        if (fragment == null) {
            try {
                // Uses the class's no-argument constructor; the instance is cached so later
                // switches reuse the same child fragment.
                fragment = (BaseFragment) fragmentsClass[position].newInstance();
                fragments[position] = fragment;

            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Skips the transaction while the host activity is finishing; commitAllowingStateLoss lets
        // the replace go through even after state has been saved.
        if (!getActivity().isFinishing()) {
            getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
        }

    }

    private void setBtnStyle(int position, boolean isDown) {
        // Negative positions are ignored, which covers the initial curIndex of -1.
        if (position >= 0) {
            if (isDown) {
                btns[position].setTextColor(getResources().getColor(
                        R.color.bg_orange));
                view[position].setVisibility(View.VISIBLE);
            } else {
                btns[position].setTextColor(getResources().getColor(
                        R.color.tc_gray));
                view[position].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("发需求找教练");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
        addRightButton(new ImageTextButton(getActivity(), 1, "我的需求", null));
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

        switch (id) {
            case 0:
                // Reports cancellation to whoever started the host activity before closing it.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case 1:
                startActivity(new Intent(getActivity(), DemandListActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.reg_btn:
                setFragment(0);
                break;
            case R.id.sparring_btn:
                setFragment(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            // Both codes carry the same response type: content code 0 shows a toast, 1 shows a
            // dialog whose button opens DemandListActivity, and any other code shows nothing.
            case 10352:
            case 10353:
                DemandProtos.DemandStdRsp demandStdRsp = JSON.parseObject(result, DemandProtos.DemandStdRsp.class);
                if (demandStdRsp.getCode() == 0) {
                    Toast.makeText(getActivity(), demandStdRsp.getContent(),
                            Toast.LENGTH_SHORT).show();
                }
                if (1 == demandStdRsp.getCode()) {
                    Utils.showDialog(getActivity(), demandStdRsp.getContent(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    startActivity(new Intent(getActivity(),
                                            DemandListActivity.class));

                                }
                            });
                }
                break;
            default:
                break;
        }
        // Runs for every response code, so the loading indicator closes even for codes this
        // fragment does not handle.
        Loading.close();
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // Only closes the loading indicator; no error message is shown here.
        Loading.close();

    }
}
