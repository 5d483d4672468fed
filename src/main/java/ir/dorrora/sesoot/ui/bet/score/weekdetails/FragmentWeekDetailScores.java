/*
 * A dialog that shows one league week's total score and, per game, the real score next to the
 * user's predicted score and the points gained. onResume creates a presenter, attaches this view
 * and passes it the argument map stored under "key_params". The presenter answers with
 * showWeekScore, then with either showMessageNoGameInThisWeek or showWeekDetailScores. The inner
 * adapter turns each GameScore into a row whose views ButterKnife binds. onDestroyView detaches
 * and drops the presenter, so the next onResume builds a new one and loads the data again.
 */
package ir.dorrora.sesoot.ui.bet.score.weekdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.bet.entity.GameScore;
import ir.dorrora.sesoot.ui.base.fragment.BaseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentWeekDetailScores extends BaseDialogFragment implements WeekDetailScoresContract.ViewContract {

    /**
     * These fields are filled from the inflated layout by FragmentWeekDetailScores_ViewBinding and
     * nulled again by its unbind.
     */
    @BindView(R.id.tvLeagueWeekName)
    ParsiTextView tvLeagueWeekName;
    @BindView(R.id.tvWeekScore)
    ParsiTextView tvWeekScore;
    @BindView(R.id.cardviewScores)
    CardView cardviewScores;
    @BindView(R.id.tvGameDetailScoreTitle)
    ParsiTextView tvGameDetailScoreTitle;
    @BindView(R.id.recyclerViewWeekScores)
    RecyclerView recyclerViewWeekScores;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    private WeekDetailScoresContract.PresenterContract presenter;

    public interface OnGameScoreListener {

    }


    public FragmentWeekDetailScores() {

    }

    /**
     * Returns a fragment with no arguments. loadWeekDetails later reads the key_params map from
     * the arguments, so the caller must set them before the fragment resumes.
     */
    public static FragmentWeekDetailScores newInstance() {

        FragmentWeekDetailScores f = new FragmentWeekDetailScores();

        return f;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Removes the dialog's title bar. Android requires window features to be requested before
        // the content is added, so this comes before the layout is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the dialog attaches the returned view itself. rootView is
        // kept in a field the base class owns.
        rootView = inflater.inflate(R.layout.frg_bet_week_detail_score, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Creating the presenter and loading happen once per view. A pause and resume skips them,
        // and only after onDestroyView clears the presenter does this run again.
        if (presenter == null) {
            presenter = new PresenterWeekDetails();
            presenter.attachView(this);

            loadWeekDetails();
        }
    }

    private void loadWeekDetails() {
        // Unchecked cast. The map's keys are the constants in WeekDetailScoresContract.
        HashMap<Serializable, Serializable> data = (HashMap<Serializable, Serializable>) getArguments().getSerializable("key_params");
        presenter.onNewWeekDetailsRequested(data);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessageNoGameInThisWeek() {
        // Writes into the same view as the total score. The presenter calls this after
        // showWeekScore, so the message replaces the total.
        tvWeekScore.setText(getString(R.string.bet_err_score_no_week_for_league));
    }

    @Override
    public void updatePageTitle(String leagueName, String weekName) {

    }

    @Override
    public void showWeekScore(String leagueName, String weekName, String weekTotalScore) {
        // Builds the heading as the localized prefix, the week name and then the league name,
        // joined by single spaces.
        tvLeagueWeekName.setText(getString(R.string.bet_score_week_details_game)
                + " "
                + weekName
                + " "
                + leagueName);

        tvWeekScore.setText(weekTotalScore);
    }

    @Override
    public void showWeekDetailScores(ArrayList<GameScore> gameScores) {

        tvGameDetailScoreTitle.setText(getString(R.string.bet_score_league_details_gained_title));

        // A new layout manager and adapter are set on every call. Turning nested scrolling off
        // lets the list move with the surrounding layout instead of scrolling on its own.
        recyclerViewWeekScores.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerViewWeekScores.setNestedScrollingEnabled(false);
        AdapterWeekDetailScores adapterWeekDetailScores = new AdapterWeekDetailScores(gameScores);
        recyclerViewWeekScores.setAdapter(adapterWeekDetailScores);

    }

    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder casts to ViewHolderWeekDetailScore. The cast
     * holds because every holder comes from inflateViewHolder.
     */
    class AdapterWeekDetailScores extends RecyclerView.Adapter {

        /**
         * The presenter's list itself, kept by reference. The adapter is never notified, so later
         * changes to the list are not shown.
         */
        private ArrayList<GameScore> gameScores;

        public AdapterWeekDetailScores(ArrayList<GameScore> gameScores) {
            this.gameScores = gameScores;
        }

        public ViewHolderWeekDetailScore inflateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the row to itself.
            View view = layoutInflater.inflate(R.layout.listitem_bet_week_score_detail, parent, false);

            return new ViewHolderWeekDetailScore(view);
        }

        public void bindItem(ViewHolderWeekDetailScore holder, int position) {

            // position runs from 0 to getItemCount() minus 1, and that bound is enforced by
            // RecyclerView.
            GameScore gameScore = gameScores.get(position);

            holder.tvGameTitle.setText(gameScore.getGameTitle());
            holder.tvHomeScore.setText(gameScore.getHomeScore());
            holder.tvAwayScore.setText(gameScore.getAwayScore());

            holder.tvUserHomeScore.setText(gameScore.getUserHomeScore());
            holder.tvUserAwayScore.setText(gameScore.getUserAwayScore());
            holder.tvUserGameScore.setText(gameScore.getUserGameScore());
        }

        @Override
        public int getItemCount() {
            // The presenter sends only non-empty lists here, so this is at least 1.
            return this.gameScores.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolderWeekDetailScore) holder, position);
        }

        class ViewHolderWeekDetailScore extends RecyclerView.ViewHolder {

            @BindView(R.id.tvGameTitle)
            ParsiTextView tvGameTitle;
            @BindView(R.id.tvHomeScore)
            ParsiTextView tvHomeScore;
            @BindView(R.id.tvAwayScore)
            ParsiTextView tvAwayScore;

            @BindView(R.id.tvUserHomeScore)
            ParsiTextView tvUserHomeScore;
            @BindView(R.id.tvUserAwayScore)
            ParsiTextView tvUserAwayScore;
            @BindView(R.id.tvUserGameScore)
            ParsiTextView tvUserGameScore;

            ViewHolderWeekDetailScore(View itemView) {
                super(itemView);
                // Fills the six fields through the holder's _ViewBinding class, which throws if
                // the row layout lacks any of the ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching stops the presenter from calling back into a destroyed view. Nulling it makes
        // onResume rebuild the presenter and reload.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

}
