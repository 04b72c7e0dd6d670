/*
 * Builds a CommentProtos.loadReq from the master UUID, comment type, object type and paging
 * values, serializes it with fastjson and sends it under command 9299. There is no try/catch here,
 * so a failed cast of act throws to the caller.
 */
package com.fentetro.laio.model.member;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.model.product.CommentProtos;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;

public class Comment {

	/**
	 * 加载
	 * 
	 * @param type
	 *            评论分类
	 * @param uuid
	 *            商家UUID
	 * @param oType
	 *            对象类型
	 */
	public static void load(Activity act, String uuid, int page, int type,
			int oType, int pageNum) {
		CommentProtos.loadReq sub = new CommentProtos.loadReq();
		sub.setMasterUUID(uuid);
		sub.setType(type);
		sub.setObjectType(oType);
		sub.setPage(page);
		sub.setPageNum(pageNum);
		DataLoadTask.getInstance().loadData((short) 9299,
				JSON.toJSONString(sub), (IResponseListener) act);
	}

}
