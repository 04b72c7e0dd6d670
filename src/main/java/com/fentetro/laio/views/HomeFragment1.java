/*
 * Builds a home screen as a ListView whose header holds a banner, feature tiles, a scrolling
 * notice view, four info cards and a horizontal strip, with rows of recommended teachers below.
 * onCreate inflates and wires the header once, then sends requests through DataLoadTask. Every
 * reply comes back to messageBack, which switches on the request code, caches some replies with
 * SaveJsonData and fills the matching views. When ConfigAll.state is not 1, withoutNetWork
 * rebuilds the same views from those cached replies. The teacher rows come from the static
 * Teacher.STAR_LIST, which the adapter shares by reference, so that list is refilled in place and
 * then notifyDataSetChanged is called.
 */
package com.fentetro.laio.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.activity.index.SmsClassActivity;
import com.fentetro.laio.activity.index.StateQueryActivity;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.activity.me.SuggestListActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.find.SetandGetDefaultCityInfo;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.model.member.Teacher;
import com.fentetro.laio.model.sys.Ad;
import com.fentetro.laio.model.sys.MidBannerList;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.exam.ExamAppointActivity;
import com.fentetro.laio.views.exam.TeachActivity;
import com.fentetro.laio.views.experience.LaioActivitiesActivity;
import com.fentetro.laio.views.experience.NewestActivitiesListData;
import com.fentetro.laio.views.experience.NewstScrollListData;
import com.fentetro.laio.views.product.ProductRegGuideActivity;
import com.fentetro.laio.widget.AdverNotice;
import com.fentetro.laio.widget.HorizontalScrollViewAdapter;
import com.fentetro.laio.widget.JDAdverView;
import com.fentetro.laio.widget.JDViewAdapter;
import com.fentetro.laio.widget.MyHorizontalScrollView;
import com.fentetro.laio.widget.Widget_Banner;
import com.fentetro.sdk.addr.AddrNewActivity;
import com.fentetro.sdk.addr.AddrPopupwindow;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;
import com.fentetro.sdk.widget.listview.pulllistview.PageListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every header tile and card, as the DataLoadTask reply
 * listener for all requests it sends, and as the PageListView refresh callback through back().
 */
public class HomeFragment1 extends BaseFragment implements View.OnClickListener, IResponseListener, PageListView.onCallBackListener {
	/**
	 * Each tile has an enrolled variant and a _noenroll variant, and onClick sends both ids of a
	 * pair to the same case.
	 */
	private LinearLayout regLl, trainLl, peilianLl, teachLl, questionLl, yuekaoLl, moniLl, stateLl;
	private LinearLayout trainLl_noenroll, peilianLl_noenroll, teachLl_noenroll, questionLl_noenroll, yuekaoLl_noenroll, moniLl_noenroll, stateLl_noenroll;
	private View topView;
	private AddrPopupwindow addrpw;
	public LinearLayout ll_otherparts1, ll_otherparts2, ll_local1, ll_local2, activities_ll;

	public Widget_Banner banner;
	public boolean isAdshow;
	public LinearLayout ll_newUI01, ll_newUI02;
	public ImageTextButton addrBtn, msgBtn;

	public ListView listView;
	public ImageView iv_activityies;
	public TextView tv_activity_title, tv_activity_message;

	public TeacherAdapter adapter;
	public String webviewCityDM;
	public String webviewLat;
	public String webviewLng;
	public TextView tv_daily;
	public JDAdverView jdav;
	public JDViewAdapter jdvadapter;
	public RelativeLayout activities_banner;
	/**
	 * 这里使用了MyHorizontalScrollView
	 */
	public MyHorizontalScrollView myHorizontalScrollView;
	/**
	 * 这里使用了新的Adapter
	 */
	public HorizontalScrollViewAdapter horizontalScrollViewAdapter;
	/**
	 * These four arrays are parallel: slot k of rl, iv, tv_title, tv_message and mode all describe
	 * the same info card. mode[k] holds the link or key that opens when card k is tapped.
	 */
	public RelativeLayout[] rl = new RelativeLayout[4];
	public ImageView[] iv = new ImageView[4];
	public TextView[] tv_title = new TextView[4];
	public TextView[] tv_message = new TextView[4];
	public String[] mode = new String[4];
	public NewestActivitiesListData newestActivitiesListData;
	/**
	 * Backs the JDAdverView notice scroller. initData replaces this reference with the list from
	 * the reply, so it never stays empty: a single placeholder notice is added instead.
	 */
	public List<AdverNotice> datas = new ArrayList<AdverNotice>();
	/**
	 * Read by the horizontal strip's click listener at tap time, so a tap always resolves against
	 * the list most recently given to initScrollData.
	 */
	public List<NewstScrollListData> ScrollList = new ArrayList<NewstScrollListData>();
	public String titlefree = "免费试学";
	public String titleinsurance = "培训接送";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The header is built and wired only when the fragment has no view yet. The data requests
		// after this block still run on every onCreate.
		if (getView() == null) {
			// The adapter wraps Teacher.STAR_LIST itself rather than a copy. Code that updates
			// teachers must therefore clear and add to that same list and never assign a new one.
			adapter = new TeacherAdapter(getActivity(), Teacher.STAR_LIST, R.layout.home_listview_item);
			listView = new ListView(getActivity());
			listView.setDivider(null);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 belongs to the header view added below, so the row index is
					// shifted down by one. For example, a tap on list position 3 opens STAR_LIST
					// entry 2, and a tap on the header gives -1, which the range check rejects.
					position = position - 1;
					if (position >= 0 && position < Teacher.STAR_LIST.size()) {
						Teacher t = Teacher.STAR_LIST.get(position);
						final String key = t.getKey();
                        if (key.contains("m=0x")) {
                            SkipTools.parseUrlorKey(key, getActivity());
                        } else{
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            if (key.startsWith("http://") || key.startsWith("https://")){
                                intent.putExtra("url", key);
                            }else {
                                intent.putExtra("url","http://"+ key);
                            }
                            getActivity().startActivity(intent);

                        }
					}
				}
			});
		    topView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, null);
			listView.addHeaderView(topView);
			setContentView(listView);
			banner = (Widget_Banner) topView.findViewById(R.id.index_banner);
			ll_otherparts1 = (LinearLayout) topView.findViewById(R.id.ll_otherparts1);
			ll_otherparts2 = (LinearLayout) topView.findViewById(R.id.ll_otherparts2);
			ll_local1 = (LinearLayout) topView.findViewById(R.id.ll_local1);
			ll_local2 = (LinearLayout) topView.findViewById(R.id.ll_local2);
			regLl = (LinearLayout) topView.findViewById(R.id.reg_ll);
			trainLl = (LinearLayout) topView.findViewById(R.id.train_ll);
			peilianLl = (LinearLayout) topView.findViewById(R.id.peilian_ll);
			teachLl = (LinearLayout) topView.findViewById(R.id.teach_ll);
			stateLl = (LinearLayout) topView.findViewById(R.id.state_ll);
			moniLl = (LinearLayout) topView.findViewById(R.id.moni_ll);
			yuekaoLl = (LinearLayout) topView.findViewById(R.id.yuekao_ll);
			questionLl = (LinearLayout) topView.findViewById(R.id.question_ll);

			trainLl_noenroll = (LinearLayout) topView.findViewById(R.id.train_ll_noenroll);
			peilianLl_noenroll = (LinearLayout) topView.findViewById(R.id.peilian_ll_noenroll);
			teachLl_noenroll = (LinearLayout) topView.findViewById(R.id.teach_ll_noenroll);
			stateLl_noenroll = (LinearLayout) topView.findViewById(R.id.state_ll_noenroll);
			moniLl_noenroll = (LinearLayout) topView.findViewById(R.id.moni_ll_noenroll);
			yuekaoLl_noenroll = (LinearLayout) topView.findViewById(R.id.yuekao_ll_noenroll);
			questionLl_noenroll = (LinearLayout) topView.findViewById(R.id.question_ll_noenroll);

			tv_daily = (TextView) topView.findViewById(R.id.tv_daily);
			activities_ll = (LinearLayout) topView.findViewById(R.id.activities_ll);
			activities_banner = (RelativeLayout) topView.findViewById(R.id.activities_banner);
			iv_activityies = (ImageView) topView.findViewById(R.id.iv_activityies);
			tv_activity_title = (TextView) topView.findViewById(R.id.tv_activity_title);
			tv_activity_message = (TextView) topView.findViewById(R.id.tv_activity_message);

			/*实现可滑动图*/
			myHorizontalScrollView = (MyHorizontalScrollView) topView.findViewById(R.id.horizontallistview);
			myHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
				@Override
				public void onClick(View view, int pos) {
					// pos indexes the current ScrollList. A key with "m=0x" goes to SkipTools, a
					// non-empty key opens as a web URL, and a null or empty key does nothing.
					String TargetURL = ScrollList.get(pos).Key;
                    if (TargetURL != null && TargetURL.contains("m=0x")) {
                        SkipTools.parseUrlorKey(TargetURL, getActivity());
                    }else if(TargetURL != null && !TargetURL.equalsIgnoreCase("")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", TargetURL);
                        startActivity(intent);
                    }

				}
			});
			ll_newUI01 = (LinearLayout) topView.findViewById(R.id.ll_newUI01);
			ll_newUI02 = (LinearLayout) topView.findViewById(R.id.ll_newUI02);
			rl[0] = (RelativeLayout) topView.findViewById(R.id.free_ll);
			iv[0] = (ImageView) topView.findViewById(R.id.iv_free);
			tv_title[0] = (TextView) topView.findViewById(R.id.tv_free);
			tv_message[0] = (TextView) topView.findViewById(R.id.tv_free_message);

			rl[1] = (RelativeLayout) topView.findViewById(R.id.insurance_ll);
			iv[1] = (ImageView) topView.findViewById(R.id.iv_insurance);
			tv_title[1] = (TextView) topView.findViewById(R.id.tv_insurance);
			tv_message[1] = (TextView) topView.findViewById(R.id.tv_insurance_message);

			rl[2] = (RelativeLayout) topView.findViewById(R.id.strategy_ll);
			iv[2] = (ImageView) topView.findViewById(R.id.iv_strategy);
			tv_title[2] = (TextView) topView.findViewById(R.id.tv_strategy);
			tv_message[2] = (TextView) topView.findViewById(R.id.tv_strategy_message);

			rl[3] = (RelativeLayout) topView.findViewById(R.id.trends_ll);
			iv[3] = (ImageView) topView.findViewById(R.id.iv_trends);
			tv_title[3] = (TextView) topView.findViewById(R.id.tv_trends);
			tv_message[3] = (TextView) topView.findViewById(R.id.tv_trends_message);


			// Starts the notice scroller with one placeholder entry so it has something to show
			// before any activity list arrives.
			AdverNotice adverNotice = new AdverNotice();
			adverNotice.setTitle("当前没有活动");
			datas.add(adverNotice);
			jdvadapter = new JDViewAdapter(datas);

			jdav = (JDAdverView) topView.findViewById(R.id.jdav);
			jdav.setAdapter(jdvadapter);

			listView.setAdapter(adapter);
			regLl.setOnClickListener(this);
			trainLl.setOnClickListener(this);
			peilianLl.setOnClickListener(this);
			teachLl.setOnClickListener(this);
			questionLl.setOnClickListener(this);
			yuekaoLl.setOnClickListener(this);
			moniLl.setOnClickListener(this);
			stateLl.setOnClickListener(this);

			trainLl_noenroll.setOnClickListener(this);
			peilianLl_noenroll.setOnClickListener(this);
			teachLl_noenroll.setOnClickListener(this);
			questionLl_noenroll.setOnClickListener(this);
			yuekaoLl_noenroll.setOnClickListener(this);
			moniLl_noenroll.setOnClickListener(this);
			stateLl_noenroll.setOnClickListener(this);

			activities_ll.setOnClickListener(this);
			activities_banner.setOnClickListener(this);
			rl[0].setOnClickListener(this);
			rl[1].setOnClickListener(this);
			rl[2].setOnClickListener(this);
			rl[3].setOnClickListener(this);


			// Asks Ad to load the banner list, with this fragment as the listener. The reply with
			// code 5425 is cached and fills the top banner and the mid banner.
			Ad.get(this);

			addrpw = AddrPopupwindow.getInstence();
			// Once a city is picked in the popup, the address button is retitled the same way as
			// in onResume and onActivityResult.
			addrpw.setCallbackListener(new AddrPopupwindow.CallBackLinstener() {
				@Override
				public void back() {
					// The title is the city name, with "-" and the district name added when a
					// district is set. For example, city 成都 with district 武侯 gives "成都-武侯". With
					// no city the title is "地区".
					addrBtn.setTitle(Config.CITY_DATA == null ? "地区" : (Config.CITY_DATA.getMC() + (Config.DIS_DATA == null ? "" : "-" + Config.DIS_DATA.getMC())));
				}
			});
			addrpw.init(this);
		}
		// The reply to request 8516 fills ConfigallStu.setandGetDefaultCityInfo. When that city
		// matches the current one, it leads to setDefaultCity and the 8515 request.
		DataLoadTask.getInstance().loadData((short) 8516, null, this);
		getIndexActivity(this);
		// Runs right after the live requests are sent, so cached content appears at once when
		// ConfigAll.state is not 1. Any later live reply overwrites it in messageBack.
		withoutNetWork();
		LocalorOtherPart();
	}

	//成都显示本地模块，其他城市显示外地模块
	public void LocalorOtherPart() {
		// A null city is treated like a city whose name contains 成都: both show the local modules.
		// Any other city shows the other-parts modules instead.
		if (Config.CITY_DATA == null) {
			ll_otherparts1.setVisibility(View.GONE);
			ll_otherparts2.setVisibility(View.GONE);
			ll_local1.setVisibility(View.VISIBLE);
			ll_local2.setVisibility(View.VISIBLE);
		} else if (Config.CITY_DATA.getMC().contains("成都")) {
			ll_otherparts1.setVisibility(View.GONE);
			ll_otherparts2.setVisibility(View.GONE);
			ll_local1.setVisibility(View.VISIBLE);
			ll_local2.setVisibility(View.VISIBLE);
		} else {
			ll_otherparts1.setVisibility(View.VISIBLE);
			ll_otherparts2.setVisibility(View.VISIBLE);
			ll_local1.setVisibility(View.GONE);
			ll_local2.setVisibility(View.GONE);
		}
	}

	private void withoutNetWork() {
		// Only a state other than 1 reads the caches. Each cache is read only when the one before
		// it was found, in the order 5425 (banners), 4133 (activities), 4120 (recommended
		// teachers), matching the codes messageBack writes.
		int lastnetstate = ConfigAll.state;
		if (1 != lastnetstate) {
			String result = SaveJsonData.ReadTxtFile((short) 5425);
			if (null != result && result != "") {
				Ad.setList(Ad.praseList(result, "TopBannerList"));
				MidBannerList.setList(MidBannerList.praseList(result, "MidBannerList"));
				banner.setBanners(Ad.getList());
				setLaioActivity();
				String result1 = SaveJsonData.ReadTxtFile((short) 4133);
				if (null != result1 && !"".equals(result1)) {
					newestActivitiesListData = JSON.parseObject(result1, NewestActivitiesListData.class);
					initData(newestActivitiesListData.ActivityList);
					initScrollData(newestActivitiesListData.ScrollList);
					initNewViewUI(newestActivitiesListData);
					String result2 = SaveJsonData.ReadTxtFile((short) 4120);
					if (null != result2 && result != "") {
						try {
							JSONObject jo = new JSONObject(result2);
							JSONArray ja = jo.getJSONArray("RecommendList");
							// The shared list is cleared and refilled in place so the adapter,
							// which holds the same list, sees the new rows after
							// notifyDataSetChanged. The daily label is shown only when at least
							// one teacher was parsed.
							Teacher.STAR_LIST.clear();
							for (int i = 0; i < ja.length(); i++) {
								Teacher.STAR_LIST.add(Teacher.prase(ja.getJSONObject(i)));
							}
							adapter.notifyDataSetChanged();
							if (Teacher.STAR_LIST.size() == 0) {
								tv_daily.setVisibility(View.GONE);
							} else {
								tv_daily.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Stops the scroller before the data is swapped, installs a new JDViewAdapter on the given
	 * list and starts it again. An empty list gets the placeholder notice added to it, so the
	 * scroller never runs empty. The argument must not be null, because size() is called on it.
	 */
	public void initData(List<AdverNotice> ActivityList) {
		jdav.stop();
		datas.clear();
		datas = ActivityList;

		if (datas.size() != 0) {
			jdvadapter = new JDViewAdapter(datas);
			jdav.setAdapter(jdvadapter);
			jdav.start();
		} else {
			AdverNotice adverNotice = new AdverNotice();
			adverNotice.setTitle("当前没有活动");
			datas.add(adverNotice);
			jdvadapter = new JDViewAdapter(datas);
			jdav.setAdapter(jdvadapter);
			jdav.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Loads the star teachers only when the shared list is empty, so a fragment that is
		// created again reuses teachers already held in Teacher.STAR_LIST.
		if (Teacher.STAR_LIST.size() <= 0) {
			Teacher.loadStar(this);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// addrBtn is assigned in setActionBarButtonFunc, and it is read here on every resume so a
		// city picked elsewhere shows up in the title.
		addrBtn.setTitle(Config.CITY_DATA == null ? "地区" : (Config.CITY_DATA.getMC() + (Config.DIS_DATA == null ? "" : "-" + Config.DIS_DATA.getMC())));
	}

	public void setMsgCnt(int cnt) {
		// msgBtn is null until setActionBarButtonFunc has run, so a count that arrives earlier is
		// dropped.
		if (null != msgBtn) {
			msgBtn.setCnt(cnt);
		}
	}

	@Override
	public void onClick(View v) {
		// i is a shared empty intent. Some cases retarget it with setClass and others replace it,
		// so its state is local to each case.
		Intent i = new Intent();
		switch (v.getId()) {
			case 100:
				Toast.makeText(getActivity(), "搜索", Toast.LENGTH_SHORT).show();
				break;
			case R.id.reg_ll:
				Intent i1 = new Intent(getActivity(), ProductRegGuideActivity.class);
				startActivity(i1);
				break;
			case R.id.train_ll:
			case R.id.train_ll_noenroll:
				// Continues only when Member.tipLogin returns false. A StatusRenZheng of 1 opens
				// FindTeacherActivity with param_key and fixedprotype both 1; any other value
				// opens VerifyActivity.
				if (!Member.tipLogin(getActivity())) {
					if (ConfigallStu.StatusRenZheng == 1) {
						i = new Intent(getActivity(), FindTeacherActivity.class);
						i.putExtra("param_key", 1);
						i.putExtra("fixedprotype",1);
					} else {
						i = new Intent(getActivity(), VerifyActivity.class);
					}
					startActivity(i);
				}
				break;
			case R.id.peilian_ll:
			case R.id.peilian_ll_noenroll:
				// Opens FindTeacherActivity with type 3 and, unlike the training tile, skips the
				// login check.
				Intent i2 = new Intent(getActivity(), FindTeacherActivity.class);
				i2.putExtra("param_key", 3);
				i2.putExtra("fixedprotype",3);
				startActivity(i2);
				break;
			case R.id.teach_ll:
			case R.id.teach_ll_noenroll:
				if (!Member.tipLogin(getActivity())) {
					i.setClass(getActivity(), TeachActivity.class);
					i.putExtra("type", 2);
					startActivity(i);
				}
				break;
			case R.id.state_ll:
			case R.id.state_ll_noenroll:
				if (!Member.tipLogin(getActivity())) {
					i = new Intent(getActivity(), StateQueryActivity.class);
					startActivity(i);
				}
				break;
			case R.id.moni_ll:
			case R.id.moni_ll_noenroll:
				// Opens WebViewActivity with type 1 and no url extra.
				Intent i4 = new Intent(getActivity(), WebViewActivity.class);
				i4.putExtra("type", 1);
				startActivity(i4);
				break;
			case R.id.yuekao_ll:
			case R.id.yuekao_ll_noenroll:
				i.setClass(getActivity(), ExamAppointActivity.class);
				startActivity(i);
				break;
			case R.id.question_ll:
			case R.id.question_ll_noenroll:
				if (!Member.tipLogin(getActivity())) {
					i = new Intent(getActivity(), SuggestListActivity.class);
					startActivity(i);
				}
				break;
			case R.id.activities_ll:
				i.setClass(getActivity(), LaioActivitiesActivity.class);
				startActivity(i);
				break;
			case R.id.activities_banner:
				// Only the first mid-banner entry is used. Its link follows the same rule as the
				// other links: "m=0x" goes to SkipTools, another non-empty string opens as a web
				// URL, and an empty list or link does nothing.
				if (MidBannerList.getList() == null || MidBannerList.getList().size() == 0) {
					return;
				} else {
					String TargetURL = ((MidBannerList) MidBannerList.getList().get(0)).getLink();
                    if (TargetURL != null && TargetURL.contains("m=0x")) {
                        SkipTools.parseUrlorKey(TargetURL, getActivity());
                    }else if(TargetURL != null && !TargetURL.equalsIgnoreCase("")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", TargetURL);
                        startActivity(intent);
                    }
				}
				break;
			case R.id.free_ll:
				// mode[0] is filled by initNewViewUI from the first InfoList entry. If no entry
				// has filled slot 0 yet, the tap is ignored.
				if (mode[0] == null || mode[0].length() == 0) {
					return;
				} else {
                    if (mode[0].contains("m=0x")) {
                        SkipTools.parseUrlorKey(mode[0], getActivity());
                    }else if(mode[0] != null && !mode[0].equalsIgnoreCase("")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", mode[0]);
                        startActivity(intent);
                    }
				}

				break;
			case R.id.insurance_ll:
				// Same link handling as card 0, reading the key from the second InfoList entry.
				if (mode[1] == null || mode[1].length() == 0) {
					return;
				} else {
                    if (mode[1].contains("m=0x")) {
                        SkipTools.parseUrlorKey(mode[1], getActivity());
                    }else if(mode[1] != null && !mode[1].equalsIgnoreCase("")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", mode[1]);
                        startActivity(intent);
                    }
				}
				break;
			case R.id.strategy_ll:
				// Same link handling as card 0, reading the key from the third InfoList entry.
				if (mode[2] == null || mode[2].length() == 0) {
					return;
				} else {
                    if (mode[2].contains("m=0x")) {
                        SkipTools.parseUrlorKey(mode[2], getActivity());
                    }else if(mode[2] != null && !mode[2].equalsIgnoreCase("")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", mode[2]);
                        startActivity(intent);
                    }
				}
				break;
			case R.id.trends_ll:
				// Same link handling as card 0, reading the key from the fourth InfoList entry.
				if (mode[3] == null || mode[3].length() == 0) {
					return;
				} else {
                    if (mode[3].contains("m=0x")) {
                        SkipTools.parseUrlorKey(mode[3], getActivity());
                    }else if(mode[3] != null && !mode[3].equalsIgnoreCase("")){
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", mode[3]);
                        startActivity(intent);
                    }
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 获得用户信息
	 */
	public void getStudentInfo(String StuUUID) {
		// Sends request 10023 with the student UUID and shows the loading indicator. messageBack
		// closes the indicator and passes the reply to parseStudentInfo.
		JSONObject js = new JSONObject();
		try {
			js.put("StuUUID", StuUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Loading.show(getActivity());
		DataLoadTask.getInstance().loadData((short) 10023, js.toString(), this);
	}

	/**
	 * 获得用户信息
	 *
	 * @param result
	 */
	public void parseStudentInfo(String result) {
		// Stores the parsed record in ConfigallStu. An empty StuName sends the user to
		// StuInfoSubmitActivity, and a filled one opens FindTeacherActivity with param_key 3. A
		// reply that parses to null shows a dialog instead.
		StuAuthInfoData data = JSON.parseObject(result, StuAuthInfoData.class);
		if (null != data) {
			ConfigallStu.stuAuthInfoData = data;
			Intent i;
			if (TextUtils.isEmpty(ConfigallStu.stuAuthInfoData.StuName)) {
				i = new Intent(getActivity(), StuInfoSubmitActivity.class);
			} else {
				i = new Intent(getActivity(), FindTeacherActivity.class);
				i.putExtra("param_key", 3);
			}
			startActivity(i);
		} else {
			Utils.showDialog(getActivity(), "未获取会员信息");
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void setTitleFunc() {
		setTitle("来噢");
	}

	@Override
	protected void setActionBarButtonFunc() {
		// Clones the shared address and message buttons and registers them as ids 1 and 2, which
		// actionBarButtonCallBack switches on.
		addLeftButton(1, addrBtn = Config.abAddr.clone());
		addRightButton(2, msgBtn = Config.abMsg.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		if (id == 1) {
			// The city picker is started with request code 10002. onActivityResult reacts only
			// when the result code is also 10002.
			startActivityForResult(new Intent(getActivity(), AddrNewActivity.class), 10002);
		} else if (id == 2) {
			if (!Member.tipLogin(getActivity())) {
				startActivity(new Intent(getActivity(), SmsClassActivity.class));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 10002) {
			// A non-null city is stored and saved, the local/other module switch is redone, and
			// the district is cleared because it belonged to the old city. After that the button
			// shows only the new city name.
			CityData city = (CityData) data.getSerializableExtra("city");

			// 选择的地址不为空时
			if (city != null) {
				Config.CITY_DATA = city;
				Config.saveCityData(city);
				LocalorOtherPart();
				Config.DIS_DATA = null;
				Config.saveDisData(null);
				addrBtn.setTitle(Config.CITY_DATA == null ? "地区" : (Config.CITY_DATA.getMC() + (Config.DIS_DATA == null ? "" : "-" + Config.DIS_DATA.getMC())));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The banner and notice scrolling run only while the fragment is started, and onStop stops
		// them as a pair.
		banner.startScroll();
		jdav.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		banner.stopScroll();
		jdav.stop();
	}

	@Override
	public void back(PageListView.RlState s) {
		// A MORE state loads teachers only when none are loaded yet. Any other state always
		// reloads them.
		if (s == PageListView.RlState.MORE) {
			if (Teacher.STAR_LIST.size() <= 0) {
				Teacher.loadStar(this);
			}
		} else {
			Teacher.loadStar(this);
		}
	}

	@Override
	public void messageBack(int code, int lenght, int tcplenght) {
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // Closes the loading indicator on failure so it does not stay on screen after a request
        // that did not return.
        Loading.close();
    }

    @Override
	public void messageBack(int code, String result) {
		// Closes the indicator for every reply code, including requests that never showed it.
		Loading.close();
		switch (code) {
			case 5425:
				SaveJsonData.JsonType(result, (short) 5425);
				// Marks that banner data has arrived. Only after this does an 8515 reply clear
				// Ad.list and reload the banners through Ad.get.
				isAdshow = true;
				Ad.setList(Ad.praseList(result, "TopBannerList"));
				MidBannerList.setList(MidBannerList.praseList(result, "MidBannerList"));
				banner.setBanners(Ad.getList());
				setLaioActivity();
				break;
			case 8515:
				if (isAdshow) {
					Ad.list.clear();
					Ad.get(this);
				}
				break;
			case 8516:

				ConfigallStu.setandGetDefaultCityInfo = (SetandGetDefaultCityInfo) JSON.parseObject(result, SetandGetDefaultCityInfo.class);
				// The reply's numeric CityDM is turned into a string before it is compared with
				// the current city's DM. setDefaultCity is called only when a city is chosen and
				// the two match.
				if (Config.CITY_DATA != null && String.valueOf(ConfigallStu.setandGetDefaultCityInfo.getCityDM()).equals(Config.CITY_DATA.getDM())) {
					setDefaultCity(ConfigallStu.setandGetDefaultCityInfo.getCityDM(), ConfigallStu.setandGetDefaultCityInfo.getCityName());
				}
				break;
			case 10023:
				parseStudentInfo(result);
				break;
			case 4133:
				SaveJsonData.JsonType(result, (short) 4133);
				newestActivitiesListData = JSON.parseObject(result, NewestActivitiesListData.class);
				initData(newestActivitiesListData.ActivityList);
				initScrollData(newestActivitiesListData.ScrollList);
				initNewViewUI(newestActivitiesListData);
				break;

			case 4120:

				SaveJsonData.JsonType(result, (short) 4120);
				try {
					JSONObject jo = new JSONObject(result);
					JSONArray ja = jo.getJSONArray("RecommendList");
					// Same in-place refill of the shared teacher list as in withoutNetWork, and
					// the reply is cached first so offline start-up can replay it.
					Teacher.STAR_LIST.clear();
					for (int i = 0; i < ja.length(); i++) {
						Teacher.STAR_LIST.add(Teacher.prase(ja.getJSONObject(i)));
					}
					adapter.notifyDataSetChanged();
					if (Teacher.STAR_LIST.size() == 0) {
						tv_daily.setVisibility(View.GONE);
					} else {
						tv_daily.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4689:

				SaveJsonData.JsonType(result, (short) 4689);
				try {
					JSONObject jo = new JSONObject(result);
					// This reply also refills the shared teacher list, but from the "info" array,
					// and it leaves the daily label as it is.
					JSONArray ja = jo.getJSONArray("info");
					Teacher.STAR_LIST.clear();
					for (int i = 0; i < ja.length(); i++) {
						Teacher.STAR_LIST.add(Teacher.prase(ja.getJSONObject(i)));
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Holds the row's head image so that a recycled row skips findViewById.
	 */
	class TeacherHandler {
		ImageView headIv;
	}

	public void initScrollData(List<NewstScrollListData> ScrollList) {

		// The old list is cleared before the field is pointed at the new one. An empty list hides
		// the strip, and a non-empty list builds a new adapter for it.
		this.ScrollList.clear();
		this.ScrollList = ScrollList;

		if (this.ScrollList.size() != 0) {
			myHorizontalScrollView.setVisibility(View.VISIBLE);
			horizontalScrollViewAdapter = new HorizontalScrollViewAdapter(getActivity(), this.ScrollList);
			//初始化数据
			myHorizontalScrollView.initDatas(horizontalScrollViewAdapter, false);
		} else {
			myHorizontalScrollView.setVisibility(View.GONE);
		}

	}

	public void initNewViewUI(NewestActivitiesListData newestActivitiesListData) {
		// Every card first gets its default icon and texts. An InfoList entry with an empty Title,
		// Abstract or ImgSmallURL then keeps the default for that field.
		tv_title[0].setText("行业动态");
		tv_message[0].setText("新政策早知道");
		iv[0].setImageResource(R.drawable.btn_dyn);

		tv_title[1].setText("驾考攻略");
		tv_message[1].setText("考试事半功倍");
		iv[1].setImageResource(R.drawable.btn_rai);

		tv_title[2].setText("免费试学");
		tv_message[2].setText("好教练轻松找");
		iv[2].setImageResource(R.drawable.btn_exp);

		tv_title[3].setText("学车保险");
		tv_message[3].setText("考爆免费再学");
		iv[3].setImageResource(R.drawable.btn_ins);

		//隐藏
		ll_newUI01.setVisibility(View.GONE);
		ll_newUI02.setVisibility(View.GONE);
		rl[0].setVisibility(View.GONE);
		rl[1].setVisibility(View.GONE);
		rl[2].setVisibility(View.GONE);
		rl[3].setVisibility(View.GONE);
		//根据数据条数显示
		if (newestActivitiesListData.InfoList.size() > 0) {
			ll_newUI01.setVisibility(View.VISIBLE);
		}
		if (newestActivitiesListData.InfoList.size() > 2) {
			ll_newUI02.setVisibility(View.VISIBLE);
		}
		//赋值
		for (int i = 0; i < newestActivitiesListData.InfoList.size(); i++) {
			int i1 = newestActivitiesListData.InfoList.get(i).ArticleType;

			if (newestActivitiesListData.InfoList.get(i).ImgSmallURL.length() != 0) {
				ImageLoaderUtil.displayIndexSmallSizeImage(newestActivitiesListData.InfoList.get(i).ImgSmallURL, iv[i], R.drawable.btn_dyn);
			}
			if (newestActivitiesListData.InfoList.get(i).Title.length() != 0) {
				tv_title[i].setText(newestActivitiesListData.InfoList.get(i).Title);
			}
			if (newestActivitiesListData.InfoList.get(i).Abstract.length() != 0) {
				tv_message[i].setText(newestActivitiesListData.InfoList.get(i).Abstract);
			}
			mode[i] = newestActivitiesListData.InfoList.get(i).Key;
			rl[i].setVisibility(View.VISIBLE);
		}
	}

	public void setLaioActivity() {
		// A missing or empty mid-banner list hides the activity banner. Otherwise the first
		// entry's image is loaded into it, and its title and description are written to the two
		// text views.
		if (MidBannerList.getList() == null || MidBannerList.getList().size() == 0) {
			activities_banner.setVisibility(View.GONE);
			tv_activity_title.setVisibility(View.GONE);
			tv_activity_message.setVisibility(View.GONE);
		} else {
			ImageLoaderUtil.displayIndexSmallSizeImage(((MidBannerList) MidBannerList.getList().get(0)).getUrl(),
					iv_activityies, R.drawable.mid_ad);
			activities_banner.setVisibility(View.VISIBLE);
			tv_activity_title.setVisibility(View.GONE);
			tv_activity_message.setVisibility(View.GONE);
			tv_activity_title.setText(((MidBannerList) MidBannerList.getList().get(0)).getTitle());
			tv_activity_message.setText(((MidBannerList) MidBannerList.getList().get(0)).getDesc());
		}
	}

	public void getIndexActivity(IResponseListener act) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Picks the city code in this order: the server default CityDM when it is non-zero,
			// then the current city's DM, then ConfigallStu.DefaultCityDM. For example, a default
			// CityDM of 0 with no city chosen sends DefaultCityDM. setandGetDefaultCityInfo must
			// not be null here.
			if (ConfigallStu.setandGetDefaultCityInfo.CityDM == 0) {
				if (Config.CITY_DATA == null) {
					jsonObject.put("CityDM", ConfigallStu.DefaultCityDM);
				} else {
					jsonObject.put("CityDM", Config.CITY_DATA.getDM());
				}
			} else {
				jsonObject.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData((short) 4133, jsonObject.toString(), act);
	}

	public void setDefaultCity(int CityDM, String CityName) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends the code and name as request 8515. Its reply reloads the banners only once
			// banner data has arrived.
			jsonObject.put("CityDM", CityDM);
			jsonObject.put("CityName", CityName);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData((short) 8515, jsonObject.toString(), this);
	}

	/**
	 * Keeps a reference to the list it is given. Here that list is Teacher.STAR_LIST, so row count
	 * and content follow changes to that shared list.
	 */
	public class TeacherAdapter extends BaseAdapter {
		private List<Teacher> list;
		private LayoutInflater inflater;
		private int resId;

		@SuppressLint("NewApi")
		public TeacherAdapter(Activity act, List<Teacher> list, int resId) {
			inflater = act.getLayoutInflater();
			this.list = list;
			this.resId = resId;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TeacherHandler handler;
			Teacher obj = (Teacher) getItem(position);
			// Rows are inflated once and reused afterwards. The holder is stored in the view's tag
			// so a recycled row can find its image view straight away.
			if (convertView == null) {
				convertView = inflater.inflate(resId, null);
				handler = new TeacherHandler();
				handler.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
				convertView.setTag(handler);
			} else {
				handler = (TeacherHandler) convertView.getTag();
			}

			// The teacher's image URL is loaded into the row with a small default icon, and it is
			// set again each time, because a recycled row still shows the previous teacher's
			// image.
			ImageLoaderUtil.displayImage(obj.getImgURL(), handler.headIv, R.drawable.icon_default_small);
			return convertView;
		}
	}

}
