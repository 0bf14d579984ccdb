package com.sm.gujarativideo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sm.gujarativideo.R;
import com.sm.gujarativideo.classes.DataView;
import com.sm.gujarativideo.classes.LinearHolder;

import java.util.List;

/**
 * Shows each video of the list as a row with its title beside the placeholder image.
 */
public class Horizontal_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<DataView> arrayList;

    public Horizontal_Adapter(List<DataView> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinearHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LinearHolder) holder).tvVideoTitle.setText(arrayList.get(position).getsVideoTitle());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
