package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

/**
 * Row of the car (licence) type table (table id 3), e.g. DM "C1".
 */
public class CarTypeData extends BaseData {
    /**
     * Read-only accessors. Rows are filled through the public fields.
     */
    public int Id;
    public String DM;
    public String MC;

    public int getId() {
        return Id;
    }

    public String getDM() {
        return DM;
    }

    public String getMC() {
        return MC;
    }
}
