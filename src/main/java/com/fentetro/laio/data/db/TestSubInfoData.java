/*
 * Holds an exam item's id and text; Id is an Integer, so it can be null when absent.
 */
package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

/**
 * Row of laio_testsub_info: an exam item.
 */
public class TestSubInfoData extends BaseData {
    public Integer Id;
    public String Item;

    public Integer getId() {
        return Id;
    }

    public String getItem() {
        return Item;
    }
}
