/*
 * Holds a code, content, order id and buyer UUID.
 */
package com.fentetro.laio.data;

public class OrderPayResultData extends BaseData{
	public int Code;
	public String Content;
	public String OrderId;
	public String BuyerUUID;

}
