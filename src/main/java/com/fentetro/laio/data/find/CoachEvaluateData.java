/*
 * Holds one student's review of a coach. It has the name, time and comment text, int scores for
 * sign-up flow, service and price, int scores for five training aspects, and a Type.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class CoachEvaluateData extends BaseData {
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
