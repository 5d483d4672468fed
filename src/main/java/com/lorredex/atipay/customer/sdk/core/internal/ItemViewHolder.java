/*
 * Keeps references to the title, value, description and wrapper views of one list row, so an
 * adapter can fill them without repeating view lookups.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredex.atipay.customer.sdk.R;

final class ItemViewHolder extends RecyclerView.ViewHolder {

    IranSansTextView titleView;
    IranSansTextView valueView;
    IranSansTextView descriptionView;
    ConstraintLayout wrapperView;

    ItemViewHolder(@NonNull View view) {
        super(view);

        // Each field is null if the inflated row layout lacks that id.
        titleView = view.findViewById(R.id.txtTitle);
        valueView = view.findViewById(R.id.txtValue);
        descriptionView = view.findViewById(R.id.txtDescription);
        wrapperView = view.findViewById(R.id.wrapper);
    }

}
