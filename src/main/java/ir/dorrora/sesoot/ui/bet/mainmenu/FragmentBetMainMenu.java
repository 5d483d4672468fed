/*
 * Hosts the betting section: a bottom navigation bar picks a top-level screen, and a child
 * fragment container shows that screen and its drill-down screens. A tap on the bar goes to the
 * singleton presenter as an index, and the presenter calls back one of the navigateTo methods.
 * Each of those reuses a cached fragment and hands it to showFragment, which pushes it on the
 * child back stack under its class's canonical name. onBackStackChanged reads the top name to show
 * or hide the bar and stores it in backStackName. handleBackPress, reached through the activity,
 * uses that name to either pop the stack or finish the activity.
 */
package ir.dorrora.sesoot.ui.bet.mainmenu;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.typeface.FontType;
import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.bet.contest.game.FragmentGames;
import ir.dorrora.sesoot.ui.bet.contest.leagues.FragmentLeagues;
import ir.dorrora.sesoot.ui.bet.contest.week.FragmentWeeks;
import ir.dorrora.sesoot.ui.bet.news.FragmentBetNews;
import ir.dorrora.sesoot.ui.bet.score.leaguedetails.FragmentLeagueDetailScores;
import ir.dorrora.sesoot.ui.bet.score.leaguesummary.FragmentLeagueScoreSummary;
import ir.dorrora.sesoot.ui.bet.score.weekdetails.FragmentWeekDetailScores;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.showservice.ShowServiceContract;
import ir.dorrora.sesoot.ui.webview.ui.FragmentWebView;
import ir.dorrora.sesoot.ui.widgets.CustomTypefaceSpan;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.LogUtils;
import ir.dorrora.sesoot.utils.ScreenUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentBetMainMenu extends BaseFragment
        implements FragmentManager.OnBackStackChangedListener, BetMainMenuContract.ViewContract {

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.fragment_container_bet)
    FrameLayout frameLayout;

    /**
     * Null until the first onResume after the view is created, and nulled again in onDestroyView;
     * onResume uses this null to decide whether to set up the view.
     */
    private BetMainMenuContract.PresenterContract presenter;

    // Navigation
    private String backStackName = "NA";
    /**
     * One cached instance per screen, created on first navigation and reused afterwards, so a
     * revisit shows the same fragment object with updated arguments.
     */
    private FragmentLeagues leaguesFragment;
    private FragmentWeeks weeksFragment;
    private FragmentGames gamesFragment;
    private FragmentLeagueScoreSummary scoreSummaryFragment;
    private FragmentLeagueDetailScores leagueDetailScoresFragment;
    private FragmentWeekDetailScores weekDetailScoresFragment;
    private FragmentBetNews newsFragment;
    private FragmentWebView rulesFragment;

    public static FragmentBetMainMenu newInstance() {

        FragmentBetMainMenu fragment = new FragmentBetMainMenu();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_bet_menu, container, false);
        // Registered here and removed in onDestroyView, so bar visibility and backStackName follow
        // every push and pop of the child stack.
        getChildFragmentManager().addOnBackStackChangedListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // initViews runs once per view lifetime, because a recreated view starts with a null
        // presenter again. attachView itself opens the leagues screen.
        if (presenter == null) {
            presenter = PresenterBetMainMenu.getInstance();
            presenter.attachView(this);
            initViews();
        }

    }

    private void initViews() {

        applyMenuTypeface();
        disableShiftingMode();
        bottomNavigationView
                .setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // Menu ids map to the index passed to the presenter: scores 1, news 2,
                        // rules 3, any other id 0. Returning true keeps the tapped item shown as
                        // selected.
                        int index = 0;
                        switch (item.getItemId()) {

                            case R.id.menu_news:
                                index = 2;
                                break;
                            case R.id.menu_rules:
                                index = 3;
                                break;
                            case R.id.menu_scores:
                                index = 1;
                                break;
                        }

                        // The presenter uses this index as a position in its own menu item list,
                        // so the mapping above must match that list's order.
                        presenter.onMenuItemClick(index);

                        return true;
                    }
                });


        ((ActivityShowService) activity).setBackPressListener(new ShowServiceContract.OnBackPressListener() {
            @Override
            public void onBackPressed() {
                handleBackPress();
            }
        });

    }

    /**
     * this method apply custom Persian typeface to menu titles
     */
    private void applyMenuTypeface() {
        // One span with the regular typeface is shared by every title, and RelativeSizeSpan(0.9f)
        // draws each title at 90% of its normal size.
        Typeface typeface = ParsiTypeface.getInstance().getRegular();
        CustomTypefaceSpan span = new CustomTypefaceSpan("", typeface);
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            MenuItem item = bottomNavigationView.getMenu().getItem(i);
            SpannableStringBuilder title = new SpannableStringBuilder(item.getTitle());
            title.setSpan(span, 0, title.length(), 0);
            title.setSpan(new RelativeSizeSpan(0.9f), 0, title.length(), 0);
            item.setTitle(title);
        }
    }


    /**
     * disable BottomNavigationView shift mode
     */
    @SuppressLint("RestrictedApi")
    private void disableShiftingMode() {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        try {
            // Shifting is turned off by writing false into the private mShiftingMode field of the
            // bar's menu view. Each item view is then marked non-shifting. If the field does not
            // exist, the exception is logged and the loop never runs.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);

                itemView.setShiftingMode(false);
                // set once again checked value, so view will be updated
                itemView.setChecked(itemView.getItemData().isChecked());
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    @Override
    public void showMainMenuItems(ArrayList<OptionItem> menuItems) {

    }

    @Override
    public void showLoading() {

        super.showLoading(getString(R.string.progress_default));
    }

    @Override
    public void navigateToBetNews() {

        // Built on first use only, and shown without params, so showFragment stores null under its
        // key.
        if (newsFragment == null)
            newsFragment = FragmentBetNews.newInstance();

        showFragment(newsFragment, null);
    }

    @Override
    public void navigateToShowRules(String rulesUrl) {

        // The URL is used only when the fragment is first built. A later call with another URL
        // shows the existing fragment with its first URL.
        if (rulesFragment == null) {

            rulesFragment = getRegularWebViewFragment(rulesUrl);
        }

        showFragment(rulesFragment, null);
    }

    @Override
    public void navigateToShowLeagues() {

        if (leaguesFragment == null)
            leaguesFragment = FragmentLeagues.newInstance();

        showFragment(leaguesFragment, null);
    }

    @Override
    public void navigateToShowWeeks(HashMap<Serializable, Serializable> params) {

        // The params carry the chosen league to the weeks screen. Because the fragment is reused,
        // showFragment overwrites the previous params inside its existing arguments.
        if (weeksFragment == null)
            weeksFragment = FragmentWeeks.newInstance();

        showFragment(weeksFragment, params);
    }

    @Override
    public void navigateToShowGames(HashMap<Serializable, Serializable> params) {

        if (gamesFragment == null)
            gamesFragment = FragmentGames.newInstance();

        showFragment(gamesFragment, params);
    }

    @Override
    public void navigateToLeagueScores() {
        if (scoreSummaryFragment == null) {
            scoreSummaryFragment = FragmentLeagueScoreSummary.newInstance();
        }

        showFragment(scoreSummaryFragment, null);
    }

    @Override
    public void navigateToLeagueDetailScores(HashMap<Serializable, Serializable> params) {
        if (leagueDetailScoresFragment == null) {
            leagueDetailScoresFragment = FragmentLeagueDetailScores.newInstance();
        }

        showFragment(leagueDetailScoresFragment, params);
    }

    @Override
    public void navigateToWeekDetailScores(HashMap<Serializable, Serializable> params) {
        if (weekDetailScoresFragment == null) {
            weekDetailScoresFragment = FragmentWeekDetailScores.newInstance();
        }

        showFragment(weekDetailScoresFragment, params);
    }

    @Override
    public void hideNavigationMenu() {
        // Slides the bar down over 500 ms. The container's bottom padding is removed only when the
        // animation ends, so the container grows only after the bar is out of the way.
        AnimUtils.hideToBottom(this.bottomNavigationView, 500, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                frameLayout.setPadding(0, 0, 0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    public void showNavigationMenu() {
        AnimUtils.showFromBottom(this.bottomNavigationView, 500, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the bar has finished sliding in, the container gets 56 dp of bottom
                // padding, converted to pixels, so its content ends above the bar.
                int bottom = (int) ScreenUtils.getInstance().dpToPixels(56);
                frameLayout.setPadding(0, 0, 0, bottom);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void showMessageGetBetRulesFailed() {

        showErrorMessage(getString(R.string.bet_err_get_rules_failed));
    }


    @Override
    public void showLoadingGetLeagues() {

        showLoading(getString(R.string.progress_bet_league));
    }

    @Override
    public void showLoadingGetWeeks() {

        showLoading(getString(R.string.progress_bet_week));
    }

    @Override
    public void showLoadingGetGames() {

        showLoading(getString(R.string.progress_bet_games));
    }

    @Override
    public void showLoadingGetScores() {

        showLoading(getString(R.string.progress_bet_scores_get));
    }

    @Override
    public void showLoadingGetNews() {

        showLoading(getString(R.string.progress_news_load));
    }

    @Override
    public void showLoadingGetRules() {

        showLoading(getString(R.string.progress_bet_rules_get));
    }

    @Override
    public void onDestroyView() {
        // Besides unregistering from the back stack, detaching the presenter also resets its
        // singleton. Clearing the activity's back listener stops back presses from reaching this
        // destroyed view.
        super.onDestroyView();
        getChildFragmentManager().removeOnBackStackChangedListener(this);

        if (presenter != null) {
            presenter.detachView();
            presenter = null;

            ((ActivityShowService) activity).setBackPressListener(null);
        }
    }


    private void handleBackPress() {
        // The three tab screens are section roots, so pressing back on them leaves the activity.
        // Example: with the stack Leagues, Weeks, Games and Games on top, the count is 3, so Games
        // is popped and Weeks shows.
        if (backStackName.equals(FragmentLeagues.class.getCanonicalName())
                || backStackName.equals(FragmentLeagueScoreSummary.class.getCanonicalName())
                || backStackName.equals(FragmentBetNews.class.getCanonicalName())) {
            activity.finish();
        } else {
            // Popping the only entry would empty the container, so the activity finishes instead.
            if (getChildFragmentManager().getBackStackEntryCount() != 1) {
                // Pops down to and including the most recent entry with the top name;
                // onBackStackChanged then updates the bar and backStackName from the new top.
                getChildFragmentManager().popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                BaseFragment currentFragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container_bet);
            } else {
                activity.finish();
            }
        }
    }

    /**
     * The transaction runs 250 ms later on the main thread, not immediately. The params map,
     * possibly null, goes under key_params in the fragment's arguments.
     */
    private void showFragment(final BaseFragment fragment, final HashMap<Serializable, Serializable> params) {

        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fragment left in the meantime has no child fragment manager to show it in.
                if (!isAdded())
                    return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_params", params);

                // A reused fragment already got a bundle on its first show, so getArguments() is
                // non-null. Once it has a bundle, that bundle is updated instead of being
                // replaced.
                if (fragment.getArguments() != null)
                    fragment.getArguments().putAll(bundle);

                else
                    fragment.setArguments(bundle);

                // The back stack entry name is what onBackStackChanged and handleBackPress compare
                // against, so showing the same screen twice adds two entries with the same name.
                // commitAllowingStateLoss lets the commit run after the host's state was saved,
                // but then the transaction is not kept in that saved state.
                getChildFragmentManager().beginTransaction()
                        .replace(
                                R.id.fragment_container_bet,
                                fragment,
                                fragment.getClass().getCanonicalName()
                        )
                        .addToBackStack(fragment.getClass().getCanonicalName())
                        .commitAllowingStateLoss();
            }
        }, 250);
    }

    /**
     * Root screens show the bottom bar. This list includes FragmentWebView, which handleBackPress
     * does not treat as a root.
     */
    private boolean isRootFragment(String tag) {
        return tag.equals(FragmentLeagues.class.getCanonicalName())
                || tag.equals(FragmentLeagueScoreSummary.class.getCanonicalName())
                || tag.equals(FragmentBetNews.class.getCanonicalName())
                || tag.equals(FragmentWebView.class.getCanonicalName());
    }

    @Override
    public void onBackStackChanged() {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            // With an empty stack the index is -1 and the lookup throws. The catch logs it, and
            // the bar and backStackName stay unchanged.
            String fragTag = fragmentManager
                    .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1)
                    .getName();

            if (isRootFragment(fragTag)) {
                this.showNavigationMenu();
            } else {
                this.hideNavigationMenu();
            }

            backStackName = fragTag;

        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }


    /**
     * Lists OptionItem rows, highlights one selected row and reports taps through OnItemListener.
     * selectedPosition starts at 0, so the first row looks selected before any tap.
     */
    static class AdapterBetMainMenu extends RecyclerView.Adapter {

        protected OnItemListener listener;
        private int selectedPosition;
        private ArrayList<OptionItem> items;

        class ViewHolderFilter extends RecyclerView.ViewHolder {

            @BindView(R.id.linearFilter)
            LinearLayout linearLayout;
            @BindView(R.id.imgMenuIcon)
            AppCompatImageView imgMenuIcon;
            @BindView(R.id.tvMenuItem)
            ParsiTextView tvFilterName;

            public ViewHolderFilter(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


        }

        public interface OnItemListener {
            void onItemClick(int position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFilterViewHolder(parent, viewType);
        }

        public ViewHolderFilter createFilterViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bet_mainmenu, null);
            return new ViewHolderFilter(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFilterViewHolder((ViewHolderFilter) holder, position);
        }

        public void bindFilterViewHolder(ViewHolderFilter holder, final int position) {
            holder.imgMenuIcon.setImageResource(items.get(position).getIconResId());
            holder.tvFilterName.setText(items.get(position).getTitle());

            // Every bind sets both color and weight, so a recycled row loses any styling left from
            // its previous position.
            if (position != selectedPosition) {
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextSecondary));
                holder.tvFilterName.setTypefaceStyle(FontType.REGULAR);
            } else {
                holder.tvFilterName.setTextColor(ContextCompat.getColor(SepApp.getContext(), R.color.colorTextPrimary));
                holder.tvFilterName.setTypefaceStyle(FontType.BOLD);
            }

            // The listener keeps the position it had at bind time. Tapping the selected row does
            // nothing. Otherwise the selection moves, the listener (if set) gets the position, and
            // notifyDataSetChanged rebinds every row so the old row loses its highlight.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition != position) {
                        selectedPosition = position;

                        if (listener != null)
                            listener.onItemClick(position);

                        AdapterBetMainMenu.this.notifyDataSetChanged();
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

    }
}
