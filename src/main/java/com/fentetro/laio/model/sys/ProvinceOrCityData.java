package com.fentetro.laio.model.sys;

import android.text.TextUtils;

import com.fentetro.laio.data.db.CityData;

/**
 * Province, city or district node of the address tree. Equal when the DM (area code) is equal,
 * so a freshly converted row finds its node.
 */
public class ProvinceOrCityData extends CityData implements AddrData {
    private boolean selected;

    public ProvinceOrCityData(int Id, String DirName, String DM, String MC, int Proid, int Hot,
                              String Firstletter, String Spell, int IsDel) {
        super(Id, DirName, DM, MC, Proid, Hot, Firstletter, Spell, IsDel);
    }

    // 只有名称的节点(树根)
    public ProvinceOrCityData(String title) {
        this.MC = title;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getMCName() {
        return MC;
    }

    @Override
    public boolean equals(Object o) {
        // Selection and name are ignored, so a node equals any node with the same DM, whatever its
        // selected flag.
        return o instanceof ProvinceOrCityData && TextUtils.equals(DM, ((ProvinceOrCityData) o).DM);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null DM hashes to 0, and TextUtils.equals counts two null DMs as
        // equal.
        return DM == null ? 0 : DM.hashCode();
    }
}
