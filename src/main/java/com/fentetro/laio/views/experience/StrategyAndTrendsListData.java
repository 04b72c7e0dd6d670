/*
 * Response model parsed by the adapter: banner entries, one page of list entries, and whether more
 * pages exist. The lists start empty, so a response that omits them leaves empty lists.
 */
package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class StrategyAndTrendsListData extends BaseData {

	public List<StrategyAndTrendsData> BannerList = new ArrayList<StrategyAndTrendsData>();
	public List<StrategyAndTrendsData> InfoList = new ArrayList<StrategyAndTrendsData>();

	public boolean InfoMore;
}
