package com.fentetro.laio.widget.slidingMenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for an activity that hosts a SlidingMenu: it supplies the view shown behind the
 * content, exposes the menu, and opens or closes the primary or secondary menu.
 */
public interface SlidingActivityBase {
	/**
	 * 设置菜单View
	 * 
	 * @param v
	 * @param layoutParams
	 */
	void setBehindContentView(View v, ViewGroup.LayoutParams layoutParams);

	/**
	 * 设置菜单View
	 * 
	 * @param v
	 */
	void setBehindContentView(View v);

	/**
	 * 设置菜单View
	 * 
	 * @param id
	 */
	void setBehindContentView(int id);

	/**
	 * 返回侧滑菜单控制
	 * 
	 * @return
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * 切换侧滑菜单
	 */
	public void toggle();

	/**
	 * 显示主界面
	 */
	public void showContent();

	/**
	 * 显示菜单
	 */
	public void showMenu();

	/**
	 * 显示菜单2/第二菜单/右侧菜单
	 */
	public void showSecondaryMenu();

	/**
	 * 设置是否要侧滑动
	 * 
	 * @param b
	 */
	public void setSlidingActionBarEnabled(boolean b);

}
