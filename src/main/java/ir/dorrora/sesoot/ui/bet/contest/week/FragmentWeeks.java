/*
 * Shows the weeks of one league: a highlighted current week, then a single-column list of the
 * other weeks, with empty and error feedback and reloading by pull-to-refresh or a button. On its
 * first resume for a view it creates a PresenterWeek, attaches itself and passes on the league
 * parameters from its arguments. The presenter then calls back into showWeeks or the message
 * methods. Tapping any week, current or listed, goes to presenter.onWeekItemClick. onDestroyView
 * detaches and drops the presenter so that the next resume builds a new one.
 */
package ir.dorrora.sesoot.ui.bet.contest.week;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Week;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentWeeks extends BaseFragment implements WeekContract.ViewContract {
    @BindView(R.id.recyclerViewWeek)
    GridRecyclerView recyclerViewWeek;
    @BindView(R.id.btnGetWeeks)
    ParsiButton btnGetWeeks;
    @BindView(R.id.linearNoWeek)
    LinearLayout linearNoWeek;
    @BindView(R.id.swipeRefreshLayoutWeek)
    SwipeRefreshLayout swipeRefreshLayoutWeek;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.linearCurrentWeekItem)
    LinearLayout linearCurrentWeekItem;
    @BindView(R.id.linearWeekData)
    LinearLayout linearWeekData;
    @BindView(R.id.tvCurrentWeekTitle)
    ParsiTextView tvCurrentWeekTitle;
    @BindView(R.id.tvOtherWeeksData)
    ParsiTextView tvOtherWeeksData;

    /**
     * Null until the first onResume after the view is created, and null again after onDestroyView.
     * It also marks whether setup has already run for the current view.
     */
    private WeekContract.PresenterContract presenter;

    public static FragmentWeeks newInstance() {
        FragmentWeeks fragmentLogin = new FragmentWeeks();
        return fragmentLogin;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the framework adds the returned
        // view to container itself.
        rootView = inflater.inflate(R.layout.frg_bet_week, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This guard stops a return from pause from creating a second presenter or reloading the
        // weeks. A view recreated after onDestroyView gets a new presenter, because presenter was
        // nulled there.
        if (presenter == null) {
            presenter = new PresenterWeek();
            presenter.attachView(this);
            setupWeeks();
        }
    }

    private void setupWeeks() {
        swipeRefreshLayoutWeek.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayoutWeek.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is dismissed at once, so progress does not follow the swipe
                // gesture.
                swipeRefreshLayoutWeek.setRefreshing(false);
                presenter.onReloadWeeksClick();
            }
        });
        // The fragment must have arguments holding a HashMap under key_params, or getArguments or
        // the cast fails. That map carries the league id and name that
        // PresenterWeek.onWeekRequested reads.
        HashMap<Serializable, Serializable> params = (HashMap<Serializable, Serializable>) getArguments().getSerializable("key_params");
        presenter.onWeekRequested(params);
    }

    @OnClick(R.id.btnGetWeeks)
    public void onGetWeeksClick() {
        presenter.onReloadWeeksClick();
    }


    @Override
    public void updatePageTitle(String title) {
    }

    @Override
    public void showLoading() {
        // Passes the week-specific progress text to the String overload of showLoading.
        showLoading(getString(R.string.progress_bet_week));
    }

    @Override
    public void showWeeks(final Week currentWeek, final ArrayList<Week> weeks) {
        // A null current week only hides its heading and leaves linearCurrentWeekItem as it is.
        if (currentWeek != null)
            showCurrentWeek(currentWeek);
        else
            hideCurrentWeekTitle();

        // The other weeks are posted through MainThreadImpl with a 250 ms delay, so they appear
        // after the current week. A null or empty list only hides their heading.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (weeks != null && weeks.size() != 0)
                    showOtherWeeks(weeks);
                else
                    hideOtherWeeksTitle();
            }
        }, 250);
    }

    private void showCurrentWeek(final Week week) {
        linearNoWeek.setVisibility(View.GONE);
        linearWeekData.setVisibility(View.VISIBLE);
        tvCurrentWeekTitle.setVisibility(View.VISIBLE);

        // The current week reuses the list item layout but is inflated outside the adapter, so its
        // child views are found with findViewById instead of a ViewHolder.
        View weekListItem = LayoutInflater.from(activity).inflate(R.layout.listitem_bet_week, null);

        AppCompatImageView imgWeek = weekListItem.findViewById(R.id.imgWeek);
        ParsiTextView tvTitle = weekListItem.findViewById(R.id.tvWeekTitle);
        ParsiTextView tvDesc = weekListItem.findViewById(R.id.tvWeekDesc);
        LinearLayout linearWeek = weekListItem.findViewById(R.id.linearWeek);

        ImageLoader.getInstance().loadRemoteImage(
                week.getLogoUrl(),
                imgWeek,
                ContextCompat.getDrawable(activity, R.drawable.banner_default_bet_week),
                null);

        tvTitle.setText(week.getTitle());
        // The title must be non-null. When the description repeats the title it is set to
        // INVISIBLE rather than GONE, so it still takes up its space in the item.
        if (week.getTitle().equals(week.getDescription()))
            tvDesc.setVisibility(View.INVISIBLE);
        else {
            tvDesc.setText(week.getDescription());
            tvDesc.setVisibility(View.VISIBLE);
        }

        linearWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onWeekItemClick(week);
            }
        });

        // Clearing first means each reload replaces the current-week item instead of adding
        // another one below it.
        linearCurrentWeekItem.removeAllViews();
        linearCurrentWeekItem.addView(weekListItem);
    }

    private void showOtherWeeks(ArrayList<Week> weeks) {
        linearNoWeek.setVisibility(View.GONE);
        tvOtherWeeksData.setVisibility(View.VISIBLE);
        linearWeekData.setVisibility(View.VISIBLE);

        // A new adapter is built on each call, so the list shows only the latest response.
        AdapterWeeks adapterWeek = new AdapterWeeks(weeks, new WeekSelectionListener() {
            @Override
            public void onWeekSelected(Week week) {
                presenter.onWeekItemClick(week);
            }
        });
        // A vertical grid with one span lays the items out as a plain single-column list.
        recyclerViewWeek.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewWeek.setAdapter(adapterWeek);
        recyclerViewWeek.setNestedScrollingEnabled(false);
        // Replays the layout animation for the newly set items.
        recyclerViewWeek.scheduleLayoutAnimation();
    }

    @Override
    public void showMessageNoWeekAvailable() {
        // Only reveals the empty panel; showCurrentWeek and showOtherWeeks hide it again when data
        // arrives.
        linearNoWeek.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessageGetWeeksFailed() {
        showErrorMessage(getString(R.string.bet_err_week_failed));
    }

    private void hideCurrentWeekTitle() {
        tvCurrentWeekTitle.setVisibility(View.GONE);
    }

    private void hideOtherWeeksTitle() {
        tvOtherWeeksData.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached first so that in-flight callbacks see a null view and report
        // themselves canceled. It is then nulled so that onResume creates a new one for the next
        // view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /*************************************************************************
     *  Inner classes
     *************************************************************************/
    private interface WeekSelectionListener {
        void onWeekSelected(Week week);
    }

    /**
     * Binds Week items to listitem_bet_week rows and forwards row clicks to the listener given at
     * construction. It keeps the list it receives without copying it.
     */
    class AdapterWeeks extends RecyclerView.Adapter<AdapterWeeks.ViewHolderWeek> {
        private ArrayList<Week> weeks;
        private WeekSelectionListener selectionListener;

        AdapterWeeks(ArrayList<Week> weeks, WeekSelectionListener selectionListener) {
            this.weeks = weeks;
            this.selectionListener = selectionListener;
        }


        @Override
        public ViewHolderWeek onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bet_week, parent, false);
            return new ViewHolderWeek(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderWeek holder, int position) {
            // Applies the same logo, title and description rules as showCurrentWeek to each row.
            final Week item = weeks.get(position);
            ImageLoader.getInstance().loadRemoteImage(
                    item.getLogoUrl(),
                    holder.imgWeek,
                    ContextCompat.getDrawable(activity, R.drawable.banner_default_bet_week),
                    null);
            holder.tvTitle.setText(item.getTitle());
            if (item.getTitle().equals(item.getDescription()))
                holder.tvDesc.setVisibility(View.INVISIBLE);
            else {
                holder.tvDesc.setText(item.getDescription());
                holder.tvDesc.setVisibility(View.VISIBLE);
            }
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; when it is null, taps on a row do nothing.
                    if (selectionListener != null)
                        selectionListener.onWeekSelected(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return weeks.size();
        }

        class ViewHolderWeek extends RecyclerView.ViewHolder {
            @BindView(R.id.linearWeek)
            LinearLayout linearLayout;
            @BindView(R.id.imgWeek)
            AppCompatImageView imgWeek;
            @BindView(R.id.tvWeekTitle)
            ParsiTextView tvTitle;
            @BindView(R.id.tvWeekDesc)
            ParsiAutoFitTextView tvDesc;

            public ViewHolderWeek(View itemView) {
                super(itemView);
                // Fills the four @BindView fields from itemView; a missing required view makes the
                // bind throw instead of leaving a field null.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
