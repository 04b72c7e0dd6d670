/*
 * Lets the user pick a city from the local "laio_city" table. The sorted rows are shown in a list
 * with a letter index, and a search box swaps that list for a filtered one. setupViews builds all
 * views and listeners first. initData then queries the table, and its callback fills mCityList,
 * which both adapters read. A tapped city goes back to the caller as "result_key" with RESULT_OK.
 * If the "param_key" extra is true, the city is instead passed on to SelectDistrictActivity, and
 * the district screen's successful result is handed straight back in onActivityResult.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.adapter.CityListAdapter;
import com.fentetro.laio.adapter.SearchCityAdapter;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.city.LetterListView;
import com.fentetro.laio.widget.city.LetterView;
import com.fentetro.sdk.widget.base.Event;

import java.util.Collections;
import java.util.List;

/**
 * 省市区 联动下拉列表 选择
 */
public class SelectCityActivity extends BaseStuActivity {

    /**
     * Request code for the district screen; onActivityResult checks it before passing that
     * screen's result on.
     */
    public static final int Request_Code_District = 10;

    /**
     * Stays null until the database callback assigns it; after that it holds the sorted cities
     * that the full list and every search adapter read.
     */
    private List<CityData> mCityList;
    /**
     * Latest text of the search box; the clear button resets it to empty.
     */
    private String searchKeywords;
    private ListView mSearchCityListView;
    private LetterListView mCityListView;
    private EditText searchEditText;
    private ImageButton clearSearchBtn; // 清除输入
    /**
     * Only one of the two containers is shown at a time: this one when the keyword is empty, the
     * search container otherwise.
     */
    private FrameLayout allCityLayoutContainer;
    private FrameLayout searchCityLayoutContainer;
    private SearchCityAdapter searchCityAdapter; // 搜索数据Adapter
    private CityListAdapter cityAdapter = null;

    private InputMethodManager mInputMethodManager;
    /**
     * Read from the "param_key" extra, defaulting to false; both item-click handlers use it to
     * choose between returning the city and opening the district screen.
     */
    private boolean isHasNext;// 是否带下一级
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        isHasNext = getIntent().getBooleanExtra("param_key", false);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_select_city);
        // setupViews must run before initData because the query callback calls
        // cityAdapter.setList, and cityAdapter is only created in setupViews.
        setupViews();
        initData();
    }

    private void initData() {
        // The wait dialog stays up until the query callback closes it.
        showWaitDialog();
        // Loads CityData rows from "laio_city" filtered by the given where clause; the rows arrive
        // later through onCallBackList.
        PublicDBManager.getInstance(this).queryList(CityData.class,
                "laio_city", "Proid != 1", null,
                new DBCallBack<CityData>() {
                    @Override
                    public void onCallBackList(List<CityData> list) {
                        closeWaitDialog();
                        mCityList = list;
                        // Sorts the list in place by CityData's own ordering before the adapter
                        // gets it.
                        Collections.sort(mCityList);
                        // mInputMethodManager is also set in onCreate, so the clear button has it
                        // before the data arrives.
                        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The adapter was attached to the list view in setupViews with no data, so
                        // this call fills the visible list.
                        cityAdapter.setList(mCityList);

                    }
                });

    }

    private void setupViews() {
        // 搜索组件初始化
        View search_layout = findViewById(R.id.search_container);
        // The edit box and clear button are looked up inside the search container rather than the
        // whole layout.
        searchEditText = (EditText) search_layout.findViewById(R.id.search_edit);
        clearSearchBtn = (ImageButton) search_layout.findViewById(R.id.ib_clear_text);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeywords = s.toString();
                // A new adapter over the full city list is built on every edit, so each filter
                // pass starts from all cities, not from the previous result.
                searchCityAdapter = new SearchCityAdapter(SelectCityActivity.this, mCityList);
                mSearchCityListView.setAdapter(searchCityAdapter);
                mSearchCityListView.setTextFilterEnabled(true);

                // 搜索关键字为空时，中断search
                if (TextUtils.isEmpty(searchKeywords)) {
                    allCityLayoutContainer.setVisibility(View.VISIBLE);
                    searchCityLayoutContainer.setVisibility(View.GONE);
                    clearSearchBtn.setVisibility(View.GONE);

                } else {
                    allCityLayoutContainer.setVisibility(View.GONE);
                    searchCityLayoutContainer.setVisibility(View.VISIBLE);
                    mSearchCityListView.setVisibility(View.VISIBLE);
                    clearSearchBtn.setVisibility(View.VISIBLE);
                    // Filter.filter does its matching off the UI thread, and the search list
                    // updates when the results are posted back.
                    searchCityAdapter.getFilter().filter(searchKeywords);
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
                // Setting empty text fires onTextChanged with an empty string, which switches back
                // to the full list. The keyboard is then hidden with the token of the search box.
                searchKeywords = "";
                searchEditText.setText("");
                mInputMethodManager.hideSoftInputFromWindow(
                        searchEditText.getWindowToken(), 0);

            }
        });

        // 列表初始化
        mCityListView = (LetterListView) findViewById(R.id.citys_list);
        // 添加适配器
        cityAdapter = new CityListAdapter(this, mCityList);

        mCityListView.setAdapter(cityAdapter);

        // With a next level, the chosen CityData goes to SelectDistrictActivity under "param_key".
        // Without one, the keyboard is closed if it is serving the search box, and the city is
        // returned under "result_key" with RESULT_OK.
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 是否带下级
                if (isHasNext) {
                    Intent intent = new Intent(SelectCityActivity.this, SelectDistrictActivity.class);
                    intent.putExtra("param_key", cityAdapter.getItem(position));
                    startActivityForResult(intent, Request_Code_District);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive(searchEditText)) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result_key", cityAdapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        // The empty-state view is hidden and the list shown straight away, even before any data
        // has loaded.
        findViewById(R.id.citys_list_empty).setVisibility(View.GONE);
        mCityListView.setVisibility(View.VISIBLE);

        LetterView bladeView = (LetterView) findViewById(R.id.citys_bladeview);
        // Tapping a letter on the index jumps the list to that letter's section.
        bladeView.setOnItemClickListener(new LetterView.OnItemClickListener() {

            @Override
            public void onItemClick(String s) {
                // Only the first character of the tapped letter is used. A result of -1 means the
                // adapter has no section for it, so the list does not scroll.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mCityListView.setSelection(position);
                }
            }
        });

        // 搜索出来的城市列表
        mSearchCityListView = (ListView) findViewById(R.id.search_list);
        // Works like the full-list handler, but reads the item from searchCityAdapter, because
        // positions here count the filtered rows.
        mSearchCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 是否带下级
                if (isHasNext) {
                    Intent intent = new Intent(SelectCityActivity.this, SelectDistrictActivity.class);
                    intent.putExtra("param_key", searchCityAdapter.getItem(position));
                    startActivityForResult(intent, Request_Code_District);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive(searchEditText)) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result_key", searchCityAdapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // These containers are looked up last. The text watcher only uses them when the text
        // changes, which happens after setupViews has returned.
        allCityLayoutContainer = (FrameLayout) findViewById(R.id.city_content_container);
        searchCityLayoutContainer = (FrameLayout) findViewById(R.id.search_content_container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful district pick is passed on, using the district screen's own intent as
        // this screen's result. If the district screen is cancelled, this screen stays open.
        if (requestCode == Request_Code_District && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void setTitleFunc() {
        setTitle("城市列表");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Action-bar id 0 closes the screen with RESULT_CANCELED.
        switch (id) {
            case 0:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // 离开页面时隐藏输入法
        super.onPause();
        // The keyboard is hidden whenever the screen is paused, so it does not stay open over the
        // next screen.
        hideKeyboard();
    }

    /**
     * Returns true only when the input method is active for the search box. In that case focus
     * first moves to the base class's view, and the keyboard is hidden using the token of whatever
     * view then has focus.
     */
    private boolean hideKeyboard() {
        boolean bln = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive(searchEditText)) {
            getView().requestFocus();
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 2);
            bln = true;
        }
        return bln;
    }

}
