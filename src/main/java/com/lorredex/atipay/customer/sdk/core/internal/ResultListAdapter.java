/*
 * Shows pairs of texts in a RecyclerView, the title from the first list and the value from the
 * second at the same index, with row 0 on a grey background.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredex.atipay.customer.sdk.R;

import java.util.ArrayList;

public final class ResultListAdapter extends RecyclerView.Adapter {
    private ArrayList<String> primaryTexts;
    private ArrayList<String> secondaryTexts;

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        // The else branch resets the color because row views are reused; without it a recycled
        // first row would stay grey at another position.
        if (position == 0) {
            viewHolder.wrapper.setBackgroundColor(Color.parseColor("#e8e8e8"));
        } else {
            viewHolder.wrapper.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        viewHolder.titleView.setText(primaryTexts.get(position));
        viewHolder.valueView.setText(secondaryTexts.get(position));
    }

    public ResultListAdapter(ArrayList<String> primaryTexts, ArrayList<String> secondaryTexts) {
        this.primaryTexts = primaryTexts;
        this.secondaryTexts = secondaryTexts;
    }

    @Override
    public final int getItemCount() {
        // The row count comes from secondaryTexts alone, so primaryTexts must hold at least as
        // many items or get(position) throws.
        return secondaryTexts.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder made here is a DetailViewHolder, which the cast in onBindViewHolder relies
        // on.
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list_item, parent, false));
    }
}
