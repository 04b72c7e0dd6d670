package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

import java.util.List;

/**
 * One page of orders of a group.
 */
public class OrdGrpDetailsListData extends BaseData {
    /**
     * No initial value, so this stays null until the reply sets it, unlike the empty lists in
     * OrderProtos.
     */
    public List<OrdGrpDetailsData> OrderList;
    public boolean More;
}
