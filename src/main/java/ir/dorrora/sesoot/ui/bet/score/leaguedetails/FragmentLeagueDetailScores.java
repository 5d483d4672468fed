/*
 * Shows a user's scores for one league, with a total at the top and a list of per-week scores
 * below it. On the first onResume it creates and attaches a presenter, wires pull-to-refresh, and
 * hands the presenter the map passed in the arguments under key_params. The presenter then calls
 * back the view methods here to fill the header and the list. The nested adapter renders each week
 * row and reports clicks on a row's details area through OnWeekScoreListener, which forwards to
 * the presenter. onDestroyView detaches and drops the presenter, so the next onResume builds a new
 * one and loads again.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.bet.entity.WeekScore;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentLeagueDetailScores extends BaseFragment implements LeagueDetailScoreContract.ViewContract {

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.swipeRefreshLayoutLeagueDetails)
    SwipeRefreshLayout swipeRefreshLayoutLeagueDetails;

    @BindView(R.id.cardviewScores)
    CardView cardViewScores;

    @BindView(R.id.tvLeagueName)
    ParsiTextView tvLeagueTitle;

    @BindView(R.id.tvLeagueScore)
    ParsiTextView tvLeagueScore;

    @BindView(R.id.tvWeekScoreDetailsTitle)
    ParsiTextView tvDetailsTitle;

    @BindView(R.id.recyclerViewLeagueScores)
    GridRecyclerView recyclerViewLeagueScores;

    /**
     * Replaced with a new instance on each showWeekScores call rather than updated in place.
     */
    private AdapterLeagueDetails adapter;

    private LeagueDetailScoreContract.PresenterContract presenter;


    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    public FragmentLeagueDetailScores() {
    }

    public static FragmentLeagueDetailScores newInstance() {

        return new FragmentLeagueDetailScores();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView comes from BaseFragment. The inflated view is not attached to the container
        // here; the framework adds it.
        rootView = inflater.inflate(R.layout.frg_bet_league_detail_score, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check makes setup run once per presenter lifetime. A later resume, such as
        // returning from another screen, does not reload, while a resume after onDestroyView does,
        // because the presenter was cleared there.
        if (presenter == null) {
            presenter = new PresenterLeagueDetailScore();
            presenter.attachView(this);
            setupScoresView();
        }
    }

    private void setupScoresView() {
        this.swipeRefreshLayoutLeagueDetails.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        this.swipeRefreshLayoutLeagueDetails.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is turned off right away, before the presenter is asked to
                // reload.
                FragmentLeagueDetailScores.this.swipeRefreshLayoutLeagueDetails.setRefreshing(false);
                presenter.onReloadLeagueDetailScoresClick();
            }
        });
        // The arguments must hold a Serializable HashMap under key_params. If no arguments were
        // set, getArguments() returns null and this line throws.
        HashMap<Serializable,Serializable> passedDataFromPreviousPage= (HashMap<Serializable, Serializable>) getArguments().getSerializable("key_params");
        presenter.onNewWeekScoreRequested(passedDataFromPreviousPage);
    }

    @Override
    public void showLoading() {
        // Uses the base fragment's loading display with a message specific to scores.
        showLoading(getString(R.string.progress_bet_scores_get));
    }

    @Override
    public void shareScore(String shareTitle, String message) {
        IntentUtils.shareText(activity, shareTitle, message);
    }

    @Override
    public void showLeagueTotalScore(String score, String leagueName) {
        // Both header methods build the title the same way: the localized label, one space, then
        // the league name.
        tvLeagueTitle.setText(getString(R.string.bet_score_league_details) + " " + leagueName);
        tvLeagueScore.setText(score);
    }

    @Override
    public void showMessageNoScoreInLeague(String leagueName) {
        tvLeagueTitle.setText(getString(R.string.bet_score_league_details) + " " + leagueName);
        // With no scores the total shows the literal 0, and the details title is replaced by the
        // no-weeks message.
        tvLeagueScore.setText("0");
        tvDetailsTitle.setText(getString(R.string.bet_err_score_no_week_for_league));
    }

    @Override
    public void showWeekScores(ArrayList<WeekScore> weekScores) {
        tvDetailsTitle.setText(getString(R.string.bet_score_league_details_gained_title));
        // A one-column grid gives a plain vertical list. Nested scrolling is turned off, so
        // scrolling is left to the surrounding layout.
        recyclerViewLeagueScores.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewLeagueScores.setNestedScrollingEnabled(false);
        // A new adapter replaces any previous one, so each call shows exactly the list it was
        // given.
        adapter = new AdapterLeagueDetails(weekScores, new OnWeekScoreListener() {
            @Override
            public void onWeekScoreClick(WeekScore weekScore) {
                presenter.onWeekScoreClick(weekScore);
            }

            @Override
            public void onWeekShareClick(WeekScore weekScore) {
                presenter.onWeekScoreShareClick(weekScore);
            }

            @Override
            public void onWeekSeeDetailsClick(WeekScore weekScore) {
                presenter.onWeekScoreDetailsClick(weekScore);
            }
        });
        recyclerViewLeagueScores.setAdapter(adapter);
        // Replays the list's layout animation for the newly set items.
        recyclerViewLeagueScores.scheduleLayoutAnimation();
    }

    @Override
    public void showMessageGetWeekScoresFailed() {
        showError(getString(R.string.bet_err_score_league_failed));
    }

    @Override
    public void updatePageTitle(String title) {

    }

    /**
     * Callbacks from a week row to the fragment, each passing the row's WeekScore. The fragment
     * forwards all three to the presenter.
     */
    public interface OnWeekScoreListener {
        void onWeekScoreClick(WeekScore weekScore);

        void onWeekShareClick(WeekScore weekScore);

        void onWeekSeeDetailsClick(WeekScore weekScore);
    }

    /**
     * Non-static inner class, so it holds a reference to the fragment. It keeps the list reference
     * it was given.
     */
    class AdapterLeagueDetails extends RecyclerView.Adapter {

        private ArrayList<WeekScore> weekScores;
        private OnWeekScoreListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindWeekScore((ViewHolderLeagueDetails) holder, position);
        }

        @Override
        public int getItemCount() {
            // Assumes weekScores is non-null; a null list passed to the constructor would throw
            // here.
            return weekScores.size();
        }

        public AdapterLeagueDetails(ArrayList<WeekScore> detailScorePerWeeks, OnWeekScoreListener listener) {
            this.weekScores = detailScorePerWeeks;
            this.listener = listener;
        }

        public ViewHolderLeagueDetails inflateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout params on the item's root element are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bet_league_score_detail, null);
            return new ViewHolderLeagueDetails(view);
        }

        public void bindWeekScore(ViewHolderLeagueDetails viewHolder, final int position) {
            final WeekScore weekScore = weekScores.get(position);
            viewHolder.tvWeekTitle.setText(weekScore.getTitle());
            viewHolder.tvWeekDesc.setText(weekScore.getDesc());
            viewHolder.tvWeekScore.setText(weekScore.getUserWeekScore());
            // The test compares the score text, so only the exact string 0 hides the details: 00
            // or 0.0 would stay visible, and a null score would throw here.
            if (weekScore.getUserWeekScore().equals("0")) {
                //If score is zero there are no details to show
                viewHolder.relativeLayoutDetails.setVisibility(View.GONE);
            } else {
                viewHolder.relativeLayoutDetails.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind because holders are recycled. It captures this
            // position's WeekScore, so a reused holder reports its current item.
            viewHolder.relativeLayoutDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWeekScoreClick(weekScore);
                    }
                }
            });
        }

        /**
         * Binds its four views once, when the holder is created, not on each bind.
         */
        class ViewHolderLeagueDetails extends RecyclerView.ViewHolder {

            @BindView(R.id.tvWeekTitle)
            ParsiTextView tvWeekTitle;
            @BindView(R.id.tvWeekDesc)
            ParsiTextView tvWeekDesc;
            @BindView(R.id.tvWeekScore)
            ParsiTextView tvWeekScore;
            @BindView(R.id.relativeSeeScoreDetails)
            RelativeLayout relativeLayoutDetails;

            public ViewHolderLeagueDetails(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached once the view is gone, so it stops reporting to this fragment.
        // Clearing it lets the next onResume create a new one.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
