/*
 * Holds one module-code record: an ID, a numeric code, a name string and two int flags for
 * visibility and deletion. The fields are private and reached through getters and setters. The
 * five-argument constructor fills every field at once, and toString prints all five on one line.
 */
package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

public class ModuleCodeData extends BaseData {
    private int Id; // 主键ID
    private int CodeNum; // 模块代码
    private String ModuleCode; // 模块名称
    private int IsShow; // 是否显示：1-显示,0-不显示
    private int IsDel; // 是否删除,1-正常，0-删除

    public ModuleCodeData(int id, int codeNum, String moduleCode, int isShow,
                          int isDel) {
        super();
        Id = id;
        CodeNum = codeNum;
        ModuleCode = moduleCode;
        IsShow = isShow;
        IsDel = isDel;
    }

    /**
     * Leaves every int at 0 and ModuleCode at null. By the field comments, such a record reads as
     * hidden and deleted until IsShow and IsDel are set.
     */
    public ModuleCodeData() {
        super();
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCodeNum() {
        return CodeNum;
    }

    public void setCodeNum(int codeNum) {
        CodeNum = codeNum;
    }

    public String getModuleCode() {
        return ModuleCode;
    }

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    public int getIsShow() {
        return IsShow;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public int getIsDel() {
        return IsDel;
    }

    public void setIsDel(int isDel) {
        IsDel = isDel;
    }

    @Override
    public String toString() {
        // For example, a default-built object given Id 3 and CodeNum 7 prints as
        // ModuleCodeData=[Id = 3,CodeNum = 7,ModuleCode= null,IsShow= 0,IsDel = 0].
        return "ModuleCodeData=[Id = " + Id + ",CodeNum = " + CodeNum
                + ",ModuleCode= " + ModuleCode + ",IsShow= " + IsShow
                + ",IsDel = " + IsDel + "]";
    }
}
