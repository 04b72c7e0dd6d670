/*
 * Holds a coach's introduction text in a single public field.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class CocachIntroData extends BaseData {
    public String Introduce; // 教练的简介
}
