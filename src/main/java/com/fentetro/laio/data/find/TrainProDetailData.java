/*
 * Holds the details of one training product. It has coach identifiers, product subtype, course
 * date and intro. It also has lists of add-on services, test subjects, time slots, addresses and
 * prices. TestSubId is a String here, while FindTeacherFilterSubData keeps its TestSubId as an
 * int.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;
import com.fentetro.laio.data.db.TestSubData;

import java.util.List;

/**
 * 预约培训产品详情
 */
public class TrainProDetailData extends BaseData{
	public String CoachUUID;
	public String CoachUserUUID;
	public int ProType; // 预约培训类别,1-补充培训,2-指定日期预约培训,3-随机预约培训,4-全期班培训
	public String ProDate;// 课程日期,只对全期班培训有效
	public String Intro;
	public List<ProVasData> VasList;// 增值服务列表
	public List<TestSubData> TestSubList;// 产品科目
	public List<TrainProTimesData> TimesList;// 时间段集合
	public List<ProAddrData> AddrList;// 地址集合
	public List<TrainProPriceData> PriceList;
	public String TestSubId;// 科目
}
