/*
 * Shows the category choices for the affiliate search as a two-column grid in a dialog. On the
 * first resume it creates a PresenterCategory, which takes the lists from the shared search
 * presenter and calls back showCategories or showMessageGetCategoriesFailed. Tapping a row
 * highlights it, sends the category through the presenter to the search screen and closes the
 * dialog shortly after. onDestroyView detaches the presenter, so responses that arrive later are
 * treated as canceled.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseSepcardCatProvince;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.util.ArrayList;

public class FragmentCategorySelector extends BaseDialogFragment
    implements CategoryContract.ViewContract {

    private CategoryContract.PresenterContract presenter;

    public static FragmentCategorySelector newInstance() {

        return new FragmentCategorySelector();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // requestWindowFeature has to run before the dialog's content is set, so the title bar is
        // dropped here, ahead of returning the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_value_list, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs on every return to the foreground. The null check limits the presenter,
        // and its load, to one per view lifetime, and the reset in onDestroyView lets a recreated
        // view attach a new one.
        if (presenter == null) { // Attach the presenter only once

            presenter = new PresenterCategory();

            presenter.attachView(this);

            // The empty-state text is set once; the empty panel becomes visible only when loading
            // fails.
            setNoValueText();
        }
    }

    @BindView(R.id.recyclerviewValues) GridRecyclerView recyclerviewValues;
    
    @BindView(R.id.tvNoValue) ParsiTextView tvNoValue;
    
    @BindView(R.id.linearNoValue) LinearLayout linearNoValue;

    private void setNoValueText() {
        tvNoValue.setText(getString(R.string.sepcard_category_no_item));
    }

    /*
    * Start of CategoryContract.ViewContract methods
    *
    * Called from Presenter
    * */
    @Override
    public void showLoadingGetCategories() {
        showLoading(getString(R.string.progress_sepcard_search_init));
    }

    @Override
    public void showMessageGetCategoriesFailed() {
        // The no-item text also serves as the error message, and the empty panel is shown
        // alongside it.
        showErrorMessage(getString(R.string.sepcard_category_no_item));

        linearNoValue.setVisibility(View.VISIBLE);
    }

    private AdapterCategory categoryAdapter;

    @Override
    public void showCategories(final ArrayList<ResponseSepcardCatProvince.Category> categories) {
        // Hides the empty panel in case an earlier failed load showed it.
        linearNoValue.setVisibility(View.GONE);

        // A new adapter is built on each call, so any earlier highlight is lost.
        categoryAdapter = new AdapterCategory(categories,
                new OnCategoryClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Indexes the same list the adapter displays, so the tapped position maps
                        // directly to a category.
                        presenter.onCategorySelected(categories.get(position));

                        // User has selected a category, so there is no use to keep dialog open, so
                        // dismiss the dialog
                        MainThreadImpl.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The close runs 250 ms later, posted on the main thread, so the
                                // new highlight is briefly visible before the dialog goes away.
                                dismiss();
                            }
                        }, 250L);
                    }
                });

        // Sets up a vertical, non-reversed grid of two columns. GridItemDecoration gets 5, and
        // scheduleLayoutAnimation replays the grid's entry animation for the new data.
        recyclerviewValues.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerviewValues.setAdapter(categoryAdapter);
        recyclerviewValues.addItemDecoration(new GridItemDecoration(5));

        recyclerviewValues.scheduleLayoutAnimation();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check is needed because onDestroyView can run without onResume having attached a
        // presenter; setting it to null lets the next onResume attach a fresh one.
        if(presenter != null) {
            presenter.detachView();

            presenter = null;
        }
    }

    /**
     * Passes the adapter position of a tapped row back to the fragment.
     */
    interface OnCategoryClickListener {
        void onItemClick(int position);
    }

    class AdapterCategory extends RecyclerView.Adapter {

        private ArrayList<ResponseSepcardCatProvince.Category> categories;
        /**
         * The highlighted row; -1 matches no adapter position, so every row starts with the
         * default background.
         */
        private int selectedPosition = -1;

        private OnCategoryClickListener listener;

        AdapterCategory(ArrayList<ResponseSepcardCatProvince.Category> categories, OnCategoryClickListener listener) {
            this.categories = categories;
            this.listener = listener;
        }

        class ViewHolderCategory extends RecyclerView.ViewHolder {

            @BindView(R.id.tvProvinceName) public ParsiAutoFitTextView tvCategoryName;
            
            @BindView(R.id.relativeProvinceItem) public RelativeLayout relativeCategory;
            
            public ViewHolderCategory(View view) {
                super(view);
                
                ButterKnife.bind(this, view);
            }
        }

        public ViewHolderCategory createCategoryViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_value, null);

            return new ViewHolderCategory(view);
        }

        public void bindCategory(final ViewHolderCategory holder, final int position) {

            // Rows are recycled, so both backgrounds are set explicitly; otherwise a reused view
            // would keep an earlier row's highlight.
            if (selectedPosition == position) {
                holder.relativeCategory.setBackgroundResource(R.drawable.bg_square_active_magenta);
            } else {
                holder.relativeCategory.setBackgroundResource(R.drawable.bg_square_grey_default);
            }

            holder.tvCategoryName.setText(categories.get(position).getName());

            holder.relativeCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already highlighted does nothing, so the listener
                    // fires once for each change of selection.
                    if (selectedPosition == position) return ;

                    selectedPosition = position;

                    if (listener != null) {
                        listener.onItemClick(position);
                    }

                    // Rebinding every row moves the highlight from the old row to the new one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cast in onBindViewHolder holds because this is the only holder type the adapter
            // creates.
            return createCategoryViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindCategory((ViewHolderCategory) holder, position);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
