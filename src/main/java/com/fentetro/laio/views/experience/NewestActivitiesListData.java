/*
 * Groups three lists taken from one response: scroll images, info items and activity adverts. Each
 * list starts as an empty ArrayList.
 */
package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;
import com.fentetro.laio.widget.AdverNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 新动态数据集
 * 
 */
public class NewestActivitiesListData extends BaseData{
	public List<NewstScrollListData> ScrollList = new ArrayList<NewstScrollListData>();  //滚动图片列表
	public List<NewestActivitiesData> InfoList = new ArrayList<NewestActivitiesData>(); //活动通知列表
	public List<AdverNotice> ActivityList = new ArrayList<AdverNotice>(); //活动广告列表

}
