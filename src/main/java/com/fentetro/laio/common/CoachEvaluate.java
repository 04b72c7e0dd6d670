/*
 * Holds a total, a more flag and a list of entries, each with a comment, time, student name and
 * nine int fields.
 */
package com.fentetro.laio.common;

import java.util.List;

public class CoachEvaluate {

	int RateTotal;

	boolean more;

	List<EvaluateInfo> infos;

	class EvaluateInfo {

		int Type;

		String Comment;

		String Time;

		String StuName;

		int SignupFlow;

		int SignupService;

		int SignupPrice;

		int TrainTeachQuality;

		int TrainBenefit;

		int TrainCivilTeach;

		int TrainTeachArea;

		int TrainCarCondition;

	}

}
