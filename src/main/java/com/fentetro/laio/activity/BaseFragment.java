/*
 * Fragment base that receives network responses as an IResponseListener and hands UI work to its
 * host, which must be a BaseStuActivity. getStudentInfo sends request 10023 with the student's
 * UUID and shows the host's wait dialog. The reply arrives through messageBack, which routes it to
 * parseStudentInfo. That method closes the dialog and stores the parsed result in the shared
 * ConfigallStu.stuAuthInfoData.
 */
package com.fentetro.laio.activity;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements IResponseListener {
    /**
     * Built from the runtime class, so each subclass logs and names itself, not BaseFragment.
     */
    protected MyLog mylog = new MyLog(getClass());
    protected final String mPageName = getClass().getSimpleName();

    @Override
    public void messageBack(int what, String Msg) {
        switch (what) {
            case 10023:// 获取学员信息
                parseStudentInfo(Msg);
                break;
        }
    }

    @Override
    public void messageBack(int what, int progress, int total) {

    }

    @Override
    public void messageBackFailed(int what, String msg) {
        if (getActivity() != null) {
            // If the host is not a BaseStuActivity, the cast throws; that exception is caught and
            // printed instead of propagating.
            try {
                ((BaseStuActivity) getActivity()).messageBackFailed(what, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getStudentInfo(String stuUUID) {
        JSONObject js = new JSONObject();
        try {
            js.put("StuUUID", stuUUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((BaseStuActivity) getActivity()).showWaitDialog();
        DataLoadTask.getInstance().loadData(Short.valueOf((short) 10023), js.toString(), this);
    }

    public void parseStudentInfo(String strMsg) {
        if (getActivity() != null) {
            ((BaseStuActivity) getActivity()).closeWaitDialog();
        }
        StuAuthInfoData data = JSON.parseObject(strMsg, StuAuthInfoData.class);
        // A null parse result leaves the previously stored student info in place.
        if (data != null) {
            ConfigallStu.stuAuthInfoData = data;
        }
    }
}
