/*
 * Shows internet packages as rows in a RecyclerView, each with a duration title, a short
 * description and a purchase button labeled with the formatted amount. The adapter keeps the list
 * it was given and reads it on every bind and count, so changes to that list appear after a notify
 * call. Button clicks go through PurchaseClickListener to the OnItemListener, carrying the package
 * bound to that row.
 */
package ir.dorrora.sesoot.ui.internet.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.remote.model.internet.ResponseInternetPackage;
import ir.dorrora.sesoot.utils.MtnUtils;

import java.util.ArrayList;

/**
 * Adapter class to show list of internet packages in recycler view.
 */

public class AdapterInternetPackage extends RecyclerView.Adapter<AdapterInternetPackage.ViewHolderInternetPackage> {

    private ArrayList<ResponseInternetPackage.Package> packages;
    private OnItemListener listener;
    /**
     * Drawable applied to every purchase button.
     */
    private int backgroundResource;
    private int textColor;

    public AdapterInternetPackage(ArrayList<ResponseInternetPackage.Package> packages, OnItemListener listener, int backgroundResource) {

        this.packages = packages;
        this.listener = listener;
        this.backgroundResource = backgroundResource;
        // Without an explicit color, the primary text color read through the app context is used.
        this.textColor = ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary);
    }

    public AdapterInternetPackage(ArrayList<ResponseInternetPackage.Package> packages, OnItemListener listener, int backgroundResource, int textColor) {

        this.packages = packages;
        this.listener = listener;
        this.backgroundResource = backgroundResource;
        this.textColor = textColor;
    }

    @Override
    public ViewHolderInternetPackage onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_internet_package, null);
        return new ViewHolderInternetPackage(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderInternetPackage holder, int position) {

        // Reads the package by the holder's adapter position rather than by the position argument.
        final ResponseInternetPackage.Package internetPackage = packages.get(holder.getAdapterPosition());

        //set duration title
        if (internetPackage.getDurationType().equals("0")) holder.tvDurationTitle.setVisibility(View.INVISIBLE);
        else {
            holder.tvDurationTitle.setVisibility(View.VISIBLE);

            // A duration type of "0" hides the title with INVISIBLE, which keeps its space in the
            // layout; otherwise the title is a fixed prefix plus MtnUtils.getProperTitle of the
            // duration count and type.
            String durationTitle = "بسته " + MtnUtils.getProperTitle(internetPackage.getDurationCount(), internetPackage.getDurationType());
            holder.tvDurationTitle.setText(durationTitle);
        }
        //set description
        holder.tvDescShort.setText(internetPackage.getDescription());
        String btnText = PidgetUtils.formatAmountWithCurrencyTagIR(internetPackage.getAmount());
        holder.btnPurchase.setText(btnText);
        holder.btnPurchase.setBackgroundResource(backgroundResource);
        holder.btnPurchase.setTextColor(textColor);
        // A new listener per bind captures this row's package, so a recycled holder reports the
        // package it was last bound to.
        holder.btnPurchase.setOnClickListener(new PurchaseClickListener(internetPackage, listener));
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

// ------------------------------------------------ Inner Classes ---------------------------------------------------------------------

    public interface OnItemListener {

        /**
         * Receives the package whose purchase button was tapped.
         */
        void onItemPurchaseClick(ResponseInternetPackage.Package item);
    }

    class ViewHolderInternetPackage extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDuration)
        ParsiTextView tvDurationTitle;
        @BindView(R.id.tvDescShort)
        ParsiTextView tvDescShort;
        @BindView(R.id.btnPurchase)
        ParsiButton btnPurchase;

        public ViewHolderInternetPackage(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one package and its listener; a null listener makes the click do nothing.
     */
    class PurchaseClickListener implements View.OnClickListener {

        ResponseInternetPackage.Package internetPackage;
        OnItemListener listener;


        public PurchaseClickListener(ResponseInternetPackage.Package internetPackage, OnItemListener listener) {
            this.internetPackage = internetPackage;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemPurchaseClick(internetPackage);
        }
    }
}
