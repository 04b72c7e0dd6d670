package com.fentetro.laio.views.experience;

import com.fentetro.laio.data.BaseData;

import java.util.List;

/**
 * One page of insurance orders (reply 10371); InsuranceIntroURL is shown when there are none.
 */
public class InsuranceListData extends BaseData {
    /**
     * Public fields only, with no getters or logic.
     */
    public List<InsuranceData> InsuranceList;
    public boolean More;
    public String InsuranceIntroURL;
}
