/*
 * Flat holder of one coach offer, with public fields and no accessors: product, coach, car and
 * training-site details. Prices are doubles, while Distance is kept as text. BaseData makes it
 * Serializable, so an entry can be passed in an Intent.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

/**
 * One coach/product entry of FindTeacherListData.CoachList.
 */
public class FindTeacherData extends BaseData {
    public int ProductID;
    public int ProType;
    public int ClassType;
    public String ProName;
    public String ProDeadTime;
    public double ProPrice;
    public double ProPriceMax;
    public double FirstPayAmount;// 订金
    public int DealNo;
    public int EvaluateNo;
    public String CoachUUID;
    public String CoachUserUUID;
    public String CoachName;
    public String CoachPhone;
    public String CoachHeadUrl;
    public String CoachInfo;
    public double CoachCredit;
    public String CarPicUrl;
    public String CarType;
    public String CarModel;
    public String TestSubName;
    public String TrainSiteName;
    public String Distance;
}
