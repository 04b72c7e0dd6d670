/*
 * Holds a DM code and Name pair. compareTo returns 0 for every pair, so a stable sort keeps these
 * entries in their existing order.
 */
package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

public class EvaluateInfoData extends BaseData implements Comparable<EvaluateInfoData>{
    public int compareTo(EvaluateInfoData another) {
        return 0;
    }

    public String DM;
    public String Name;
}
