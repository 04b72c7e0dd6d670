/*
 * Holds an evaluation list that starts empty, a rate total, a more flag, a CreditRank that may
 * stay null and a recommend index.
 */
package com.fentetro.laio.data;

import java.util.ArrayList;
import java.util.List;

public class RatStarLevelData extends BaseData {

    public List<EvaluateInfoNewData> info = new ArrayList<EvaluateInfoNewData>();

    public int RateTotal;
    public boolean more;

    public Double CreditRank;
    public int MasterRecommendIndex;

}
