/*
 * Holds an amount as a primitive double with a list of reason entries.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class OrdMoneyBackInfoData extends BaseData {
    public double Amount;
    public List<OrdMoneyBackReasonData> ReasonList;
}
