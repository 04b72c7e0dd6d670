/*
 * Subclasses override onCallBackList; by default the results are ignored.
 */
package com.fentetro.laio.database;

import java.util.List;

/**
 * 数据库异步查询的回调，在界面线程上执行。
 */
public class DBCallBack<T> {
    public void onCallBackList(List<T> list) {
    }
}
