/*
 * Holds a reply with a Code, a Content message and a list of quota entries, each with its totals,
 * coach and car license.
 */
package com.fentetro.laio.data.index;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class ExaQuotalist extends BaseData {
    public class info extends BaseData {
        public Integer QuotaId;
        public Integer QuotaTotal;
        public String CoachName;
        public String CarLicense;
    }

    public List<info> info;
    public Integer Code;
    public String Content;

}
