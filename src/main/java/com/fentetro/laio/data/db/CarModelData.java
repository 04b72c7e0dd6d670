/*
 * Plain holder with public Id, DM and MC fields. Id and MC have both a getter and a setter, while
 * DM has only a setter and is read through the field.
 */
package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

/**
 * Row of the car model table (table id 2).
 */
public class CarModelData extends BaseData {
    public int Id;
    public String DM;
    public String MC;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setDM(String DM) {
        this.DM = DM;
    }

    public String getMC() {
        return MC;
    }

    public void setMC(String MC) {
        this.MC = MC;
    }
}
