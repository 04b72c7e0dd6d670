/*
 * Receives callbacks while a RecyclerView item is swiped: at start, on completion and on clearing,
 * each with holder and position, plus a drawing hook with canvas, offsets and an active flag.
 */
package com.fentetro.laio.adapter.Adapter.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder,int pos);
    void clearView(RecyclerView.ViewHolder viewHolder,int pos);
    void onItemSwiped(RecyclerView.ViewHolder viewHolder,int pos);
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
