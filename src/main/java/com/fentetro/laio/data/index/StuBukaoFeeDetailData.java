/*
 * Holds one order's details: number, times, status and type codes, a view link, the amount dealt
 * and names.
 */
package com.fentetro.laio.data.index;

import com.fentetro.laio.data.BaseData;

public class StuBukaoFeeDetailData extends BaseData {
    public String OrderNum;
    public String OrderTime;
    public Integer Status;
    public Integer OrderType;
    public String ViewOrder;
    public Double DealSum;
    public String OrderName;
    public String SellerName;
    public String ConfirmTime;

}
