package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

/**
 * 
 * 
 * LaioActivitiesData 来奥活动列表数据组成
 * 
 */
public class LaioActivitiesData extends BaseData {
	/**
	 * Either a "m=0x" key for SkipTools or a web address, with or without a scheme.
	 */
	public String Key; // 关联Key
	public int Id; // Id
	public String ShowTime; // 展示时间
	public int ReadCount;// 访问量
	public String Title;// 标题
	public String ImgURL;// 图片网络地址
	public String Body;//内容实体

}
