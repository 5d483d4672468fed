/*
 * Holds the title, value and wrapper views of one detail row, so an adapter can bind text without
 * repeated findViewById calls; the row layout must define all three ids.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredex.atipay.customer.sdk.R;

final class DetailViewHolder extends RecyclerView.ViewHolder {
    IranSansTextView titleView;
    IranSansTextView valueView;
    ConstraintLayout wrapper;

    DetailViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.txtTitle);
        valueView = itemView.findViewById(R.id.txtValue);
        wrapper = itemView.findViewById(R.id.wrapper);
    }
}
