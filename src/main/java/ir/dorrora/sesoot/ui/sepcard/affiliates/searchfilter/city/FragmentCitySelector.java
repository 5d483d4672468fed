/*
 * Shows a dialog that lists, in a three-column grid, the cities of the province chosen in the
 * affiliate search, and hands the picked city on. On first resume it creates a PresenterCity and
 * attaches itself, and attaching starts the load. The presenter then drives the screen through
 * showLoadingGetCities, showCities or showMessageGetCitiesFailed. Tapping a city forwards it to
 * the presenter and closes the dialog after a short delay, and the retry button asks for a reload.
 * The presenter is detached and dropped in onDestroyView, so a later resume builds a new one and
 * loads again.
 */
package ir.dorrora.sesoot.ui.sepcard.affiliates.searchfilter.city;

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
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.util.ArrayList;

public class FragmentCitySelector extends BaseDialogFragment implements CityContract.ViewContract {
    @BindView(R.id.btnRetry)
    ParsiButton btnRetry;
    @BindView(R.id.linearNoValue)
    LinearLayout linearNoValue;
    @BindView(R.id.recyclerviewValues)
    GridRecyclerView recyclerviewValues;
    @BindView(R.id.tvNoValue)
    ParsiTextView tvNoValue;
    private AdapterCity adapter;
    private CityContract.PresenterContract presenter;

    public FragmentCitySelector() {
        // Required empty public constructor
    }

    public static FragmentCitySelector newInstance() {
        return new FragmentCitySelector();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before the dialog's content is set, so
        // this happens while the view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_value_list, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops repeated resumes from creating a second presenter and firing
        // another load.
        if(null == presenter) {
            presenter = new PresenterCity();
            presenter.attachView(this);
            setup();
        }
    }

    private void setup() {
    }

    class AdapterCity extends RecyclerView.Adapter<AdapterCity.ViewHolderCity> {

        private ArrayList<ResponseGetCity.City> cities;
        private CitySelectionListener listener;
        /**
         * Index of the highlighted row. NO_POSITION means nothing is picked yet, so every row
         * starts with the grey background.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;

        AdapterCity(ArrayList<ResponseGetCity.City> cities, CitySelectionListener listener) {
            this.cities = cities;
            this.listener = listener;
        }

        @Override
        public ViewHolderCity onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_value, null);
            return new ViewHolderCity(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderCity holder, final int position) {
            if (selectedPosition == position) {
                holder.relativeCityParent.setBackgroundResource(R.drawable.bg_square_active_magenta);
            } else {
                holder.relativeCityParent.setBackgroundResource(R.drawable.bg_square_grey_default);
            }
            holder.tvCityName.setText(cities.get(position).getName());
            holder.relativeCityParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing. Tapping row 2 twice
                    // calls onItemSelected(2) only once.
                    if(selectedPosition != position) {
                        selectedPosition = position;
                        if(listener != null) {
                            listener.onItemSelected(position);
                        }
                        // Rebinds every row, so the old selection loses its magenta background and
                        // the new one gains it.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        class ViewHolderCity extends RecyclerView.ViewHolder {
            @BindView(R.id.tvProvinceName)
            ParsiAutoFitTextView tvCityName;

            @BindView(R.id.relativeProvinceItem)
            RelativeLayout relativeCityParent;

            ViewHolderCity(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void showCities(final ArrayList<ResponseGetCity.City> cities) {
        // Hides the panel that showLoadingGetCities or the failure message made visible.
        linearNoValue.setVisibility(View.GONE);
        // A new adapter is built for each list delivered, so the selection resets on every reload.
        adapter = new AdapterCity(cities, new CitySelectionListener() {
            @Override
            public void onItemSelected(int position) {
                // The list given here is the same one the adapter shows, so the row position maps
                // straight to the picked city.
                presenter.onCitySelected(cities.get(position));
                // Dismissal waits 250 ms, so the highlighted row can be seen before the dialog
                // closes.
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 250);
            }
        });

        // Uses three vertical, non-reversed columns: 7 cities fill rows of 3, 3 and 1.
        recyclerviewValues.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        recyclerviewValues.setAdapter(adapter);
        recyclerviewValues.addItemDecoration(new GridItemDecoration(5));
        recyclerviewValues.scheduleLayoutAnimation();
    }

    @Override
    public void showLoadingGetCities() {
        // Reuses the no-value panel as a loading indicator, with retry hidden while a request is
        // in flight.
        tvNoValue.setText(getString(R.string.progress_sepcard_get_cities));
        linearNoValue.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
    }

    @Override
    public void showMessageGetCitiesFailed() {
        // Besides the error message, the panel shows the empty text and the retry button, so the
        // user can trigger onReloadCitiesClick.
        showErrorMessage(getString(R.string.sepcard_err_city_get_failed));
        tvNoValue.setText(getString(R.string.sepcard_city_no_item));
        linearNoValue.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Carries only the row index. The fragment maps it back to a city through the list it gave the
     * adapter.
     */
    interface CitySelectionListener {
        void onItemSelected(int position);
    }

    @OnClick(R.id.btnRetry)
    public void onRetryButtonClick() {
        presenter.onReloadCitiesClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching nulls the presenter's view, so a late network callback reports itself as
        // cancelled. Dropping the presenter lets onResume build a new one if the view is
        // recreated.
        if(presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
