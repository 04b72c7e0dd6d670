/*
 * Holds one reason choice: an int Id and its Reason text.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class OrdMoneyBackReasonData extends BaseData {
    public int Id;
    public String Reason;
}
