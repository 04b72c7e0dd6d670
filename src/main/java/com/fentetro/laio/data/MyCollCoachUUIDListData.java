/*
 * Wraps a list of MasterUUIDColData entries, which is null until assigned.
 */
package com.fentetro.laio.data;

import com.fentetro.laio.data.me.MasterUUIDColData;

import java.util.List;

public class MyCollCoachUUIDListData extends BaseData {
	public List<MasterUUIDColData> info;
}
