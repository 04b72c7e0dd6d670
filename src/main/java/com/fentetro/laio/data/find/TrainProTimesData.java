/*
 * Holds one time slot of a training product, with a SpecId like the one on TrainProPriceData.
 * Slots sort by Name.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class TrainProTimesData extends BaseData implements Comparable<TrainProTimesData> {
    private static final long serialVersionUID = 1L;
    public int Id;
    public String GUID;
    public int TimeSpace;
    public String Name;
    public int SpecId;

    @Override
    public int compareTo(TrainProTimesData another) {
        // Compares Name strings char by char, so "10" sorts before "9". A null Name on either side
        // throws NullPointerException.
        return Name.compareTo(another.Name);
    }

}
