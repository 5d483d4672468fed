/*
 * Main screen activity that acts as the view for PresenterMainScreen: it wires the toolbar, the
 * navigation drawer and an entry animation, forwards user events to the presenter, and carries out
 * the presenter's calls back. The presenter is created and attached on the first onResume, told
 * onPageReloadComplete on later ones, and detached in onDestroy. Toolbar and drawer setup rerun on
 * every resume, so each keeps its last listener in a field and removes it before adding a fresh
 * one. The main menu fragment is added only when the coordinator's layout animation ends, and
 * onPause pops the whole fragment back stack again.
 */
package ir.dorrora.sesoot.ui.mainscreen.screen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.sync.service.SyncService;
import ir.dorrora.sesoot.ui.base.activity.BaseActivity;
import ir.dorrora.sesoot.ui.mainscreen.menu.FragmentMainMenu;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.PackageUtils;
import ir.dorrora.sesoot.utils.ShowCaseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityMainScreen extends BaseActivity implements MainScreenContract.ViewContract {


    @BindView(R.id.recyclerview_navigation)
    RecyclerView recyclerViewNavigation;
    /**
     * Replaced with a new adapter each time the presenter supplies menu items.
     */
    private AdapterNavigationMenu navigationAdapter;

    @BindView(R.id.tvToolbarTitle)
    ParsiTextView tvToolbarTitle;
    @BindView(R.id.tvVersionName)
    ParsiTextView tvVersionName;
    @BindView(R.id.imgBanner)
    AppCompatImageView imgBanner;
    @BindView(R.id.imgMagic)
    AppCompatImageView imgMagic;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbarMain)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.coordinatorMain)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tvMsisdn)
    ParsiTextView tvMsisdn;
    @BindView(R.id.fabNavigationHeaderLogo)
    AppCompatImageView fabNavigationIcon;

    /**
     * Null before the first onResume and after onDestroy; onResume uses this null check to choose
     * between attaching and only reloading.
     */
    private PresenterMainScreen presenter;
    private FragmentMainMenu mainMenuFragment;
    /**
     * These three hold the listeners registered by the previous resume so the setup methods can
     * unregister them before adding new ones, which keeps callbacks from piling up.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    private DrawerLayout.DrawerListener drawerListener;
    private ActionBarDrawerToggle drawerToggle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first attach loads the banner, fills the menu, starts syncing and sets the username;
        // later resumes only retry the banner if none has been received.
        if (presenter == null) {
            presenter = new PresenterMainScreen();
            presenter.attachView(this);
        } else {
            presenter.onPageReloadComplete();
        }
        // Run on every resume, not once in onCreate, so the entry animation and main menu fragment
        // are rebuilt after each pause.
        setupToolbar();
        setupNavigationDrawer();
        startEntryAnimation();
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // Outline and elevation APIs exist from Lollipop; a null outline provider with zero
        // elevation removes the app bar's shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setOutlineProvider(null);
            appBarLayout.setElevation(0f);
        }
        collapsingToolbar.setTitleEnabled(false);
        toolbar.setTitle("");
        // Removes the listener from the previous resume; the new anonymous one starts with fresh
        // state.
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            boolean titleShown = false;
            // -1 means not yet measured; the total scroll range is read on the first callback,
            // once the layout has sized the app bar.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the scroll range when fully
                // collapsed, e.g. range 300 and offset -300 give 0, so the motto shows; titleShown
                // makes the text clear only once on leaving that state.
                if (scrollRange + verticalOffset == 0) {
                    tvToolbarTitle.setText(getString(R.string.motto));
                    titleShown = true;
                } else if (titleShown) {
                    tvToolbarTitle.setText("");
                    titleShown = false;
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    }

    private void setupNavigationDrawer() {
        // Shows the caption, a space, then the app's version name in the drawer.
        tvVersionName.setText(getString(R.string.about_us_version_caption) + " " + PackageUtils.getVersionName());
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        DrawerArrowDrawable drawArrow = new DrawerArrowDrawable(this);
        drawArrow.setColor(ContextCompat.getColor(this, R.color.white));
        toggle.setDrawerArrowDrawable(drawArrow);
        // The header logo starts scaled to zero, is revealed when the drawer opens and is
        // collapsed again when it closes.
        fabNavigationIcon.setScaleX(0f);
        fabNavigationIcon.setScaleY(0f);
        drawerLayout.removeDrawerListener(drawerListener);
        drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Posting defers the reveal to the view's message queue instead of running it
                // inside the drawer callback.
                fabNavigationIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        AnimUtils.revealWithScaleAnimation(fabNavigationIcon,250);
                    }
                });
                // Lets the presenter refresh the username each time the drawer opens; presenter is
                // already set, because onResume creates it before this setup runs.
                presenter.onNavigationMenuOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                fabNavigationIcon.setScaleX(0f);
                fabNavigationIcon.setScaleY(0f);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };
        drawerLayout.addDrawerListener(drawerListener);
        // Drops the toggle from the previous resume before the new one is registered and stored.
        drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = toggle;
        drawerLayout.addDrawerListener(toggle);
        // Matches the toolbar's drawer indicator to whether the drawer is currently open.
        toggle.syncState();
        recyclerViewNavigation.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewNavigation.setHasFixedSize(true);
        recyclerViewNavigation.setNestedScrollingEnabled(false);
    }

    private void startEntryAnimation() {
        // The listener set below fires for the coordinator's layout animation, and its end is what
        // puts the main menu on screen.
        AnimUtils.setFallDownMotion(this, coordinatorLayout);
        coordinatorLayout.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // show the main menu once the layout animation has ended
                mainMenuFragment = FragmentMainMenu.newInstance();
                showFragment(mainMenuFragment);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @OnClick(R.id.imgMagic)
    public void onMagicButtonClick() {
        // The presenter chooses between banner-supplied and default showcase text.
        presenter.onMagicButtonClick();
    }


    @OnClick(R.id.tvMsisdn)
    public void onUserMsisdnClick() {
        // The username header opens the profile entry by building an OptionItem with id 31 and
        // sending it down the same path as a drawer row, so the environment check applies here
        // too.
        OptionItem profileElement = new OptionItem(31, SepApp.getContext().getString(R.string.drawer_profile), R.drawable.ic_profile, true);
        presenter.onNavigationMenuItemClick(profileElement);

    }

    //View implementations .............................................................................
    @Override
    public void showEnvironmentVulnerableMessage(String report) {
        // Used by the presenter when its environment check fails, passing that check's report
        // text.
        DisplayUtils.showRedSecurityMessage(this, report);
    }

    @Override
    public void showError(String error) {
        DisplayUtils.showErrorMessage(this, error);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setNavigationMenuItems(ArrayList<OptionItem> items) {
        // Each row click hands its item to the presenter; the position argument is not needed
        // there.
        navigationAdapter = new AdapterNavigationMenu(items, new AdapterNavigationMenu.NavigationItemListener() {
            @Override
            public void onNavigationItemClick(OptionItem optionItem, int position) {
                presenter.onNavigationMenuItemClick(optionItem);
            }
        });
        recyclerViewNavigation.setAdapter(navigationAdapter);
    }

    @Override
    public void setUsername(String name) {
        tvMsisdn.setText(name);
    }

    @Override
    public void displayNewBanner(String url) {
        // Loads the first banner image's URL into imgBanner, passing the bundled banner drawable
        // along with it.
        ImageLoader.loadRemoteImageNoCache(url, imgBanner, R.drawable.banner_main, null);
    }

    @Override
    public void showDefaultMagicButtonInfo() {
        // Default showcase text from resources, used when the banner has no usable title and
        // description.
        ShowCaseUtils.displayShowcase(this,
                R.id.imgMagic,
                getString(R.string.showcase_title_magic_service),
                getString(R.string.showcase_secondary_magic_service));
    }

    @Override
    public void navigateToServicePage(HashMap<Serializable, Serializable> bundle) {
        // Closes the drawer first so it is not left open when the user comes back to this screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        navigateToActivity(ActivityShowService.class, bundle);
    }

    @Override
    public void showMagicButtonInfo(String title, String description) {
        ShowCaseUtils.displayShowcase(this, R.id.imgMagic, title, description);
    }

    @Override
    public void startSyncing() {
        startSyncServices();
        // After the sync services start, the device is subscribed to two Firebase messaging
        // topics.
        IntentUtils.subscribeToFirebaseTopic("all_android_users");
        IntentUtils.subscribeToFirebaseTopic("cafebazaar");
    }

    private void startSyncServices() {
        // start one sync service per task id
        Intent intentStartSyncService = new Intent(this, SyncService.class);
        // Four separate intents go to the same SyncService with task ids 2, 3, 1 and 4, in that
        // order; each startService delivers its own start request carrying one id.
        intentStartSyncService.putExtra("task_id", 2);
        startService(intentStartSyncService);
        Intent intentStartSyncNetworksService = new Intent(this, SyncService.class);
        intentStartSyncNetworksService.putExtra("task_id", 3);
        startService(intentStartSyncNetworksService);
        Intent intentStartSyncTariffsService = new Intent(this, SyncService.class);
        intentStartSyncTariffsService.putExtra("task_id", 1);
        startService(intentStartSyncTariffsService);
        Intent intentStartSyncDiscountsService = new Intent(this, SyncService.class);
        intentStartSyncDiscountsService.putExtra("task_id", 4);
        startService(intentStartSyncDiscountsService);


    }

    private void showFragment(Fragment fragment) {
        // The replacement is added to the back stack under the fragment's canonical class name;
        // commitAllowingStateLoss does not throw if state has already been saved, but such a
        // transaction is not kept when state is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(fragment.getClass().getCanonicalName())
                .commitAllowingStateLoss();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The count is read once, and each entry is popped immediately, so the main menu fragment
        // is gone before the next resume adds a new one.
        for (int i = 0, count = getSupportFragmentManager().getBackStackEntryCount(); i < count; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer; otherwise it finishes the activity instead of popping
        // fragments.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without any resume; detaching nulls the
        // presenter's view, which makes a pending banner callback report itself canceled.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    //NAVIGATION ADAPTER CLASS .........................................................................
    static class AdapterNavigationMenu extends RecyclerView.Adapter {

        /**
         * Callback for row clicks, receiving the item read at click time and its adapter position.
         */
        public interface NavigationItemListener {
            void onNavigationItemClick(OptionItem optionItem, int position);
        }


        private NavigationItemListener listener;
        private ArrayList<OptionItem> items;


        /**
         * Keeps the caller's list as given; getItemCount and every bind and click read from that
         * list.
         */
        AdapterNavigationMenu(ArrayList<OptionItem> items, NavigationItemListener itemListener) {
            this.items = items;
            listener = itemListener;

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup itemViewGroup, int viewtype) {
            // Only one row type exists, so viewtype is ignored and every holder inflates
            // listitem_navigation.
            return createNavigationItemHolder(itemViewGroup, viewtype);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindNavigationItem((ViewHolderNavigationItem) viewHolder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        //Navigation
        public ViewHolderNavigationItem createNavigationItemHolder(ViewGroup viewGroup, int viewType) {
            // Inflated with the parent for layout params but not attached, as RecyclerView
            // attaches rows itself.
            View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_navigation, viewGroup, false);
            return new ViewHolderNavigationItem(item);
        }


        public void bindNavigationItem(ViewHolderNavigationItem holder, final int position) {
            final OptionItem item = items.get(position);
            holder.tvTitle.setText(item.getTitle());
            holder.imgIcon.setImageResource(items.get(position).getIconResId());
            // Items flagged to keep their original colour get no tint; every other icon is tinted
            // with sep_white.
            if (item.isKeepOriginalColor()) {
                holder.imgIcon.setColorFilter(null);
            } else {
                holder.imgIcon.setColorFilter(ContextCompat.getColor(SepApp.getContext(), R.color.sep_white));
            }
            // The click handler captures this bind's position and reads items.get(position) only
            // when clicked.
            holder.relativeNavItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNavigationItemClick(items.get(position), position);
                    }
                }
            });

        }

        /**
         * Row holder; its constructor binds the three views through ButterKnife, so they are set
         * before any bind.
         */
        class ViewHolderNavigationItem extends RecyclerView.ViewHolder {
            @BindView(R.id.relative_navItem)
            RelativeLayout relativeNavItem;
            @BindView(R.id.tvMenuItem)
            ParsiTextView tvTitle;
            @BindView(R.id.imgMenuIcon)
            AppCompatImageView imgIcon;

            public ViewHolderNavigationItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

}
