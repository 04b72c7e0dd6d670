/*
 * Holds one product address: Id, GUID, address text, and latitude and longitude kept as strings.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

public class ProAddrData extends BaseData {
    private static final long serialVersionUID = 1L;
    public int Id;
    public String GUID;
    public String Addr;
    public String Lat;
    public String Lng;
}
