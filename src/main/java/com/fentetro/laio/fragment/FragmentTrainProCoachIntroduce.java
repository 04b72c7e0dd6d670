/*
 * Shows a coach's introduction, requested from the server by the coach's MasterUUID and rendered
 * from HTML. initView fills in the title, reads MasterUUID from the arguments and calls getIntro,
 * which sends request 10000 through DataLoadTask. messageBack passes the reply to parseResult,
 * which fills the introduction text view. onCreateView only inflates the layout, so initView has
 * to run after it for the view lookups to find anything.
 */
package com.fentetro.laio.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.common.Configall;
import com.fentetro.laio.data.find.CoachIntroData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTrainProCoachIntroduce extends BaseFragment {
	/**
	 * Starts empty, so getIntro sends an empty id when there are no arguments. An arguments bundle
	 * that lacks the key sets it to null.
	 */
	private String MasterUUID = "";

	private View view;
	private TextView mTxtCoachIntro;

	@Override
	public void messageBack(int code, String result) {
		super.messageBack(code, result);
		switch (code) {
		case 10000:
			parseResult(result);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_coach_intro, null);
		Log.i("zhfy", "教练介绍");
		return view;
	}

	public void initView() {
		((TextView) view.findViewById(R.id.title)).setText("教练介绍");
		mTxtCoachIntro = (TextView) view.findViewById(R.id.txtCoachIntro);
		// MasterUUID comes from the argument MasterUUID, as in FragmentCoachIntro.
		if (getArguments() != null)
			MasterUUID = getArguments().getString("MasterUUID");
		getIntro(MasterUUID);
	}

	public void getIntro(String MasterUUID) {
		JSONObject json = new JSONObject();
		try {
			json.put("ObjectType", Configall.ObjectType);
			json.put("MasterUUID", MasterUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json != null) {
			DataLoadTask.getInstance().loadData((short) 10000,
					json.toString(), this);
		}
	}

	public void parseResult(String result) {
		// The TypeReference makes fastjson return a CoachIntroData. Its Introduce HTML is
		// converted by Html.fromHtml into styled text for the view.
		CoachIntroData data = JSON.parseObject(result,
				new TypeReference<CoachIntroData>() {
				});
		mTxtCoachIntro.setText(Html.fromHtml(data.Introduce));
	}

}
