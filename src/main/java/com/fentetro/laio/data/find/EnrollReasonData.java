/*
 * Holds one enrollment-reason entry: a numeric Id, the description MC, the code DM and a validity
 * flag.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class EnrollReasonData extends BaseData {
    public int Id; // 报名原因代码，对应报名的ExpeditedReasonDM
    public String MC; // 报名原因描述
    public String DM; // 描述代码
    public int IsDel; // 是否有效
}
