/*
 * Base Fragment whose content view is built during onCreate and whose title and buttons live in
 * the host BaseActivity's action bar. onCreate calls init, which resets the host bar, then calls
 * setTitleFunc, then setActionBarButtonFunc, which subclasses override. When the fragment is
 * restored from saved state, init waits until onActivityCreated. Subclasses must call
 * setContentView before onCreateView runs, because onCreateView and getView both return the stored
 * view.
 */
package com.fentetro.sdk.widget.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentetro.laio.common.MyLog;

/**
 * 带标题栏的 Fragment 基类：内容视图在 onCreate 里建好，标题和按钮用宿主 BaseActivity 的标题栏
 */
public abstract class BaseFragment extends Fragment {
    protected MyLog mylog = new MyLog(getClass());
    private View contentView;
    /**
     * Set only when init is deferred during a restore, and onActivityCreated clears it after
     * running init once.
     */
    private boolean pendingInit;
    private boolean pendingHaveActionbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The plain framework callback uses the defaults: an action bar is shown and the fragment
        // owns it.
        onCreate(savedInstanceState, true);
    }

    public void onCreate(Bundle savedInstanceState, boolean haveActionbar) {
        onCreate(savedInstanceState, haveActionbar, true);
    }

    /** ownActionbar 为 false 时（宿主或上层 Fragment 管标题栏）不动标题栏 */
    public void onCreate(Bundle savedInstanceState, boolean haveActionbar, boolean ownActionbar) {
        super.onCreate(savedInstanceState);
        // With ownActionbar false, init does nothing, so there is nothing to defer either.
        if (savedInstanceState != null && ownActionbar) {
            // 恢复时宿主的标题栏可能还没建好，等 onActivityCreated 再接管
            pendingInit = true;
            pendingHaveActionbar = haveActionbar;
        } else {
            init(haveActionbar, ownActionbar);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingInit) {
            pendingInit = false;
            init(pendingHaveActionbar, true);
        }
    }

    /** 接管宿主的标题栏：清空后按 haveActionbar 显示或隐藏，再放上本页的标题和按钮 */
    public void init(boolean haveActionbar, boolean ownActionbar) {
        if (ownActionbar) {
            // Resetting first clears the previous owner's title and buttons before this fragment
            // adds its own.
            host().resetActionBar(haveActionbar);
            setTitleFunc();
            setActionBarButtonFunc();
        }
    }

    protected void setTitleFunc() {
    }

    protected void setActionBarButtonFunc() {
    }

    protected void actionBarButtonCallBack(int id, View v, Event e) {
    }

    private BaseActivity host() {
        // The cast requires the host activity to be a BaseActivity, and every title, button and
        // reload call below goes through it.
        return (BaseActivity) getActivity();
    }

    public void setContentView(int layoutResID) {
        // 借一个 FrameLayout 取得布局根节点的 layout 参数
        setContentView(LayoutInflater.from(getActivity()).inflate(layoutResID,
                new FrameLayout(getActivity()), false));
    }

    public void setContentView(View view) {
        contentView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null when no content view was set, in which case the fragment shows no view.
        return contentView;
    }

    /** setContentView 之后即可用，不必等 onCreateView */
    @Override
    public View getView() {
        return contentView != null ? contentView : super.getView();
    }

    public void setTitle(String title) {
        host().setTitle(title);
    }

    public void addLeftButton(View button) {
        // The button's own view id becomes the callback id passed to the host.
        addLeftButton(button.getId(), button);
    }

    public void addLeftButton(int id, View button) {
        // The host is given this fragment along with the button, for the button's callback.
        host().addButton(true, id, button, this);
    }

    public void addRightButton(View button) {
        addRightButton(button.getId(), button);
    }

    public void addRightButton(int id, View button) {
        host().addButton(false, id, button, this);
    }

    public Resources getResource() {
        return getResources();
    }

    public void showReloadUi() {
        host().showReloadUi();
    }

    public void LoadingData(boolean isStopAnim, int strtype) {
        host().LoadingData(isStopAnim, strtype);
    }

    public void setShowRefreshData(boolean showRefreshData) {
        // 没有地方读这个值，保留方法只为 IndexActivity 的调用
    }
}
