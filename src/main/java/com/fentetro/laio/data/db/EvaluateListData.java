/*
 * Wraps a list of EvaluateInfoData entries as a single BaseData object.
 */
package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class EvaluateListData extends BaseData{
    public List<EvaluateInfoData> InfoList;
}
