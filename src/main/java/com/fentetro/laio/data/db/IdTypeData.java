package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

/**
 * 证件类型 (ID document type); DM is its code, e.g. "A".
 */
public class IdTypeData extends BaseData {
    public int Id;
    /**
     * A code such as "A". There are no accessors, so read the fields directly.
     */
    public String DM;
    public String MC;
}
