/*
 * Holds one filter option: a key name, a display label, an int value and a selection flag. Both
 * strings start empty rather than null.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class FindTeacherFilterData extends BaseData {
    public String name = "";
    public String showName = "";
    public int value;
    public boolean isSelect = false;
}
