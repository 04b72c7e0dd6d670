/*
 * Holds a list of order groups, each an OrdGrpData, in GroupList.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class OrdGrpListData extends BaseData {
    public List<OrdGrpData> GroupList;
}
