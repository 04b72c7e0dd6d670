/*
 * Paged adapter that sends its own requests. loadData stores a JSON request and message code, and
 * send writes Page and PageNum into that same object before passing its text to DataLoadTask. The
 * response callback finishes the refresh, clears the list when the answer is for page 1, and hands
 * the raw text to doReslut; the subclass parses it and calls addListData, which appends rows and
 * sets whether pull-up is offered. Pull-down restarts at page 1, pull-up advances one page, and a
 * failed later page moves the counter back. Rows use a subclass-built holder stored in each row
 * view's tag.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表适配器：自己发送分页请求(Page/PageNum)，下拉重新加载第一页，上拉加载下一页，
 * 返回内容交给子类的doReslut解析后通过addListData加入列表。
 */
public abstract class AbsPullListViewAdapter<T, VH> extends BaseAdapter {
    /** 每页条数 */
    public static final int PAGE_NUM = 10;

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Accumulates every page loaded so far; it is emptied only when a page-1 response arrives.
     */
    protected List<T> mList = new ArrayList<T>();
    private PullToRefreshBase<?> mPullView;
    private JSONObject mRequest;
    private short mCode;
    /**
     * Page number of the most recent request, starting at 1; it goes up on pull-up and returns to
     * 1 on pull-down or loadData.
     */
    private int mPage = 1;

    public <V extends AbsListView> AbsPullListViewAdapter(Context context, PullToRefreshBase<V> pullView) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPullView = pullView;
        // The adapter registers itself with the pull view, so a subclass must not set another
        // adapter on that view.
        pullView.setAdapter(this);
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<V>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                mPage = 1;
                send();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                mPage++;
                send();
            }
        });
        pullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表头(下拉刷新头)不计入数据位置
                if (parent instanceof ListView) {
                    // The pull-to-refresh header row shifts positions. With one header, tapping
                    // the first data row arrives as 1 and becomes 0.
                    position -= ((ListView) parent).getHeaderViewsCount();
                }
                // Drops taps on header or footer rows, which fall outside 0 to size - 1 once the
                // header count has been subtracted.
                if (position >= 0 && position < mList.size()) {
                    onPullItemClick(parent, view, position, id);
                }
            }
        });
    }

    /** 发送第一页请求；request会加上分页字段 */
    public void loadData(JSONObject request, short code) {
        // The caller's JSONObject is kept and is changed by every later send, which adds Page and
        // PageNum to it.
        mRequest = request;
        mCode = code;
        mPage = 1;
        send();
    }

    /** 请求以JSON文本给出时（JsonTools.convertJsonData） */
    public void loadData(String request, short code) {
        // If the text is not valid JSON, the trace is printed, nothing is sent, and any earlier
        // request stays in place.
        try {
            loadData(new JSONObject(request), code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void send() {
        try {
            mRequest.put("Page", mPage);
            mRequest.put("PageNum", PAGE_NUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captures which page this request is for, because mPage can change through another pull
        // before the answer arrives.
        final int page = mPage;
        DataLoadTask.getInstance().loadData(mCode, mRequest.toString(), new IResponseListener() {
            @Override
            public void messageBack(int code, String json) {
                mPullView.onRefreshComplete();
                // Only a first-page answer replaces the list; answers for later pages are left for
                // doReslut to append.
                if (page == 1) {
                    mList.clear();
                }
                doReslut(code, json);
            }

            @Override
            public void messageBackFailed(int errorCode, String error) {
                mPullView.onRefreshComplete();
                // 失败的页下次重新请求
                if (page > 1) {
                    // Moves the counter back so the next pull-up asks for the same page again. For
                    // example, if page 3 fails, mPage becomes 2 and the next pull-up requests 3
                    // again. A failed page 1 leaves the list unchanged.
                    mPage = page - 1;
                }
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            // Progress-style callbacks are ignored.
            @Override
            public void messageBack(int code, int arg1, int arg2) {
            }
        });
    }

    /** 加入一页数据；more为true时允许上拉加载下一页 */
    public void addListData(List<? extends T> data, boolean more) {
        // A null page adds no rows but still updates the pull mode and redraws.
        if (data != null) {
            mList.addAll(data);
        }
        // With more = true, pull-up is enabled (BOTH). With more = false, only pull-down refresh
        // is left, so no further page is requested.
        mPullView.setMode(more ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        notifyDataSetChanged();
    }

    /** 列表为空时显示的提示 */
    public void setEmptytip(String tip) {
        // A fresh empty view is obtained and set each time this is called, carrying the given tip.
        EmptyView emptyView = EmptyView.getEmptyView(mContext);
        emptyView.setEmptyTip(tip);
        mPullView.setEmptyView(emptyView);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // A new row gets its holder built once and stored in the tag. A recycled row reuses that
        // holder, so setItemViewContent must set every field it shows.
        if (convertView == null) {
            convertView = createItemView();
            holder = setItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        setItemViewContent(holder, getItem(position), position);
        return convertView;
    }

    /** 点击某条数据，position为数据位置 */
    public void onPullItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Builds a new row view; it is called only when there is no view to recycle.
     */
    public abstract View createItemView();

    public abstract VH setItemHolder(View convertView);

    public abstract void setItemViewContent(VH holder, T item, int position);

    /** 分页请求的返回内容 */
    public abstract void doReslut(int code, String result);
}
