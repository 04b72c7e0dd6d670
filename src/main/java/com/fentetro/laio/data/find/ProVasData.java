/*
 * Holds one add-on service of a product: Id, GUID, VasType, name, content text and a float Price.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class ProVasData extends BaseData {
    public int Id;
    public String GUID;
    public int VasType;
    public String Name;
    public String Content;
    public float Price;
}
