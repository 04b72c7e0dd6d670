/*
 * Holds the full set of coach-search parameters, each preset to a default, such as RankType 2,
 * ClassType 2 and CarTypeId 6. TestSubId starts at -1, which lies outside the subject codes 1 to 4
 * listed for it. clone gives an independent copy, so one parameter set can be edited without
 * touching another.
 */
package com.fentetro.laio.data.find;

public class FindTeacherFilterSubData implements Cloneable{
	public String DistrictDM = "";// 地区编号
	public int ProType = 0;// 产品类型：0-报考学车，1-预约培训，2-就近练车，3-我要陪练
	public int RankType = 2;// 排序类型（0-信用等级，1-推荐指数，2-默认）
	public int RankValue = 0;// 排序方式：0-升序，1-降序(默认)，只有排序类型为0或1时有效
	public int ClassType = 2;// 收费模式 ，（0-一人一车一费制,1-先学后付,2-多人一车一费制（默认），3-先付后学）
	public int TestSubId = -1;// 考试科目 （1-科目一，2-科目二，3-科目三，4-科目四）
	public int CarTypeId = 6;// 车型编码。字典表（类型-CarType），1-C1自动挡，2-C1手动挡，3-A1，4-A2，5-B2，6-C2, 7-五菱宏光，8-买车陪练
	public String StartDate = "";// 练车开始日期
	public String EndDate = "";// 练车结束日期
	public String TrainTime = "";// 练车时间段编号   取值:1-早上,2-下午,3-晚上
	public int CarModelId = 0;//车型型号代码
	public String TrainDisDM = "";//搜索范围代码
	/**
	 * Lng and Lat have no initializer, so both start at 0.0 until set.
	 */
	public double Lng;//经度
	public double Lat;//纬度
	/**
	 * Copies every field through Object.clone. All fields are primitives or immutable Strings, so
	 * changing the copy never changes the original.
	 */
	@Override
	public FindTeacherFilterSubData clone() {
		FindTeacherFilterSubData findTeacherFilterSubData = null;
		try {
			findTeacherFilterSubData = (FindTeacherFilterSubData) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable. If this branch did run, the
			// method would return null.
			e.printStackTrace();
		}

		return findTeacherFilterSubData;
	}
}
