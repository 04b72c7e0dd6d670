/*
 * Data holder for an advertisement entry: a string key plus a title with accessors.
 */
package com.fentetro.laio.widget;

import com.fentetro.laio.data.BaseData;

/**
 * 广告集合
 *
 */
public class AdverNotice extends BaseData {

	public String Key;
	public String Title;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
