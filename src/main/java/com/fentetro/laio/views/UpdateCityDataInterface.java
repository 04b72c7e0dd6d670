/*
 * Declares one callback that hands an implementer a province-and-city string.
 */
package com.fentetro.laio.views;

public interface UpdateCityDataInterface {
	/**
	 * 回调通知刷新城市
	 * @param ProvinceCityStr
	 */
	void setUpateFragment(String ProvinceCityStr);
}
