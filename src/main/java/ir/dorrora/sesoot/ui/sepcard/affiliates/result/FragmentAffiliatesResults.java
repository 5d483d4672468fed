/*
 * Shows a list of search-result affiliates in a titleless dialog. newInstance stores the list and
 * onCreateView inflates the dialog layout. onResume either closes the dialog when no list is held
 * or hands the list to a single-column RecyclerView through the inner adapter. Each row is a view
 * holder whose text views ButterKnife binds and onBindViewHolder fills with an affiliate's name,
 * address, phone number and discount rate.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.result;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSearchAffiliates;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.util.ArrayList;

public class FragmentAffiliatesResults extends BaseDialogFragment {

    @BindView(R.id.recyclerviewPlaces)
    GridRecyclerView recyclerviewPlaces;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    private ArrayList<ResponseSearchAffiliates.Affiliate> affiliates;

    /**
     * The list is held by reference in a field and later shared with the adapter, not copied.
     */
    public static FragmentAffiliatesResults newInstance(ArrayList<ResponseSearchAffiliates.Affiliate> response) {
        FragmentAffiliatesResults fragment = new FragmentAffiliatesResults();
        fragment.affiliates = response;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This must run before the dialog's content is set, which happens after this method
        // returns. The root view is inflated without attaching it, since the framework adds it
        // itself.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_sepcard_affiliates_places,container,false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog the system rebuilds has lost its affiliates (kept in fields only),
        // so it closes.
        if (affiliates == null) {
            dismiss();
            return;
        }

        // This runs on every resume, so each return to the screen installs a new adapter over the
        // same list and replays the entry animation.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // A grid with one span, vertical and not reversed, lays the rows out as a plain one-column
        // list.
        recyclerviewPlaces.setLayoutManager(new GridLayoutManager(activity,1,GridLayoutManager.VERTICAL,false));
        recyclerviewPlaces.setAdapter(new AdapterAffiliates(affiliates));
        recyclerviewPlaces.scheduleLayoutAnimation();
    }

    class AdapterAffiliates extends RecyclerView.Adapter {

        private ArrayList<ResponseSearchAffiliates.Affiliate> affiliates;

        public AdapterAffiliates(ArrayList<ResponseSearchAffiliates.Affiliate> list) {
            this.affiliates = list;
        }

        @Override
        public ViewHolderAffiliate onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolderAffiliate(LayoutInflater.from(activity).inflate(R.layout.listitem_sepcard_place,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ViewHolderAffiliate,
            // whatever the view type.
            ViewHolderAffiliate target = (ViewHolderAffiliate)holder;
            ResponseSearchAffiliates.Affiliate affiliate = affiliates.get(position);

            target.tvMerchantName.setText(affiliate.getName());
            target.tvAddress.setText(affiliate.getAddress());
            target.tvPhoneNumber.setText(affiliate.getPhoneNumber());
            // The rate is joined to a space and a percent sign, so a rate of 15 shows as "15 %".
            target.tvDiscountRate.setText(affiliate.getDiscountRate() + " %");
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the list held since construction, so an empty list
            // shows no rows.
            return affiliates.size();
        }

        class ViewHolderAffiliate extends RecyclerView.ViewHolder {

            @BindView(R.id.tvMerchantName)
            ParsiAutoFitTextView tvMerchantName;
            @BindView(R.id.tvAddress)
            ParsiTextView tvAddress;
            @BindView(R.id.tvPhoneNumber)
            ParsiAutoFitTextView tvPhoneNumber;
            @BindView(R.id.tvDiscountRate)
            ParsiAutoFitTextView tvDiscountRate;

            public ViewHolderAffiliate(View itemView) {
                super(itemView);
                // Binding in the constructor fills the four text views once per holder. Recycled
                // holders keep these views and only get new text in onBindViewHolder.
                ButterKnife.bind(this,itemView);
            }
        }
    }

}
