/*
 * Holds one price option with a SpecId, sale and list prices as floats, and a Unit. It implements
 * Serializable directly rather than extending BaseData.
 */
package com.fentetro.laio.data.find;

import java.io.Serializable;

public class TrainProPriceData implements Serializable {
    private static final long serialVersionUID = 1L;
    public int  Id;
    public int SpecId;
    public float SalePrice;
    public float Price;
    public int Unit;
}
