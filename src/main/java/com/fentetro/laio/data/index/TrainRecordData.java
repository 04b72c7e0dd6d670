/*
 * Holds a list of training entries, each one text, together with a boolean more flag.
 */
package com.fentetro.laio.data.index;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class TrainRecordData extends BaseData {

    public class TrainingInfoData extends BaseData {
        public String TrainingInfo;
    }

    public List<TrainingInfoData> info;
    public boolean more;
}
