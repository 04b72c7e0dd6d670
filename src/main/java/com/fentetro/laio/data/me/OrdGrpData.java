package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

/**
 * One order group of OrdGrpListData: the group code and how many orders it holds.
 */
public class OrdGrpData extends BaseData {
    /**
     * Both counts start at 0 until the reply fills them.
     */
    public int GroupDM;
    public int Quantity;
}
