/*
 * RecyclerView adapter for a result list: row 0 shows only values[0] in an error-description
 * layout, and each later row shows a label and a value taken from the two parallel lists at the
 * same index.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredex.atipay.customer.sdk.R;

import java.util.ArrayList;

public final class StatusListAdapter extends RecyclerView.Adapter {

    private ArrayList<String> labels;
    private ArrayList<String> values;

    public StatusListAdapter(ArrayList<String> labels, ArrayList<String> values) {
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final int getItemCount() {
        // The row count comes from values alone, so labels needs at least as many entries;
        // labels[0] is never read.
        return values.size();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // The first row shows the error description with its own layout
        if (type == 0) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list_error_item, parent, false));
        }

        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (position == 0) {
            holder.descriptionView.setText(values.get(position));
        } else {
            holder.titleView.setText(labels.get(position));
            holder.valueView.setText(values.get(position));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // View type 0 marks the first row and 1 every other row; onCreateViewHolder picks the
        // layout from this number.
        return position == 0 ? 0 : 1;
    }

}
