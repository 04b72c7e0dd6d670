/*
 * Holds a reply with Code, Content, a school name and a list of records, each linking a student
 * and quota to a batch date, ground and test subject.
 */
package com.fentetro.laio.data.index;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class ExaRecord extends BaseData {

    public static class info extends BaseData {

        public Integer StuId;

        public String BatchDate;

        public String CarType;

        public String Ground;

        public String TestSubId;

        public String TestSubName;

        public Integer QuotaId;
    }

    public List<info> info;
    public String SchName;
    public Integer Code;
    public String Content;

}
