/*
 * Extends the inherited coach view: it starts the load in onCreateView and hooks parseCoachInfo
 * and onHiddenChanged. Both hooks call the base method first. Each then reports to the listener
 * the host has set, and does nothing while that listener is null.
 */
package com.fentetro.laio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.data.me.CoachInfoData;

/**
 * 教练介绍，与 FragmentCoachIntroOrder 相同；教练编号取自参数 MasterUUID，
 * 教练信息到达后把所在城市和区县回调给详情页，重新显示时向 sendBackMsg 发 8
 */
public class FragmentCoachIntro extends FragmentCoachIntroOrder {
	/**
	 * Assigned directly by the host; while it is null, the re-show signal is not sent.
	 */
	public Handler sendBackMsg;
	private CoachInfoCallBack coachInfoCallBack;

	public interface CoachInfoCallBack {
		void sendCity(String CityName, String DistrictName);
	}

	public void sendCityBack(CoachInfoCallBack callBack) {
		// Must be registered before the coach info arrives, or the city is never reported.
		coachInfoCallBack = callBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Without arguments, no load is started.
		if (getArguments() != null)
			loadData(getArguments().getString("MasterUUID"));
		return view;
	}

	@Override
	public void parseCoachInfo(String coachInfo) {
		super.parseCoachInfo(coachInfo);
		// Parsed again, separately from the base class; null text or a null parse result skips the
		// callback.
		CoachInfoData data = JSON.parseObject(coachInfo, CoachInfoData.class);
		if (data != null && coachInfoCallBack != null)
			coachInfoCallBack.sendCity(data.CityName, data.DistrictName);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && sendBackMsg != null)
			sendBackMsg.sendEmptyMessage(8);
	}
}
