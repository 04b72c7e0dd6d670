/*
 * Shows one training or practice product and lets the student order it. onCreate reads the
 * product, teacher and demand ids from the intent, binds views, and sends comment and
 * product-detail requests through Comment.load and Product.detail. messageBack dispatches on the
 * integer what. The detail response fills the page through loadView, builds three tab fragments,
 * and selects the first tab. The same view-filling path runs from teacher data through
 * loadViewNew. Two OptionTab bars are kept on the same position, and the pinned one appears once
 * the container scrolls away from the top. The buy button either submits a demand order or opens
 * the syllabus screen. The share button reuses share content cached in ConfigallStu, or fetches it
 * first.
 */
package com.fentetro.laio.activity.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.EvaluateInfoNewData;
import com.fentetro.laio.data.RatStarLevelData;
import com.fentetro.laio.data.find.ShareContentData;
import com.fentetro.laio.data.me.CoachInfoData;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.fragment.FragmentServiceProtocol;
import com.fentetro.laio.model.demand.DemandProtos;
import com.fentetro.laio.model.member.Comment;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.model.product.CommentProtos;
import com.fentetro.laio.model.product.Product;
import com.fentetro.laio.model.product.ProductProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.product.SyllabusActivity;
import com.fentetro.laio.widget.OptionTab;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TrainProDetailsActivity extends BaseStuActivity implements View.OnClickListener, OptionTab.OptionTabChangeListener {
    public static final int REQUEST_CODE_CHOICE_TIME = 5;
    public static final int REQUEST_CODE_CHOICE_TESTSUB = 6;
    public static final int REQUEST_CODE_ORDER_SUBMIT = 7;
    /**
     * Static, so it is shared by every instance. Each onCreate overwrites it from the
     * "fixedprotype" extra (default -1), and the buy path sends it to SyllabusActivity as
     * "proType".
     */
    public static int fixedprotype = -1;
    /**
     * Static value from the "ModuleProType" extra (default 0), forwarded as the last argument of
     * Product.detail.
     */
    public static int ModuleProType = 0;

    private Drawable yesIco;
    private Drawable locationIco;
    private Drawable upIco;
    private Drawable downIco;
    /**
     * Stays null until a non-empty detail response is parsed in messageBack. The buy button, the
     * comment list button and the scroll listener all check it first.
     */
    private ProductProtos.ProductDetailRes detail;


    private TextView subScriptionPriceTv, price, addr1, addr2, addr3, lvTv, addedServiceTv,
            commentMoreBtn;
    private CommentProtos.loadRes commentRes;
    private RatingBar rb_lv;
    private LvView lv;
    private LinearLayout featureAL, commentLl, locationLl, ll_server;
    private AutoLinearLayout addedServiceAl;
    private RatStarLevelData ratStarLevelData;
    /**
     * Holds the add-on service names joined with "、", or a placeholder when the product has none.
     */
    private String serviceStr = "";

    private ImageView imgCarPic;
    private TextView tvProName;
    private TextView btnConfirmBuy;

    private ShareContentData mShareContentData;
    private OptionTab mOptionTab;// 横向tab
    private OptionTab mOptionTabTop;// 固定顶部横向tab
    private ScrollViewContainer scrollViewContainer; // 包含所有子view
    private ScrollViewOver topScrollviewOver;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Together with RequestType, these are fixed values passed through unchanged to
     * FragmentServiceProtocol.loadData.
     */
    private int ReqType = 1;
    private int RequestType = 0;
    /**
     * A value above 0 switches the buy button to the quick-order path, which sends a demand order
     * instead of opening the syllabus.
     */
    private int SeekId = 0;//需求ID
    private int proType = 0;// 产品类型
    private int proId = 0;// 产品ID
    private String teacherUUID = "";// 教师ID
    /**
     * Index i holds the fragment for tab position i; onOptionTabChangeListener looks fragments up
     * by that position.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Used as the titles of both tab bars, so position 0, 1 and 2 line up with the fragments and
     * with the ParType values passed to loadData.
     */
    private String[] tabTitles = new String[]{"产品内容", "退费规则", "学员保障"};
    private CoachInfoData mCoachInfoData;

	/*
	 * ParType：0:课程内容，1:退费规则，2:学员保障
	 */

    @Override
    public void messageBack(int what, String msg) {
        // Every response closes the loading indicator shown in initView or by the quick-order
        // request, whatever its code.
        super.messageBack(what, msg);
        Loading.close();
        switch (what) {
            case 9299:
                // CreditRank goes through its string form into a BigDecimal and then becomes a
                // float for the RatingBar. A null rank leaves the bar unchanged.
                ratStarLevelData = JSON.parseObject(msg, RatStarLevelData.class);
                if (ratStarLevelData.CreditRank != null) {
                    BigDecimal b = new BigDecimal(ratStarLevelData.CreditRank + "");
                    rb_lv.setRating(b.floatValue());
                }

                // Old comment rows are removed first, so a repeated response does not stack
                // duplicates.
                lvTv.setText("");
                commentLl.removeAllViews();
                if (ratStarLevelData.info.size() > 0) {
                    commentLl.setVisibility(View.VISIBLE);
                }
                // With 1 to 3 comments the more button is hidden. With none it shows "暂无评价". With
                // more than 3 it stays visible, and onClick then opens the full list.
                if (ratStarLevelData.info.size() <= 3 && ratStarLevelData.info.size() > 0) {
                    commentMoreBtn.setVisibility(View.GONE);
                } else if (ratStarLevelData.info.size() == 0) {
                    commentMoreBtn.setText("暂无评价");
                }
                // Caps the rows shown at three. For example, 5 comments gives resultsum 3, and 2
                // comments gives 2.
                int resultsum = 0;
                if (ratStarLevelData.info.size() > 3) {
                    resultsum = 3;
                } else {
                    resultsum = ratStarLevelData.info.size();
                }
                for (int i = 0; i < resultsum; i++) {
                    addComment(commentLl, ratStarLevelData.info.get(i));
                }
                break;
            case 10646:
                // Code 0 only shows the server message. Code 1 shows it, opens
                // OrderDetailsActivity with the order id and the current proType, then closes this
                // screen.
                DemandProtos.DemandOrderRsp demandStdRsp = JSON.parseObject(msg, DemandProtos.DemandOrderRsp.class);
                if (demandStdRsp.getCode() == 0) {
                    Toast.makeText(this, demandStdRsp.getContent(), Toast.LENGTH_SHORT).show();
                }
                if (1 == demandStdRsp.getCode()) {
                    Toast.makeText(this, demandStdRsp.getContent(), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(this, OrderDetailsActivity.class);
                    i.putExtra("param_key", demandStdRsp.getOrderId());
                    i.putExtra("param_key_two", proType);
                    i.putExtra("logOrder", false);
                    startActivity(i);
                    finish();
                }
                break;
            case 10514:
                // An empty body or "{}" returns before parsing, leaving detail and the views as
                // they were.
                if (TextUtils.isEmpty(msg) || "{}".equals(msg)) {
                    return;
                }
                detail = JSON.parseObject(msg, ProductProtos.ProductDetailRes.class);
                // The server's type replaces the intent's proType, so later title, label and name
                // branches follow the product itself.
                proType = detail.getProType();
                loadView();
                break;
            case 9333:
                parseShareContent(msg);
                break;
            case 10023:
                parseStudentInfo(msg);
                break;
            case 10017:
                //教师数据
                mCoachInfoData = JSON.parseObject(msg, CoachInfoData.class);
                loadViewNew();
                break;
        }
    }

    @Override
    public void messageBackFailed(int what, String msg) {
        super.messageBackFailed(what, msg);
        Loading.close();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        // Calls the base class's two-argument onCreate instead of the framework one, hence the
        // lint suppression.
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_product_train_detail);
        if (getIntent() != null) {
            // Missing extras give SeekId 0, proId 0 and proType 1. teacherUUID becomes null,
            // because getStringExtra returns null for an absent key.
            SeekId = getIntent().getIntExtra("SeekId", 0);
            proId = getIntent().getIntExtra("proId", 0);
            teacherUUID = getIntent().getStringExtra("teacherUUID");
            proType = getIntent().getIntExtra("proType", 1);
            fixedprotype = getIntent().getIntExtra("fixedprotype", -1);
            ModuleProType = getIntent().getIntExtra("ModuleProType", 0);
        }

        // Must run after the extras are read, because initView sends the requests using proId,
        // proType, ModuleProType and teacherUUID.
        initView();
    }

    private void initView() {
        subScriptionPriceTv = (TextView) findViewById(R.id.subscription_privce_tv);
        price = (TextView) findViewById(R.id.price_tv);
        featureAL = (LinearLayout) findViewById(R.id.feature_al);
        addr1 = (TextView) findViewById(R.id.addr1);
        addr2 = (TextView) findViewById(R.id.addr2);
        addr3 = (TextView) findViewById(R.id.addr3);
        lv = (LvView) findViewById(R.id.lv);
        rb_lv = (RatingBar) findViewById(R.id.rb_lv);
        lvTv = (TextView) findViewById(R.id.lv_tv);
        ll_server = (LinearLayout) findViewById(R.id.ll_server);
        addedServiceTv = (TextView) findViewById(R.id.added_server_tv);
        addedServiceAl = (AutoLinearLayout) findViewById(R.id.added_server_al);
        addedServiceAl.setGap(getResources().getDimensionPixelOffset(R.dimen.app_gap));
        locationLl = (LinearLayout) findViewById(R.id.location_ll);/* 训练场地 */
        commentLl = (LinearLayout) findViewById(R.id.comment_ll);
        commentMoreBtn = (TextView) findViewById(R.id.comment_more_btn);
        commentMoreBtn.setOnClickListener(this);
        addedServiceTv.setOnClickListener(this);

        yesIco = getResources().getDrawable(R.drawable.yes_small_ico);
        // Bounds are set by hand because setCompoundDrawables draws using the drawable's own
        // bounds.
        yesIco.setBounds(0, 0, yesIco.getMinimumWidth(), yesIco.getMinimumHeight());
        locationIco = getResources().getDrawable(R.drawable.location_ico);
        locationIco.setBounds(0, 0, locationIco.getMinimumWidth(), locationIco.getMinimumHeight());
        upIco = getResources().getDrawable(R.drawable.up_ico);
        upIco.setBounds(0, 0, upIco.getMinimumWidth(), upIco.getMinimumHeight());
        downIco = getResources().getDrawable(R.drawable.down_ico);
        downIco.setBounds(0, 0, downIco.getMinimumWidth(), downIco.getMinimumHeight());
        //产品图片
        imgCarPic = (ImageView) findViewById(R.id.img_toach_photo);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imgCarPic.getLayoutParams();
        // The product image fills the screen width at a 4:3 ratio. For example, a width of 1080
        // gives a height of 810.
        linearParams.width = ConfigallStu.screenWidth;
        linearParams.height = ConfigallStu.screenWidth * 3 / 4;
        imgCarPic.setLayoutParams(linearParams);
        //产品名
        tvProName = (TextView) findViewById(R.id.tv_train_content);
        tvProName.setOnClickListener(this);
        btnConfirmBuy = (TextView) findViewById(R.id.btn_confirm_buy);
        btnConfirmBuy.setOnClickListener(this);

        //title初始化
        if (proType == 1) {
            setTitle("培训产品详情");
            btnConfirmBuy.setText("我要培训");
        } else if (proType == 3) {
            setTitle("陪练产品详情");
            btnConfirmBuy.setText("我要陪练");
        }
        // A demand order overrides the button label set just above.
        if (SeekId > 0) {
            btnConfirmBuy.setText("快速下单");
        }
        mOptionTab = (OptionTab) findViewById(R.id.option_tab);
        mOptionTab.setOptionTabChangeListener(this);
        mOptionTabTop = (OptionTab) findViewById(R.id.option_tab_top);
        mOptionTabTop.setOptionTabChangeListener(this);
        topScrollviewOver = (ScrollViewOver) findViewById(R.id.top_scrollview);
        topScrollviewOver.autoHeight();
        scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scrollViewContainer);
        scrollViewContainer.setOnScrollListener(new ScrollViewContainer.OnScrollListener() {
            @Override
            public void isTop(boolean isTop) {
                if (isTop) {
                    mOptionTabTop.setVisibility(View.GONE);
                } else if (detail != null && detail.getProType() != 4) {
                    mOptionTabTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // The indicator is closed by messageBack or messageBackFailed.
        Loading.show(this);
        Comment.load(this, teacherUUID, 1, 2, 0, 4);
        Product.detail(this, proType, proId, ModuleProType);

    }

    /**
     * 设置RatingBar的高度
     *
     * @param rb
     */
    private void setRatingHeight(RatingBar rb) {
        // The rating bar's height is set to the star image's height plus 5 pixels; a 20-pixel star
        // gives 25. The width wraps its content, centred vertically.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.star);
        int st = bmp.getHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rb.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = st + 5;
        rb.setLayoutParams(lp);
    }

    private void addComment(LinearLayout ll, EvaluateInfoNewData obj) {
        // Builds one comment row with the student name, time and text, and appends it to ll.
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
        // Each service becomes an orange-bordered text chip padded by app_gap on all four sides.
        // The AutoLinearLayout lays the chips out with the same gap set in initView.
        int gap = getResources().getDimensionPixelOffset(R.dimen.app_gap);
        TextView t = new TextView(this);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_desc));
        t.setTextColor(getResources().getColor(R.color.tc_style2));
        t.setBackgroundResource(R.drawable.group_orange_border_white_body);
        t.setPadding(gap, gap, gap, gap);
        t.setText(obj.getName());
        al.addView(t);
    }

    /**
     * Adds one site row titled "训练场地" in orange with its divider hidden. Tapping the address opens
     * BaiduMapActivity at detail's site coordinates with "enable" false. The click handler reads
     * detail when tapped, not when the row is built.
     */
    private void addLocation(LinearLayout ll, String addr) {
        View v = getLayoutInflater().inflate(R.layout.product_detail_location_item, null);
        View line = v.findViewById(R.id.line);
        TextView tt = (TextView) v.findViewById(R.id.addr_title_tv);
        TextView t = (TextView) v.findViewById(R.id.added_server_tv);
        line.setVisibility(View.GONE);
        tt.setTextColor(Color.argb(255, 249, 113, 53));
        tt.setText("训练场地");
        t.setText(addr);
        ll.addView(v);
        t.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(TrainProDetailsActivity.this, BaiduMapActivity.class);
                i.putExtra("lati", detail.getTrainSiteLat());
                i.putExtra("longi", detail.getTrainSiteLng());
                i.putExtra("enable", false);
                startActivity(i);
            }
        });

    }

    public void loadView() {
        if (TrainProDetailsActivity.this.detail != null) {
            ImageLoaderUtil.displayBigSizeImage(detail.getCarPicUrl(), imgCarPic);

            String ProName = detail.getName();
            // For practice products the subject labels are removed from the name; for example,
            // "科目二陪练" becomes "陪练".
            if (3 == proType) {
                ProName = ProName.replace("科目二", "").replace("科目三", "");
            }
            // The header line is the coach name, two spaces, then the product name.
            tvProName.setText(detail.getCoachName() + "  " + ProName);

            if (proType == 1) {
                addr1.setText("培训时间:" + detail.getTrainDate());
            } else {
                addr1.setText("陪练时间:" + detail.getTrainDate());
            }

            if (proType == 1) {
                setTitle("培训产品详情");
                btnConfirmBuy.setText("我要培训");
            } else if (proType == 3) {
                setTitle("陪练产品详情");
                btnConfirmBuy.setText("我要陪练");
            }

            addr2.setText(detail.getSchool());
            addr3.setText("已教学" + detail.getDealNo() + "人");
            // Equal minimum and maximum prices show one value, such as "￥200". Otherwise a range
            // is shown, such as "￥150--200".
            subScriptionPriceTv.setText("￥"
                    + (detail.getSalePrice() == detail.getSalePriceMax() ? detail.getSalePrice()
                    : (detail.getSalePrice() + "--" + detail.getSalePriceMax())));
            price.setText("");
            addedServiceAl.removeAllViews();
            // Each service adds a chip and appends "、" plus its name, so two services give "、A、B".
            // The substring below drops the leading separator to leave "A、B".
            for (ProductProtos.VasBuf i : detail.getVasList()) {
                addService(addedServiceAl, i);
                serviceStr += "、" + i.getName();
            }
            if (detail.getVasList().size() > 0) {
                serviceStr = serviceStr.substring(1, serviceStr.length());
            } else {
                // With no services, the label shows a placeholder with the down icon, and
                // ll_server is hidden.
                serviceStr = "暂无增值服务";
                addedServiceTv.setCompoundDrawables(null, null, downIco, null);
                ll_server.setVisibility(View.GONE);
            }
            addedServiceTv.setText(serviceStr);
            // The location list is cleared and rebuilt with a single "site(address)" row.
            locationLl.removeAllViews();
            locationLl.setVisibility(View.VISIBLE);
            addLocation(locationLl, detail.getTrainSite() + "(" + detail.getTrainSiteAddr() + ")");
            // The fragments are created before a tab is selected, since tab changes look fragments
            // up in mFragmentList by position.
            initFragmentAndOptionTab();
            mOptionTab.setSelection(0);
        }
    }

    public void loadViewNew() {
        if (mCoachInfoData != null) {
            ImageLoaderUtil.displayBigSizeImage(mCoachInfoData.MasterPicURL, imgCarPic);

            // ProName starts empty here, so the header shows the teacher name followed by two
            // spaces.
            String ProName = "";
            if (3 == proType) {
                ProName = ProName.replace("科目二", "").replace("科目三", "");
            }
            tvProName.setText(mCoachInfoData.MasterName + "  " + ProName);

            if (proType == 1) {
                addr1.setText("培训时间:" + detail.getTrainDate());
            } else {
                addr1.setText("陪练时间:" + detail.getTrainDate());
            }


            addr2.setText(detail.getSchool());
            addr3.setText("已教学" + detail.getDealNo() + "人");
            subScriptionPriceTv.setText("￥"
                    + (detail.getSalePrice() == detail.getSalePriceMax() ? detail.getSalePrice()
                    : (detail.getSalePrice() + "--" + detail.getSalePriceMax())));
            price.setText("");
            addedServiceAl.removeAllViews();
            for (ProductProtos.VasBuf i : detail.getVasList()) {
                addService(addedServiceAl, i);
                serviceStr += "、" + i.getName();
            }
            if (detail.getVasList().size() > 0) {
                serviceStr = serviceStr.substring(1, serviceStr.length());
            } else {
                serviceStr = "暂无增值服务";
                addedServiceTv.setCompoundDrawables(null, null, downIco, null);
                ll_server.setVisibility(View.GONE);
            }
            addedServiceTv.setText(serviceStr);
            locationLl.removeAllViews();
            locationLl.setVisibility(View.VISIBLE);
            addLocation(locationLl, detail.getTrainSite() + "(" + detail.getTrainSiteAddr() + ")");
            initFragmentAndOptionTab();
            mOptionTab.setSelection(0);
        }
    }


    /**
     * Does nothing until detail exists. Otherwise it appends three FragmentServiceProtocol
     * instances, one per title, and gives both tab bars the same titles.
     */
    public void initFragmentAndOptionTab() {
        if (detail != null) {
            FragmentServiceProtocol three = new FragmentServiceProtocol();
            FragmentServiceProtocol four = new FragmentServiceProtocol();
            FragmentServiceProtocol five = new FragmentServiceProtocol();

            mFragmentList.add(three);
            mFragmentList.add(four);
            mFragmentList.add(five);
            mOptionTab.setTitle(tabTitles);
            mOptionTabTop.setTitle(tabTitles);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                setResult(RESULT_CANCELED);
                this.finish();
                break;
            //去下单
            case R.id.btn_confirm_buy:
                // Proceeds only when Member.tipLogin(this) returns false and detail has been
                // loaded.
                if (!Member.tipLogin(this) && detail != null) {
                    if (SeekId > 0) {
                        // The quick-order request carries only SeekId. Its reply is handled in
                        // messageBack, where code 1 opens the order details.
                        DemandProtos.DemandOrderReq req = new DemandProtos.DemandOrderReq();
                        req.setSeekId(SeekId);
                        DataLoadTask.getInstance().loadData((short) 10646, JSON.toJSONString(req), this);
                        Loading.show(this);
                    } else {
                        // The syllabus screen gets the static fixedprotype rather than proType,
                        // along with the teacher id and the coach name from detail.
                        Intent i = new Intent(this, SyllabusActivity.class);
                        i.putExtra("proType", TrainProDetailsActivity.fixedprotype);
                        i.putExtra("TeacherUUID", teacherUUID);
                        i.putExtra("TeacherName", detail.getCoachName());
                        startActivity(i);
                    }
                }
                break;
            //培训内容滑动
            case R.id.tv_train_content:
                // Tapping the product name selects the second tab and scrolls the container down
                // to the tab content.
                mOptionTab.setSelection(1);
                scrollViewContainer.toDown();
                break;
            case R.id.comment_more_btn:
                if (detail == null) {
                    Toast.makeText(this, "商品信息未获取成功", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The full list opens only when there are more than three comments. The product
                // image, coach name and CreditRank (as "exp") go with it.
                if (ratStarLevelData != null && ratStarLevelData.info.size() > 3) {
                    Intent intent = new Intent(this, CoachEvaluateListActivity.class);
                    intent.putExtra("param_key", 2);
                    intent.putExtra("param_key_two", teacherUUID);
                    intent.putExtra("headUrl", detail.getCarPicUrl());
                    intent.putExtra("name", detail.getCoachName());
                    intent.putExtra("exp", ratStarLevelData.CreditRank);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Picks a random entry from the cached train share list, using an index from
     * Func.getRandomPositon for the list size. It needs ConfigallStu.ShareContentData set first.
     */
    private void showShareProType() {
        showShare(ConfigallStu.ShareContentData.train
                .get(Func.getRandomPositon(ConfigallStu.ShareContentData.train.size())).info, "", "");
    }

    /**
     * Requests share content with MobileType 1 and ObjectType 0. The wait dialog shown here is
     * closed in parseShareContent when the reply arrives.
     */
    private void getShareContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MobileType", 1);
            jsonObject.put("ObjectType", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 9333, jsonObject.toString(), this);
    }

    /**
     * The parsed content is stored globally in ConfigallStu, so later share taps skip the request
     * and show it straight away.
     */
    public void parseShareContent(String json) {
        closeWaitDialog();
        mShareContentData = JSON.parseObject(json, ShareContentData.class);
        ConfigallStu.isShareActivity = false;
        ConfigallStu.ShareContentData = mShareContentData;
        showShareProType();
    }

    /**
     * Requests the student's data by UUID. The reply reaches parseStudentInfo through messageBack.
     */
    public void getStudentInfo(String stuUUID) {
        showWaitDialog();
        JSONObject js = new JSONObject();
        try {
            js.put("StuUUID", stuUUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 10023, js.toString(), this);

    }

    public void parseStudentInfo(String json) {
        closeWaitDialog();

        StuAuthInfoData data = JSON.parseObject(json, StuAuthInfoData.class);
        // A failed parse leaves the stored student data as it was.
        if (data != null) {
            ConfigallStu.stuAuthInfoData = data;
        }
    }

    @Override
    public void onOptionTabChangeListener(View view, int position) {
        try {
            switch (view.getId()) {
                case R.id.option_tab:
                    // The position is mirrored on the other bar through
                    // setSelectionWithoutListener, so the two bars stay in step.
                    mOptionTabTop.setSelectionWithoutListener(position);
                    break;
                case R.id.option_tab_top:
                    mOptionTab.setSelectionWithoutListener(position);
                    break;
            }
            // The container shows the fragment at the chosen position, which then loads its
            // content. Any exception is caught and printed, such as a position with no fragment
            // yet because detail never arrived.
            BaseFragment fragment = mFragmentList.get(position);
            fragmentManager.beginTransaction().replace(R.id.layout_container, fragment).commit();
            switchFragment(fragment, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes position 0, 1 or 2 as the content kind to loadData, with the product id and the
     * server's product type. Positions above 2 are not loaded.
     */
    private void switchFragment(BaseFragment fragment, int position) {
        switch (position) {
            case 0:
                if (fragment instanceof FragmentServiceProtocol) {
                    ((FragmentServiceProtocol) fragment).loadData(ReqType, 0, RequestType, proId, detail.getProType());
                }
                break;
            case 1:
                if (fragment instanceof FragmentServiceProtocol) {
                    ((FragmentServiceProtocol) fragment).loadData(ReqType, 1, RequestType, proId, detail.getProType());
                }
                break;
            case 2:
                if (fragment instanceof FragmentServiceProtocol) {
                    ((FragmentServiceProtocol) fragment).loadData(ReqType, 2, RequestType, proId, detail.getProType());
                }
                break;
        }
    }

    @Override
    protected void setTitleFunc() {
        // Sets the default title; initView and loadView change it for practice products.
        setTitle("培训产品详情");
    }

    @Override
    protected void setActionBarButtonFunc() {
        // The left back button is a clone of Config.abBack, and the right share button uses id 10.
        // actionBarButtonCallBack handles ids 0 and 10.
        addLeftButton(Config.abBack.clone());
        addRightButton(new ImageTextButton(this, 10, "分享", null));

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                finish();
                break;
            case 10:
                // Cached share content is shown at once. Otherwise it is fetched first, and
                // parseShareContent shows it when the reply arrives.
                if (ConfigallStu.ShareContentData != null) {
                    showShareProType();
                } else {
                    getShareContent();
                    return;
                }
                break;
        }
    }

}
