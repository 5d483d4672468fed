/*
 * Shows the list of bet leagues, each row with its name and a total score fetched for that row,
 * and passes user actions to PresenterLeagueScoreSummary. The presenter is created in onResume
 * only when none exists. Attaching it starts loading the leagues, and the presenter answers with
 * showLeaguaes, showMessageNoLeagueExists or showMessageGetLeaguesFailed. Each bound row asks the
 * presenter for its league's score through LeagueItemListener and fills in its own text when the
 * answer arrives. onDestroyView detaches and drops the presenter, so the next onResume builds and
 * attaches a fresh one.
 */
package ir.dorrora.sesoot.ui.bet.score.leaguesummary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import ir.dorrora.sesoot.data.remote.model.bet.entity.League;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.IntentUtils;

import java.util.ArrayList;

public class FragmentLeagueScoreSummary extends BaseFragment implements LeagueScoreSummaryContract.ViewContract {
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
     * Replaced by a new adapter each time leagues are shown.
     */
    private AdapterLeagueScore leagueAdapter;
    private LeagueScoreSummaryContract.PresenterContract presenter;

    public static FragmentLeagueScoreSummary newInstance() {
        return new FragmentLeagueScoreSummary();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_bet_leagues, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check keeps repeated resumes from reloading. Only after onDestroyView does a
        // resume create a new presenter and register the refresh listener again.
        if (presenter == null) {
            presenter = new PresenterLeagueScoreSummary();
            presenter.attachView(this);
            setupSwipeRefresh();
        }
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayoutLeagues.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);

        swipeRefreshLayoutLeagues.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is hidden at once instead of staying up until the reload ends.
                swipeRefreshLayoutLeagues.setRefreshing(false);
                presenter.onReloadLeaguesClick();
            }
        });
    }


    @OnClick(R.id.btnGetLeagues)
    public void onReloadLeaguesClick() {
        presenter.onReloadLeaguesClick();
    }

    @Override
    public void showLoading() {
        // Calls the base fragment's showLoading, which takes a text, with a scores-specific
        // message.
        showLoading(getString(R.string.progress_bet_scores_get));
    }

    @Override
    public void showLeaguaes(ArrayList<League> leagues) {
        // Hides the empty-state panel and swaps in a new adapter, so a reload rebuilds every row
        // and asks again for each row's score.
        linearNoLeague.setVisibility(View.GONE);

        leagueAdapter = new AdapterLeagueScore(leagues, new LeagueItemListener() {
            @Override
            public void onLeagueSelected(League league) {
                presenter.onLeagueClick(league);
            }

            @Override
            public void requestLeagueScore(League league, LeagueScoreSummaryContract.OnGetLeagueScoreListener listener) {
                presenter.getLeagueTotalScore(league, listener);
            }

        });

        // A grid with one span lays the rows out as a single vertical column.
        recyclerViewLeagues.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewLeagues.setAdapter(leagueAdapter);
        recyclerViewLeagues.scheduleLayoutAnimation();
    }

    @Override
    public void showMessageNoLeagueExists() {
        linearNoLeague.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessageGetLeaguesFailed() {
        // Failure reuses the empty-state panel and also shows an error message.
        linearNoLeague.setVisibility(View.VISIBLE);
        showError(getString(R.string.bet_err_league_failed));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Binds each League to a row. The listener provides both the row clicks and the per-row score
     * lookup, so the adapter never calls the presenter directly.
     */
    class AdapterLeagueScore extends RecyclerView.Adapter<AdapterLeagueScore.ViewHolderLeagueScore> {
        private ArrayList<League> leagues;
        private LeagueItemListener listener;

        AdapterLeagueScore(ArrayList<League> leagues, LeagueItemListener listener) {
            this.leagues = leagues;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolderLeagueScore onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_bet_league_score_summary, viewGroup, false);
            return new ViewHolderLeagueScore(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolderLeagueScore viewHolderLeagueScore, final int position) {
            // The row title is a fixed string resource, a space, and the league title.
            viewHolderLeagueScore.tvLeagueName.setText(getString(R.string.bet_score_week_details_game) + " " + leagues.get(position).getTitle());

            final League boundLeague = leagues.get(position);
            // The tag records which league the row currently shows. Rows are reused while
            // scrolling, so a score that arrives late is applied only if the tag still points to
            // the same League object. For example, a row bound to league A is reused for league D
            // before A's score returns; the tag is now D, so A's score is ignored.
            viewHolderLeagueScore.tvLeagueScore.setTag(boundLeague);
            // Clears any score left over from the row's previous league until the new one arrives.
            viewHolderLeagueScore.tvLeagueScore.setText("");
            listener.requestLeagueScore(boundLeague, new LeagueScoreSummaryContract.OnGetLeagueScoreListener() {
                @Override
                public void onSuccess(String totalScore) {
                    if (viewHolderLeagueScore.tvLeagueScore.getTag() == boundLeague)
                        viewHolderLeagueScore.tvLeagueScore.setText(totalScore);
                }

                @Override
                public void onFailure() {
                    // A failed lookup shows "--" in place of the score.
                    if (viewHolderLeagueScore.tvLeagueScore.getTag() == boundLeague)
                        viewHolderLeagueScore.tvLeagueScore.setText("--");
                }
            });

            // Both the details area and the whole card open the same league, using the position
            // captured when the row was bound.
            viewHolderLeagueScore.relativeLayoutDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onLeagueSelected(leagues.get(position));
                }
            });

            viewHolderLeagueScore.linearScoreParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onLeagueSelected(leagues.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return leagues.size();
        }

        class ViewHolderLeagueScore extends RecyclerView.ViewHolder {

            @BindView(R.id.tvLeagueName)
            ParsiAutoFitTextView tvLeagueName;
            @BindView(R.id.tvLeagueScore)
            ParsiTextView tvLeagueScore;
            @BindView(R.id.relativeSeeScoreDetails)
            RelativeLayout relativeLayoutDetails;
            @BindView(R.id.cardviewLeagueScoreSummary)
            LinearLayout linearScoreParent;

            public ViewHolderLeagueScore(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Callbacks from the adapter to the fragment, private to this screen.
     */
    private interface LeagueItemListener {
        void onLeagueSelected(League league);

        void requestLeagueScore(League league, LeagueScoreSummaryContract.OnGetLeagueScoreListener onGetLeagueScoreListener);
    }

    @Override
    public void shareLeagueScore(String title, String shareMessage) {
        IntentUtils.shareText(activity, title, shareMessage);
    }
}
