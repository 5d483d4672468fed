/*
 * Shows the home screen: wallet, chance and lucky-wheel cards above a three-column grid of menu
 * entries, with taps handed to a presenter. The presenter is created and attached on the first
 * onResume after the view exists, and it is detached and dropped in onDestroyView, so setupViews
 * runs once per view. The presenter pushes data back through the ViewContract methods. On its
 * first call showMainMenu builds the adapter; after that it diffs the new list against a kept copy
 * of the last one, so only changed rows are rebound, partly through Bundle payloads.
 */
package ir.dorrora.sesoot.ui.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.DynamicMenuOption;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FragmentHomePage extends BaseFragment implements HomePageContract.ViewContract {
    public static final String ACTION_HOME = "home_frg";
    @BindView(R.id.cardviewChance)
    CardView cardViewchance;
    @BindView(R.id.cardviewWallet)
    CardView cardViewWallet;
    @BindView(R.id.tvChance)
    ParsiTextView tvChance;
    @BindView(R.id.tvWallet)
    ParsiTextView tvWallet;
    @BindView(R.id.recyclerviewHome)
    GridRecyclerView recyclerViewHome;
    @BindView(R.id.cardviewLuckyWheel)
    CardView cardviewLuckyWheel;
    @BindView(R.id.imgLuckyWheel)
    AppCompatImageView imgLuckyWheel;
    private HomePageContract.PresenterContract presenter;
    private AdapterHomePage adapter;
    /**
     * Private copy of the menu last shown; it serves as the old side of the next diff and is never
     * handed to the adapter.
     */
    private ArrayList<DynamicMenuOption> menuOptions;

    public static FragmentHomePage newInstance() {
        return new FragmentHomePage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_home_alt, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null presenter marks a fresh view, since onDestroyView clears it; a plain pause and
        // resume on the same view skips this block.
        if (presenter == null) {
            presenter = new PresenterHomePage();
            presenter.attachView(this);
            presenter.isAllowedToProceed();
            setupViews();
        }
    }

    @Override
    public void showMainMenu(ArrayList<DynamicMenuOption> menuOptions) {
        // The adapter is rebuilt when none exists or the RecyclerView no longer holds one, as with
        // a new view; otherwise the incoming list is diffed.
        if (adapter == null || recyclerViewHome.getAdapter() == null) {
            this.menuOptions = new ArrayList<>();
            this.menuOptions.addAll(menuOptions);

            // The adapter receives the caller's list itself, not the copy, and every card tap
            // becomes presenter.onServiceClicked.
            adapter = new AdapterHomePage(menuOptions, new OnHomePageItemClickListener() {
                @Override
                public void onItemClick(DynamicMenuOption option) {
                    presenter.onServiceClicked(option);
                }
            });

            recyclerViewHome.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
            recyclerViewHome.setAdapter(adapter);
            // The layout animation plays only when the grid is first filled; later updates animate
            // through DiffUtil's change notifications.
            recyclerViewHome.scheduleLayoutAnimation();
        } else {
            // The diff must be computed while this.menuOptions still holds the old entries, so the
            // copy is replaced only after applyDiff returns.
            DynamicMenuDiffUtils diffUtils = new DynamicMenuDiffUtils(this.menuOptions, menuOptions);
            adapter.applyDiff(menuOptions, diffUtils);
            this.menuOptions.clear();
            this.menuOptions.addAll(menuOptions);
        }
    }

    private void setupViews() {
        PresenterAtlantis.getInstance().removePageTitle();
        PresenterAtlantis.getInstance().showBottomNavigation();
        styleCards();
        // setPadding takes pixels, so these five-pixel paddings are not scaled by screen density.
        tvChance.setPadding(5, 5, 5, 5);
        tvWallet.setPadding(5, 5, 5, 5);
    }

    private void styleCards() {
        // setCardElevation also takes pixels.
        cardViewWallet.setCardElevation(8);
        cardViewchance.setCardElevation(8);
        cardviewLuckyWheel.setCardElevation(8);
        imgLuckyWheel.setImageResource(R.drawable.ic_homepage_luckywheel);
    }

    @Override
    public void showWalletBalance(String balance) {
        // An empty balance keeps the text already shown; a non-empty one is formatted by
        // PidgetUtils before display.
        if (!balance.isEmpty()) {
            tvWallet.setText(PidgetUtils.formatAmountWithCurrencyTagIR(balance));
        }
    }

    @Override
    public void showChance(String count) {
        // An empty count likewise leaves the previous text in place.
        if (!count.isEmpty()) {
            tvChance.setText(count);
        }
    }

    @Override
    public boolean isNetWorkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    @Override
    public void showMessageNoInternetConnection() {
        showError(getString(R.string.no_network_connection));
    }

    @OnClick(R.id.cardviewLuckyWheel)
    void onLuckyWheelCardViewClick() {
        presenter.onOptionItemClick(108);
    }

    @OnClick({R.id.cardviewWallet, R.id.cardviewChance})
    void onViewClicked() {
        // The wallet and chance cards share this handler and send the same option id.
        presenter.onOptionItemClick(112);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching and nulling here lets the next onResume treat the view as new and set it up
        // again.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Binds menu entries to cards; items is the list given at construction, and applyDiff replaces
     * its contents in place.
     */
    class AdapterHomePage extends RecyclerView.Adapter {

        private ArrayList<DynamicMenuOption> items;
        private OnHomePageItemClickListener listener;

        public AdapterHomePage(ArrayList<DynamicMenuOption> items, OnHomePageItemClickListener onHomePageItemClickListener) {
            this.items = items;
            this.listener = onHomePageItemClickListener;
        }

        @NonNull
        @Override
        public HomePageVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_home, parent, false);
            return new HomePageVH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((HomePageVH) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            bindHolderPayload((HomePageVH) holder, position, payloads);
        }

        public void bindHolder(@NonNull HomePageVH holder, int position) {
            DynamicMenuOption item = items.get(holder.getAdapterPosition());
            holder.cardviewHomePage.setCardElevation(8);
            // An entry with no dynamic item is a local option with a title and a drawable id. An
            // id of 0 clears the icon.
            if (item.getDynamicItem() == null) {
                holder.tvHomeMenuItem.setText(item.getOptionItem().getTitle());
                if (item.getOptionItem().getIconResId() != 0) {
                    holder.imgHomeMenuItem.setImageResource(item.getOptionItem().getIconResId());
                } else {
                    holder.imgHomeMenuItem.setImageDrawable(null);
                }
            } else {
                holder.tvHomeMenuItem.setText(item.getDynamicItem().getTitle());
                // The remote icon is loaded into the row's image, with a drawable built from
                // ic_star passed alongside the URL.
                ImageLoader.getInstance().loadRemoteImage(item.getDynamicItem().getIconUrl(),
                        holder.imgHomeMenuItem, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_star), null);
            }

            // The listener captures this item and keeps it until the row is bound again; the
            // payload path below rebinds it when an id, URL or callback changes.
            holder.cardviewHomePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

        public void bindHolderPayload(@NonNull HomePageVH holder, int position, @NonNull List<Object> payloads) {
            // No payload means a full bind, as for built-in entries or when getChangePayload
            // returned null.
            if (payloads.isEmpty()) {
                bindHolder(holder, position);
            } else {
                // Only the first payload is read; any later ones in the list are ignored.
                Bundle bundle = (Bundle) payloads.get(0);

                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    // An id, URL or callback change has nothing visible to redraw, so the card
                    // flips and its click listener is rebound to the current item. Title and icon
                    // are updated in place.
                    if (key.equals(DynamicMenuDiffUtils.NEW_ID) || key.equals(DynamicMenuDiffUtils.NEW_URL) || key.equals(DynamicMenuDiffUtils.NEW_CALLBACK)) {
                        AnimUtils.flipView(activity, holder.cardviewHomePage);
                        // The item is read at bind time, and applyDiff has already copied the new
                        // list into items by then, so the listener gets the updated entry.
                        final DynamicMenuOption current = items.get(holder.getAdapterPosition());
                        holder.cardviewHomePage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemClick(current);
                                }
                            }
                        });
                    }
                    // Title and icon come straight from the Bundle rather than from items.
                    if (key.equals(DynamicMenuDiffUtils.NEW_TITLE)) {
                        holder.tvHomeMenuItem.setText(bundle.getString(DynamicMenuDiffUtils.NEW_TITLE));
                    }
                    if (key.equals(DynamicMenuDiffUtils.NEW_ICON)) {
                        ImageLoader.getInstance().loadRemoteImage(bundle.getString(DynamicMenuDiffUtils.NEW_ICON),
                                holder.imgHomeMenuItem, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_star), null);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        void applyDiff(ArrayList<DynamicMenuOption> newItems, DynamicMenuDiffUtils diff) {
            // The diff runs on the calling thread and then notifies the adapter of inserts,
            // removals, moves and changes. items is replaced right after, before the RecyclerView
            // binds any rows on its next layout.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diff);
            result.dispatchUpdatesTo(this);
            items.clear();
            items.addAll(newItems);
        }

        class HomePageVH extends RecyclerView.ViewHolder {

            @BindView(R.id.imgHomeMenuItem)
            AppCompatImageView imgHomeMenuItem;
            @BindView(R.id.tvHomeMenuItem)
            ParsiAutoFitTextView tvHomeMenuItem;
            @BindView(R.id.cardviewHomePage)
            CardView cardviewHomePage;

            HomePageVH(@NonNull View itemView) {
                super(itemView);
                // ButterKnife.bind fills the three fields through the matching binding class,
                // which throws if a view is missing.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Lets the adapter report a tapped entry without knowing about the presenter.
     */
    public interface OnHomePageItemClickListener {
        void onItemClick(DynamicMenuOption item);
    }
}
