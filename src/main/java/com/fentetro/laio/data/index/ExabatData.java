/*
 * Holds a reply listing batches, each with a date, car type, ground name and id, and test subject;
 * the outer CarType, SchName and TestSubName sit beside the list.
 */
package com.fentetro.laio.data.index;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class ExabatData extends BaseData {
    public class info extends BaseData {

        public String BatchDate;
        public String CarType;
        public String Ground;
        public Integer GroundId;
        public String TestSubId;

        public String TestSubName;


    }

    public List<info> info;
    public Integer Code;
    public String Content;
    public String CarType;
    public String SchName;
    public String TestSubName;
}
