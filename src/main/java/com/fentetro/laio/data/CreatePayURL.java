/*
 * Holds a code, content, order number, pay sum and URL string.
 */
package com.fentetro.laio.data;

public class CreatePayURL extends BaseData{
	public int Code;
	public String Content;
	public String OrderNum;
	public double PaySum;
	public String UrlStr;
}
