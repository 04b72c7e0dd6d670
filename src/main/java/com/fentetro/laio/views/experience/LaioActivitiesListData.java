/*
 * One page of activity items, plus the More flag that LaioActivitiesAdapter passes to addListData
 * with them.
 */
package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 来奥活动列表数据集
 * 
 */
public class LaioActivitiesListData extends BaseData{
	public List<LaioActivitiesData> InfoList = new ArrayList<LaioActivitiesData>(); //来奥活动通知列表
	public boolean More;

}
