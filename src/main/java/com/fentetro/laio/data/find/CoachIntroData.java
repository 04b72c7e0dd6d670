/*
 * Holds a coach's introduction text in its single Introduce field.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class CoachIntroData extends BaseData {
    public String Introduce;
}
