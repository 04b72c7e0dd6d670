/*
 * Holds one titled text block of the trial page: Name is its heading and Content its body.
 */
package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

public class FreeExperienceData extends BaseData {
	// 块名称
	public String Name;

	// 块内容
	public String Content;
}
