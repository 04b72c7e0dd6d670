/*
 * Holds one enrollment product. It has coach identifiers, name, intro, class type, list and sale
 * prices as floats, and lists of ProVasData add-ons and ProAddrData addresses.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class EnrollProDetailData extends BaseData {
    public int Id;
    public String CoachUUID;
    public String CoachUserUUID;
    public String Name;
    public String Intro;
    public int ClassType;
    public float Price;
    public float SalePrice;
    public List<ProVasData> VasList;
    public List<ProAddrData> AddrList;
}
