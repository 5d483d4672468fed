/*
 * Shows a dialog with a three-column grid of provinces and passes the one the user taps to the
 * presenter. On the first resume it creates a PresenterProvince and attaches itself; attaching
 * starts the province load. The presenter then calls back showProvinces with a non-empty list or
 * showMesssageGetProvincesFailed. Tapping a cell marks it selected, reports the province, and
 * dismisses the dialog a moment later. The retry button asks the presenter to load again.
 * onDestroyView detaches and drops the presenter, so a recreated view gets a fresh one.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.province;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.util.ArrayList;

public class FragmentProvinceSelector extends BaseDialogFragment implements ProvinceContrac.ViewContract {

    /**
     * Non-null only between the first onResume and onDestroyView; the retry handler relies on
     * this.
     */
    private ProvinceContrac.PresenterContract presenter;
    private AdapterProvince adapter;

    @BindView(R.id.recyclerviewValues)
    GridRecyclerView recyclerviewValues;

    @BindView(R.id.tvNoValue)
    ParsiTextView tvNoValue;

    @BindView(R.id.linearNoValue)
    LinearLayout linearNoValue;


    public static FragmentProvinceSelector newInstance() {
        return new FragmentProvinceSelector();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this runs
        // before the layout is inflated.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = inflater.inflate(R.layout.frg_value_list, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps later resumes from attaching a second presenter and loading again.
        // Only the first resume after the view is created does this.
        if (presenter == null) {
            presenter = new PresenterProvince();
            presenter.attachView(this);

            // attachView above has already started the load. This only sets the text of the
            // empty-state message; it does not show the empty-state panel, which the failure
            // callback makes visible.
            showNoValueMessage();
        }
    }

    @OnClick(R.id.btnRetry)
    public void onRetryButtonClick() {
        presenter.onReloadProvincesClick();
    }

    private void showNoValueMessage() {
        tvNoValue.setText(getString(R.string.sepcard_province_no_item));
    }

    @Override
    public void showLoadingGetProvinces() {
        showLoading(getString(R.string.progress_sepcard_search_init));
    }

    @Override
    public void showMesssageGetProvincesFailed() {
        showErrorMessage(getString(R.string.sepcard_err_province_get_failed));
        // The panel holds the retry button, so a failed or empty load leaves the user a way to
        // reload.
        linearNoValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProvinces(final ArrayList<Province> provinces) {
        // Hides the empty-state panel left visible by an earlier failure once a retry succeeds.
        linearNoValue.setVisibility(View.GONE);

        // Each call builds a new adapter over the given list. The click callback reads the
        // province from that same list by the tapped position.
        adapter = new AdapterProvince(provinces, new OnProvinceClickListener() {
            @Override
            public void onProvinceClick(int position) {

                // set on selected province
                presenter.onProvinceSelected(provinces.get(position));

                // wait a while to show selection before dismiss procedure
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 250);
            }
        });

        // Three columns laid out vertically; the grid scrolls top to bottom.
        recyclerviewValues.setLayoutManager(new GridLayoutManager(activity,3,LinearLayoutManager.VERTICAL,false));
        recyclerviewValues.setAdapter(adapter);
        recyclerviewValues.addItemDecoration(new GridItemDecoration(5));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching makes the presenter's pending request report itself as canceled, so no
        // callback reaches this destroyed view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }


    class AdapterProvince extends RecyclerView.Adapter<AdapterProvince.ViewHolderProvince> {
        private ArrayList<Province> provinces;
        private OnProvinceClickListener listener;
        /**
         * -1 means nothing is selected yet, so every cell first binds with the grey background.
         */
        private int selectedPosition = -1;


        AdapterProvince(ArrayList<Province> provinces, OnProvinceClickListener listener) {
            this.provinces = provinces;
            this.listener = listener;
        }

        @Override
        public ViewHolderProvince onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_value, null);

            return new ViewHolderProvince(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolderProvince holder, final int position) {
            // Only the cell whose position equals selectedPosition gets the magenta background;
            // all others are reset to grey, because recycled holders keep their old background.
            if (selectedPosition == position) {
                holder.frameProvinceItem.setBackgroundResource(R.drawable.bg_square_active_magenta);


            } else {
                holder.frameProvinceItem.setBackgroundResource(R.drawable.bg_square_grey_default);
            }

            // This assumes position is within provinces, which holds because getItemCount returns
            // the list size.
            holder.tvProvinceName.setText(provinces.get(position).getName());

            holder.frameProvinceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the already selected cell does nothing, so the province is reported
                    // at most once per distinct tap.
                    if (selectedPosition != position) {
                        selectedPosition = position;

                        if (listener != null)
                            listener.onProvinceClick(position);

                        // Rebinds every cell so the old selection turns grey. For example, after
                        // selecting 2 and then 5, selectedPosition is 5, so cell 2 rebinds grey
                        // and cell 5 magenta.
                        notifyDataSetChanged();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return provinces.size();
        }

        class ViewHolderProvince extends RecyclerView.ViewHolder {

            @BindView(R.id.relativeProvinceItem)
            public RelativeLayout frameProvinceItem;

            @BindView(R.id.tvProvinceName)
            public ParsiAutoFitTextView tvProvinceName;


            public ViewHolderProvince(View itemView) {
                super(itemView);

                // Fills frameProvinceItem and tvProvinceName from the row, using the matching
                // binding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lets the fragment receive a tapped position from the adapter without the adapter knowing
     * about the presenter.
     */
    interface OnProvinceClickListener {
        void onProvinceClick(int position);
    }
}
