/*
 * One sorted row: the caller's object, its index letter, and the package-visible sortKey that
 * SortListView compares within one letter.
 */
package com.fentetro.sdk.widget.listview.sortlistview;

/**
 * 排序列表的一项：原数据和它的索引字母。
 */
public class SortModel<T> {
    private final T data;
    private final String key;
    final String sortKey;

    SortModel(T data, String key, String sortKey) {
        this.data = data;
        this.key = key;
        this.sortKey = sortKey;
    }

    public T getData() {
        return data;
    }

    /** 索引字母 A-Z，其他为 # */
    public String getKey() {
        return key;
    }
}
