/*
 * Holds a list of CouponData tickets together with a More boolean.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;
import com.fentetro.laio.data.CouponData;

import java.util.List;

public class CouponListData extends BaseData{
	public boolean More;
	public List<CouponData> TicketList;
}
