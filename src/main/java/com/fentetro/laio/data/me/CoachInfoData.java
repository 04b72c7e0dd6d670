/*
 * Holds a coach's profile in public fields only; the two ratings are floats and the counts are
 * ints. BaseData makes it Serializable, so it can be passed in an Intent.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

/**
 * Coach details; MasterInfo and CardInfo are HTML.
 */
public class CoachInfoData extends BaseData {
    public String MasterName;
    public String MasterPicURL;
    public String MasterSchoolName;
    public float MasterRecommendIndex;// 推荐指数
    public float MasterCreditRank;// 信誉等级
    public String MasterInfo;
    public String CardInfo;
    public String TrainCarType;
    public String TrainCarModel;
    public String CityName;
    public String DistrictName;
    public int DriverYears;// 教龄
    public int DealNo;// 已教学人数
    public String TeaIntroduce;
}
