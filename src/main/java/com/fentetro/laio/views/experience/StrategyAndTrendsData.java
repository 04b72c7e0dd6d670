package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

/**
 * One article (list row or banner); Key is the page or in-app route it opens.
 */
public class StrategyAndTrendsData extends BaseData {
	public int Id;
	public String Key;
	public String Title;
	/**
	 * Body and ImgSmallURL have no getter; code reads them through the public fields.
	 */
	public String Body;
	public String ShowTime;
	public String ImgURL;
	public String ImgSmallURL;

	public int getId() {
		return Id;
	}

	public String getKey() {
		return Key;
	}

	public String getTitle() {
		return Title;
	}

	public String getShowTime() {
		return ShowTime;
	}

	public String getImgURL() {
		return ImgURL;
	}
}
