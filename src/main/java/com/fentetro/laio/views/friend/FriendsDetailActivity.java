/*
 * Shows a coach's details above a paged list of comments, and lets the user book a syllabus, call,
 * text, message or delete the coach. onStart reads the coach UUID and names from the intent and
 * requests the first comment page while the list is empty. It also requests coach info with
 * command 10017 on every start. Replies come back through messageBack, keyed by code: 9299 appends
 * comments through initComment, 10017 fills the header through parseCoachInfo and loadView, and
 * 5476 sets f, whose id becomes Teaid for deletion. Paging depends on page and hasNext: the list's
 * load-more callback asks for the next page only while the last reply reported more.
 */
package com.fentetro.laio.views.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.index.SmsContentActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.EvaluateInfoNewData;
import com.fentetro.laio.data.RatStarLevelData;
import com.fentetro.laio.data.find.FindTeacherData;
import com.fentetro.laio.data.find.FindTeacherListData;
import com.fentetro.laio.data.me.CoachInfoData;
import com.fentetro.laio.model.member.Comment;
import com.fentetro.laio.model.member.Friends;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.MyListView;
import com.fentetro.laio.views.product.SyllabusActivity;
import com.fentetro.sdk.LvView;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Sms;
import com.fentetro.sdk.utils.Tel;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.TextButton;
import com.fentetro.sdk.widget.imageview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsDetailActivity extends BaseStuActivity implements View.OnClickListener {
    private View header;
    private MyListView listView;
    /**
     * Current comment page; it starts at 1 and is incremented just before each further request.
     */
    private int page = 1;
    /**
     * Copies the more flag of the latest 9299 reply; it stays false until a reply arrives, so an
     * earlier load-more ends the list instead.
     */
    private boolean hasNext = false;
    private TextView telTv, msgTv, nameTv;
    private RoundImageView headIv;
    private LinearLayout smsIv, telIv, msgIv;
    private LvView lv;
    private commentAdapter adapter;
    /**
     * The adapter wraps this list directly, so appending to it and calling notifyDataSetChanged is
     * how new comments appear.
     */
    private List<EvaluateInfoNewData> data = new ArrayList<>();
    private RatStarLevelData ratStarLevelData;
    /**
     * Set by the 5476 or 9344 reply and null until then; every onClick branch reads it.
     */
    private Friends f;
    public TextButton delbtn;
    public int Teaid;
    /**
     * A value of 1 hides the delete button; the default 0 shows it.
     */
    public int FromTypeEx;
    /**
     * Ensures that listView.setLoadFinish is called once, on the first load-more after hasNext
     * turns false.
     */
    private boolean firstFinish = true;
    private TextView tv_immediately;
    /**
     * Used for the comment requests, the 10017 coach-info request and the booking intent.
     */
    String coachUserUUID;
    private RelativeLayout rl_wrapper;
    LinearLayout llrootnote;
    ImageView imgtoachphoto;
    TextView tvtoachname;
    TextView tvtoachyear;
    TextView tvtoachnumber;
    TextView tvtoachdetails;
    Button btnconfirmbuy;
    private CoachInfoData mCoachInfoData;
    int proType;
    String CoachName, TrainSiteName;
    List<FindTeacherData> findTeacherListData;
    @Override
    protected void onStart() {
        super.onStart();
        // These extras are read again on every start, and ProType falls back to 1.
        proType = getIntent().getIntExtra("ProType", 1);
        CoachName = getIntent().getStringExtra("CoachName");
        TrainSiteName=getIntent().getStringExtra("TrainSiteName");

        coachUserUUID = getIntent().getStringExtra("CoachUserUUID");
        // The empty check stops a restart from requesting page 1 again and duplicating rows. After
        // an empty first reply the list holds a placeholder, so it is not empty either.
        if (data.isEmpty()) {
            Comment.load(this, coachUserUUID, page, 2, 1, 10);
        }
        getIntent().getStringExtra("CoachUUID");
        // Requested on every start, so the header is refreshed each time the activity returns to
        // view.
        getCoachInfo(coachUserUUID);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.friends_detail_activity);

        // Must run before the listeners below, because it assigns btnconfirmbuy and listView.
        initViews();
        btnconfirmbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FriendsDetailActivity.this, SyllabusActivity.class);
                // These values were read from the launching intent in onStart, which always runs
                // before the user can click.
                i.putExtra("proType", proType);
                i.putExtra("TeacherUUID", coachUserUUID);
                i.putExtra("TeacherName", CoachName);
                i.putExtra("TrainSiteName", TrainSiteName);

                startActivity(i);
            }
        });
        adapter = new commentAdapter(this, R.layout.friends_detail_comment_item, data);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                mylog.i("f:" + String.valueOf(f));
                // While hasNext is true, page is advanced before the request: after page 1 with
                // more set, the call asks for page 2. Once hasNext is false, only the first call
                // marks the list finished.
                if (hasNext) {
                    Comment.load(FriendsDetailActivity.this, coachUserUUID, ++page, 2, 1, 10);
                } else if (firstFinish) {
                    firstFinish = false;
                    listView.setLoadFinish();
                }

            }
        });

        FromTypeEx = getIntent().getIntExtra("FromTypeEx", 0);
        if (FromTypeEx == 1) {
            delbtn.setVisibility(View.GONE);
        } else {
            delbtn.setVisibility(View.VISIBLE);
        }

        String uuid = getIntent().getStringExtra("uuid");
        // Teaid is assigned only when the 5476 reply arrives, so here it is still 0 and this loading
        // dialog is not shown.
        if (Teaid != 0 && (uuid != null)) {
            Loading.show(this);
        }
    }

    private void initViews() {
        rl_wrapper = (RelativeLayout) findViewById(R.id.rl_wrapper);
        // The header is inflated without a parent and is not part of the content view, so its
        // children are found through header.findViewById.
        header = LayoutInflater.from(this).inflate(R.layout.header_view, null);
        imgtoachphoto = (ImageView) header.findViewById(R.id.img_toach_photo);
        tvtoachname = (TextView) header.findViewById(R.id.tv_toach_name);
        tvtoachyear = (TextView) header.findViewById(R.id.tv_toach_year);
        tvtoachnumber = (TextView) header.findViewById(R.id.tv_toach_number);
        tvtoachdetails = (TextView) header.findViewById(R.id.tv_toach_details);
        nameTv = (TextView) header.findViewById(R.id.name_tv);
        telTv = (TextView) header.findViewById(R.id.tel_tv);
        lv = (LvView) header.findViewById(R.id.lv);
        tv_immediately = (TextView) findViewById(R.id.tv_immediately);
        btnconfirmbuy = (Button) findViewById(R.id.btn_confirm_buy);
        listView = (MyListView) findViewById(R.id.list_view);
        msgTv = (TextView) findViewById(R.id.msg_tv);
        // The header is added here, before onCreate sets the adapter; older Android versions
        // require headers to be added before setAdapter.
        listView.addHeaderView(header);

    }

    private void initData() {
        // Runs only after a 5476 reply has set f.
        if (f != null) {
            Teaid = f.getId();
            getView().setVisibility(View.VISIBLE);
            // A work type other than 0 appends a suffix to the displayed name.
            if (f.getWorkType() == 0) {
                nameTv.setText(f.getName());
            } else {
                nameTv.setText(f.getName() + "(客服)");
            }
            telTv.setText(f.getPhone());
            lv.setLv(Member.getLv(f.getExp()));
            // A getAddSuc of 0 adds an edit button and hides the booking link; any other value
            // shows the link.
            if (f.getAddSuc() == 0) {
                addRightButton(new TextButton(this, 100, "编辑"));
                tv_immediately.setVisibility(View.GONE);

            } else {
                tv_immediately.setVisibility(View.VISIBLE);
            }
            // Requests comments by f's UUID at the current page; the reply is appended like any
            // other 9299 reply.
            Comment.load(this, f.getUuid(), page, 2, 1, 10);
        }
    }

    private void initComment(String result) {
        // data is never cleared, so each reply's info is added after the rows already shown.
        ratStarLevelData = JSON.parseObject(result, RatStarLevelData.class);
        hasNext = ratStarLevelData.more;
        data.addAll(ratStarLevelData.info);
        // When the list is still empty after this reply, the else branch adds one placeholder and
        // removes the footer, so no load-more row shows under it.
        if (data.size() > 0) {
            msgTv.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // placeholder item renders the empty-comment view
            data.add(new EvaluateInfoNewData());
            msgTv.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.removerFooter();
        }
        adapter.notifyDataSetChanged();
        listView.setLoadState(false);

    }

    @Override
    public void onClick(View v) {
        // Each branch reads f, so each needs a 5476 or 9344 reply to have arrived first.
        switch (v.getId()) {
            case R.id.tv_immediately:
                Intent i = new Intent(this, SyllabusActivity.class);
                i.putExtra("TeacherUUID", f.getUuid());
                i.putExtra("TeacherName", f.getName());
                startActivity(i);
                break;
            case R.id.tel_ll:
                Tel.getInstence().dial(this, f.getPhone());
                break;
            case R.id.sms_ll:
                Sms.getInstence().send(this, f.getPhone(),
                        "教练您好，明天要来学车");
                break;
            case R.id.msg_ll:
                // An unregistered coach (getAddSuc 0) gets a dialog, and the method returns before
                // any intent is built.
                if (f.getAddSuc() == 0) {
                    Utils.showDialog(this, "该教练还未注册，不能给该教练发送消息！", null);
                    return;
                }
                Intent intent = new Intent(this, SmsContentActivity.class);
                intent.putExtra("FromM", f.getUuid());
                intent.putExtra("ShowName", f.getName());
                // The cast stores the extra as a short, so the receiving activity must read it
                // with getShortExtra.
                intent.putExtra("Type", (short) 3);
                startActivity(intent);
                break;
        }
    }

    class CommentHandler {
        TextView nameTv, contextTv, timeTv;
    }

    class commentAdapter extends ArrayAdapter<EvaluateInfoNewData> {
        private Activity act;
        private int resId;
        private LayoutInflater inflater;
        /**
         * Shared across getView calls; it only holds the holder of the row being bound at that
         * moment.
         */
        private CommentHandler handler = null;

        public commentAdapter(Activity context, int resource, List<EvaluateInfoNewData> objects) {
            super(context, resource, objects);
            act = context;
            resId = resource;
            inflater = act.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A placeholder row always gets a newly inflated empty_commit view, whatever
            // convertView was.
            if (getItem(position) != null && getItem(position).isEmptyData()) {
                convertView = inflater.inflate(R.layout.empty_commit, null);
            } else {
                EvaluateInfoNewData c = getItem(position);
                // New rows inflate resId and cache their three TextViews in a CommentHandler tag,
                // so recycled rows skip findViewById.
                if (convertView == null) {
                    convertView = inflater.inflate(resId, null);
                    handler = new CommentHandler();
                    handler.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                    handler.contextTv = (TextView) convertView.findViewById(R.id.context_tv);
                    handler.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
                    convertView.setTag(handler);
                } else {
                    handler = (CommentHandler) convertView.getTag();
                }
                handler.nameTv.setText(c.StuName);
                handler.contextTv.setText(c.Comment);
                handler.timeTv.setText(c.Time);
            }
            return convertView;
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("教练详情");
    }

    @Override
    protected void setActionBarButtonFunc() {
        // actionBarButtonCallBack finishes on id 0 and asks for delete confirmation on id 100.
        delbtn = new TextButton(this, 100, "删除");
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        if (id == 0) {
            finish();
        } else if (id == 100) {
            // Teaid, the friend's CACId from the 5476 reply, is copied into a final local so the
            // dialog callback can use it.
            final int teacherid = Teaid;
            // The delete request is sent only after the user confirms, and the loading dialog is
            // closed by messageBack or messageBackFailed.
            Utils.showDialog(this, "确认删除教练吗？", "删除", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Friends.del(FriendsDetailActivity.this, teacherid);
                    Loading.show(FriendsDetailActivity.this, "正在提交");
                }
            }, null);
        }
    }

    public void getCoachInfo(String CoachUUID) {

        // Sends the object type and the coach UUID as MasterUUID under command 10017;
        // parseCoachInfo handles the reply.
        JSONObject jsUUID = new JSONObject();
        try {
            jsUUID.put("ObjectType", ConfigallStu.ObjectType);
            jsUUID.put("MasterUUID", CoachUUID);
            DataLoadTask.getInstance().loadData((short) 10017, jsUUID.toString(), this);
        } catch (JSONException e) {

        }

    }
    @Override
    public void messageBack(int code, String result) {
        // The base handler runs first for every code, then this switch handles the codes it knows.
        super.messageBack(code, result);
        switch (code) {
            case 5476:
                Loading.close();
                f = Friends.prase(result);
                initData();
                break;
            case 9299:
                Loading.close();
                initComment(result);
                break;
            case 9344:
                Loading.close();
                // The reply replaces f. Code 0 leaves the screen open after the message; any other
                // code shows the message with a button that resets Friends.loadPageNo and
                // finishes.
                f = Friends.prase(result);
                Utils.showDialog(this, f.getMsg(), null);
                if (f.getCode() == 0) {
                    Utils.showDialog(this, f.getMsg(), null);
                } else {
                    Utils.showDialog(this, f.getMsg(), "确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Friends.loadPageNo = 1;
                            finish();
                        }
                    });
                }
                break;
           case 10017:
               parseCoachInfo(result);
               break;
            case 10529:

                // The CoachList from the reply is stored, and the adapter is refreshed.
                FindTeacherListData tmp = JSON.parseObject(result, FindTeacherListData.class);
                findTeacherListData = tmp.CoachList;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // The base handler runs first, then the loading dialog is closed.
        super.messageBackFailed(errorCode, error);
        Loading.close();
    }

    private void parseCoachInfo(String result) {
        mCoachInfoData = JSON.parseObject(result, CoachInfoData.class);
        // If parsing yields null, the header keeps its previous contents.
        if (mCoachInfoData != null) {
            loadView();
        }
    }

    private void loadView() {
        if (mCoachInfoData != null) {
            // The photo URL comes from the CarPicUrl intent extra rather than from the reply, and
            // the default head drawable is shown when no image loads.
            ImageLoaderUtil.displayImage(getIntent().getStringExtra("CarPicUrl"), imgtoachphoto, R.drawable.icon_default_head);
            tvtoachname.setText(mCoachInfoData.MasterName);
            tvtoachyear.setText("教龄：" + mCoachInfoData.DriverYears);
            tvtoachnumber.setText(" 已教学" + mCoachInfoData.DealNo + "人 ");
            // The leading spaces indent the first line of the introduction.
            tvtoachdetails.setText("       " + mCoachInfoData.TeaIntroduce);
        }
    }

    public void CMD_getData() {
        // Uses fastjson's JSONObject, whose put needs no checked-exception handling. It asks for
        // page 1 with up to 1000 entries, an empty district and an empty search string, and sends
        // the location from ConfigallStu as strings.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("DistrictDM", "");
        jsonObject.put("ProType", 1);
        jsonObject.put("RankType", 4);
        jsonObject.put("RankValue", 1);
        jsonObject.put("Lat", String.valueOf(ConfigallStu.Lat));
        jsonObject.put("Lng", String.valueOf(ConfigallStu.Lng));
        jsonObject.put("FindContent", "");
        jsonObject.put("Page", 1);
        jsonObject.put("PageNum", 1000);
        JSONArray jsonArray = new JSONArray();
        jsonObject.put("FindList", jsonArray);
        jsonObject.put("OrgDPTimesLimit", ConfigallStu.AppExperiment);
        Loading.show(this);
        // The reply arrives as code 10529 and fills findTeacherListData.
        DataLoadTask.getInstance().loadData((short) 10529, jsonObject.toString(), this);

    }
}
