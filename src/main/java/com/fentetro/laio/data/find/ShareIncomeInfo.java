package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

/**
 * Boxed Doubles, so any of them can be null. Unboxing a null into a double throws.
 */
public class ShareIncomeInfo extends BaseData {
	public Double ScoreSum;
	public Double MinTransferSum;
	public String Tip1;
	public String Tip2;
	public String OfflineSellerURL;

	/**
	 * @return the scoreSum
	 */
	public Double getScoreSum() {
		return ScoreSum;
	}

	/**
	 * @param scoreSum the scoreSum to set
	 */
	public void setScoreSum(Double scoreSum) {
		ScoreSum = scoreSum;
	}

	/**
	 * @return the minTransferSum
	 */
	public Double getMinTransferSum() {
		return MinTransferSum;
	}

	/**
	 * @param minTransferSum the minTransferSum to set
	 */
	public void setMinTransferSum(Double minTransferSum) {
		MinTransferSum = minTransferSum;
	}

	/**
	 * @return the tip1
	 */
	public String getTip1() {
		return Tip1;
	}

	/**
	 * @param tip1 the tip1 to set
	 */
	public void setTip1(String tip1) {
		Tip1 = tip1;
	}

	/**
	 * @return the tip2
	 */
	public String getTip2() {
		return Tip2;
	}

	/**
	 * @param tip2 the tip2 to set
	 */
	public void setTip2(String tip2) {
		Tip2 = tip2;
	}

	/**
	 * @return the offlineSellerURL
	 */
	public String getOfflineSellerURL() {
		return OfflineSellerURL;
	}

	/**
	 * @param offlineSellerURL the offlineSellerURL to set
	 */
	public void setOfflineSellerURL(String offlineSellerURL) {
		OfflineSellerURL = offlineSellerURL;
	}

}
