/*
 * Caches one list row's views, a thumbnail image, a title, a loading text and a progress bar, by
 * looking each up once by id, so binding code avoids repeated lookups.
 */
package com.sm.gujarativideo.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sm.gujarativideo.R;

public class LinearHolder extends RecyclerView.ViewHolder {
    public TextView loading,tvVideoTitle;
    public ProgressBar progressBar;
    public ImageView iv_image;
    public LinearHolder(View itemView) {
        super(itemView);
        iv_image = itemView.findViewById(R.id.iv_image);
        tvVideoTitle = itemView.findViewById(R.id.txt_title);
        loading  =itemView.findViewById(R.id.loading);
        progressBar = itemView.findViewById(R.id.progress);
    }
}
