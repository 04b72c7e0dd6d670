/*
 * Shows one enrollment product's detail screen and lets the user buy it, try it or share it.
 * onCreate reads SeekId, proId and teacherUUID from the intent, and initView binds the views and
 * builds the tab fragments before requesting the product detail and comments. Network replies come
 * back through messageBack and are dispatched by bus ID. The detail reply fills the shared
 * `detail` field, which loadView, the tab fragments and most click handlers read, so they either
 * check it for null or depend on it having arrived. Two OptionTab bars mirror each other's
 * selection and swap the fragment shown in layout_container.
 */
package com.fentetro.laio.activity.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.login.BindingPhoneActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.EvaluateInfoNewData;
import com.fentetro.laio.data.RatStarLevelData;
import com.fentetro.laio.data.db.IdTypeData;
import com.fentetro.laio.data.db.StuSourceData;
import com.fentetro.laio.data.find.EnrollReasonData;
import com.fentetro.laio.data.find.ProOrderSubResultData;
import com.fentetro.laio.data.find.ShareContentData;
import com.fentetro.laio.fragment.FragmentProductDetail;
import com.fentetro.laio.fragment.FragmentServiceProtocol;
import com.fentetro.laio.model.demand.DemandProtos;
import com.fentetro.laio.model.member.Comment;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.model.product.CommentProtos;
import com.fentetro.laio.model.product.Product;
import com.fentetro.laio.model.product.ProductProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.product.ExperienceActivity;
import com.fentetro.laio.widget.OptionTab;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.sdk.LvView;
import com.fentetro.sdk.map.BaiduMapActivity;
import com.fentetro.sdk.scrollview.ScrollViewContainer;
import com.fentetro.sdk.scrollview.ScrollViewOver;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.ImageTextButton;
import com.fentetro.sdk.widget.layout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click and tab-change listener, so onClick and onOptionTabChangeListener branch
 * on the view ID of whatever fired.
 */
public class EnrollProDetailsActivity extends BaseStuActivity implements
		View.OnClickListener, OptionTab.OptionTabChangeListener {
	private OptionTab optionTabTop;
	private ScrollViewContainer scrollViewContainer;
	private ImageView imgCoachPhoto;
	private TextView tvProName;
	private TextView btnConfirmBuy;
	private OptionTab optionTab;
	/**
	 * Null until the detail reply is parsed; the buy, experience and comment handlers check it,
	 * while switchFragment dereferences it directly.
	 */
	private ProductProtos.ProductDetailRes detail;
	private ShareContentData mShareContentData;
	private TextView subScriptionPriceTv;
	private TextView price;
	private TextView addr1;
	private TextView addr1_enroll;
	private TextView addr3;
	private TextView commentMoreBtn;
	private CommentProtos.loadRes commentRes;

	private LvView lv;

	private RatingBar rb_lv;
	private RatStarLevelData ratStarLevelData;

	private TextView lvTv;
	private AutoLinearLayout addedServiceAl;
	private TextView addedServiceTv;
	private LinearLayout locationLl;
	private LinearLayout commentLl;
	private Drawable yesIco;
	private Drawable locationIco;
	/**
	 * Joined value-added service names built by loadView; the collapsed service row shows this
	 * text again when the list is hidden.
	 */
	private String serviceStr = "";

	/**
	 * A value above zero turns the buy button into a quick order that sends only this ID and hides
	 * the experience button.
	 */
	private int SeekId = 0;
	private int proId = 0;
	private String teacherUUID = "";
	private TextView btnExperience;

	private FragmentManager fragmentManager = getSupportFragmentManager();

	private JSONObject mSubJson;

	private IdTypeData mIdTypeData;
	private EnrollReasonData mEnrollReasonData;
	private StuSourceData mStuSourceData;
	private Drawable upIco;
	private Drawable downIco;
	private LinearLayout ll_add;
	private Widget_Image_Text_Btn btnShare;
	private ProOrderSubResultData data;
	private int OpeType = 0;
	private int Type = 2;
	private int ProType = 0;
	private LinearLayout featureAL;
	private LinearLayout featureLine;
	/**
	 * Index in this list equals tab position, so it must stay in the same order and length as
	 * strArray.
	 */
	private List<BaseFragment> mfragmentList = new ArrayList<BaseFragment>();
	/**
	 * ReqType and RequestType are never changed here and are passed as they are to every
	 * FragmentServiceProtocol.loadData call.
	 */
	private int ReqType = 1;
	private int RequestType = 0;

	/**
	 * Four tab titles, one for each fragment added in initFragmentAndOptionTab; a position outside
	 * the list makes mfragmentList.get throw.
	 */
	private String strArray[] = { "产品简介", "产品内容", "退费规则", "学员保障" };
	private ScrollViewOver topScrollviewOver;

	@Override
	public void messageBack(int busID, String result) {
		super.messageBack(busID, result);
		// Every reply closes the loading indicator, whichever bus ID it carries.
		Loading.close();
		switch (busID) {
		case 10514:
			detail = JSON.parseObject(result, ProductProtos.ProductDetailRes.class);
			// After the detail is parsed, features are requested for its registration type, and
			// the page is filled from the new detail.
			Product.serFeature(this, detail.getRegType());
			loadView();
			break;
		case 10512:
			ProductProtos.SerFeatureRes res = JSON.parseObject(result,
					ProductProtos.SerFeatureRes.class);
			// Cleared first so a repeated reply replaces the feature rows instead of appending to
			// them.
			featureAL.removeAllViews();
			for (int i = 0; i < res.getStandardList().size(); i++) {
				// Numbering starts at one: index 0 with text "x" becomes the row "1.x".
				addFeature(featureAL, res.getStandardList().get(i), i + 1);
			}
			// The feature block and its divider are only made visible when there is at least one
			// entry; otherwise they keep their layout state.
			if (res.getStandardList().size() > 0) {
				featureAL.setVisibility(View.VISIBLE);
				featureLine.setVisibility(View.VISIBLE);
			}
			break;
		case 10532:
			parseSubmitProductPreview(result);
			break;
		case 9333:
			parseShareContent(result);
			break;
		case 9299:
			ratStarLevelData = JSON.parseObject(result,
					RatStarLevelData.class);
			if (ratStarLevelData.CreditRank != null) {
				// CreditRank is turned into a string and then a BigDecimal before becoming the
				// float rating, e.g. 4.5 gives a rating of 4.5.
				BigDecimal b = new BigDecimal(
						ratStarLevelData.CreditRank + "");
				rb_lv.setRating(b.floatValue());
			}
			lvTv.setText("");
			commentLl.removeAllViews();
			if (ratStarLevelData.info.size() > 0)
				commentLl.setVisibility(View.VISIBLE);
			// With one to three comments everything fits, so the more button is hidden; with none
			// it shows the no-reviews text; with more than three it stays as the link to the full
			// list.
			if (ratStarLevelData.info.size() <= 3
					&& ratStarLevelData.info.size() > 0) {
				commentMoreBtn.setVisibility(View.GONE);
			} else {
				if (ratStarLevelData.info.size() == 0)
					commentMoreBtn.setText("暂无评价");
			}
			// At most three comments are inlined: five entries give three rows, two entries give
			// two.
			int resultsum;
			if (ratStarLevelData.info.size() > 3)
				resultsum = 3;
			else
				resultsum = ratStarLevelData.info.size();
			for (int i = 0; i < resultsum; i++) {
				addComment(commentLl, ratStarLevelData.info.get(i));
			}
			break;
		case 10647:
			DemandProtos.DemandOrderRsp demandStdRsp = JSON.parseObject(result,
					DemandProtos.DemandOrderRsp.class);
			// Code 0 only shows the server message; code 1 also opens the order details for the
			// returned order ID and closes this screen.
			if (demandStdRsp.getCode() == 0) {
				Toast.makeText(EnrollProDetailsActivity.this,
						demandStdRsp.getContent(), Toast.LENGTH_SHORT).show();
			}
			if (1 == demandStdRsp.getCode()) {
				Toast.makeText(EnrollProDetailsActivity.this,
						demandStdRsp.getContent(), Toast.LENGTH_SHORT).show();
				Intent i = new Intent(EnrollProDetailsActivity.this,
						OrderDetailsActivity.class);
				i.putExtra("param_key", demandStdRsp.getOrderId());
				i.putExtra("param_key_two", ProType);
				i.putExtra("logOrder", false);
				startActivity(i);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void messageBackFailed(int errorCode, String error) {
		super.messageBackFailed(errorCode, error);
		Loading.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Uses the base class's two-argument onCreate overload.
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_product_enroll_detail);
		// Missing extras leave SeekId and proId at 0; a missing teacherUUID extra makes
		// teacherUUID null.
		if (getIntent() != null) {
			SeekId = getIntent().getIntExtra("SeekId", 0);
			proId = getIntent().getIntExtra("proId", 0);
			teacherUUID = getIntent().getStringExtra("teacherUUID");
		}
		initView();
	}

	private void initView() {
		subScriptionPriceTv = (TextView) findViewById(R.id.subscription_privce_tv);
		price = (TextView) findViewById(R.id.price_tv);
		featureLine = (LinearLayout) findViewById(R.id.feature_line);
		featureAL = (LinearLayout) findViewById(R.id.feature_al);

		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		addr1 = (TextView) findViewById(R.id.addr1);
		addr1_enroll = (TextView) findViewById(R.id.addr1_enroll);
		addr3 = (TextView) findViewById(R.id.addr3);
		lv = (LvView) findViewById(R.id.lv);
		rb_lv = (RatingBar) findViewById(R.id.rb_lv);
		lvTv = (TextView) findViewById(R.id.lv_tv);
		addedServiceTv = (TextView) findViewById(R.id.added_server_tv);
		addedServiceAl = (AutoLinearLayout) findViewById(R.id.added_server_al);
		// The service tag layout spaces its children by the same app_gap dimension that addService
		// uses as padding.
		addedServiceAl.setGap(getResources().getDimensionPixelOffset(
				R.dimen.app_gap));
		locationLl = (LinearLayout) findViewById(R.id.location_ll);
		commentLl = (LinearLayout) findViewById(R.id.comment_ll);
		commentMoreBtn = (TextView) findViewById(R.id.comment_more_btn);
		commentMoreBtn.setOnClickListener(this);

		addedServiceTv.setOnClickListener(this);
		yesIco = getResources().getDrawable(R.drawable.yes_small_ico);
		// Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
		// draws with the bounds already on the drawable.
		yesIco.setBounds(0, 0, yesIco.getMinimumWidth(),
				yesIco.getMinimumHeight());
		locationIco = getResources().getDrawable(R.drawable.location_ico);
		locationIco.setBounds(0, 0, locationIco.getMinimumWidth(),
				locationIco.getMinimumHeight());
		upIco = getResources().getDrawable(R.drawable.up_ico);
		upIco.setBounds(0, 0, upIco.getMinimumWidth(), upIco.getMinimumHeight());
		downIco = getResources().getDrawable(R.drawable.down_ico);
		downIco.setBounds(0, 0, downIco.getMinimumWidth(),
				downIco.getMinimumHeight());

		imgCoachPhoto = (ImageView) findViewById(R.id.img_toach_photo);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imgCoachPhoto
				.getLayoutParams();
		// The photo fills the screen width at a 4:3 ratio, e.g. a 1080 px wide screen gives an 810
		// px high image.
		linearParams.width = ConfigallStu.screenWidth;
		linearParams.height = ConfigallStu.screenWidth * 3 / 4;
		imgCoachPhoto.setLayoutParams(linearParams);

		tvProName = (TextView) findViewById(R.id.tv_train_content);
		tvProName.setOnClickListener(this);

		btnConfirmBuy = (TextView) findViewById(R.id.btn_confirm_buy);
		btnConfirmBuy.setOnClickListener(this);

		btnExperience = (TextView) findViewById(R.id.experience_btn);
		btnExperience.setOnClickListener(this);
		// In SeekId mode the buy button's label changes and the experience button is hidden, since
		// buying goes straight to a quick order.
		if (SeekId > 0) {
			btnConfirmBuy.setText("快速下单");
			btnExperience.setVisibility(View.GONE);
		}
		optionTab = (OptionTab) findViewById(R.id.option_tab);
		optionTab.setOptionTabChangeListener(this);

		optionTabTop = (OptionTab) findViewById(R.id.option_tab_top);
		optionTabTop.setOptionTabChangeListener(this);
		mIdTypeData = new IdTypeData();
		mEnrollReasonData = new EnrollReasonData();
		mStuSourceData = new StuSourceData();
		// Default ID type, reason and source used when submitProductPreview builds its request.
		mIdTypeData.DM = "A";
		mEnrollReasonData.DM = "1";
		mStuSourceData.Id = 0;

		topScrollviewOver = (ScrollViewOver) findViewById(R.id.top_scrollview);
		topScrollviewOver.autoHeight();
		scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scrollViewContainer);
		scrollViewContainer
				.setOnScrollListener(new ScrollViewContainer.OnScrollListener() {

					@Override
					public void isTop(boolean isTop) {
						// The top tab bar appears only when the container has scrolled away from
						// the top, standing in for the in-page bar.
						if (isTop) {
							optionTabTop.setVisibility(View.GONE);
						} else {
							optionTabTop.setVisibility(View.VISIBLE);
						}
					}
				});
		// Fragments and tab titles are set up before the requests go out, so the tab list is ready
		// when the detail reply selects a tab.
		initFragmentAndOptionTab();
		Loading.show(this);
		// Both requests are sent with this activity as the receiver; their replies return through
		// messageBack.
		Product.detail(this, 0, proId, 0);
		Comment.load(this, teacherUUID, 1, 2, 0, 4);
	}

	private void addFeature(LinearLayout al, String obj, int i) {
		TextView t = new TextView(this);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.ts_desc));
		t.setPadding(5, 5, 5, 5);
		// The one-based index from messageBack is prefixed to the feature text.
		t.setText(i + "." + obj);
		al.addView(t);
	}

	private void addComment(LinearLayout ll, EvaluateInfoNewData obj) {
		// Each comment row is inflated without a parent and then appended to the given container.
		View v = getLayoutInflater().inflate(R.layout.order_comment_item, null);
		TextView nameTv = (TextView) v.findViewById(R.id.name_tv);
		TextView timeTv = (TextView) v.findViewById(R.id.time_tv);
		TextView commentTv = (TextView) v.findViewById(R.id.comment_tv);
		nameTv.setText(obj.StuName);
		timeTv.setText(obj.Time);
		commentTv.setText(obj.Comment);
		ll.addView(v);
	}

	private void addService(AutoLinearLayout al, ProductProtos.VasBuf obj) {
		int gap = getResources().getDimensionPixelOffset(R.dimen.app_gap);
		TextView t = new TextView(this);
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.ts_desc));
		t.setTextColor(getResources().getColor(R.color.tc_style2));
		t.setBackgroundResource(R.drawable.group_orange_border_white_body);
		// Padding uses app_gap, matching the gap set on addedServiceAl in initView.
		t.setPadding(gap, gap, gap, gap);
		t.setText(obj.getName());
		al.addView(t);
	}

	private void addLocation(LinearLayout ll, ProductProtos.AddrRegBuf obj, int position) {
		View v = getLayoutInflater().inflate(
				R.layout.product_detail_location_item, null);
		View line = v.findViewById(R.id.line);
		TextView tt = (TextView) v.findViewById(R.id.addr_title_tv);
		TextView t = (TextView) v.findViewById(R.id.added_server_tv);
		// The first address has no separator line above it.
		if (position == 0) {
			line.setVisibility(View.GONE);
		}
		tt.setTextColor(Color.argb(255, 249, 113, 53));
		// Address labels are numbered from one, so position 0 is labelled with 1.
		tt.setText("招生地址" + (position + 1));
		t.setText(obj.getAddr());

		// Inserts at the given index; loadView calls this with positions 0, 1, 2 in order, so rows
		// end up in list order.
		ll.addView(v, position);
		// The position is kept as the tag so the click handler can look up the matching
		// coordinates in detail's address list.
		t.setTag(position);
		t.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads back the tag and opens the map at that address's latitude and longitude
				// with the enable extra set to false.
				int position = Integer.parseInt(v.getTag().toString());
				Intent i = new Intent(EnrollProDetailsActivity.this,
						BaiduMapActivity.class);
				i.putExtra("lati", detail.getAddrRegList().get(position)
						.getLat());
				i.putExtra("longi", detail.getAddrRegList().get(position)
						.getLng());
				i.putExtra("enable", false);
				startActivity(i);
			}
		});
	}

	public void loadView() {
		if (detail != null) {
			ImageLoaderUtil.displayBigSizeImage(detail.getCarPicUrl(),
					imgCoachPhoto);
			// Coach name and product name are shown together, separated by two spaces.
			tvProName.setText(detail.getCoachName() + "  " + detail.getName());
			ll_add.setVisibility(View.GONE);
			addr1_enroll.setText("已教学" + detail.getDealNo() + "人");
			subScriptionPriceTv.setText("￥" + detail.getDeposit());
			// Shows a price range when the minimum and maximum sale prices differ, e.g. 100 and
			// 200 give "￥100 - ￥200)"; equal prices give a single value.
			price.setText("订金(总价："
					+ ((detail.getSalePrice() != detail.getSalePriceMax()) ? ("￥"
							+ detail.getSalePrice() + " - ￥" + detail
							.getSalePriceMax() + ")") : ("￥" + detail.getSalePrice() + ")")));
			addedServiceAl.removeAllViews();
			for (ProductProtos.VasBuf i : detail.getVasList()) {
				addService(addedServiceAl, i);
				// Each name is prefixed with a separator, e.g. names A and B build "、A、B";
				// substring(1) below then drops the leading separator to give "A、B".
				serviceStr += "、" + i.getName();
			}
			if (detail.getVasList().size() > 0)
				serviceStr = serviceStr.substring(1, serviceStr.length());
			else {
				serviceStr = "暂无增值服务";
				// The down arrow is set here only for the empty case; onClick sets the arrows
				// while toggling a non-empty list.
				addedServiceTv.setCompoundDrawables(null, null, downIco, null);
			}
			addedServiceTv.setText(serviceStr);
			locationLl.removeAllViews();
			for (int i = 0; i < detail.getAddrRegList().size(); i++) {
				addLocation(locationLl, detail.getAddrRegList().get(i), i);
			}
			if (detail.getAddrRegList().size() > 0)
				locationLl.setVisibility(View.VISIBLE);
			// Selects the first tab once detail exists, since switchFragment reads detail for
			// every tab.
			optionTab.setSelection(0);
		}
	}

	private void initFragmentAndOptionTab() {
		// Order fixes the tab mapping: index 0 shows the product intro, and indexes 1 to 3 are
		// protocol fragments loaded with kinds 0, 1 and 2.
		FragmentProductDetail two = new FragmentProductDetail();
		FragmentServiceProtocol three = new FragmentServiceProtocol();
		FragmentServiceProtocol four = new FragmentServiceProtocol();
		FragmentServiceProtocol five = new FragmentServiceProtocol();
		mfragmentList.add(two);
		mfragmentList.add(three);
		mfragmentList.add(four);
		mfragmentList.add(five);
		optionTab.setTitle(strArray);
		optionTabTop.setTitle(strArray);
	}

	@Override
	public void onOptionTabChangeListener(View view, int position) {
		try {
			// The other bar is updated without firing its listener, so the mirrored selection does
			// not call back into this method again.
			switch (view.getId()) {
			case R.id.option_tab_top:
				optionTab.setSelectionWithoutListener(position);
				break;
			case R.id.option_tab:
				optionTabTop.setSelectionWithoutListener(position);
				break;
			default:
				break;
			}

			BaseFragment fragment = mfragmentList.get(position);
			// The fragment is swapped in before switchFragment loads its data.
			fragmentManager.beginTransaction()
					.replace(R.id.layout_container, fragment).commit();
			switchFragment(fragment, position);

		} catch (Exception e) {
			// Any exception, such as detail still being null before the reply arrives, is printed
			// and the tab change goes no further.
			e.printStackTrace();
		}
	}

	private void switchFragment(BaseFragment fragment, int position) {
		// Position decides what is loaded: tab 0 gets the intro text, and tabs 1 to 3 get the same
		// call with kinds 0, 1 and 2 and the product ID cast to int.
		switch (position) {
		case 0:
			if (fragment instanceof FragmentProductDetail) {
				((FragmentProductDetail) fragment)
						.loadData(detail.getIntro());
			}
			break;
		case 1:
			if (fragment instanceof FragmentServiceProtocol) {
				((FragmentServiceProtocol) fragment).loadData(ReqType, 0,
						RequestType, (int) detail.getId());
			}
			break;
		case 2:
			if (fragment instanceof FragmentServiceProtocol) {
				((FragmentServiceProtocol) fragment).loadData(ReqType, 1,
						RequestType, (int) detail.getId());
			}
			break;
		case 3:
			if (fragment instanceof FragmentServiceProtocol) {
				((FragmentServiceProtocol) fragment).loadData(ReqType, 2,
						RequestType, (int) detail.getId());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.experience_btn:
			// Continues only when Member.tipLogin returns false.
			if (!Member.tipLogin(EnrollProDetailsActivity.this)) {
				if (detail == null) {
					Toast.makeText(EnrollProDetailsActivity.this, "商品信息未获取成功",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(EnrollProDetailsActivity.this,
						ExperienceActivity.class);
				// The whole detail is passed as a JSON string so the experience screen can rebuild
				// it.
				i.putExtra("detail", JSON.toJSONString(detail));
				i.putExtra("teacherUUID", teacherUUID);
				startActivity(i);
			}
			break;
		case R.id.btn_confirm_buy:
			if (!Member.tipLogin(EnrollProDetailsActivity.this)) {
				// The quick order is sent before the detail check, so it works even if the detail
				// reply never arrived.
				if (SeekId > 0) {
					DemandProtos.DemandOrderReq req = new DemandProtos.DemandOrderReq();
					req.setSeekId(SeekId);
					DataLoadTask.getInstance().loadData((short) 10647,
							JSON.toJSONString(req), this);
					Loading.show(this);
					return;
				}
				if (detail == null) {
					Toast.makeText(EnrollProDetailsActivity.this, "商品信息未获取成功",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Only a verified mobile number (MobileIsVerify == 1) goes on to fill in
				// enrollment info; otherwise the phone binding screen opens.
				if (ConfigallStu.accountStatus.MobileIsVerify == 1) {
					Intent intent = new Intent(
							EnrollProDetailsActivity.this,
							EnrollProFillInfoActivity.class);
					intent.putExtra("teacherUUID", teacherUUID);
					intent.putExtra("detail", JSON.toJSONString(detail));
					startActivity(intent);
				} else {
					Intent intent = new Intent(EnrollProDetailsActivity.this,
							BindingPhoneActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.tv_train_content:
			// Tapping the product name selects the second tab and scrolls the container down to
			// the tab content.
			optionTab.setSelection(1);
			scrollViewContainer.toDown();
			break;
		case R.id.added_server_tv:
			// Nothing toggles when there are no services, leaving the no-service text in place.
			if (detail == null || detail.getVasList().size() <= 0) {
				return;
			}
			// Expanded shows the tag list with an empty label and the up arrow; collapsed shows
			// the joined names with the down arrow.
			if (addedServiceAl.getVisibility() == View.VISIBLE) {
				addedServiceAl.setVisibility(View.GONE);
				addedServiceTv.setText(serviceStr);
				addedServiceTv.setCompoundDrawables(null, null, downIco, null);
			} else {
				addedServiceAl.setVisibility(View.VISIBLE);
				addedServiceTv.setText("");
				addedServiceTv.setCompoundDrawables(null, null, upIco, null);
			}
			break;
		case R.id.comment_more_btn:
			if (detail == null) {
				Toast.makeText(EnrollProDetailsActivity.this, "商品信息未获取成功",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The full review list opens only when there are more than three comments, which is
			// when messageBack leaves this button usable.
			if (ratStarLevelData != null && ratStarLevelData.info.size() > 3) {
				Intent intent = new Intent(EnrollProDetailsActivity.this,
						CoachEvaluateListActivity.class);
				intent.putExtra("param_key", 1);
				intent.putExtra("param_key_two", teacherUUID);
				intent.putExtra("headUrl", detail.getCarPicUrl());
				intent.putExtra("name", detail.getCoachName());
				intent.putExtra("exp", ratStarLevelData.CreditRank);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void getShareContent() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Request body identifies the product and coach; replies are parsed in messageBack's
			// 9333 case.
			jsonObject.put("MobileType", 1);
			jsonObject.put("ObjectType", 0);
			jsonObject.put("ProId", proId);
			jsonObject.put("CoachAccUUID", teacherUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The wait dialog is closed in parseShareContent once the reply arrives.
		showWaitDialog();
		DataLoadTask.getInstance().loadData((short) 9333,
				jsonObject.toString(), this);
	}

	public void parseShareContent(String result) {
		closeWaitDialog();
		mShareContentData = JSON.parseObject(result, ShareContentData.class);
		// The parsed content is also stored in ConfigallStu so other code can read it.
		ConfigallStu.ShareContentData = mShareContentData;
		ConfigallStu.isShareActivity = false;
		// Shares the info of the enroll entry at the index Func.getRandomPositon returns for the
		// list size.
		showShare(
				ConfigallStu.ShareContentData.enroll.get(
						Func.getRandomPositon(ConfigallStu.ShareContentData.enroll
								.size())).info, "", "");
	}

	private void shardProduct() {
		getShareContent();
	}

	/**
	 * Always returns true, so submitProductPreview is gated only by the login check.
	 */
	public boolean checkCommitInfo() {
		return true;
	}

	/**
	 * Sends an order preview with empty name, phone and invite fields and the defaults set in
	 * initView; the reply is handled by parseSubmitProductPreview.
	 */
	public void submitProductPreview() {
		if (!Member.tipLogin(EnrollProDetailsActivity.this) && checkCommitInfo()) {
			if (detail == null) {
				showPrompt("数据异常!");
				return;
			}
			String stuName = "";
			String phone = "";
			String sharenum = "";
			mSubJson = new JSONObject();
			JSONArray VasList = new JSONArray();
			try {
				// The JSON is kept in mSubJson because a code 1 reply forwards it to the next
				// screen.
				mSubJson.put("OpeType", OpeType);
				mSubJson.put("ProductId", detail.getId());
				mSubJson.put("CoachUserUUID", teacherUUID);
				mSubJson.put("StuName", stuName);
				mSubJson.put("StuIDDM", mIdTypeData.DM);
				mSubJson.put("StuIDNo", "");
				mSubJson.put("StuTel", phone);
				mSubJson.put("InviteCodeOrMobile", sharenum);
				mSubJson.put("StuReason", mEnrollReasonData.DM);
				mSubJson.put("StuFrom", mStuSourceData.Id);
				mSubJson.put("StuRemark", "");
				mSubJson.put("VasList", VasList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showWaitDialog();
			DataLoadTask.getInstance().loadData((short) 10532,
					mSubJson.toString(), this);
		}
	}

	public void parseSubmitProductPreview(String result) {
		closeWaitDialog();
		data = JSON.parseObject(result, ProOrderSubResultData.class);
		if (data != null) {
			// Code 0 with an order ID above zero offers to view the existing order, and without
			// one just shows the message; code 1 opens the submit screen with the result and the
			// original request.
			switch (data.Code) {
			case 0:
				if (data.OrderId > 0) {
					gotoOrder();
				} else
					showPrompt("提示", data.Content);
				break;
			case 1:
				if (detail != null) {
					Intent intent = new Intent(
							EnrollProDetailsActivity.this,
							ProSubmitActivity.class);
					intent.putExtra("param_key", data);
					intent.putExtra("param_key_two", mSubJson.toString());
					intent.putExtra("param_key_three", ProType);
					intent.putExtra("ClassType", detail.getRegType());
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}

	}

	public void gotoOrder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Reads data, so it must only be called after parseSubmitProductPreview has set it.
		builder.setTitle(getString(R.string.tip));
		builder.setMessage(data.Content)
				.setPositiveButton("查看", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						JumptoOrder();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	public void JumptoOrder() {
		Intent i = new Intent(EnrollProDetailsActivity.this,
				OrderDetailsActivity.class);
		// Opens the order details for the order ID from the last preview reply, without finishing
		// this screen.
		i.putExtra("param_key", data.OrderId);
		i.putExtra("param_key_two", ProType);
		i.putExtra("logOrder", false);
		startActivity(i);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity before the base class also handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setTitleFunc() {
		setTitle("报名产品详情");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
		// The share button is created with ID 10, which actionBarButtonCallBack routes to sharing.
		addRightButton(new ImageTextButton(this, 10, "分享", null));
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		// ID 0 closes the screen; ID 10 starts the share request.
		switch (id) {
		case 0:
			finish();
			break;
		case 10:
			shardProduct();
			break;
		default:
			break;
		}
	}

}
