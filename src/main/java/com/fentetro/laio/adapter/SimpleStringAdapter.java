/*
 * Shows each string from the caller's list on one line.
 */
package com.fentetro.laio.adapter;

import android.content.Context;

import java.util.List;

/**
 * 单行文字列表，直接使用传入的列表。
 */
public class SimpleStringAdapter extends ListBaseAdapter<String> {

    public SimpleStringAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
