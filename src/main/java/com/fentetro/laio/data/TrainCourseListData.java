/*
 * Holds a list of TrainCourseData that starts empty rather than null, plus a StatusID.
 */
package com.fentetro.laio.data;

import java.util.ArrayList;
import java.util.List;

public class TrainCourseListData extends BaseData {

    public List<TrainCourseData> info = new ArrayList<TrainCourseData>();
    public int StatusID;
}
