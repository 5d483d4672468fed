/*
 * Shows the games of a contest in a pull-to-refresh list and forwards user actions to a presenter,
 * acting as the view side of GameContract. On the first onResume after its view exists, it takes
 * the presenter from PresenterGame.getInstance(), attaches itself, wires pull-to-refresh and
 * requests games with the map stored under "key_params" in its arguments. onDestroyView detaches
 * and clears the presenter, so the next view repeats that setup. The presenter calls back
 * showGames to build a fresh adapter, showUpdatedListOfGames to apply a DiffUtil result to that
 * adapter, and showGameDetails to open a detail dialog. Inside the adapter, a full bind fills
 * every row view, while a payload bind changes only the fields named in the diff bundle and then
 * flips the card.
 */
package ir.dorrora.sesoot.ui.bet.contest.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DiffUtil;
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
import ir.dorrora.sesoot.data.remote.model.bet.entity.Game;
import ir.dorrora.sesoot.data.remote.model.bet.entity.Team;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.bet.contest.gamedetails.FragmentGameDetails;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class FragmentGames extends BaseFragment implements GameContract.ViewContract {

    //region fields

    @BindView(R.id.recyclerViewGames)
    GridRecyclerView recyclerViewGames;
    @BindView(R.id.btnGetGames)
    ParsiButton btnGetGames;
    @BindView(R.id.linearNoGame)
    LinearLayout linearNoGame;
    @BindView(R.id.swipeRefreshLayoutGames)
    SwipeRefreshLayout swipeRefreshLayoutGames;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    /**
     * Null until the first showGames call. It is replaced on every later showGames call.
     */
    private AdapterGames adapter;
    /**
     * Non-null only between the first onResume after view creation and onDestroyView. A null value
     * is the signal that setup still has to run.
     */
    private GameContract.PresenterContract presenter;

    public FragmentGames() {
    }

    public static FragmentGames newInstance() {
        return new FragmentGames();
    }

    //endregion

    //region override methods

    //region LifeCycle

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_bet_game, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from the background leaves the presenter set, so setup and the games request
        // are not repeated. They run again only after onDestroyView has cleared it.
        if (presenter == null) {
            presenter = PresenterGame.getInstance();
            presenter.attachView(this);

            // Also sends the first games request. The arguments must hold a HashMap under
            // "key_params", because the cast there is unchecked and a missing Bundle would fail
            // before the request.
            setupSwipeRefresh();
        }
    }

    //endregion

    //region init

    /**
     * setup swipe to refresh layout
     */
    private void setupSwipeRefresh() {
        //set the colors for the "loading" animation that appears at the top of the screen
        swipeRefreshLayoutGames.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // Both a pull gesture and the get-games button lead to the same presenter reload call.
        swipeRefreshLayoutGames.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the pull spinner at once instead of leaving it running until the reload
                // finishes.
                swipeRefreshLayoutGames.setRefreshing(false);
                presenter.onReloadGamesClick();
            }
        });

        //request games with the params passed to this fragment
        presenter.onGamesRequested((HashMap<Serializable, Serializable>) getArguments().get("key_params"));
    }

    //endregion

    //region buttons click

    /**
     * click on get games button
     */
    @OnClick(R.id.btnGetGames)
    public void onGetGamesClick() {
        presenter.onReloadGamesClick();
    }

    //endregion

    //region show data on view

    @Override
    public void showGames(ArrayList<Game> games) {
        // Hides the empty-state panel first, so a list that arrives after a "no game" message
        // replaces that message.
        linearNoGame.setVisibility(View.GONE);
        // Each call builds a new adapter that holds this exact list instance. updateItems later
        // clears and refills that same instance.
        adapter = new AdapterGames(games, new OnGameClickListener() {
            @Override
            public void onGameClick(Game game) {
                presenter.onGameItemClick(game);
            }
        });
        // A grid with a span of one, laid out vertically, behaves as a single-column list.
        recyclerViewGames.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        recyclerViewGames.setAdapter(adapter);
        // Runs the recycler's layout animation on the next layout pass, so a freshly delivered
        // list animates in.
        recyclerViewGames.scheduleLayoutAnimation();
    }

    @Override
    public void showUpdatedListOfGames(ArrayList<Game> games, GameDiffCallback gameDiffCallback) {
        // Depends on showGames having run first. Before that, adapter is null.
        adapter.updateItems(games, gameDiffCallback);
    }

    @Override
    public void showMessageGetGamesFailed() {
        showErrorMessage(getString(R.string.bet_err_games_failed));
    }

    @Override
    public void showMessageNoGameExists() {
        // Only shows the empty panel. Rows already in the recycler are left as they are.
        linearNoGame.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingGetGames() {
        showLoading(getString(R.string.progress_bet_games));
    }

    @Override
    public void showGameDetails(HashMap<Serializable, Serializable> params) {
        FragmentGameDetails fragmentGameDetails = FragmentGameDetails.newInstance();
        Bundle bundle = new Bundle();
        // Uses the same "key_params" key under which this fragment reads its own parameters.
        bundle.putSerializable("key_params", params);
        fragmentGameDetails.setArguments(bundle);
        showDialogFragment(fragmentGameDetails);
    }

    //endregion

    //region not used methods

    @Override
    public void showLoading() {
    }

    /**
     * Required by the contract, but this fragment shows no title.
     */
    @Override
    public void updatePageTitle(String mainTitle, String subTitle) {
    }

    //endregion

    //region mvp lifecycle

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check lets this be safe when the view is destroyed before any onResume has
        // attached a presenter. Clearing the field makes the next onResume attach again.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    //endregion

    //endregion

    //region interface

    private interface OnGameClickListener {
        /**
         * Lets the adapter report a tapped game without holding a reference to the presenter.
         */
        void onGameClick(Game game);
    }

    //endregion

    //region adapter

    /**
     * adapter for recycler view of games
     */
    class AdapterGames extends RecyclerView.Adapter<AdapterGames.ViewHolderGame> {

        /**
         * This is the list passed in by showGames, not a copy. Item count and binds read it
         * directly.
         */
        private ArrayList<Game> games;
        private OnGameClickListener listener;

        AdapterGames(ArrayList<Game> list, OnGameClickListener listener) {
            this.games = list;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolderGame onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bet_game, parent, false);
            return new ViewHolderGame(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolderGame holder, int position) {
            // Reads the holder's current adapter position instead of the position argument. The
            // game captured here is also the one checked for the lock state on click.
            final Game game = games.get(holder.getAdapterPosition());

            //bind date time
            bindDateTime(game, holder.tvGameDate, holder.tvGameTime);

            //bind home team
            bindTeam(game.getHomeTeam(), holder.imgHomeTeam, holder.tvHomeTeamTitle);

            //bind away team
            bindTeam(game.getAwayTeam(), holder.imgAwayTeam, holder.tvAwayTeamTitle);

            //bind home team and away team scores
            bindScores(game.getHomeScore(), game.getAwayScore(), holder.tvHomeScore, holder.tvAwayScore);

            //bind user bet
            bindUserBet(game, game.isLocked(), game.getUserHomeScore(), game.getUserAwayScore(), holder.linearUserBet, holder.btnBet, holder.tvUserHomeScore, holder.tvUserAwayScore);

            //click open game bet
            holder.btnBet.setOnClickListener(new View.OnClickListener() {
                // The lock check uses the game captured at bind time. The game passed on is looked
                // up again at click time, so it follows the row's current position.
                @Override
                public void onClick(View v) {
                    if (!game.isLocked()) {
                        if (listener != null)
                            listener.onGameClick(games.get(holder.getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderGame holder, int position, @NonNull List<Object> payloads) {
            // With no payload this falls back to the full bind. With a payload, only the first
            // Bundle is read.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                Bundle bundle = (Bundle) payloads.get(0);
                for (String key : bundle.keySet()) {
                    // Only a true "is_locked" hides the bet row and button. A false value changes
                    // nothing here, and a later full bind shows the row again.
                    if (key.equals("is_locked") && bundle.getBoolean("is_locked")) {
                        AnimUtils.hideWithScaleAnimation(holder.linearUserBet, 250);
                        holder.btnBet.setVisibility(View.GONE);
                    }
                    // Score keys carry the new text as a string. The text is set before the reveal
                    // animation, so the animation shows the new value.
                    if (key.equals("home_score")) {
                        holder.tvHomeScore.setText(bundle.getString("home_score"));
                        AnimUtils.revealWithScaleAnimation(holder.tvHomeScore, 250);
                    }
                    if (key.equals("away_score")) {
                        holder.tvAwayScore.setText(bundle.getString("away_score"));
                        AnimUtils.revealWithScaleAnimation(holder.tvAwayScore, 250);
                    }
                    if (key.equals("user_home_score")) {
                        holder.tvUserHomeScore.setText(bundle.getString("user_home_score"));
                        AnimUtils.revealWithScaleAnimation(holder.tvUserHomeScore, 250);
                    }
                    if (key.equals("user_away_score")) {
                        holder.tvUserAwayScore.setText(bundle.getString("user_away_score"));
                        AnimUtils.revealWithScaleAnimation(holder.tvUserAwayScore, 250);
                    }
                }
                // The card flips once after all keys are applied, whichever keys were present.
                AnimUtils.flipView(activity, holder.cardviewGame);
            }
        }

        /**
         * An empty or null date or hour hides its own text view. A later bind with a value makes
         * the view visible again, which matters because rows are recycled.
         */
        private void bindDateTime(Game game, ParsiTextView tvDate, ParsiTextView tvTime) {
            //game's date
            if (TextUtils.isEmpty(game.getDate()))
                tvDate.setVisibility(View.GONE);
            else {
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(PersianDateUtils.getDateWithNames(game.getDate()));
            }

            //game's hour
            if (TextUtils.isEmpty(game.getHour()))
                tvTime.setVisibility(View.GONE);
            else {
                tvTime.setVisibility(View.VISIBLE);
                // The hour is prefixed with a localized label and a space, for example the label
                // followed by "18:30".
                tvTime.setText(getString(R.string.sepcard_report_hour) + " " + game.getHour());
            }
        }

        /**
         * The logo is loaded from the team's URL with the default team drawable as the
         * placeholder. An empty or null name is shown as "-".
         */
        private void bindTeam(Team team, AppCompatImageView imgTeam, ParsiTextView tvTeamTitle) {
            //team logo
            ImageLoader.getInstance().loadRemoteImage(
                    team.getLogoUrl(),
                    imgTeam,
                    ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_team_default),
                    null
            );

            //team title
            if (!TextUtils.isEmpty(team.getName()))
                tvTeamTitle.setText(team.getName());
            else
                tvTeamTitle.setText("-");
        }

        /**
         * A score counts as missing when it is empty, null or the string "-1". For example, "2"
         * shows as 2, while "-1" and "" both show as "-".
         */
        private void bindScores(String homeScore, String awayScore, ParsiTextView tvHomeScore, ParsiTextView tvAwayScore) {
            //home score
            if (!TextUtils.isEmpty(homeScore) && !homeScore.equals("-1"))
                tvHomeScore.setText(homeScore);
            else
                tvHomeScore.setText("-");

            //away score
            if (!TextUtils.isEmpty(awayScore) && !awayScore.equals("-1"))
                tvAwayScore.setText(awayScore);
            else
                tvAwayScore.setText("-");
        }

        /**
         * Unlike a lock payload, a full bind always shows the user bet row. The bet button appears
         * only when the game is unlocked and its parsed date is not earlier than the current
         * moment.
         */
        private void bindUserBet(Game game, boolean isLocked, String userHomeScore, String userAwayScore, LinearLayout linearUserBet, ParsiButton btnBet, ParsiTextView tvUserHomeScore, ParsiTextView tvUserAwayScore) {
            //game's date
            PersianDate gameDate = PersianDateUtils.getCorrectPersianDate(game.getDate());
            // Compared by millisecond time. A game dated before now hides the button even when it
            // is unlocked.
            PersianDate todayDate = new PersianDate(System.currentTimeMillis());

            //user bet row is shown on every full bind
            linearUserBet.setVisibility(View.VISIBLE);

            //bet button is shown only for unlocked games that have not passed
            if (isLocked || gameDate.getTime() < todayDate.getTime())
                btnBet.setVisibility(View.GONE);
            else
                btnBet.setVisibility(View.VISIBLE);

            //home score
            if (!TextUtils.isEmpty(userHomeScore) && !userHomeScore.equals("-1"))
                tvUserHomeScore.setText(userHomeScore);
            else
                tvUserHomeScore.setText("-");

            //away score
            if (!TextUtils.isEmpty(userAwayScore) && !userAwayScore.equals("-1"))
                tvUserAwayScore.setText(userAwayScore);
            else
                tvUserAwayScore.setText("-");
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        /**
         * The callback is built outside the adapter and carries both the old and the new lists.
         * The adapter itself only dispatches the result.
         */
        void updateItems(ArrayList<Game> games, GameDiffCallback gameDiffCallback) {
            // The diff is computed on the calling thread, so its cost grows with the size of both
            // lists.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(gameDiffCallback);
            diffResult.dispatchUpdatesTo(this);
            // The stored list is emptied and refilled in place. That instance is shared with the
            // list first given to showGames, so it must not be the same object as the games
            // argument, or it would end up empty.
            this.games.clear();
            this.games.addAll(games);
        }

        /**
         * View holder for each game item
         */
        class ViewHolderGame extends RecyclerView.ViewHolder {

            @BindView(R.id.tvGameDate)
            ParsiTextView tvGameDate;
            @BindView(R.id.tvGameTime)
            ParsiTextView tvGameTime;
            @BindView(R.id.imgHomeTeam)
            AppCompatImageView imgHomeTeam;
            @BindView(R.id.tvHomeTeamTitle)
            ParsiAutoFitTextView tvHomeTeamTitle;
            @BindView(R.id.linearHomeTeam)
            LinearLayout linearHomeTeam;
            @BindView(R.id.tvHomeScore)
            ParsiTextView tvHomeScore;
            @BindView(R.id.tvAwayScore)
            ParsiTextView tvAwayScore;
            @BindView(R.id.linearGameResult)
            LinearLayout linearGameResult;
            @BindView(R.id.tvAwayTeamTitle)
            ParsiAutoFitTextView tvAwayTeamTitle;
            @BindView(R.id.imgAwayTeam)
            AppCompatImageView imgAwayTeam;
            @BindView(R.id.linearAwayTeam)
            LinearLayout linearAwayTeam;
            @BindView(R.id.tvUserHomeScore)
            ParsiTextView tvUserHomeScore;
            @BindView(R.id.tvUserAwayScore)
            ParsiTextView tvUserAwayScore;
            @BindView(R.id.linearUserBet)
            LinearLayout linearUserBet;
            @BindView(R.id.btnBet)
            ParsiButton btnBet;
            @BindView(R.id.linearGameItem)
            LinearLayout linearGameItem;
            @BindView(R.id.cardviewGame)
            CardView cardviewGame;
            @BindView(R.id.linearGameItemParent)
            LinearLayout linearGameItemParent;

            /**
             * Fills the annotated fields through the row binding class. The returned unbinder is
             * not kept.
             */
            public ViewHolderGame(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    //endregion
}
