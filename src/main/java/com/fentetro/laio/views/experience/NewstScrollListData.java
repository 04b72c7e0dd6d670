package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

/**
 * 
 * 
 * NewstScrollListData 新动态滚动列表数据组成
 * 
 */
public class NewstScrollListData extends BaseData {
	public String UUID; // 数据Id
	public String IconDesc; // 图标简介
	public String IconURL; //图标图片网络地址
	public String IconTitle; //图标说明
	/**
	 * Key linked to the item, used to decide where a tap leads.
	 */
	public String Key; //数据关联Key值
	
	
}
