/*
 * Runs the main screen: a three-column grid of services, a navigation drawer and a collapsing app
 * bar, with user actions passed to a PresenterMainScreen that answers through the ViewContract
 * methods here. onResume creates and attaches the presenter on the first resume and only signals a
 * reload on later ones. The bars are configured once, guarded by barsSetUp. showServicesList
 * builds the grid adapter the first time and afterwards diffs new lists against the copy kept in
 * services. The two small listener interfaces carry taps from the adapters back to the presenter,
 * and onDestroy detaches the presenter and drops it.
 */
package ir.dorrora.sesoot.ui.mainscreen;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.DynamicMenuOption;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.base.activity.BaseActivity;
import ir.dorrora.sesoot.ui.rateapp.FragmentRateApp;
import ir.dorrora.sesoot.ui.showservice.ActivityShowService;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.PackageUtils;
import ir.dorrora.sesoot.utils.ShowCaseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityMainScreen extends BaseActivity implements MainScreenContract.ViewContract {

    @BindView(R.id.appbarMain)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.coordinatorMain)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fabNavigationHeaderLogo)
    AppCompatImageView fabNavigationIcon;
    @BindView(R.id.imgBanner)
    AppCompatImageView imgBanner;
    @BindView(R.id.imgMagic)
    AppCompatImageView imgMagic;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.pbProgress)
    ProgressBar progressBar;
    @BindView(R.id.recyclerview_navigation)
    RecyclerView recyclerViewNavigation;
    @BindView(R.id.recyclerview_main)
    GridRecyclerView recyclerviewMainMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMsisdn)
    ParsiTextView tvMsisdn;
    @BindView(R.id.tvToolbarTitle)
    ParsiTextView tvToolbarTitle;
    @BindView(R.id.tvVersionName)
    ParsiTextView tvVersionName;

    /**
     * Built on the first showServicesList call and then kept, so later lists are applied as diffs
     * instead of replacing the adapter.
     */
    private AdapterMainScreen menuAdapter;
    /**
     * Created and added only once, so rebuilding the adapter does not stack a second spacing
     * decoration on the grid.
     */
    private GridItemDecoration gridDecoration;
    /**
     * Null until the first onResume and again after onDestroy.
     */
    private PresenterMainScreen presenter;
    /**
     * onResume runs on every return to the screen, but the app bar and drawer must be configured
     * only once per activity instance.
     */
    private boolean barsSetUp;
    /**
     * The last list shown in the grid and the old side of the next diff. The grid adapter holds
     * this same list object.
     */
    private ArrayList<DynamicMenuOption> services;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume creates and attaches the presenter. Later resumes reuse it and only
        // tell it that the page is showing again.
        if (presenter == null) {
            presenter = new PresenterMainScreen();
            presenter.attachView(this);
        } else {
            presenter.onPageReloadComplete();
        }
        DisplayUtils.closeKeyboard(this, coordinatorLayout);
        if (!barsSetUp) {
            setupAppBar();
            setupDrawer();
            barsSetUp = true;
        }
        setupOptionalViews();

    }

    private void setupAppBar() {
        setSupportActionBar(toolbar);
        // setOutlineProvider and setElevation exist only from API 21. Clearing them removes the
        // app bar's shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            appBarLayout.setOutlineProvider(null);
            appBarLayout.setElevation(0);
        }
        // With the built-in titles off, tvToolbarTitle is the only place text appears in the bar.
        collapsingToolbar.setTitleEnabled(false);
        toolbar.setTitle("");
        // Shows the motto in the toolbar only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            boolean isCollapsed = false;
            // The value -1 means the range has not been read yet. It is read on the first callback
            // and then cached.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the total range when
                // collapsed. With a range of 300 the sum is zero only at offset -300.
                if (totalScrollRange + verticalOffset == 0) {
                    tvToolbarTitle.setText(getString(R.string.motto));
                    isCollapsed = true;
                } else if (isCollapsed) {
                    tvToolbarTitle.setText("");
                    isCollapsed = false;
                }
            }
        });
    }


    private void setupDrawer() {
        tvVersionName.setText(getString(R.string.about_us_version_caption) + " " + PackageUtils.getVersionName());
        // The toggle ties the toolbar's menu icon to the drawer. Its arrow drawable is replaced
        // with a white one below.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        DrawerArrowDrawable drawerDrawable = new DrawerArrowDrawable(this);
        drawerDrawable.setColor(ContextCompat.getColor(this, R.color.white));
        toggle.setDrawerArrowDrawable(drawerDrawable);
        // The header logo starts scaled to zero so that each opening can reveal it with a scale
        // animation.
        fabNavigationIcon.setScaleX(0);
        fabNavigationIcon.setScaleY(0);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Posting delays the reveal until the view's message queue runs it, after this
                // callback returns.
                fabNavigationIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        AnimUtils.revealWithScaleAnimation(fabNavigationIcon, 250L);
                    }
                });
                // The presenter hears about every opening, not just the first.
                presenter.onNavigationMenuOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The scale is reset on close so that the next opening animates again.
                fabNavigationIcon.setScaleX(0);
                fabNavigationIcon.setScaleY(0);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Both listeners receive drawer events. The toggle needs them to animate its icon as the
        // drawer slides.
        drawerLayout.addDrawerListener(toggle);
        // syncState matches the icon to the drawer's current open or closed state.
        toggle.syncState();
        // The navigation list is a vertical linear list with scrolling nested inside the drawer
        // turned off.
        recyclerViewNavigation.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewNavigation.setHasFixedSize(true);
        recyclerViewNavigation.setNestedScrollingEnabled(false);
    }

    private void setupOptionalViews() {

    }

    @OnClick(R.id.imgMagic)
    public void onMagicButtonClick() {
        presenter.onMagicButtonClick();
    }

    @OnClick(R.id.tvMsisdn)
    public void onUserMsisdnClick() {
        // Tapping the number sends the presenter an OptionItem with id 31 and the profile title
        // and icon, the same path a drawer entry takes.
        OptionItem item = new OptionItem(31, SepApp.getContext().getString(R.string.drawer_profile), R.drawable.ic_profile, true);
        presenter.onNavigationMenuItemClick(item);
    }

    @Override
    public void showEnvironmentVulnerableMessage(String message) {
        DisplayUtils.showRedSecurityMessage(this, message);
    }

    @Override
    public void showError(String message) {
        DisplayUtils.showErrorMessage(this, message);
    }


    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void showMessageNoInternetConnection() {
        showError(getString(R.string.no_network_connection));
    }

    @Override
    public void setNavigationMenuItems(ArrayList<OptionItem> items) {
        // Each call builds a new adapter that replaces the previous one. Item taps go straight to
        // the presenter.
        AdapterNavigationMenu adapter = new AdapterNavigationMenu(items, new NavigationItemClickListener() {
            @Override
            public void onNavigationItemClick(OptionItem item) {
                presenter.onNavigationMenuItemClick(item);
            }
        });
        recyclerViewNavigation.setAdapter(adapter);
    }

    @Override
    public void showServicesList(ArrayList<DynamicMenuOption> services) {
        // This listener is reset on every call. The end of the grid's layout animation reports a
        // finished load, and the null check covers an animation ending after onDestroy.
        recyclerviewMainMenu.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (presenter != null) {
                    presenter.onMenuLoadComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // An existing adapter that is still attached means a list was shown before. The new list
        // is diffed against the previous copy instead of rebinding the whole grid.
        if (menuAdapter != null && recyclerviewMainMenu.getAdapter() != null) {
            DynamicMenuDiffUtils diffUtil = new DynamicMenuDiffUtils(this.services, services);
            menuAdapter.updateItems(services, diffUtil);
            // The adapter's updateItems has already refilled this same list object, so this clear
            // and addAll leave it with the same contents.
            this.services.clear();
            this.services.addAll(services);
        } else {
            // First display: the activity keeps its own list and hands that same object to the
            // adapter.
            this.services = new ArrayList<>();
            this.services.addAll(services);
            menuAdapter = new AdapterMainScreen(this.services, new ServiceClickListener() {
                @Override
                public void onServiceClick(DynamicMenuOption dynamicMenuOption) {
                    presenter.onServiceSelected(dynamicMenuOption);
                }
            });
            // Three columns, laid out vertically, top to bottom.
            recyclerviewMainMenu.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
            recyclerviewMainMenu.setNestedScrollingEnabled(false);

            if (gridDecoration == null) {
                gridDecoration = new GridItemDecoration(10);
                recyclerviewMainMenu.addItemDecoration(gridDecoration);
            }
            recyclerviewMainMenu.setAdapter(menuAdapter);
            // The layout animation is scheduled only here, when the adapter is first set, so its
            // end marks the first display of the grid.
            recyclerviewMainMenu.scheduleLayoutAnimation();
        }
    }

    @Override
    public void navigateToDynamicServicePage(HashMap<Serializable, Serializable> data) {
        navigateToActivity(ActivityShowService.class, data);
    }

    @Override
    public void showDialogRateApp() {
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. In that case the dialog may not be restored later.
        getSupportFragmentManager()
                .beginTransaction()
                .add(FragmentRateApp.newInstance(), FragmentRateApp.class.getCanonicalName())
                .commitAllowingStateLoss();
    }

    @Override
    public void setUsername(String msisdn) {
        tvMsisdn.setText(msisdn);
    }

    @Override
    public void displayNewBanner(String bannerUrl) {
        Drawable bannerDrawable = ContextCompat.getDrawable(this, R.drawable.banner_main);
        ImageLoader.getInstance()
                .loadRemoteImage(
                        bannerUrl,
                        imgBanner,
                        bannerDrawable,
                        null);
    }

    @Override
    public void showDefaultMagicButtonInfo() {
        ShowCaseUtils.displayShowcase(
                this,
                R.id.imgMagic,
                getString(R.string.showcase_title_magic_service),
                getString(R.string.showcase_secondary_magic_service));
    }

    @Override
    public void navigateToServicePage(HashMap<Serializable, Serializable> arguments) {
        // The drawer is closed before leaving, so it is not still open behind the service page.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START);

        navigateToActivity(ActivityShowService.class, arguments);
    }

    @Override
    public void showMagicButtonInfo(String title, String secondary) {
        ShowCaseUtils.displayShowcase(this, R.id.imgMagic, title, secondary);
    }

    @Override
    public void startSyncing() {
        IntentUtils.startSyncingTasks(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The count is read once. Each immediate pop removes one entry, so the loop empties the
        // fragment back stack whenever the screen pauses.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise it finishes the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START);
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the presenter lets later callbacks, such as a layout animation ending, see that
        // it is gone.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }


    /**
     * Grid adapter whose items list is the activity's services object, so changes to either list
     * are seen by both.
     */
    class AdapterMainScreen extends RecyclerView.Adapter {

        private ArrayList<DynamicMenuOption> items;
        private ServiceClickListener clickListener;

        AdapterMainScreen(ArrayList<DynamicMenuOption> items, ServiceClickListener listener) {
            this.items = items;
            this.clickListener = listener;
        }


        /**
         * With a null root the cell's own layout params from XML are not applied, and the grid's
         * layout manager supplies defaults. The position argument receives the view type and is
         * unused.
         */
        public ViewHolderMainScreen inflateViewHolder(ViewGroup parent, int position) {
            View cellCatalogItem =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_mainscreen, null);
            return new ViewHolderMainScreen(cellCatalogItem);
        }

        /**
         * A cell with a dynamic item shows a remote title and icon, with ic_star as the drawable
         * handed to the loader. Otherwise it shows the local option item's title and icon
         * resource.
         */
        public void bindItem(final ViewHolderMainScreen holder, int position) {
            // The item is taken at the holder's adapter position, and the click listener keeps
            // that item object.
            final DynamicMenuOption item = items.get(holder.getAdapterPosition());
            if (item.getDynamicItem() != null) {
                holder.tvMenuitem.setText(item.getDynamicItem().getTitle());
                ImageLoader.getInstance()
                        .loadRemoteImage(item.getDynamicItem().getIconUrl(), holder.imgMenuIcon,
                                ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_star), null);
            } else {
                holder.tvMenuitem.setText(item.getOptionItem().getTitle());
                // An icon id of 0 clears the image view.
                if (item.getOptionItem().getIconResId() != 0) {
                    holder.imgMenuIcon.setImageResource(item.getOptionItem().getIconResId());
                } else {
                    holder.imgMenuIcon.setImageDrawable(null);
                }
            }


            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onServiceClick(item);
                    }
                }
            });
        }

        /**
         * An empty payload list means a full bind. Otherwise only the first payload Bundle is
         * read, and only the fields it names are changed.
         */
        public void bindItemWithPayloads(@NonNull final ViewHolderMainScreen holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                bindItem(holder, position);
            } else {
                // Partial update: the payload bundle holds only the changed fields
                Bundle o = (Bundle) payloads.get(0);
                final DynamicMenuOption item = items.get(position);
                // The listener is rebound so that it captures the item now stored at this
                // position, after the list was replaced.
                holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onServiceClick(item);
                        }
                    }
                });
                // Keys are checked one by one. Each of new_id, new_url or new_callback present
                // calls flipView once, so a bundle holding two of them flips the cell twice.
                for (String key : o.keySet()) {
                    if (key.equals("new_id") ||
                            key.equals("new_url") ||
                            key.equals("new_callback")) {
                        AnimUtils.flipView(holder.relativeLayout);
                    }
                    if (key.equals("new_title")) {
                        holder.tvMenuitem.setText(o.getString("new_title"));
                    }
                    if (key.equals("new_icon")) {
                        ImageLoader.getInstance()
                                .loadRemoteImage(o.getString("new_icon"), holder.imgMenuIcon,
                                        ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_star), null);
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        void updateItems(ArrayList<DynamicMenuOption> items, DynamicMenuDiffUtils diffUtils) {
            // The diff runs before the clear, so the old list given to the callback, which the
            // activity took from this same object, still holds the previous items.
            DiffUtil.calculateDiff(diffUtils).dispatchUpdatesTo(this);
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is passed into inflateViewHolder's position parameter, which it does
            // not use.
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolderMainScreen) holder, position);
        }

        /**
         * RecyclerView binds through this overload, so full binds arrive here too with an empty
         * payload list and go on to bindItem.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            bindItemWithPayloads((ViewHolderMainScreen) holder, position, payloads);
        }

        /**
         * ButterKnife.bind in the constructor fills these three fields through the matching
         * _ViewBinding class.
         */
        class ViewHolderMainScreen extends RecyclerView.ViewHolder {

            @BindView(R.id.relative_menuitem)
            LinearLayout relativeLayout;

            @BindView(R.id.tvMenuItem)
            ParsiTextView tvMenuitem;

            @BindView(R.id.imgMenuIcon)
            AppCompatImageView imgMenuIcon;

            public ViewHolderMainScreen(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    class AdapterNavigationMenu extends RecyclerView.Adapter {

        private ArrayList<OptionItem> items;
        private NavigationItemClickListener clickListener;

        AdapterNavigationMenu(ArrayList<OptionItem> items, NavigationItemClickListener clickListener) {
            this.items = items;
            this.clickListener = clickListener;
        }


        /**
         * Unlike the grid cell, this row inflates against parent without attaching it, so the row
         * keeps its XML layout params.
         */
        public ViewHolderNavigationItem inflateViewHolder(ViewGroup parent, int postition) {
            View navigationViewItem = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.listitem_navigation, parent, false);
            return new ViewHolderNavigationItem(navigationViewItem);
        }

        public void bindItem(ViewHolderNavigationItem holder, int position) {
            // The title and the click target use the item at the adapter position, while the icon
            // uses the position argument.
            final OptionItem item = items.get(holder.getAdapterPosition());
            holder.tvTitle.setText(item.getTitle());
            holder.imgIcon.setImageResource(items.get(position).getIconResId());

            // Items that keep their original colour show the icon untinted. All others are tinted
            // sep_white, and the filter is set in both cases so a reused row never keeps the
            // previous row's tint.
            if(item.isKeepOriginalColor()) {
                holder.imgIcon.setColorFilter(null);
            } else {
                holder.imgIcon.setColorFilter(ContextCompat.getColor(SepApp.getContext(), R.color.sep_white));
            }

            holder.relativeNavItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onNavigationItemClick(item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolderNavigationItem) holder, position);

        }

        /**
         * Holds one drawer row. ButterKnife fills these fields from the row's view when the holder
         * is built.
         */
        class ViewHolderNavigationItem extends RecyclerView.ViewHolder {
            @BindView(R.id.tvMenuItem)
            ParsiTextView tvTitle;
            @BindView(R.id.imgMenuIcon)
            AppCompatImageView imgIcon;
            @BindView(R.id.relative_navItem)
            RelativeLayout relativeNavItem;

            public ViewHolderNavigationItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

    }


    /**
     * Lets the grid adapter report a tapped service without knowing about the presenter. The
     * activity's implementation forwards it to onServiceSelected.
     */
    interface ServiceClickListener {
        void onServiceClick(DynamicMenuOption item);
    }

    /**
     * Lets the drawer adapter report a tapped entry. The activity's implementation forwards it to
     * onNavigationMenuItemClick.
     */
    interface NavigationItemClickListener {
        void onNavigationItemClick(OptionItem item);
    }


}
