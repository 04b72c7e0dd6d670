/*
 * Shows a coach's profile and HTML introduction, filled from two separate server requests.
 * loadData stores the coach id. It then renders whatever is cached or sends the request for each
 * missing piece through DataLoadTask. Replies come back through messageBack, which parses them
 * into the two data fields; each successful parse calls loadView, and loadView draws only the
 * halves that are present. A size callback on the web view stretches the introduction to fill the
 * space left in the scroll parent after the option view, the top block and the intro label.
 */
package com.fentetro.laio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.common.Configall;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.data.me.CoachInfoData;
import com.fentetro.laio.data.me.CocachIntroData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.JasonScrollView;
import com.fentetro.laio.widget.JasonWebView;
import com.fentetro.laio.widget.WidgetStarLevel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教练介绍--订单信息
 * 
 */
public class FragmentCoachIntroOrder extends BaseFragment {

	/**
	 * Inflated once and kept, so when the fragment's view is rebuilt the same widgets and loaded
	 * content are returned.
	 */
	private View view;
	public Handler mHandler;
	private TextView mTxtSchoolName, mTxtCoachName, mTxtTrainCarType, mTxtTrainArea, mTxtTrainCity, mTxtTrainCarModel, mTxtIntro;
	private WidgetStarLevel mStarRecommand, mStarCredit;
	private ImageView mImgCoachPic;
	private JasonWebView webView;

	/**
	 * Stays null until a command 10000 reply parses; loadData treats a non-null value as cached
	 * and does not request it again.
	 */
	private CocachIntroData mCoachIntroData;
	/**
	 * Stays null until a command 10017 reply parses; it is cached in the same way as the
	 * introduction data.
	 */
	private CoachInfoData mCoachInfoData;
	/**
	 * Read by both request builders, so it must be set before either runs; loadData sets it first.
	 */
	private String MasterUUID;
	/**
	 * Supplied by sendView and may still be null, in which case the height callbacks subtract
	 * nothing for it.
	 */
	private View mOptionView;
	private View topView;

	/**
	 * Sends each reply to its parser by command id: 10000 carries the introduction and 10017 the
	 * coach info.
	 */
	@Override
	public void messageBack(int commandid, String content) {
		super.messageBack(commandid, content);
		switch (commandid) {
		case 10000:
			parseCoachIntro(content);
			break;
		case 10017:
			parseCoachInfo(content);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflate and initView run only on the first call, so widget lookups and the web view
		// callback are set once.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.frangment_coach_intro, null);
			initView();
		}

		return view;
	}

	public void initView() {
		mTxtSchoolName = (TextView) view.findViewById(R.id.txtSchoolName);
		mTxtCoachName = (TextView) view.findViewById(R.id.txtCoachName);
		mTxtTrainCarType = (TextView) view.findViewById(R.id.txtTrainCarType); // 训练车型
		mTxtTrainCity = (TextView) view.findViewById(R.id.txtCityInfo); // 训练城市
		mTxtTrainArea = (TextView) view.findViewById(R.id.txtAreaInfo); // 训练区域
		mTxtTrainCarModel = (TextView) view.findViewById(R.id.txtTrainCarModel); // 车辆型号

		mStarRecommand = (WidgetStarLevel) view.findViewById(R.id.star_recommand); // 推荐
		mStarCredit = (WidgetStarLevel) view.findViewById(R.id.star_credit); // 信誉
		mImgCoachPic = (ImageView) view.findViewById(R.id.imgCoachPic);

		mTxtIntro = (TextView) view.findViewById(R.id.myintro);
		webView = (JasonWebView) view.findViewById(R.id.webview);
		topView = view.findViewById(R.id.topView);
		webView.getSettings().setDefaultFontSize(14); // 设置文字的大小
		webView.setJasonWebViewBack(new JasonWebView.IJasonWebViewBack() {

			@Override
			public int onLoadOverAndChangeSize(View v, int contentH) {
				// Space left below the fixed parts, for example scroll parent 1200 minus option
				// 200, top 300 and intro 100 gives 600; content of 400 is stretched to 600, while
				// content of 900 keeps 900.
				int h = JasonScrollView.getScrollParentH(mOptionView) - (mOptionView != null ? mOptionView.getHeight() : 0) - topView.getHeight() - mTxtIntro.getHeight();
				return Math.max(contentH, h);
			}
		});
	}

	/**
	 * 获取教练数据
	 * 
	 * @param masterUUID
	 */
	public void loadData(String masterUUID) {
		this.MasterUUID = masterUUID;
		// When both pieces are cached the view is redrawn with no network call; otherwise only the
		// missing pieces are requested, and each reply redraws on its own.
		if (mCoachInfoData != null && mCoachIntroData != null) {
			loadView();
		} else {
			if (mCoachInfoData == null)
				getCoachInfo(); // 获取(MasterUUID)主要教练数据

			if (mCoachIntroData == null)
				getCoachIntro();
		}
	}

	/**
	 * 加载界面
	 */
	public void loadView() {
		// Each half is drawn independently, so whichever reply arrives first shows at once and a
		// second call just redraws it; the widgets must already exist from initView.
		if (mCoachInfoData != null) {
			mTxtSchoolName.setText(mCoachInfoData.MasterSchoolName);
			mTxtCoachName.setText(mCoachInfoData.MasterName);
			mTxtTrainCarType.setText(mCoachInfoData.TrainCarType);
			mTxtTrainCity.setText(mCoachInfoData.CityName);
			mTxtTrainArea.setText(mCoachInfoData.DistrictName);
			mTxtTrainCarModel.setText(mCoachInfoData.TrainCarModel);
			mStarRecommand.setRecommendLevel(mCoachInfoData.MasterRecommendIndex);
			mStarCredit.setCreditLevel(mCoachInfoData.MasterCreditRank);
			ImageLoaderUtil.displayImage(mCoachInfoData.MasterPicURL, mImgCoachPic);
			mylog.e("--------mImgCoachPic------->>>" + mCoachInfoData.MasterPicURL);
		}

		if (mCoachIntroData != null) {
			// A null or empty introduction loads the bundled asset page instead of blank HTML.
			if (!TextUtils.isEmpty(mCoachIntroData.Introduce))
				webView.loadDataWithBaseURL("", mCoachIntroData.Introduce, "text/html", "UTF-8", "");
			else
				webView.loadUrl("file:///android_asset/index.html");
		}
	}

	/**
	 * 获取主要教练数据
	 */
	public void getCoachInfo() {
		JSONObject js = new JSONObject();
		try {
			js.put("ObjectType", Configall.ObjectType);
			js.put("MasterUUID", MasterUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply arrives later in messageBack under the same command id 10017.
		DataLoadTask.getInstance().loadData((short) 10017, js.toString(), this);
	}

	/**
	 * 解析主要教练数据
	 * 
	 * @param coachInfo
	 */
	public void parseCoachInfo(String coachInfo) {
		// A null parse result leaves the screen untouched and the field null, so a later loadData
		// asks again.
		mCoachInfoData = JSON.parseObject(coachInfo, new TypeReference<CoachInfoData>() {
		});
		if (mCoachInfoData != null) {
			loadView();
		}
	}

	/*
	 * MasterUUID=主要教练的唯一编号
	 */
	/**
	 * 获取教练介绍数据
	 */
	public void getCoachIntro() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ObjectType", Configall.ObjectType);
			jsonObject.put("MasterUUID", MasterUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData((short) 10000, jsonObject.toString(), this);
	}

	/**
	 * 解析教练介绍数据
	 * 
	 * @param result
	 */
	public void parseCoachIntro(String result) {
		// Same as the coach info reply: only a non-null result is drawn, and it is kept as the
		// cache for loadData.
		mCoachIntroData = JSON.parseObject(result, CocachIntroData.class);
		if (mCoachIntroData != null) {
			loadView();
		}
	}

	/**
	 * Call this before the web content finishes loading, so its height is subtracted in the size
	 * callback.
	 */
	public void sendView(View optionView) {
		mOptionView = optionView;
	}
}
