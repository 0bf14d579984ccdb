/*
 * Adapts the shared video list to a RecyclerView: a null entry becomes a loading row and any other
 * entry a row showing its title. The view type decides which layout onCreateViewHolder inflates
 * and whether onBindViewHolder has anything to bind.
 */
package com.sm.gujarativideo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sm.gujarativideo.R;
import com.sm.gujarativideo.classes.Constant;
import com.sm.gujarativideo.classes.DataView;
import com.sm.gujarativideo.classes.LinearHolder;
import com.sm.gujarativideo.classes.LoadingHolder;

import java.util.List;

/** Shows each video as a row with its title; a null shows as the loading row. */
public class Horizontal_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DataView> arrayList;

    public Horizontal_Adapter(List<DataView> arrayList) {
        // Keeps the caller's list rather than a copy, so changes show only after the caller sends
        // notify calls.
        this.arrayList = arrayList;
    }

    @Override
    public int getItemViewType(int position) {
        return arrayList.get(position) == null ? Constant.VIEW_TYPE_LOADING : Constant.VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == Constant.VIEW_TYPE_LOADING) {
            // Inflated with attachToRoot false because RecyclerView adds the row view itself.
            return new LoadingHolder(inflater.inflate(R.layout.row_loading, parent, false));
        }
        return new LinearHolder(inflater.inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A LoadingHolder has nothing to bind.
        if (holder instanceof LinearHolder) {
            ((LinearHolder) holder).tvVideoTitle.setText(arrayList.get(position).getsVideoTitle());
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
