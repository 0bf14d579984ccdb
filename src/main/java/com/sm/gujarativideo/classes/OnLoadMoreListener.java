package com.sm.gujarativideo.classes;

// Callback for loading more items
public interface OnLoadMoreListener {
    /**
     * Called when the list should fetch and append its next items.
     */
    void onLoadMore();
}
