/*
 * Lists the user's inbound cards in a single-column list and lets the user delete one through each
 * row's popup menu. On the first onResume it creates a PresenterInboundCards and attaches itself,
 * which starts loading, and then sets up pull-to-refresh. The presenter answers through the
 * ViewContract methods. A delete runs from the row menu through CardDeleteListener to
 * presenter.onDeleteCardClick and showDeleteConfirmMessage. The dialog's OK then calls
 * presenter.onConfirmDeleteCard, which ends in showUpdatedListOfCards. onDestroyView detaches and
 * drops the presenter, so the next onResume starts over with the new views.
 */
package ir.dorrora.sesoot.ui.moneytransfer.inboundcards;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.moneytransfer.deleteconfirm.FragmentConfirmDeleteCard;
import ir.dorrora.sesoot.ui.widgets.CustomTypefaceSpan;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.DisplayUtils;

import java.util.ArrayList;

public class FragmentInboundCards extends BaseFragment implements InboundCardsContract.ViewContract {

    public static FragmentInboundCards newInstance() {
        return new FragmentInboundCards();
    }

    public FragmentInboundCards() {
    }

    private InboundCardsContract.PresenterContract presenter;

    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedScrollView;

    @BindView(R.id.recyclerview_inbound)
    GridRecyclerView recyclerviewInbound;

    @BindView(R.id.swipeRefreshInbound)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.fragmentMainScreen)
    CoordinatorLayout fragmentMainScreen;

    private GridItemDecoration itemDecoration;
    private AdapterInboundCards adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_moneytransfer_cards_inbound, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops later resumes, such as returning from the confirm dialog, from
        // reloading the cards; presenter becomes null again only in onDestroyView.
        if (presenter == null) {
            presenter = new PresenterInboundCards();
            // attachView starts the load right away, before setupViews runs; results come back
            // through showMyCardsList or showMessageGetCardsFailed.
            presenter.attachView(this);
            setupViews();
        }
    }

    /**
     * Lets each row forward a delete request without holding the presenter itself.
     */
    private interface CardDeleteListener {
        void onDeleteRequested(InboundCard card);
    }

    private void setupViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.moneytransfer_mycards));

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is stopped at once; the reload reports its progress through
                // showLoadingGetCards instead.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadInboundCards();
            }
        });
    }

    @Override
    public void showLoadingGetCards() {
        showLoading(getString(R.string.progress_card_inbound_get));
    }

    @Override
    public void showLoadingRemovingCard() {
        showLoading(getString(R.string.progress_card_outbound_delete));
    }

    @Override
    public void showMessageGetCardsFailed() {
        showError(getString(R.string.moneytransfer_err_load_mycards));
    }

    @Override
    public void showMessageRemoveCardFailed() {
        showError(getString(R.string.moneytransfer_inbound_err_remove_card));
    }

    @Override
    public void showMessageRemoveCardSuccessful() {
        showSuccessMessage(getString(R.string.moneytransfer_inbound_remove_success));
    }

    @Override
    public void showMyCardsList(ArrayList<InboundCard> inboundCards) {
        // A new adapter is built for every list the presenter delivers, and its rows send delete
        // requests to presenter.onDeleteCardClick.
        adapter = new AdapterInboundCards(inboundCards, new CardDeleteListener() {
            @Override
            public void onDeleteRequested(InboundCard card) {
                presenter.onDeleteCardClick(card);
            }
        });

        // With nested scrolling off, the list takes no part in nested scrolling with its parents.
        // A GridLayoutManager with span count 1 gives one vertical column.
        recyclerviewInbound.setNestedScrollingEnabled(false);
        recyclerviewInbound.setHasFixedSize(true);
        recyclerviewInbound.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
        // The decoration is added only once. This method runs again on every load and
        // pull-to-refresh, and adding a decoration each time would stack the spacing.
        if (itemDecoration == null) {
            itemDecoration = new GridItemDecoration(5);
            recyclerviewInbound.addItemDecoration(itemDecoration);
        }
        recyclerviewInbound.setAdapter(adapter);
        recyclerviewInbound.scheduleLayoutAnimation();
    }

    @Override
    public void showDeleteConfirmMessage(final InboundCard card) {
        // Only the card number goes to the dialog, so the dialog shows no description. The
        // listener keeps the chosen card, and OK sends that same card to onConfirmDeleteCard.
        FragmentConfirmDeleteCard confirmDeleteCard = FragmentConfirmDeleteCard.newInstance(card.getNumber(), new FragmentConfirmDeleteCard.OnKeyListener() {
            @Override
            public void onOkClick() {
                presenter.onConfirmDeleteCard(card);
            }
        });

        showDialogFragment(confirmDeleteCard);
    }

    @Override
    public void showUpdatedListOfCards(ArrayList<InboundCard> inboundCards) {
        // Only swaps the adapter; the layout manager and decoration set by showMyCardsList stay on
        // the list.
        DisplayUtils.closeKeyboard(activity, swipeRefreshLayout);
        adapter = new AdapterInboundCards(inboundCards, new CardDeleteListener() {
            @Override
            public void onDeleteRequested(InboundCard card) {
                presenter.onDeleteCardClick(card);
            }
        });

        recyclerviewInbound.setAdapter(adapter);
        recyclerviewInbound.scheduleLayoutAnimation();
    }

    class AdapterInboundCards extends RecyclerView.Adapter<AdapterInboundCards.ViewHolderInboundCard> {
        private ArrayList<InboundCard> cards;
        private CardDeleteListener deleteListener;

        /**
         * The list is stored as given, not copied, and getItemCount reads its size on each call.
         */
        AdapterInboundCards(ArrayList<InboundCard> cards, CardDeleteListener deleteListener) {
            this.cards = cards;
            this.deleteListener = deleteListener;
        }

        @NonNull
        @Override
        public ViewHolderInboundCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.listitem_card_inbound, parent, false);
            return new ViewHolderInboundCard(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolderInboundCard holder, int position) {
            final InboundCard card = cards.get(holder.getAdapterPosition());

            // Holders are reused, so the bold typeface is set again on every bind.
            holder.tvCardNumber.setTypeface(ParsiTypeface.getInstance().getBold());

            holder.tvCardNumber.setText(card.getNumber());
            // An empty or null bank name hides the line. Otherwise the line reads the card title
            // string, a space and the bank name.
            if (TextUtils.isEmpty(card.getBankName())) {
                holder.tvBankName.setVisibility(View.GONE);
            } else {
                holder.tvBankName.setVisibility(View.VISIBLE);
                holder.tvBankName.setText(activity.getString(R.string.moneytransfer_title_card) + " " + card.getBankName());
            }
            ImageLoader.getInstance().loadRemoteImage(card.getBankLogoUrl(), holder.imgCardLogo, null, null);

            // The click listener is set again on every bind, so a recycled row's menu acts on the
            // card now shown in it rather than on an earlier one.
            holder.imgOptionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(activity, holder.imgOptionItem);
                    popupMenu.inflate(R.menu.menu_inbound_cards);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Only the remove item acts; any other item id is ignored.
                            if (item.getItemId() == R.id.itemRemoveCard && deleteListener != null) {
                                deleteListener.onDeleteRequested(card);
                            }
                            return false;
                        }
                    });
                    Menu menu = popupMenu.getMenu();
                    applyMenuTypeface(menu);
                    popupMenu.show();
                }
            });
        }

        /**
         * Each title is wrapped in a SpannableString that carries the regular Parsi typeface and a
         * 0.9 relative size over its whole length, and is then set back on the item.
         */
        private void applyMenuTypeface(Menu menu) {
            for (int i = 0; i < menu.size(); i++) {
                Typeface menuItemTypeface = ParsiTypeface.getInstance().getRegular();
                CustomTypefaceSpan menuItemTitleFont = new CustomTypefaceSpan("", menuItemTypeface);
                SpannableString textSpannable = new SpannableString(menu.getItem(i).getTitle());
                textSpannable.setSpan(menuItemTitleFont, 0, textSpannable.length(), 0);
                textSpannable.setSpan(new RelativeSizeSpan(.9f), 0, textSpannable.length(), 0);
                menu.getItem(i).setTitle(textSpannable);
            }
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        class ViewHolderInboundCard extends RecyclerView.ViewHolder {

            @BindView(R.id.tvCardNumber)
            AppCompatTextView tvCardNumber;

            @BindView(R.id.tvBankName)
            ParsiTextView tvBankName;

            @BindView(R.id.inbound_cardview)
            CardView cardView;

            @BindView(R.id.imgCardLogo)
            AppCompatImageView imgCardLogo;

            @BindView(R.id.imgOptionMenu)
            AppCompatImageView imgOptionItem;

            ViewHolderInboundCard(View itemView) {
                super(itemView);
                // bind has to come first, because it fills tvCardNumber, which is null before it.
                ButterKnife.bind(this, itemView);
                // The watcher is attached once, before any setText, so the number is formatted from the start.
                tvCardNumber.addTextChangedListener(new BankCardTextWatcher(tvCardNumber, 4));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before any onResume created a presenter. Nulling
        // the field lets the next onResume build a fresh presenter.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
