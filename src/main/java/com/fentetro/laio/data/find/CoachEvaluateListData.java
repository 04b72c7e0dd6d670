/*
 * Has the same fields as CoachEvaluateData, one for one. Each object holds a single review and no
 * collection.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class CoachEvaluateListData extends BaseData {

    public String StuName;
    public String Time;
    public String Comment;
    public int SignupFlow;
    public int SignupService;
    public int SignupPrice;
    public int TrainCivilTeach;
    public int TrainTeachQuality;
    public int TrainTeachArea;
    public int TrainCarCondition;
    public int TrainBenefit;
    public int Type;
}
