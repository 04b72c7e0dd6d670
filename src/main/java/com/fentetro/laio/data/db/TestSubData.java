package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

/**
 * Row of the exam subject table (table id 15).
 */
public class TestSubData extends BaseData {
    /**
     * There are no setters. The fields are filled directly.
     */
    public int Id;
    public String MC;

    public int getId() {
        return Id;
    }

    public String getMC() {
        return MC;
    }
}
