/*
 * Holds one training address: Id, address text, and latitude and longitude as strings.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class TrainAddrData extends BaseData {
	public int Id;
	public String Addr;
	public String Lat;
	public String Lng;
}
