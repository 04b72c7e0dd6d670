/*
 * Holds a reply with a primitive int Code, zero when unset, and Content text.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class OrdMoneyBackApplyData extends BaseData {
    public int Code;
    public String Content;
}
