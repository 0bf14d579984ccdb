/*
 * Wraps a loading row's view without caching any child views, since nothing inside it is bound.
 */
package com.sm.gujarativideo.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;

// ViewHolder for the loading item
public class LoadingHolder extends RecyclerView.ViewHolder {

    public LoadingHolder(View itemView) {
        super(itemView);
    }
}
