/*
 * Shows a dialog grid of banks, where each cell has a shortened name and a remote logo that is
 * greyed out when the bank is not supported. newInstance stores a copy of the given list in a
 * field. onResume builds a four-column grid adapter over that list, or dismisses the dialog when
 * the list is absent. For each cell, the adapter drops a leading bank or organization keyword from
 * multi-word names and joins the remaining words with non-breaking spaces, then sets or clears a
 * black-and-white filter after each logo load.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;

import io.github.taldenor.widget.ParsiAutoFitTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.ScreenUtils;

import java.util.ArrayList;

public class FragmentSupportedBanks extends BaseDialogFragment {

    @BindView(R.id.recyclerViewBanks)
    GridRecyclerView recyclerViewBanks;

    private ArrayList<ResponseGetSupportedBanks.Bank> banks;

    public static FragmentSupportedBanks newInstance(ArrayList<ResponseGetSupportedBanks.Bank> banks) {
        FragmentSupportedBanks fragment = new FragmentSupportedBanks();
        // The caller's list is copied, so later changes to it don't reach the dialog.
        fragment.banks = new ArrayList<>();
        fragment.banks.addAll(banks);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is turned off before any content is inflated, because window features
        // must be requested before the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_supported_banks, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dialog the system rebuilds has lost its banks (kept in fields only),
        // so it closes.
        if (banks == null) {
            dismiss();
            return;
        }
        // Runs on every resume, so each resume installs a new adapter over the same list.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        AdapterSupportedBanks adapter = new AdapterSupportedBanks(banks);
        // Rows have four columns, while onCreateViewHolder sizes each cell to a fifth of the
        // screen width.
        recyclerViewBanks.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false) );
        recyclerViewBanks.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class AdapterSupportedBanks extends RecyclerView.Adapter {

        private ArrayList<ResponseGetSupportedBanks.Bank> banks;

        AdapterSupportedBanks(ArrayList<ResponseGetSupportedBanks.Bank> banks) {
            this.banks = banks;
        }

        @NonNull
        @Override
        public ViewHolderBank onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.listitem_supported_banks, parent, false);
            // Fixes the cell width to one fifth of the screen width; with a width of 1080, each
            // cell is 216 wide.
            rootView.getLayoutParams().width = ScreenUtils.getInstance().getWidth() / 5;
            return new ViewHolderBank(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindBankViewHolder((ViewHolderBank) holder, position);
        }

        public void bindBankViewHolder(final ViewHolderBank holder, int position) {
            final ResponseGetSupportedBanks.Bank bank = banks.get(position);

            try {
                StringBuilder builder = new StringBuilder();
                String normalizedName = normalizeSpaces(bank.getName());
                // Splits on runs of whitespace. normalizeSpaces has already turned the special
                // space characters into plain spaces, because \s by default matches only ASCII
                // whitespace.
                String[] nameParts = normalizedName.split("\\s+");

                // Single-word names skip the keyword logic and show the raw, unnormalized name.
                if (nameParts.length > 1) {
                    String bankKeyword = getString(R.string.moneytransfer_bank);
                    String organizationKeyword = getString(R.string.moneytransfer_organization);

                    // If the first word equals the localized bank or organization keyword, it is
                    // dropped and the remaining words are joined with non-breaking spaces. So a
                    // keyword followed by words A and B becomes A, NBSP, B, and the label can't
                    // break between them. Any other multi-word name is shown normalized but
                    // otherwise unchanged.
                    if (nameParts[0].equals(bankKeyword) || nameParts[0].equals(organizationKeyword)) {
                        if (nameParts.length >= 2) {
                            for (int i = 1; i < (nameParts.length); i++) { //skipping the first word
                                builder.append(nameParts[i]);
                                if (i < nameParts.length - 1) {
                                    builder.append('\u00A0'); //non-breaking space char
                                }
                            }
                        }
                    } else {
                        builder = new StringBuilder(normalizedName);
                    }

                    holder.tvBankName.setText(builder.toString());
                } else {
                    holder.tvBankName.setText(bank.getName());
                }
            } catch (Exception ignored) {
                holder.tvBankName.setText(bank.getName());
            }

            // Both outcomes set the filter explicitly, including clearing it for supported banks,
            // because holders are recycled. A cell that last showed an unsupported bank would
            // otherwise keep its black-and-white filter.
            ImageLoader.getInstance().loadRemoteImage(bank.getLogoUrl(), holder.imgBankLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_default_bank), new Callback() {
                @Override
                public void onSuccess() {
                    if (bank.isSupported()) {
                        holder.imgBankLogo.setColorFilter(null);
                    } else {
                        ImageUtils.getInstance().setBlackAndWhiteColorFilter(holder.imgBankLogo);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (bank.isSupported()) {
                        holder.imgBankLogo.setColorFilter(null);
                    } else {
                        ImageUtils.getInstance().setBlackAndWhiteColorFilter(holder.imgBankLogo);
                    }
                }
            });
        }

        /**
         * Maps the four listed space-like characters to a plain space and then trims, so split
         * treats them as separators and a leading separator yields no empty first word.
         */
        private String normalizeSpaces(String input) {
            return input
                    .replace('\u00A0', ' ') // NBSP → space
                    .replace('\u2007', ' ') // Figure space → space
                    .replace('\u202F', ' ') // Narrow NBSP → space
                    .replace('\u200C', ' ') // ZWNJ → space
                    .trim();
        }

        @Override
        public int getItemCount() {
            return banks.size();
        }

        class ViewHolderBank extends RecyclerView.ViewHolder {

            @BindView(R.id.tvBankName)
            ParsiAutoFitTextView tvBankName;

            @BindView(R.id.imgBankLogo)
            AppCompatImageView imgBankLogo;

            ViewHolderBank(View itemView) {
                super(itemView);
                // Fills the two annotated fields through the matching binding class, which throws
                // if either view is missing.
                ButterKnife.bind(this, itemView);
            }

        }
    }

}
