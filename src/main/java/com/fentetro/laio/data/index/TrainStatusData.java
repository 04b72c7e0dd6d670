package com.fentetro.laio.data.index;

import com.fentetro.laio.data.BaseData;

/**
 * Training in progress: OrderId > 0 while a training order runs until EndTime.
 */
public class TrainStatusData extends BaseData {
    /**
     * Also 0 when unset, so 0 reads as no training in progress.
     */
    public int OrderId;
    public String EndTime;
}
