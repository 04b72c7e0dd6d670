/*
 * Receives the batch chosen in ExaQuotaActivity and requests the quotas for its subject, car type,
 * date and ground (request 4658). The quotas are listed in a RecyclerView. Submitting a quota
 * sends request 4660 with its QuotaId, either from an item's submit view or from the search list
 * through setOnitemClickListener. Itemdata is handed to both the main QuotalistAdapter and a
 * QuotalistmyAdapter that is rebuilt and filtered on each keystroke. Dismissing the prompt after a
 * submit closes the screen. An empty or failed 4658 reply closes it too.
 */
package com.fentetro.laio.activity.index;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.QuotalistAdapter;
import com.fentetro.laio.adapter.QuotalistmyAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.index.ExaQuotalist;
import com.fentetro.laio.data.index.ExabatData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ExaQuotalistActivity extends BaseStuActivity implements QuotalistmyAdapter.OnitemClick {
    private ExabatData.info exdata;
    private RecyclerView recyclerView;
    private QuotalistAdapter adapter;
    /**
     * The same list object goes to QuotalistAdapter and to each new QuotalistmyAdapter. The 4658
     * reply clears it before adding new rows.
     */
    private List<ExaQuotalist.info> Itemdata = new ArrayList<>();
    protected View notDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_exa_quotalist);
        initID();
        // Assigned after initID; the clear button reads it only when clicked, so this order works.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Requires the caller to pass the batch in a Bundle under "Subitembl" with key "Subitem",
        // as ExaQuotaActivity does. exdata must be set before loadExaQuotalist reads it on the
        // next lines.
        exdata = (ExabatData.info) getIntent().getBundleExtra("Subitembl").getSerializable("Subitem");
        Loading.show(this);
        loadExaQuotalist();
    }

    private EditText searchEditText;
    private ImageButton clearSearchBtn;

    private FrameLayout allCityLayoutContainer;
    private FrameLayout searchCityLayoutContainer;
    private ListView mSearchCityListView;
    private QuotalistmyAdapter searchAdapter;

    private String searchKeywords;
    private InputMethodManager mInputMethodManager;

    private void initID() {
        View searchLayout = findViewById(R.id.search_container);
        searchEditText = (EditText) searchLayout.findViewById(R.id.search_edit);
        clearSearchBtn = (ImageButton) searchLayout.findViewById(R.id.ib_clear_text);
        searchEditText.setHint("请输入教练名称或车牌号进行搜索");

        allCityLayoutContainer = (FrameLayout) findViewById(R.id.city_content_container);
        searchCityLayoutContainer = (FrameLayout) findViewById(R.id.search_content_container);
        mSearchCityListView = (ListView) findViewById(R.id.search_list);

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change builds a fresh search adapter over the current Itemdata, so the
                // search covers whatever rows have loaded so far.
                searchKeywords = s.toString();
                searchAdapter = new QuotalistmyAdapter(ExaQuotalistActivity.this, Itemdata, ExaQuotalistActivity.this);
                mSearchCityListView.setAdapter(searchAdapter);
                mSearchCityListView.setTextFilterEnabled(true);
                // Empty text shows the full list and hides the search panel. Any other text shows
                // the search panel and passes the text to the adapter's Filter.
                if (TextUtils.isEmpty(searchKeywords)) {
                    allCityLayoutContainer.setVisibility(View.VISIBLE);
                    searchCityLayoutContainer.setVisibility(View.GONE);
                    clearSearchBtn.setVisibility(View.GONE);
                } else {
                    allCityLayoutContainer.setVisibility(View.GONE);
                    searchCityLayoutContainer.setVisibility(View.VISIBLE);
                    mSearchCityListView.setVisibility(View.VISIBLE);
                    clearSearchBtn.setVisibility(View.VISIBLE);
                    searchAdapter.getFilter().filter(searchKeywords);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearSearchBtn.setVisibility(View.VISIBLE);
            }
        });
        clearSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchKeywords = "";
                // Clearing the text fires the watcher above, which switches back to the full list.
                searchEditText.setText("");
                // Also hides the soft keyboard from the search field.
                mInputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });


        // The adapter shows this view while it has no rows, which includes the time before the
        // 4658 reply arrives.
        notDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_carlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new QuotalistAdapter(R.layout.item_listview_exa, Itemdata);
        // Only the tvitme_sub child view submits. position indexes Itemdata, the adapter's data
        // list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvitme_sub:
                        loadExasub(Itemdata.get(position).QuotaId);
                        break;
                }
            }
        });
        adapter.setEmptyView(notDataView);
        recyclerView.setAdapter(adapter);
    }

    // 获取考试名额列表
    private void loadExaQuotalist() {
        JSONObject jsonObject = new JSONObject();
        // These four fields come from the selected batch, the same ones ExaQuotaActivity checked
        // before opening this screen.
        jsonObject.put("TestSubId", exdata.TestSubId);
        jsonObject.put("CarType", exdata.CarType);
        jsonObject.put("BatchDate", exdata.BatchDate);
        jsonObject.put("GroundId", exdata.GroundId);
        DataLoadTask.getInstance().loadData((short) 4658, jsonObject.toString(), this);
    }

    // 提交考试申请
    private void loadExasub(Integer TestSubId) {
        // The wait dialog covers the submit until the 4660 reply closes it.
        showWaitDialog();
        JSONObject jsonObject = new JSONObject();
        // The argument is sent under the key QuotaId.
        jsonObject.put("QuotaId", TestSubId);
        DataLoadTask.getInstance().loadData((short) 4660, jsonObject.toString(), this);
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            // 获取考试名额列表
            case 4658:
                Loading.close();
                ExaQuotalist data = JSON.parseObject(result, ExaQuotalist.class);
                if (data != null) {
                    // Success needs Code 1 and at least one quota. Otherwise a prompt shows the
                    // server's Content or a default, and dismissing it closes the screen.
                    if (data.Code == 1 && data.info != null && data.info.size() > 0) {
                        // Clearing first stops a repeated reply from adding the same rows twice.
                        Itemdata.clear();
                        adapter.addData(data.info);
                    } else {
                        showPrompt(TextUtils.isEmpty(data.Content) ? "未查询到考试申请名额，请稍后重试！" : data.Content,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                });
                    }
                } else {
                    showPrompt("未查询到考试申请名额", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
                break;

            // 提交考试申请返回
            case 4660:
                Loading.close();
                try {
                    // Read as a plain JSON object. A missing Code leaves icode at 0, which takes
                    // the failure branch. A missing Content leaves null, so a default text is
                    // used. Example: {"Code":1} shows the default success text, and dismissing it
                    // finishes the screen.
                    org.json.JSONObject js = new org.json.JSONObject(result);
                    Integer icode = 0;
                    String icontent = null;

                    if (js.has("Code"))
                        icode = js.getInt("Code");
                    if (js.has("Content"))
                        icontent = js.getString("Content");
                    if (icode == 1) {
                        if (TextUtils.isEmpty(icontent)) {
                            icontent = "提交成功！";
                        }
                        showPrompt(icontent, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    } else {
                        if (TextUtils.isEmpty(icontent)) {
                            icontent = "提交失败！";
                        }
                        showPrompt(icontent, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {
        super.messageBack(code, lenght, tcplenght);
        // The length-only callback also closes the loading indicator.
        Loading.close();
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // Failure handling is left entirely to the base class.
        super.messageBackFailed(errorCode, error);
    }


    @Override
    protected void setTitleFunc() {
        setTitle("考试申请提交");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(final int id, View v, Event e) {
        switch (id) {
            // left (back) button
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void setOnitemClickListener(Integer QuotaId) {
        loadExasub(QuotaId);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        hideKeyboard();
    }

    private boolean hideKeyboard() {
        boolean hasShowKeyboard = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Acts only when the search field is the active input target. Focus moves to getView(),
        // and the keyboard is hidden using the focused view's window token. The return value
        // reports whether it acted.
        if (inputMethodManager.isActive(searchEditText)) {
            getView().requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            hasShowKeyboard = true;
        }
        return hasShowKeyboard;
    }
}
