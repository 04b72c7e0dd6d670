/*
 * Holds one coupon record as public fields: an integer id, two prices as doubles, and dates and
 * other attributes as strings.
 */
package com.fentetro.laio.data;

public class CouponData extends BaseData {

    public int TicketId;
    public String TicketName;
    public String BeginDate;
    public String EndDate;
    public String TicketScope;
    public String TicketView;
    public String TicketPro;
    public String TicketTypeKey;
    public double TicketPrice;
    public String TicketMinSale;
    public double TicketMinSalePrice;

}
