package com.fentetro.laio.model.sys;

import android.text.TextUtils;

/**
 * Province, city or district node of the address tree. Equal when the DM (area code) is equal,
 * so a freshly converted row finds its node.
 */
public class ProvinceOrCityData extends AddrData {
    private int Id;
    private String DirName;
    private String DM;
    private String MC;
    private int Proid;
    private int Hot;
    private String Firstletter;
    private String Spell;
    private int IsDel;

    public ProvinceOrCityData(int Id, String DirName, String DM, String MC, int Proid, int Hot,
                              String Firstletter, String Spell, int IsDel) {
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

    // 只有名称的节点(树根)
    public ProvinceOrCityData(String title) {
        this.MC = title;
    }

    @Override
    public String getMCName() {
        return MC;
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

    public String getMC() {
        return MC;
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

    @Override
    public boolean equals(Object o) {
        return o instanceof ProvinceOrCityData && TextUtils.equals(DM, ((ProvinceOrCityData) o).DM);
    }

    @Override
    public int hashCode() {
        return DM == null ? 0 : DM.hashCode();
    }
}
