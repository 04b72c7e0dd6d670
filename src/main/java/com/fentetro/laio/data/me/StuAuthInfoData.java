/*
 * Holds a student's name, ID card number and mobile; the fields are public, so the getters and
 * setters are just another route to the same values.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

/**
 * 获得学员身份信息
 */
public class StuAuthInfoData extends BaseData {
    public String StuName; //学员姓名
    public String StuIDCardNum;  //学员身份证号
    public String Mobile; //学员手机号

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public String getStuIDCardNum() {
        return StuIDCardNum;
    }

    public void setStuIDCardNum(String stuIDCardNum) {
        StuIDCardNum = stuIDCardNum;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
