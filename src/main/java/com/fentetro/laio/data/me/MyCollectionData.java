/*
 * Holds one collected coach: its MasterUUID, name, picture URL and school.
 */
package com.fentetro.laio.data.me;

import com.fentetro.laio.data.BaseData;

public class MyCollectionData extends BaseData {
    public String MasterUUID;
    public String MasterName;
    public String MasterPicURL;
    public String SchoolName;
}
