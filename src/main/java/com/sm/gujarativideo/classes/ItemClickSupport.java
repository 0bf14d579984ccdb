/*
 * When addTo builds it, it registers itself on the RecyclerView as a child attach listener. It
 * then sets itself as the click listener of each row as that row attaches. On a tap it turns the
 * row view into its adapter position before calling the listener given to setOnItemClickListener.
 */
package com.sm.gujarativideo.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls back with a RecyclerView row's adapter position when the row is tapped.
 */
public class ItemClickSupport implements View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Replaces any click listener the row had; rows already attached before addTo are never
        // given one.
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set are dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
