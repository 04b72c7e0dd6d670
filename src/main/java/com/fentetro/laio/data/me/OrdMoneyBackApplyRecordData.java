/*
 * Holds a reply with an int Code and Content text, shaped like OrdMoneyBackApplyData.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

/**
 * 申请退款的记录
 */
public class OrdMoneyBackApplyRecordData extends BaseData {
    public int Code;
    public String Content;
}
