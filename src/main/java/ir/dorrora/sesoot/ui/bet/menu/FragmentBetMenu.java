/*
 * Hosts the bet section: a menu row on top and a container below where child screens are swapped.
 * It is the view for a shared presenter, attached in onResume, which sends back the menu items and
 * an opening leagues screen; menu clicks and nested screens then arrive as navigate calls. Each
 * navigate call reuses a cached child fragment where one exists and, after a 250 ms delay,
 * replaces the container and pushes a back-stack entry named after the child's class. A back
 * listener on the outer screen's presenter pops those entries, and onDestroyView detaches the
 * presenter so the next resume attaches afresh.
 */
package ir.dorrora.sesoot.ui.bet.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.typeface.FontType;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.atlantis.AtlantisContract;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.bet.contest.game.FragmentGames;
import ir.dorrora.sesoot.ui.bet.contest.leagues.FragmentLeagues;
import ir.dorrora.sesoot.ui.bet.contest.week.FragmentWeeks;
import ir.dorrora.sesoot.ui.bet.news.FragmentBetNews;
import ir.dorrora.sesoot.ui.bet.score.leaguedetails.FragmentLeagueDetailScores;
import ir.dorrora.sesoot.ui.bet.score.leaguesummary.FragmentLeagueScoreSummary;
import ir.dorrora.sesoot.ui.bet.score.weekdetails.FragmentWeekDetailScores;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;
import ir.dorrora.sesoot.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentBetMenu extends BaseFragment implements FragmentManager.OnBackStackChangedListener, BetMenuContract.ViewContract {

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.fragment_container_bet)
    FrameLayout frameLayout;

    @BindView(R.id.recyclerViewBetMenu)
    RecyclerView recyclerViewMenu;

    /**
     * Null until the first onResume and again after onDestroyView; onResume uses it to attach only
     * once per view.
     */
    private BetMenuContract.PresenterContract presenter;

    /**
     * Child screens are kept here once created, so returning to a section reuses the same
     * instance; the rules screen is the exception and is rebuilt for each link.
     */
    private FragmentBetNews betNewsFragment;
    private FragmentWebView rulesWebViewFragment;
    private FragmentLeagues leaguesFragment;
    private FragmentWeeks weeksFragment;
    private FragmentGames gamesFragment;
    private FragmentLeagueScoreSummary leagueScoreSummaryFragment;
    private FragmentLeagueDetailScores leagueDetailScoresFragment;
    private FragmentWeekDetailScores weekDetailScoresFragment;

    /**
     * Holds the name of the top child back-stack entry, which showChildFragment sets to the
     * child's canonical class name; it reads NA until the first change.
     */
    private String backStackEntryName = "NA";

    public static FragmentBetMenu newInstance() {
        return new FragmentBetMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_bet_menu, container, false);
        // Registered before any child is added, so onBackStackChanged sees every push and pop.
        getChildFragmentManager().addOnBackStackChangedListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, while attachView also rebinds the menu
        // and opens the leagues screen, so the null check keeps that to once until onDestroyView
        // clears presenter.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            // After detachView drops the singleton, this yields a new presenter with leagues
            // selected.
            presenter = PresenterBetMenu.getInstance();
            presenter.attachView(this);
            initBackNavigation();
        }
    }

    private void initBackNavigation() {
        // Title and back handling live on the outer screen's presenter, so both are set each time
        // this fragment attaches.
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.bet_title));
        PresenterAtlantis.getInstance().setBackPressListener(new AtlantisContract.OnBackNavigationListener() {
            @Override
            public boolean handleBackButton() {
                // With more than one child entry, the press pops the top child and returns true so
                // the outer screen ignores it; with one or none it falls through and returns
                // false, handing the press to the outer screen.
                if (getChildFragmentManager().getBackStackEntryCount() > 1) {
                    if (!backStackEntryName.getClass().getCanonicalName().equals(FragmentBetMenu.class.getCanonicalName())) {
                        getChildFragmentManager().popBackStack();
                        return true;
                    }
                }
                // Set null to presenter to release back press listener
                PresenterAtlantis.getInstance().setBackPressListener(null);
                return false;
            }
        });
    }


    //region Loading
    @Override
    public void showLoading() {
        // The loading methods differ only in the message shown.
        super.showLoading(getString(R.string.progress_default));
    }

    @Override
    public void showLoadingGetLeagues() {
        super.showLoading(getString(R.string.progress_bet_league));
    }

    @Override
    public void showLoadingGetWeeks() {
        super.showLoading(getString(R.string.progress_bet_week));
    }

    @Override
    public void showLoadingGetGames() {
        super.showLoading(getString(R.string.progress_bet_games));
    }

    @Override
    public void showLoadingGetScores() {
        super.showLoading(getString(R.string.progress_bet_scores_get));
    }

    @Override
    public void showLoadingGetNews() {
        super.showLoading(getString(R.string.progress_news_load));
    }

    @Override
    public void showLoadingGetRules() {
        super.showLoading(getString(R.string.progress_bet_rules_get));
    }
    //endregion Loading


    //region BindMenu
    /**
     * One row of section items under the child screens; a click goes to the presenter by position.
     */
    @Override
    public void showMainMenuItems(ArrayList<OptionItem> menuItems) {
        // Span count equals the number of items, so all items share one row; an empty list would
        // give a span count of zero, which GridLayoutManager rejects.
        recyclerViewMenu.setLayoutManager(new GridLayoutManager(activity, menuItems.size()));
        recyclerViewMenu.setAdapter(new AdapterBetMainMenu(menuItems, new AdapterBetMainMenu.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                // Only the position is passed; the presenter maps it back to the item's id.
                presenter.onMenuItemClick(position);
            }
        }));
    }
    //endregion BindMenu


    //region Navigation Stuff
    @Override
    public void navigateToBetNews() {
        if (betNewsFragment == null) {
            betNewsFragment = FragmentBetNews.newInstance();
        }
        showChildFragment(betNewsFragment, null);
    }

    @Override
    public void navigateToShowRules(String rulesUrl) {
        // A new web view fragment is built for every call, so each shows the link just fetched.
        rulesWebViewFragment = getRegularWebViewFragment(rulesUrl);
        showChildFragment(rulesWebViewFragment, null);
    }

    @Override
    public void navigateToShowLeagues() {
        if (leaguesFragment == null) {
            leaguesFragment = FragmentLeagues.newInstance();
        }
        showChildFragment(leaguesFragment, null);
    }

    @Override
    public void navigateToShowWeeks(HashMap<Serializable, Serializable> params) {
        if (weeksFragment == null) {
            weeksFragment = FragmentWeeks.newInstance();
        }
        // The params reach the child through showChildFragment under key_params.
        showChildFragment(weeksFragment, params);
    }

    @Override
    public void navigateToShowGames(HashMap<Serializable, Serializable> params) {
        if (gamesFragment == null) {
            gamesFragment = FragmentGames.newInstance();
        }
        showChildFragment(gamesFragment, params);
    }

    @Override
    public void navigateToLeagueScores() {
        if (leagueScoreSummaryFragment == null) {
            leagueScoreSummaryFragment = FragmentLeagueScoreSummary.newInstance();
        }
        showChildFragment(leagueScoreSummaryFragment, null);
    }

    @Override
    public void navigateToLeagueDetailScores(HashMap<Serializable, Serializable> params) {
        if (leagueDetailScoresFragment == null) {
            leagueDetailScoresFragment = FragmentLeagueDetailScores.newInstance();
        }
        showChildFragment(leagueDetailScoresFragment, params);
    }

    @Override
    public void navigateToWeekDetailScores(HashMap<Serializable, Serializable> params) {
        // The cached instance is reused, so each call hands it the params of the week clicked.
        if (weekDetailScoresFragment == null) {
            weekDetailScoresFragment = FragmentWeekDetailScores.newInstance();
        }
        // Wraps the params under the same key_params key that showChildFragment uses, then
        // replaces the arguments directly.
        Bundle weekBundle = new Bundle();
        weekBundle.putSerializable("key_params", params);
        weekDetailScoresFragment.setArguments(weekBundle);
        // Goes through showDialogFragment, not the container, so it skips the delayed replace and
        // the back-stack naming done in showChildFragment.
        showDialogFragment(weekDetailScoresFragment);
    }

    /**
     * Replaces the container with target and pushes a back-stack entry; params, when given,
     * replace or join the child's arguments first.
     */
    private void showChildFragment(BaseFragment target, HashMap<Serializable, Serializable> params) {
        // The transaction is posted with a 250 ms delay through MainThreadImpl rather than
        // committed at once.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fragment left in the meantime has no child fragment manager to show it in.
                if (!isAdded())
                    return;
                // With null params the bundle stays empty.
                Bundle bundle = new Bundle();
                if (params != null) {
                    bundle.putSerializable("key_params", params);
                }
                // A target still being removed keeps its current arguments and gets the new key
                // merged in. Otherwise a non-empty bundle replaces the arguments, and an empty one
                // leaves them as they are, so a cached child shown again without params keeps the
                // params of its last showing.
                if (target != null && target.isRemoving() && target.getArguments() != null) {
                    target.getArguments().putAll(bundle);
                } else if (bundle.keySet().size() != 0) {
                    target.setArguments(bundle);
                }
                // Tag and back-stack name are both the child's canonical class name, which
                // onBackStackChanged then copies into backStackEntryName; commitAllowingStateLoss
                // lets the delayed commit go through even after the state is saved, at the cost of
                // losing it on restore.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container_bet, target, target.getClass().getCanonicalName())
                        .addToBackStack(target.getClass().getCanonicalName())
                        .commitAllowingStateLoss();
            }
        }, 250L);

    }

    @Override
    public void onBackStackChanged() {
        String backStackName;
        try {
            // The top entry is at count minus one; on an empty stack that index is -1, the lookup
            // throws, and the catch logs it and keeps the previous name.
            backStackName = getChildFragmentManager().getBackStackEntryAt(getChildFragmentManager().getBackStackEntryCount() - 1).getName();
            backStackEntryName = backStackName;
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    //endregion Navigation Stuff


    //region Others

    @Override
    public void showMessageGetBetRulesFailed() {
        showErrorMessage(getString(R.string.bet_err_get_rules_failed));
    }

    //endregion Others

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // detachView also drops the presenter singleton and releases its data manager.
        if (presenter != null) {
            presenter.detachView();
            // Clearing the field lets the next onResume attach again after the view is rebuilt.
            presenter = null;
        }
    }

    @Override
    public void showNavigationMenu() {
    }

    @Override
    public void hideNavigationMenu() {
    }


    /**
     * Feeds the section row: one holder per OptionItem, with the item at selectedPosition drawn
     * bold in the primary text color and the rest regular in the secondary color.
     */
    static class AdapterBetMainMenu extends RecyclerView.Adapter {

        private ArrayList<OptionItem> menuItems;
        /**
         * Starts at 0, so the first item is drawn selected before any click.
         */
        private int selectedPosition;

        protected OnItemListener itemClickListener;

        public interface OnItemListener {
            void onItemClick(int position);
        }

        AdapterBetMainMenu(ArrayList<OptionItem> menuItems, OnItemListener itemClickListener) {
            this.menuItems = menuItems;
            this.itemClickListener = itemClickListener;
        }

        public ViewHolderFilter inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_bet_mainmenu, null);
            return new ViewHolderFilter(view);
        }

        public void bindViewHolder(ViewHolderFilter holder, int position) {

            holder.imgMenuIcon.setImageResource(menuItems.get(position).getIconResId());
            holder.tvFilterName.setText(menuItems.get(position).getTitle());

            // Both branches set color and style, since a recycled holder may carry the other look.
            if (position != selectedPosition) {
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
                holder.tvFilterName.setTypefaceStyle(FontType.REGULAR);
            } else {
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary));
                holder.tvFilterName.setTypefaceStyle(FontType.BOLD);
            }

            // The listener keeps the position it was bound with. A click on the selected item does
            // nothing; any other click moves the selection, tells the listener, then redraws every
            // row so the old item loses its bold style.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                        AdapterBetMainMenu.this.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder creates only ViewHolderFilter, so the cast holds.
            bindViewHolder((ViewHolderFilter) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        class ViewHolderFilter extends RecyclerView.ViewHolder {
            @BindView(R.id.linearFilter)
            LinearLayout linearLayout;

            @BindView(R.id.imgMenuIcon)
            AppCompatImageView imgMenuIcon;

            @BindView(R.id.tvMenuItem)
            ParsiTextView tvFilterName;

            public ViewHolderFilter(View view) {
                super(view);
                // Fills the three fields through the generated ViewHolderFilter binding.
                ButterKnife.bind(this, view);
            }
        }

    }
}
