/*
 * Holds a fee reply for a student: identity, school, subject and car type, with the service and
 * total amounts. Two nested static types carry an order reply with its id and number, and a cancel
 * reply, each with its own Code and Content.
 */
package com.fentetro.laio.data.index;

import com.fentetro.laio.data.BaseData;

public class StuBukaoFeeData extends BaseData {
    public Integer Code;
    public String Content;
    public String StuName;
    public String StuIDCardNum;
    public String SchName;
    public String TestSubName;
    public String StuCarType;
    public Integer ServicePayObj;
    public Double ServiceAmount;
    public Double TotalAmount;

    public static class StuBukaoSubData extends BaseData {
        public Integer Code;
        public String Content;
        public Integer OrderId;
        public String OrderNum;

    }

    public static class StuBukaoCancelData extends BaseData {
        public Integer Code;
        public String Content;
    }


}
