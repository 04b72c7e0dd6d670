/*
 * Groups share texts by scene. The scenes are enroll, appoint, retrain, train and software, and
 * each one holds a list of ShareInfo entries.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.data.BaseData;

import java.util.List;

public class ShareContentData extends BaseData {
	public List<ShareInfo> enroll;//报名分享内容
	public List<ShareInfo> appoint;//预约分享内容
	public List<ShareInfo> retrain;//复训分享内容
	public List<ShareInfo> train;//就近练车分享内容
	public List<ShareInfo> software;//软文分享内容
}
