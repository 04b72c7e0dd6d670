/*
 * Holds an order number alongside a UrlStr string value.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class OrdPayData extends BaseData {
    public String OrderNum;
    public String UrlStr;
}
