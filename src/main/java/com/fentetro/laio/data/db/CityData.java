/*
 * Holds one city row, Serializable through BaseData, and orders cities by spelling for the city
 * list. The full constructor fills every column except Lat and Lng, which stay 0 until setLat and
 * setLng run. The empty constructor leaves all fields at their defaults. Config keeps the current
 * city in a CityData and reads its DM for requests.
 */
package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

/**
 * Row of laio_city. DM is the 6-digit area code; Proid 0 = 直辖市, 1 = 省, otherwise the province id.
 * Natural order is by Spell (the letter index of the city list relies on it).
 */
public class CityData extends BaseData implements Comparable<CityData> {
    public int Id;
    public String DirName;
    public String DM;
    public String MC;
    public int Proid;
    public int Hot;// >0 热门城市
    public String Firstletter;
    public String Spell;
    public int IsDel;
    public double Lat;
    public double Lng;

    public CityData() {
        super();
    }

    public CityData(int Id, String DirName, String DM, String MC, int Proid, int Hot,
                    String Firstletter, String Spell, int IsDel) {
        super();
        this.Id = Id;
        this.DirName = DirName;
        this.DM = DM;
        this.MC = MC;
        this.Proid = Proid;
        this.Hot = Hot;
        this.Firstletter = Firstletter;
        this.Spell = Spell;
        this.IsDel = IsDel;
    }

    public int getId() {
        return Id;
    }

    public String getDirName() {
        return DirName;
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

    public int getProid() {
        return Proid;
    }

    public int getHot() {
        return Hot;
    }

    public String getFirstletter() {
        return Firstletter;
    }

    public String getSpell() {
        return Spell;
    }

    public int getIsDel() {
        return IsDel;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    @Override
    public int compareTo(CityData another) {
        // Both Spell values are upper-cased first, so case is ignored: "beijing" and "Changsha"
        // compare as BEIJING before CHANGSHA. Spell must not be null on either side, and equal
        // spellings give 0.
        return Spell.toUpperCase().compareTo(another.Spell.toUpperCase());
    }
}
