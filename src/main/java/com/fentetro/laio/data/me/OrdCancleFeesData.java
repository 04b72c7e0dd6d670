/*
 * Holds a single Url string alongside a fixed serialVersionUID.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class OrdCancleFeesData extends BaseData {
    private static final long serialVersionUID = 1L;
    public String Url;

}
