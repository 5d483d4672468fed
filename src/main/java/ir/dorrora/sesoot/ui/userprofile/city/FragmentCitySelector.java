/*
 * Shows a dialog that lists cities in a three-column grid and closes after the user picks one. The
 * first onResume creates a PresenterCity and attaches this view, and attaching starts the city
 * request at once. The presenter then calls back showLoadingGetCities, showCities or
 * showMessageGetCitiesFailed. Each of these switches between the grid and an empty-state panel
 * with a retry button. Tapping a city passes it to the presenter and schedules the dismiss.
 * onDestroyView detaches and drops the presenter.
 */
package ir.dorrora.sesoot.ui.userprofile.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

public class FragmentCitySelector extends BaseDialogFragment implements CityContract.ViewContract {

    @BindView(R.id.recyclerviewValues)
    RecyclerView recyclerviewValues;
    @BindView(R.id.tvNoValue)
    ParsiTextView tvNoValue;
    @BindView(R.id.linearNoValue)
    LinearLayout linearNoValue;
    @BindView(R.id.btnRetry)
    ParsiButton btnRetry;

    /**
     * Exists only between the first onResume and onDestroyView, so its callbacks only reach views
     * that are bound.
     */
    private CityContract.PresenterContract presenter;
    private AdapterCity cityAdapter;

    public static FragmentCitySelector newInstance() {
        FragmentCitySelector fragment = new FragmentCitySelector();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.frg_value_list, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes skip this block, so the presenter is not created again and cities are not
        // reloaded each time.
        if (presenter == null) {
            presenter = new PresenterCity();
            // attachView loads cities right away, so the bound views must already exist.
            presenter.attachView(this);
            initialize();
        }
    }

    @OnClick(R.id.btnRetry)
    public void onRetryButtonClick() {
        presenter.onReloadCitiesClick();
    }


    @Override
    public void showCities(final ArrayList<ResponseGetCity.City> cities) {
        linearNoValue.setVisibility(View.GONE);
        cityAdapter = new AdapterCity(cities, new CitySelectListener() {
            @Override
            public void onItemSelected(int position) {
                // position indexes the same cities list that was handed to the adapter.
                presenter.onCitySelected(cities.get(position));
                // The dismiss is posted 250 ms later instead of running here. That lets the
                // notifyDataSetChanged that follows this callback redraw the chosen cell
                // highlighted before the dialog closes.
                MainThreadImpl.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 250);
            }
        });

        // Three columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        recyclerviewValues.setLayoutManager(gridLayoutManager);
        recyclerviewValues.setAdapter(cityAdapter);
        // showCities can run again after a retry. This check adds the spacing decoration only
        // once, so spacing does not stack.
        if (recyclerviewValues.getItemDecorationCount() == 0) {
            recyclerviewValues.addItemDecoration(new GridItemDecoration(5));
        }
    }

    @Override
    public void showLoadingGetCities() {
        // Hides retry while the request is running, so a second request cannot start from the
        // panel.
        tvNoValue.setText(getString(R.string.progress_sepcard_get_cities));
        linearNoValue.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
    }

    @Override
    public void showMessageGetCitiesFailed() {
        // A failure gives both the base class error message and the inline empty state with retry
        // shown.
        showErrorMessage(getString(R.string.sepcard_err_city_get_failed));
        tvNoValue.setText(getString(R.string.sepcard_city_no_item));
        linearNoValue.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the presenter's view makes isCallCanceled return true for any request still in
        // flight. Nulling presenter lets the next onResume build a fresh one.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    private void initialize() {

    }

    /**
     * Shows each city name in a cell and highlights at most one selected cell.
     */
    class AdapterCity extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * -1 means nothing is selected, so no cell matches it.
         */
        private int selectedPosition = -1;
        private ArrayList<ResponseGetCity.City> cities;
        private CitySelectListener listener;

        AdapterCity(ArrayList<ResponseGetCity.City> cities, CitySelectListener listener) {
            this.cities = cities;
            this.listener = listener;
        }

        public ViewHolderCity createCityViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_value, null);
            ViewHolderCity vh = new ViewHolderCity(itemView);
            return vh;
        }

        /**
         * The background is set on every bind because holders are recycled. Without the else
         * branch, a reused row would keep an old highlight.
         */
        public void bindCity(final ViewHolderCity holder, final int position) {
            if (selectedPosition == position)
                holder.relativeCityParent.setBackgroundResource(R.drawable.bg_square_active_magenta);
            else
                holder.relativeCityParent.setBackgroundResource(R.drawable.bg_square_grey_default);

            holder.tvCityName.setText(cities.get(position).getName());
            // The click handler is rebuilt on each bind, so it captures the position of the row's
            // current binding.
            holder.relativeCityParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cell that is already selected does nothing, so the listener and
                    // its delayed dismiss run only once per new choice.
                    if (selectedPosition != position) {
                        selectedPosition = position;

                        if (listener != null)
                            listener.onItemSelected(position);

                        // Rebinds every row, which clears the old highlight and draws the new one.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCityViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns ViewHolderCity.
            bindCity((ViewHolderCity) holder, position);
        }

        class ViewHolderCity extends RecyclerView.ViewHolder {
            @BindView(R.id.tvProvinceName)
            ParsiAutoFitTextView tvCityName;
            @BindView(R.id.relativeProvinceItem)
            RelativeLayout relativeCityParent;

            ViewHolderCity(View itemView) {
                super(itemView);
                // Fills tvCityName and relativeCityParent from the row layout.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Receives the clicked row's index in the adapter's city list.
     */
    interface CitySelectListener {
        void onItemSelected(int position);
    }
}
