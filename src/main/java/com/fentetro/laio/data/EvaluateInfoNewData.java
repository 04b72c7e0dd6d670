/*
 * Holds one evaluation: three text fields and nine boxed Integer scores, so a score that was never
 * set stays null and can be told apart from zero.
 */
package com.fentetro.laio.data;

import android.text.TextUtils;

public class EvaluateInfoNewData extends BaseData {

    public String StuName;
    public String Comment;
    public String Time;

    public Integer Type;
    public Integer SignupPrice;
    public Integer SignupFlow;
    public Integer SignupService;
    public Integer TrainCivilTeach;
    public Integer TrainBenefit;
    public Integer TrainTeachArea;
    public Integer TrainTeachQuality;
    public Integer TrainCarCondition;

    /**
     * Returns true only when all three strings are null or empty and all nine Integer fields are
     * null; a score of 0 still counts as data, so the record is then not empty.
     */
    public boolean isEmptyData() {
        return TextUtils.isEmpty(StuName) && TextUtils.isEmpty(Comment) && TextUtils.isEmpty(Time)
                && Type == null
                && SignupPrice == null
                && SignupFlow == null
                && SignupService == null
                && TrainCivilTeach == null
                && TrainBenefit == null
                && TrainTeachArea == null
                && TrainTeachQuality == null
                && TrainCarCondition == null;
    }
}
