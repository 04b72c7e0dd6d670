/*
 * Holds one district row, Serializable through BaseData. Unlike CityData, it has no coordinates
 * and no ordering. Config keeps the current district in DIS_DATA only in memory, so it does not
 * survive a restart, while the city is saved. The full constructor sets every field; the empty one
 * leaves them at their defaults.
 */
package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

/**
 * Row of the district table (table id 10). DM is the 6-digit area code.
 */
public class DistrictData extends BaseData {
    public int Id;
    public String DM;
    public String MC;
    public String FirstLetter;
    public String Spell;
    public int IsDel;

    public DistrictData() {
        super();
    }

    public DistrictData(int Id, String DM, String MC, String FirstLetter, String Spell, int IsDel) {
        super();
        this.Id = Id;
        this.DM = DM;
        this.MC = MC;
        this.FirstLetter = FirstLetter;
        this.Spell = Spell;
        this.IsDel = IsDel;
    }

    public int getId() {
        return Id;
    }

    public String getDM() {
        return DM;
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

    public String getFirstLetter() {
        return FirstLetter;
    }

    public String getSpell() {
        return Spell;
    }

    public int getIsDel() {
        return IsDel;
    }
}
