/*
 * Holds a list of entries, each carrying a single ReachMarkInfo text.
 */
package com.fentetro.laio.data.index;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class ReachMarkData extends BaseData {
    public class ReachMarkInfoData extends BaseData {
        public String ReachMarkInfo;
    }

    public List<ReachMarkInfoData> info;
}
