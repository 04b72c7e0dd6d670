/*
 * Holds the result of an order call: a Code, an OrderId and a Content message.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class ProOrderSubResultData extends BaseData {
    public int Code;
    public int OrderId;
    public String Content;
}
