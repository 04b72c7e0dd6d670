package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

/**
 * Logo advertisement. DueTime is kept as the server's raw string and is never parsed here.
 */
public class LogoAdvertisementInfo extends BaseData {
	public int Id;
	public String PicURL;
	public String TargetURL;
	public String DueTime;

	/**
	 * @return the id
	 */
	public int getId() {
		return Id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		Id = id;
	}

	/**
	 * @return the picURL
	 */
	public String getPicURL() {
		return PicURL;
	}

	/**
	 * @param picURL the picURL to set
	 */
	public void setPicURL(String picURL) {
		PicURL = picURL;
	}

	/**
	 * @return the targetURL
	 */
	public String getTargetURL() {
		return TargetURL;
	}

	/**
	 * @param targetURL the targetURL to set
	 */
	public void setTargetURL(String targetURL) {
		TargetURL = targetURL;
	}

	/**
	 * @return the dueTime
	 */
	public String getDueTime() {
		return DueTime;
	}

	/**
	 * @param dueTime the dueTime to set
	 */
	public void setDueTime(String dueTime) {
		DueTime = dueTime;
	}
}
