/*
 * Holds a single coach MasterUUID value in one public field.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class MasterUUIDColData extends BaseData {
    public String MasterUUID; // 教练的MasterUUID
}
