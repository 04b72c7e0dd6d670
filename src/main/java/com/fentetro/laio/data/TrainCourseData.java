/*
 * Holds one course entry: its name, an integer ID and KeMu.
 */
package com.fentetro.laio.data;

public class TrainCourseData extends BaseData {

    public String Name;
    public int ID;
    public int KeMu;
}
