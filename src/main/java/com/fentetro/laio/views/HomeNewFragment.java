/*
 * A home-screen fragment. On first creation it inflates its layout, binds the tile views and two
 * promo panels, sets itself as their click listener, starts the banner ad load and sets up the
 * address popup. Every `onCreate` then asks `DataLoadTask` for code 8516 (default city) and 4133
 * (latest activities), with replies routed by code through `messageBack`. A 4133 reply fills the
 * promo panels and stores each panel's key in static `mode_one` and `mode_two`, which `onClick`
 * later uses to pick a target. An 8516 reply can trigger `setDefaultCity` (code 8515), and the
 * 8515 reply reloads the ads if the banner has already been shown.
 */
package com.fentetro.laio.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.activity.index.SmsClassActivity;
import com.fentetro.laio.activity.index.StateQueryActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.find.SetandGetDefaultCityInfo;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.model.sys.Ad;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.exam.ExamAppointActivity;
import com.fentetro.laio.views.exam.TeachActivity;
import com.fentetro.laio.views.experience.NewestActivitiesListData;
import com.fentetro.laio.widget.Widget_Banner;
import com.fentetro.sdk.addr.AddrPopupwindow;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;
import com.fentetro.sdk.widget.listview.pulllistview.PageListView;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewFragment extends BaseFragment implements
		View.OnClickListener, IResponseListener, PageListView.onCallBackListener {

	private LinearLayout ll_myorder, ll_myteacher, ll_state, ll_peilian,
			ll_teach, ll_training, ll_moni, ll_yuekao;
	private RelativeLayout rl_strategy, rl_process;
	/**
	 * These views are static so the static `initNewViewUI` can reach them; it must run only after
	 * `onCreate` has assigned them.
	 */
	public static TextView tv_new_strategy, tv_new_strategy_message;
	public static TextView tv_new_process_message, tv__new_process;
	public static ImageView iv_new_strategy;
	public static ImageView iv_new_process;
	private AddrPopupwindow addrpw;
    public ImageTextButton addrBtn;
    public ImageTextButton msgBtn;

	/**
	 * Keys from the latest 4133 reply. They stay `null` until that reply arrives, and `onClick`
	 * then does nothing for the panels.
	 */
	public static String mode_one;
	public static String mode_two;

	public static NewestActivitiesListData newestActivitiesListData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating and binding happen only while no view exists; on a later `onCreate` only the
		// two data requests below are sent.
		if (getView() == null) {
			setContentView(R.layout.home_newfragment);
			// `banner` is the static field declared further down and is filled when a 5425 reply
			// reaches `messageBack`.
			banner = (Widget_Banner) getView().findViewById(R.id.index_banner);
			ll_myteacher = (LinearLayout) getView().findViewById(
					R.id.ll_myteacher);
			ll_training = (LinearLayout) getView().findViewById(
					R.id.ll_training);
			ll_peilian = (LinearLayout) getView().findViewById(R.id.ll_peilian);
			ll_teach = (LinearLayout) getView().findViewById(R.id.ll_teach);
			ll_state = (LinearLayout) getView().findViewById(R.id.ll_state);
			ll_moni = (LinearLayout) getView().findViewById(R.id.ll_moni);
			ll_yuekao = (LinearLayout) getView().findViewById(R.id.ll_yuekao);
			ll_myorder = (LinearLayout) getView().findViewById(R.id.ll_myorder);

			rl_strategy = (RelativeLayout) getView().findViewById(
					R.id.rl_strategy);
			tv_new_strategy = (TextView) getView().findViewById(
					R.id.tv_new_strategy);
			tv_new_strategy_message = (TextView) getView().findViewById(
					R.id.tv_new_strategy_message);
			iv_new_strategy = (ImageView) getView().findViewById(
					R.id.iv_new_strategy);

			rl_process = (RelativeLayout) getView().findViewById(
					R.id.rl_process);

			tv__new_process = (TextView) getView().findViewById(
					R.id.tv__new_process);
			tv_new_process_message = (TextView) getView().findViewById(
					R.id.tv_new_process_message);
			iv_new_process = (ImageView) getView().findViewById(
					R.id.iv_new_process);

			ll_myteacher.setOnClickListener(this);
			ll_training.setOnClickListener(this);
			ll_peilian.setOnClickListener(this);
			ll_teach.setOnClickListener(this);
			ll_state.setOnClickListener(this);
			ll_moni.setOnClickListener(this);
			ll_yuekao.setOnClickListener(this);
			ll_myorder.setOnClickListener(this);

			rl_strategy.setOnClickListener(this);
			rl_process.setOnClickListener(this);

			Ad.get(this);

			addrpw = AddrPopupwindow.getInstence();
			addrpw.setCallbackListener(new AddrPopupwindow.CallBackLinstener() {
				@Override
				public void back() {
                    // Title rule: the city's `MC`, plus `"-"` and the district's `MC` when a
                    // district is set, or the region placeholder when no city is chosen. The same
                    // expression recurs in `onResume` and `onActivityResult`.
                    addrBtn.setTitle(Config.CITY_DATA == null ? "地区" : Config.CITY_DATA.getMC() + (Config.DIS_DATA == null ? "" : ("-" + Config.DIS_DATA.getMC())));
                }
			});
			addrpw.init(this);
		}

		// 8516 获取默认城市信息
		DataLoadTask.getInstance().loadData((short) 8516, null, this);

		/**
		 * 获取最新活动列表
		 */
		HomeNewFragment.getIndexActivity(HomeNewFragment.this);
	}

	/**
	 * 获取最新活动列表
	 */
	public static void getIndexActivity(IResponseListener act) {
		// `CityDM` priority: the server default when it is non-zero, else
		// `ConfigallStu.DefaultCityDM` when no city is chosen, else the chosen city's `DM`. A
		// `JSONException` is only printed and the request still goes out.
		JSONObject jsonObject = new JSONObject();
		try {
			if (ConfigallStu.setandGetDefaultCityInfo.CityDM != 0) {
				jsonObject.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
			} else if (Config.CITY_DATA == null) {
				jsonObject.put("CityDM", ConfigallStu.DefaultCityDM);
			} else {
				jsonObject.put("CityDM", Config.CITY_DATA.getDM());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The 4133 reply goes to the given listener, so a listener other than this fragment must
		// handle it itself.
		DataLoadTask.getInstance().loadData((short) 4133, jsonObject.toString(),
                act);
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Re-reads the city and district on every resume, so the title reflects changes made on
        // other screens.
        addrBtn.setTitle(Config.CITY_DATA == null ? "地区" : Config.CITY_DATA.getMC() + (Config.DIS_DATA == null ? "" : ("-" + Config.DIS_DATA.getMC())));
	}

	public void setMsgCnt(int cnt) {
		// Does nothing until `setActionBarButtonFunc` has assigned `msgBtn`.
		if (msgBtn != null) {
            msgBtn.setCnt(cnt);
		}
	}

	@Override
	protected void setTitleFunc() {
		setTitle("\u6765\u5662");
	}

    @Override
    protected void setActionBarButtonFunc() {
        // Button ids 1 and 2 are the ones `actionBarButtonCallBack` switches on.
        addLeftButton(1, addrBtn = Config.abAddr.clone());
        addRightButton(2, msgBtn = Config.abMsg.clone());
    }

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		if (id == 1) {
            AddrPopupwindow.disPopwindow = null;
			addrpw.show();
		} else if (id == 2) {
			// The message screen opens only when `Member.tipLogin` returns false; the same gate
			// guards several tiles in `onClick`.
			if (!Member.tipLogin(getActivity())) {
				startActivity(new Intent(getActivity(), SmsClassActivity.class));
			}
		}
	}

	public static boolean isAdshow;
	public static Widget_Banner banner;

	/**
	 * 处理服务器返回数据
	 */
    @Override
	public void messageBack(int code, String result) {
		switch (code) {
		case 4133:
			// Kept in a static field so the last activity list stays readable after this call.
			newestActivitiesListData = (NewestActivitiesListData) JSON
					.parseObject(result, NewestActivitiesListData.class);
			initNewViewUI(newestActivitiesListData);
			break;
		case 5425:
			// Records that a banner list has arrived; the 8515 case reloads ads only when this is
			// set.
			isAdshow = true;
			// 设置广告
			String text = result;
			Ad.setList(Ad.praseList(text, "TopBannerList"));
			banner.setBanners(Ad.getList());

			break;
		case 8515:
			if (isAdshow) {
				// The list is cleared before `Ad.get`, so the reload does not append to the old
				// banners.
				Ad.list.clear();
				Ad.get(this);
			}
			break;

		case 8516:
			ConfigallStu.setandGetDefaultCityInfo = JSON.parseObject(result,
					SetandGetDefaultCityInfo.class);

			// Compares the server's default city code, as text, with the selected city's `DM`, and
			// sends 8515 only when they match. `Config.CITY_DATA` must be set at this point.
			if (String.valueOf(ConfigallStu.setandGetDefaultCityInfo.getCityDM())
                    .equals(Config.CITY_DATA.getDM())) {
				setDefaultCity(
						ConfigallStu.setandGetDefaultCityInfo.getCityDM(),
						ConfigallStu.setandGetDefaultCityInfo.getCityName());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化最新活动界面
	 */
	public static void initNewViewUI(
			NewestActivitiesListData newestActivitiesListData) {

		//科目一 科目二展示
		tv__new_process.setText("学车流程");
		// Default texts and images are set first, so a panel without a matching entry keeps them.
		tv_new_process_message.setText("快乐学轻松考");
		iv_new_process.setImageResource(R.drawable.home_new_process);

		tv_new_strategy.setText("驾考攻略");
		tv_new_strategy_message.setText("考试事半功倍");
		iv_new_strategy.setImageResource(R.drawable.home_new_strategy);
		// Type 1 entries fill the process panel and type 2 entries the strategy panel; other types
		// are skipped. When several entries share a type, the last one wins, and empty fields
		// leave the current value in place.
		for (int i = 0; i < newestActivitiesListData.InfoList.size(); i++) {

			int articleType = newestActivitiesListData.InfoList.get(i).ArticleType;
			if (articleType == 1) {

				if (newestActivitiesListData.InfoList.get(i).ImgSmallURL.length() != 0) {
					ImageLoaderUtil.displayIndexSmallSizeImage(
							newestActivitiesListData.InfoList.get(i).ImgSmallURL,
							iv_new_process,R.drawable.btn_dyn);
				}

				if (newestActivitiesListData.InfoList.get(i).Title.length() != 0) {
					tv__new_process.setText(newestActivitiesListData.InfoList.get(i).Title);
				}

				if (newestActivitiesListData.InfoList.get(i).Abstract
						.length() != 0) {
					tv_new_process_message
							.setText(newestActivitiesListData.InfoList
									.get(i).Abstract);
				}

				// The key is stored even when empty; `onClick` ignores empty keys.
				mode_one = newestActivitiesListData.InfoList.get(i).Key;
			} else if (articleType == 2) {
				if (newestActivitiesListData.InfoList.get(i).ImgSmallURL.length() != 0) {
					ImageLoaderUtil.displayIndexSmallSizeImage(
							newestActivitiesListData.InfoList.get(i).ImgSmallURL,
							iv_new_strategy,R.drawable.btn_rai);
				}
				if (newestActivitiesListData.InfoList.get(i).Title.length() != 0) {
					tv_new_strategy
							.setText(newestActivitiesListData.InfoList.get(i).Title);
				}

				if (newestActivitiesListData.InfoList.get(i).Abstract
						.length() != 0) {
					tv_new_strategy_message
							.setText(newestActivitiesListData.InfoList
									.get(i).Abstract);
				}

				mode_two = newestActivitiesListData.InfoList.get(i).Key;

			}
		}

	}

	/**
	 * 设置默认城市
	 */
	public void setDefaultCity(int CityDM, String CityName) {
		// Builds a body with `CityDM` and `CityName` and sends it as code 8515; the reply comes
		// back through `messageBack`.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("CityDM", CityDM);
			jsonObject.put("CityName", CityName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DataLoadTask.getInstance().loadData((short) 8515,
				jsonObject.toString(), this);
	}

    @Override
	public void messageBack(int code, int length, int tcplenght) {

	}

    /**
     * Failures are ignored, so the panels keep their default content.
     */
    @Override
	public void messageBackFailed(int errorCode, String error) {

	}

	@Override
	public void onClick(View v) {
		// Some cases reuse this shared `Intent`, while others build their own.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.ll_training:
			if (!Member.tipLogin(getActivity())) {
				Intent i1;
				// With `StatusRenZheng` equal to 1 the user goes to `FindTeacherActivity` with
				// `param_key` and `fixedprotype` set to 1; otherwise the user goes to
				// `VerifyActivity`.
				if (ConfigallStu.StatusRenZheng == 1) {
					i1 = new Intent(getActivity(), FindTeacherActivity.class);
					i1.putExtra("param_key", 1);
					i1.putExtra("fixedprotype", 1);
				} else {
					i1 = new Intent(getActivity(), VerifyActivity.class);
				}
				startActivity(i1);
			}
			break;
		case R.id.ll_peilian:
			// Unlike the training tile, this path has no login check and passes 3 for both extras.
			i = (new Intent(getActivity(), FindTeacherActivity.class));
			i.putExtra("param_key", 3);
			i.putExtra("fixedprotype", 3);
			startActivity(i);
			break;
		case R.id.ll_yuekao:
			i.setClass(getActivity(), ExamAppointActivity.class);
			startActivity(i);
			break;
		case R.id.ll_moni:
			i = new Intent(getActivity(), WebViewActivity.class);
			i.putExtra("type", 1);
			startActivity(i);
			break;
		case R.id.ll_teach:
			if (!Member.tipLogin(getActivity())) {
				i.setClass(getActivity(), TeachActivity.class);
				i.putExtra("type", 2);
				startActivity(i);
			}
			break;
		case R.id.ll_state:
			if (!Member.tipLogin(getActivity())) {
				Intent i1 = new Intent(getActivity(), StateQueryActivity.class);
				startActivity(i1);
			}
			break;
		case R.id.ll_myorder:
			// Requires the host activity to be an `IndexActivity`; any other host makes this cast
			// throw.
			IndexActivity parentActivity = (IndexActivity) getActivity();
			parentActivity.gotomyOrder();
			break;

		case R.id.rl_process:

			// Keys containing `"m=0x"` go to `SkipTools.parseUrlorKey`; any other non-empty key
			// opens `WebViewActivity` with it as the `url` extra. A `null` or empty key does
			// nothing.
			if (mode_one != null) {
				if (mode_one.length() != 0) {
					if (mode_one.contains("m=0x")) {
						SkipTools.parseUrlorKey(mode_one,getActivity());
					} else {
						// url判断
						if (mode_one != null
								&& !mode_one.equalsIgnoreCase("")) {
							Intent intent = new Intent(getActivity(),
									WebViewActivity.class);
							intent.putExtra("url", mode_one);
							startActivity(intent);
						}
					}
				}
			}
			break;
		case R.id.rl_strategy:
			// Same routing rule as the process panel, applied to `mode_two`.
			if (mode_two != null) {
				if (mode_two.length() != 0) {
					if (mode_two.contains("m=0x")) {
						SkipTools.parseUrlorKey(mode_two,getActivity());

					} else {
						if (mode_two != null
								&& !mode_two.equalsIgnoreCase("")) {
							Intent intent = new Intent(getActivity(),
									WebViewActivity.class);
							intent.putExtra("url", mode_two);
							startActivity(intent);
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void back(PageListView.RlState s) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A `resultCode` of 10002 is expected with a `city` extra; `data` must be non-null here.
		if (resultCode == 10002) {
            CityData city = (CityData) data.getSerializableExtra("city");
			if (city != null) {
                Config.CITY_DATA = city;
                Config.saveCityData(Config.CITY_DATA);
                // The district is cleared and saved as `null`, so the title shows only the new
                // city.
                Config.DIS_DATA = null;
                Config.saveDisData(null);
                addrBtn.setTitle(Config.CITY_DATA == null ? "地区" : Config.CITY_DATA.getMC() + (Config.DIS_DATA == null ? "" : ("-" + Config.DIS_DATA.getMC())));
            }
		}
	}

}
