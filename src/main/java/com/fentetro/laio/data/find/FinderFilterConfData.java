/*
 * Builds the option data for the coach-search filter as paired lists. Each of four filters gets
 * one header FindTeacherFilterData in its group list and one list of choices in its child list.
 * The four filters are product type, charge mode, rank type and rank order, and child list i
 * belongs to header i. Every entry's name equals the matching field name in
 * FindTeacherFilterSubData. The init methods append rather than replace, so calling initData twice
 * on one object leaves two headers and two copies of each choice list.
 */
package com.fentetro.laio.data.find;

import java.util.ArrayList;
import java.util.List;

public class FinderFilterConfData {
	public int proType = 0;// 产品类型：0-报名学车，1-预约培训，3-我要陪练

	public List<FindTeacherFilterData> proTypeGroup = new ArrayList<FindTeacherFilterData>(); // 产品类型(父)
	public List<List<FindTeacherFilterData>> proTypeChild = new ArrayList<List<FindTeacherFilterData>>(); // 产品类型(子)
	public List<FindTeacherFilterData> classTypeGroup = new ArrayList<FindTeacherFilterData>();//付费类型（父）
	public List<List<FindTeacherFilterData>> classTypeChild = new ArrayList<List<FindTeacherFilterData>>();//付费类型（子）
	public List<FindTeacherFilterData> rankTypeGroup = new ArrayList<FindTeacherFilterData>();//默认排序类型（父）
	public List<List<FindTeacherFilterData>> rankTypeChild = new ArrayList<List<FindTeacherFilterData>>();//默认排序类型（子）
	public List<FindTeacherFilterData> rankValueGroup = new ArrayList<FindTeacherFilterData>();//升降序（父）
	public List<List<FindTeacherFilterData>> rankValueChild = new ArrayList<List<FindTeacherFilterData>>();//升降序（子）

	/**
	 * 初始化筛选数据
	 * */
	public void initData() {
		// Takes the header's product type from the proType field, which is 0 unless reassigned
		// beforehand.
		initProTypeData(proType);
		initClassTypeData();
		initRankTypeData();
		initRankValueData();
	}

	/**
	 * 初始化筛选数据
	 * */
	public void initData(int proType) {
		// Runs the same four steps, but the argument shadows the proType field, which stays
		// unchanged. For example, initData(3) gives a product-type header with value 3.
		initProTypeData(proType);
		initClassTypeData();
		initRankTypeData();
		initRankValueData();
	}

	/**
	 * 产品类型的筛选数据
	 * @param proType 产品类型标识
	 */
	public void initProTypeData(int proType) {
		// Only this header takes its value from a parameter; the other three headers are fixed at
		// 0.
		FindTeacherFilterData group = new FindTeacherFilterData();
		group.name = "ProType";
		group.showName = "产品类型";
		group.value = proType;
		proTypeGroup.add(group);
		//子类

		List<FindTeacherFilterData> childList = new ArrayList<FindTeacherFilterData>();
		FindTeacherFilterData listData = new FindTeacherFilterData();
		FindTeacherFilterData listData1 = new FindTeacherFilterData();
		FindTeacherFilterData listData2 = new FindTeacherFilterData();
		FindTeacherFilterData listData3 = new FindTeacherFilterData();
		listData.name = "ProType";
		listData.showName = "报名学车";
		listData.value = 0;
		listData1.name = "ProType";
		listData1.showName = "预约培训";
		listData1.value = 1;

		listData3.name = "ProType";
		listData3.showName = "我要陪练";
		listData3.value = 3;
		// Choices are added with values 0, 1 and 3. No choice carries value 2, though 2 appears
		// among the ProType codes in FindTeacherFilterSubData.
		childList.add(listData);
		childList.add(listData1);
		childList.add(listData3);
		proTypeChild.add(childList);
	}

	/**
	 * 付费类型的筛选数据
	 */
	public void initClassTypeData() {
		FindTeacherFilterData group = new FindTeacherFilterData();
		group.name = "ClassType";
		group.showName = "收费模式";
		group.value = 0;
		classTypeGroup.add(group);
		//子类
		List<FindTeacherFilterData> childList = new ArrayList<FindTeacherFilterData>();
		FindTeacherFilterData listData1 = new FindTeacherFilterData();
		FindTeacherFilterData listData2 = new FindTeacherFilterData();
		FindTeacherFilterData listData3 = new FindTeacherFilterData();
		listData1.name = "ClassType";
		listData1.showName = "一人一车一费制";
		listData1.value = 0;
		listData2.name = "ClassType";
		listData2.showName = "多人一车一费制";
		listData2.value = 2;
		listData3.name = "ClassType";
		listData3.showName = "一人一车先学后付";
		listData3.value = 1;
		// Choices are added in the order 0, 2, 1, so a choice's position does not equal its value;
		// for example, position 1 holds value 2. ClassType code 3 from FindTeacherFilterSubData
		// has no choice here.
		childList.add(listData1);
		childList.add(listData2);
		childList.add(listData3);
		classTypeChild.add(childList);
	}

	/**
	 * 默认排序类型的筛选数据
	 */
	public void initRankTypeData() {
		FindTeacherFilterData group = new FindTeacherFilterData();
		group.name = "RankType";
		group.showName = "排序条件";
		group.value = 0;
		rankTypeGroup.add(group);
		//子类
		List<FindTeacherFilterData> childList = new ArrayList<FindTeacherFilterData>();
		FindTeacherFilterData listData1 = new FindTeacherFilterData();
		FindTeacherFilterData listData2 = new FindTeacherFilterData();
		listData1.name = "RankType";
		listData1.showName = "信用等级";
		listData1.value = 0;
		listData2.name = "RankType";
		listData2.showName = "推荐指数";
		listData2.value = 1;
		// Only values 0 and 1 are offered. The default RankType of 2 in FindTeacherFilterSubData
		// has no matching choice.
		childList.add(listData1);
		childList.add(listData2);
		rankTypeChild.add(childList);
	}

	/**
	 * 升降序类型的筛选数据
	 */
	public void initRankValueData() {
		FindTeacherFilterData group = new FindTeacherFilterData();
		group.name = "RankValue";
		group.showName = "升序降序";
		group.value = 0;
		rankValueGroup.add(group);
		//子类
		List<FindTeacherFilterData> childList = new ArrayList<FindTeacherFilterData>();
		FindTeacherFilterData listData = new FindTeacherFilterData();
		FindTeacherFilterData listData1 = new FindTeacherFilterData();
		listData.name = "RankValue";
		listData.showName = "升序";
		listData.value = 0;
		listData1.name = "RankValue";
		listData1.showName = "降序";
		listData1.value = 1;
		// Position equals value here: 0 for ascending, then 1 for descending.
		childList.add(listData);
		childList.add(listData1);
		rankValueChild.add(childList);
	}
}
