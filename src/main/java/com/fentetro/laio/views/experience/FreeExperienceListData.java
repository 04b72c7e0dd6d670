/*
 * The 10648 reply as parsed by fastjson: text blocks, allowed car types and banner image address.
 * Both lists start empty, so a reply without those keys leaves empty lists.
 */
package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class FreeExperienceListData extends BaseData {
	// 块列表
	public List<FreeExperienceData> ExpList = new ArrayList<FreeExperienceData>();
	// 添加车型列表
	public List CarTypeList = new ArrayList();
	// 广告栏图片地址
	public String BannerURL;
}
