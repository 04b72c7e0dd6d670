/*
 * Displays a training programme's detail HTML in a custom web view and reports size and visibility
 * changes to the host. onCreateView reads the arguments of the fragment tagged "pro_detail". Mode
 * 1 renders the HTML string under "proDetail", mode 2 renders the Intro of a serialized
 * EnrollProDetailData, and other values load nothing. The height callback and onHiddenChanged
 * message the host through sendBackMsg, using the option view set by sendView.
 */
package com.fentetro.laio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.data.find.EnrollProDetailData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.JasonScrollView;
import com.fentetro.laio.widget.JasonWebView;

public class FragmentTrainProDetail extends BaseFragment {

    private View view;
    private String proDetailHtml;
    public JasonWebView webView;
    public Handler sendBackMsg;
    private EnrollProDetailData detailData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_pro_intro, null);
        webView = (JasonWebView) view.findViewById(R.id.weibo);

        /**
         * pro_detail 为了区别 传递过来的东西
         */
        Bundle bundleProDetail = getFragmentManager().findFragmentByTag("pro_detail").getArguments();
        proDetailHtml = bundleProDetail.getString("proDetail");
        // The mode defaults to 0 when the "detail" key is missing. That loads no content but still
        // installs the size callback below.
        int i = bundleProDetail.getInt("detail");
        if (i == 1) {
            webView.loadDataWithBaseURL("", proDetailHtml, "text/html", "utf-8", "");
        }
        if (i == 2) {
            detailData = (EnrollProDetailData) bundleProDetail.getSerializable("pro_detail");
            webView.loadDataWithBaseURL("", detailData.Intro, "text/html", "utf-8", "");
        }
        // Uses the same sizing rule as the protocol fragments but signals the host with 1. For
        // example, with 1000 available, a 1300-high page sends 1 and returns 1300. A page that
        // fits returns 1000 and sends 1 only after flag is set and loading has finished.
        webView.setJasonWebViewBack(new JasonWebView.IJasonWebViewBack() {
            @Override
            public int onLoadOverAndChangeSize(View view, int webViewH) {
                int parentH = JasonScrollView.getScrollParentH(mOptionView);
                int opHeight = 0;
                if (mOptionView != null) {
                    opHeight = mOptionView.getHeight();
                }
                parentH = parentH - opHeight;
                if (parentH < webViewH) {
                    sendBackMsg.sendEmptyMessage(1);
                } else {
                    if (flag) {
                        if (webView.isloadOver) {
                            if (sendBackMsg != null) {
                                sendBackMsg.sendEmptyMessage(1);
                            }
                        }
                    }
                }
                flag = true;
                if (webViewH >= parentH) {
                    parentH = webViewH;
                }
                return parentH;
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Message 8 on becoming visible lets the host react to this page being shown; hiding sends
        // nothing.
        if (!hidden) {
            if (sendBackMsg != null) {
                sendBackMsg.sendEmptyMessage(8);
            }
            mylog.e("-------prodetail----hidden--------->>> " + hidden);
        }
    }

    /**
     * Becomes true after the first size callback, which stops the first layout that fits from
     * sending message 1.
     */
    boolean flag = false;
    private View mOptionView;

    public void sendView(View optionView) {
        mOptionView = optionView;
    }

}
