/*
 * Shows the user's leagues as a one-column grid, with an empty-state panel, a reload button and
 * swipe-to-refresh. A PresenterLeagues is created on the first onResume and dropped in
 * onDestroyView; the presenter drives the screen through showLeaguaes and the two message methods.
 * Row clicks and per-row score loads go back to the presenter through LeagueActionListener.
 * showChildFragment posts a delayed transaction that replaces the bet container with a child
 * fragment.
 */
package ir.dorrora.sesoot.ui.bet.contest.leagues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.bet.entity.League;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.bet.score.leaguesummary.FragmentLeagueScoreSummary;
import ir.dorrora.sesoot.ui.bet.score.leaguesummary.LeagueScoreSummaryContract;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentLeagues extends BaseFragment implements LeagueContract.ViewContract {

    /**
     * These fields are set by FragmentLeagues_ViewBinding and nulled again on its unbind.
     */
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.recyclerViewLeagues)
    GridRecyclerView recyclerViewLeagues;
    @BindView(R.id.btnGetLeagues)
    ParsiButton btnGetLeagues;
    @BindView(R.id.linearNoLeague)
    LinearLayout linearNoLeague;
    @BindView(R.id.swipeRefreshLayoutLeagues)
    SwipeRefreshLayout swipeRefreshLayoutLeagues;

    /**
     * Null before the first onResume and after onDestroyView; the null check in onResume uses that
     * to decide when to create a fresh one.
     */
    private LeagueContract.PresenterContract presenter;
    private AdapterLeagues adapter;

    // listener
    private interface LeagueActionListener {
        void onLeagueSelected(League league);

        /**
         * The result arrives later through the listener as a scores string or a failure.
         */
        void loadTotalScores(League league, LeagueScoreSummaryContract.OnGetLeagueScoreListener listener);

        void onChanceSelected(League league);
    }

    public static FragmentLeagues newInstance() {
        return new FragmentLeagues();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_bet_leagues, container, false);
        // A retained instance keeps this fragment object, and its fields, across activity
        // recreation.
        this.setRetainInstance(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume after a pause keeps the existing presenter, and the refresh listener is set up
        // only together with a new one.
        if (presenter == null) {
            presenter = new PresenterLeagues();
            presenter.attachView(this);
            setupSwipeRefresh();
        }
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayoutLeagues.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayoutLeagues.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once, so this layout shows no refresh progress
                // itself.
                swipeRefreshLayoutLeagues.setRefreshing(false);
                presenter.onReloadLeaguesClick();
            }
        });
    }

    @OnClick(R.id.btnGetLeagues)
    public void onReloadLeaguesClick() {
        presenter.onReloadLeaguesClick();
    }

    // view methods
    @Override
    public void showLoading() {
        // Uses the base fragment's showLoading(String) with league-specific text.
        showLoading(getString(R.string.progress_bet_league));
    }

    @Override
    public void showLeaguaes(final ArrayList<League> leagues) {
        linearNoLeague.setVisibility(View.GONE);
        // Each call builds a new adapter, so rows from an earlier list are replaced, not merged.
        adapter = new AdapterLeagues(leagues, new LeagueActionListener() {
            @Override
            public void onLeagueSelected(League league) {
                presenter.onLeagueClick(league);
            }

            @Override
            public void onChanceSelected(League league) {
                presenter.onChanceClick(league);
            }

            @Override
            public void loadTotalScores(League league, LeagueScoreSummaryContract.OnGetLeagueScoreListener listener) {
                presenter.getLeagueTotalScores(league, listener);
            }
        });
        // A span count of 1 gives one league per row; scheduleLayoutAnimation replays the grid's
        // entry animation for the new rows.
        recyclerViewLeagues.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewLeagues.setAdapter(adapter);
        recyclerViewLeagues.scheduleLayoutAnimation();
    }

    @Override
    public void showMessageNoLeagueExists() {
        linearNoLeague.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessageGetLeaguesFailed() {
        linearNoLeague.setVisibility(View.VISIBLE);
        showErrorMessage(getString(R.string.bet_err_league_failed));
    }

    // navigate
    private FragmentLeagueScoreSummary scoreSummaryFragment;

    public void navigateToLeagueScores() {
        // The summary fragment is created once and reused on later navigations.
        if (scoreSummaryFragment == null)
            scoreSummaryFragment = FragmentLeagueScoreSummary.newInstance();

        // navigate to league score summary screen
        showChildFragment(scoreSummaryFragment, null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where onResume never created a presenter; it is detached before being
        // dropped so it lets go of this view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Show given Fragment
     */
    private void showChildFragment(BaseFragment fragment, final HashMap<Serializable, Serializable> parameters) {
        // The caller's fragment is captured for use inside the delayed runnable.
        final BaseFragment childFragment = fragment;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A fragment left in the meantime has no child fragment manager to show it in.
                if (!isAdded())
                    return;
                Bundle bundle = new Bundle();

                // With null parameters the bundle stays empty, so neither branch below changes the
                // child's arguments.
                if (parameters != null) {
                    bundle.putSerializable("key_params", parameters);
                }

                // A child that is being removed keeps its arguments object and has the new values
                // merged in; otherwise a non-empty bundle replaces its arguments.
                if (childFragment != null && childFragment.isRemoving() && childFragment.getArguments() != null) {
                    childFragment.getArguments().putAll(bundle);
                } else if (bundle.keySet().size() != 0) {
                    childFragment.setArguments(bundle);
                }

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                // The canonical class name serves as both fragment tag and back-stack name, so
                // repeated navigation adds entries with the same name.
                String tag = childFragment.getClass().getCanonicalName();

                fragmentTransaction
                        .replace(R.id.fragment_container_bet, childFragment, tag)
                        .addToBackStack(tag)
                        .commitAllowingStateLoss();
            }
        };

        // Runs on the main thread 250 ms later.
        MainThreadImpl.getInstance().postDelayed(runnable, 250L);
    }

    // adapter
    class AdapterLeagues extends RecyclerView.Adapter<AdapterLeagues.ViewHolderLeague> {

        /**
         * Held by reference; getItemCount and the click handlers read it as it is at that moment.
         */
        private ArrayList<League> leagues;
        private LeagueActionListener listener;

        AdapterLeagues(ArrayList<League> leagues, LeagueActionListener listener) {
            this.leagues = leagues;
            this.listener = listener;
        }

        @Override
        public ViewHolderLeague onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bet_league, parent, false);
            return new ViewHolderLeague(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolderLeague holder, final int position) {
            // The default league banner is shown until the remote logo loads, and when it can't be
            // loaded.
            ImageLoader.getInstance().loadRemoteImage(
                    leagues.get(position).getLogoUrl(),
                    holder.imgLeague,
                    ContextCompat.getDrawable(activity, R.drawable.banner_default_bet_league),
                    null);

            holder.tvTitle.setText(leagues.get(position).getTitle());
            holder.tvDesc.setText(leagues.get(position).getDescription());

            // Example: a title "X" gives the label resource text, a space, then "X".
            holder.tvChance.setText(getString(R.string.bet_score_week_details_game) + " " + leagues.get(position).getTitle());

            // Scores are requested on every bind. The callback writes into the holder captured
            // here only while it still shows that league, and a failure shows "--".
            final League boundLeague = leagues.get(position);
            holder.tvChanceDesc.setTag(boundLeague);
            // Cleared so a recycled holder does not show the previous league's scores while the
            // new request runs.
            holder.tvChanceDesc.setText("");
            listener.loadTotalScores(boundLeague, new LeagueScoreSummaryContract.OnGetLeagueScoreListener() {
                @Override
                public void onSuccess(String scores) {
                    // Identity check: if the holder is rebound from league A to B before A's reply
                    // arrives, the tag is B and A's result is dropped.
                    if (holder.tvChanceDesc.getTag() == boundLeague)
                        holder.tvChanceDesc.setText(scores);
                }

                @Override
                public void onFailure() {
                    if (holder.tvChanceDesc.getTag() == boundLeague)
                        holder.tvChanceDesc.setText("--");
                }
            });


            // button view chances
            holder.btnChances.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Looks up the league at the position given to this bind.
                        listener.onChanceSelected(leagues.get(position));
                    }
                }
            });

            // button league details
            holder.btnLeagues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLeagueSelected(leagues.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // An empty list shows no rows; the empty panel is toggled separately by the view
            // methods.
            return leagues.size();
        }

        class ViewHolderLeague extends RecyclerView.ViewHolder {

            @BindView(R.id.linearLeague)
            LinearLayout linearLayout;
            @BindView(R.id.imgLeague)
            AppCompatImageView imgLeague;
            @BindView(R.id.tvLeagueTitle)
            ParsiTextView tvTitle;
            @BindView(R.id.tvLeagueDesc)
            ParsiTextView tvDesc;
            @BindView(R.id.tvLeagueChance)
            ParsiTextView tvChance;
            @BindView(R.id.tvLeagueChanceDesc)
            ParsiTextView tvChanceDesc;
            @BindView(R.id.btnLeagueDetails)
            ParsiButton btnLeagues;
            @BindView(R.id.btnLeagueChances)
            ParsiButton btnChances;

            public ViewHolderLeague(View itemView) {
                super(itemView);
                // Fills the @BindView fields through the ViewHolderLeague binding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
