package com.fentetro.laio.data.db;

import com.fentetro.laio.data.BaseData;

/**
 * 学员来源 (how the student found the school).
 */
public class StuSourceData extends BaseData {
    public int Id;
    /**
     * Only a name, with no code field, unlike the other lookup rows.
     */
    public String MC;
}
