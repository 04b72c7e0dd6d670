/*
 * One news item in a list, with a helper that formats its title and abstract for display.
 */
package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

/**
 * 
 * 
 * NewestActivitiesData 新动态咨询列表数据组成
 * 
 */
public class NewestActivitiesData extends BaseData {
	public String Key; // 数据关联Key
	public int Id; // 数据Id
	public int ArticleType; // 文章类型
	public String Title; // 文章标题
	public String Abstract; // 文章摘要
	public String ImgSmallURL; // 文章小图片地址

	/**
	 * Builds HTML-style text: the title, a line break, then the abstract in grey (#808080).
	 */
	public String getTitleStr() {
		return Title + "<br><font color=\"#808080\">" + Abstract + "</font>";
	}

}
