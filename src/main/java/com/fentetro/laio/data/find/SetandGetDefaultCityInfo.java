package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

/**
 * CityDM is an int here, while other classes carry DM codes as Strings.
 */
public class SetandGetDefaultCityInfo extends BaseData {
	public int CityDM;
	public String CityName;

	/**
	 * @return the cityDM
	 */
	public int getCityDM() {
		return CityDM;
	}

	/**
	 * @param cityDM the cityDM to set
	 */
	public void setCityDM(int cityDM) {
		CityDM = cityDM;
	}

	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return CityName;
	}

	/**
	 * @param cityName the cityName to set
	 */
	public void setCityName(String cityName) {
		CityName = cityName;
	}
}
