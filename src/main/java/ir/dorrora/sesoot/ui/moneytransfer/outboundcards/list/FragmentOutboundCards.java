/*
 * Shows the user's outbound cards in a one-column list with pull-to-refresh, and hands add, edit,
 * delete and copy actions to a presenter. The first onResume creates and attaches the presenter
 * and sets up the views. onDestroyView detaches and drops it, so the next onResume after a view
 * rebuild creates a fresh one. The presenter answers through the show methods: showCardsList
 * builds the adapter, and showUpdatedListOfCards later gives it a new list with an
 * OutboundCardDiffUtil, so only changed rows are rebound. The add, edit and delete-confirm dialogs
 * call back into the presenter when confirmed.
 */
package ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list;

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
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.widget.ParsiAutoFitTextView;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.ui.moneytransfer.deleteconfirm.FragmentConfirmDeleteCard;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.add.AddOutboundCardContract;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.add.FragmentAddOutboundCard;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.edit.EditOutboundcardContract;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.edit.FragmentEditOutboundCard;
import ir.dorrora.sesoot.ui.widgets.CustomTypefaceSpan;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.DisplayUtils;
import ir.dorrora.sesoot.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentOutboundCards extends BaseFragment implements OutboundCardsContract.ViewContract {

    //region variables
    @BindView(R.id.swipeRefreshOutboundCard)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview_outbound)
    GridRecyclerView recyclerviewOutbound;
    @BindView(R.id.fabAddCard)
    FloatingActionButton fabAddCard;
    /**
     * Null until the first onResume and again after onDestroyView; setupViews, the click handlers
     * and the dialog callbacks all call through it.
     */
    private OutboundCardsContract.PresenterContract presenter;
    /**
     * Created in showCardsList; showUpdatedListOfCards uses it directly, so a full list must have
     * been shown before any diff update.
     */
    private AdapterOutboundCard adapter;
    //endregion

    //region init
    public FragmentOutboundCards() {
        // Required empty public constructor
    }

    public static FragmentOutboundCards newInstance() {
        return new FragmentOutboundCards();
    }
    //endregion

    //region override
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is stored in the base class's rootView field as well as returned.
        rootView = inflater.inflate(R.layout.frg_moneytransfer_cards_outbound, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check runs setup once per presenter. Coming back to this screen calls onResume
        // again, but it keeps the existing presenter and listeners.
        if (presenter == null) {
            presenter = new PresenterOutboundCards();
            presenter.attachView(this);
            setupViews();
        }
    }
    //endregion

    //region setupViews
    private void setupViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.moneytransfer_title_outbound_list));
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared before the reload request, so it does not stay
                // visible while the presenter works.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadCardsClick();
            }
        });
        // Nested scrolling is off and the size is fixed, so the list keeps its own scrolling and
        // item changes do not re-measure the RecyclerView. A span count of 1 makes the grid lay
        // out as a plain vertical list.
        recyclerviewOutbound.setNestedScrollingEnabled(false);
        recyclerviewOutbound.setHasFixedSize(true);
        recyclerviewOutbound.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
    }
    //endregion

    //region onCLicks
    @OnClick(R.id.fabAddCard)
    public void onFabAddCardClick() {
        // The dialog only collects the new card; adding it is left to the presenter through
        // onConfirmAddCard.
        showDialogFragment(FragmentAddOutboundCard.newInstance(new AddOutboundCardContract.OnAddCardListener() {
            @Override
            public void onConfirmAddCard(OutboundCard card) {
                presenter.onAddNewCardConfirm(card);
            }
        }));
    }
    //endregion

    //region show
    @Override
    public void showCardsList(ArrayList<OutboundCard> cards) {
        // Each call replaces the whole adapter and drops any earlier rows. The listener turns row
        // menu choices into the edit dialog or presenter calls.
        adapter = new AdapterOutboundCard(cards, new CardActionListener() {
            @Override
            public void onEditClick(OutboundCard card) {
                showEditCardDialog(card);
            }

            @Override
            public void onDeleteClick(OutboundCard card) {
                presenter.onCardDeleteClick(card);
            }

            @Override
            public void onCopyClick(OutboundCard card) {
                presenter.onCopyToClipboardClick(card);
            }
        });
        recyclerviewOutbound.setAdapter(adapter);
    }

    private void showEditCardDialog(OutboundCard card) {
        // The edit dialog receives the selected card, and the edited card it returns goes to the
        // presenter.
        showDialogFragment(FragmentEditOutboundCard.newInstance(card, new EditOutboundcardContract.OnEditCardListener() {
            @Override
            public void onConfirmEditCardClick(OutboundCard card) {
                presenter.onEditCardConfirm(card);
            }
        }));
    }

    @Override
    public void showUpdatedListOfCards(ArrayList<OutboundCard> cards, OutboundCardDiffUtil diffUtil) {
        DisplayUtils.closeKeyboard(activity, swipeRefreshLayout);
        adapter.applyDiff(cards, diffUtil);
        // The layout is requested after the diff because fixed size is set on the list while the
        // row count may have changed.
        recyclerviewOutbound.requestLayout();
    }

    @Override
    public void showMessageCardCopiedToClipboard() {
        showSuccessMessage(getString(R.string.moneytransfer_copy_clipboard_successful));
    }

    @Override
    public void showLoadingGetCards() {
        showLoading(getString(R.string.progress_card_outbound_get));
    }

    @Override
    public void showLoadingRemoveCard() {
        showLoading(getString(R.string.progress_card_outbound_delete));
    }

    @Override
    public void showLoadingAddCard() {
        showLoading(getString(R.string.progress_card_outbound_add));
    }

    @Override
    public void showMessageOutboundCardsEmpty() {
        showSuccessMessage(getString(R.string.moneytransfer_outbound_list_empty));
    }

    @Override
    public void showLoadingEditCard() {
        showLoading(getString(R.string.progress_card_outbound_edit));
    }

    @Override
    public void showDeleteCardConfirmMessage(OutboundCard card) {
        // The dialog's second text is built from owner name and alias, each skipped when empty or
        // exactly NA (case-sensitive here, unlike the row helpers). For example, owner X with
        // alias NA gives "X\n", and both missing give an empty string.
        String cardPan = card.getPan();
        String cardOwnerAndAliasBuilder = "";
        if (!TextUtils.isEmpty(card.getOwnerName()) && !card.getOwnerName().equals("NA")) {
            cardOwnerAndAliasBuilder += card.getOwnerName() + "\n";
        }
        if (!TextUtils.isEmpty(card.getAlias()) && !card.getAlias().equals("NA")) {
            cardOwnerAndAliasBuilder += card.getAlias();
        }

        showDialogFragment(FragmentConfirmDeleteCard.newInstance(cardPan, cardOwnerAndAliasBuilder,
                new FragmentConfirmDeleteCard.OnKeyListener() {
                    @Override
                    public void onOkClick() {
                        // Deletion runs only from the confirm dialog's OK, using the card captured
                        // when the message was shown.
                        presenter.onRemoveCardConfirm(card);
                    }
                }));
    }

    @Override
    public void showMessageGetCardsFailed() {
        showError(getString(R.string.moneytransfer_outbound_err_get));
    }

    @Override
    public void showMessageEditCardFailed() {
        showError(getString(R.string.moneytransfer_outbound_err_edit));
    }

    @Override
    public void showMessageRemoveCardFailed() {
        showError(getString(R.string.moneytransfer_outbound_err_delete));
    }

    @Override
    public void showMessageAddCardFailed() {
        showError(getString(R.string.moneytransfer_outbound_err_add));
    }

    @Override
    public void showMessageAddCardSuccessful() {
        showSuccessMessage(getString(R.string.moneytransfer_outbound_add_successful));
    }

    @Override
    public void showMessageDeleteSuccessful() {
        showSuccessMessage(getString(R.string.moneytransfer_inbound_remove_success));
    }

    @Override
    public void showMessageEditCardSuccessful() {
    }
    //endregion

    //region onDestroy
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching and nulling lets onResume build a new presenter for a new view. The null check
        // covers a view destroyed before onResume ever ran.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
    //endregion

    //region interfaces
    private interface CardActionListener {
        void onEditClick(OutboundCard card);

        void onDeleteClick(OutboundCard card);

        void onCopyClick(OutboundCard card);
    }
    //endregion

    //region recyclerview
    class AdapterOutboundCard extends RecyclerView.Adapter<AdapterOutboundCard.ViewHolderOutboundCard> {

        private ArrayList<OutboundCard> cards;
        private CardActionListener listener;


        /**
         * The adapter keeps the list it is given rather than a copy, and applyDiff later clears
         * and refills that same list.
         */
        AdapterOutboundCard(ArrayList<OutboundCard> cards, CardActionListener cardActionListener) {
            this.cards = cards;
            this.listener = cardActionListener;
        }

        @Override
        @NonNull
        public ViewHolderOutboundCard onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @NonNull
        public ViewHolderOutboundCard inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_card_outbound, null);
            return new ViewHolderOutboundCard(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderOutboundCard holder, int position) {
            bindCard(holder, position);
        }

        public void bindCard(@NonNull ViewHolderOutboundCard holder, int position) {
            // getAdapterPosition is used instead of position so the card matches the row's current
            // place after earlier inserts or removals.
            final OutboundCard currentCard = cards.get(holder.getAdapterPosition());
            // The watcher is added once per holder. Holders are reused, so adding one on every
            // bind would stack several watchers on the same text view.
            if (holder.cardNumberWatcher == null) {
                holder.cardNumberWatcher = new BankCardTextWatcher(holder.tvCardNumber, 16);
                holder.tvCardNumber.addTextChangedListener(holder.cardNumberWatcher);
            }
            holder.tvCardNumber.setText(currentCard.getPan().trim());

            // The bank logo is looked up from the trimmed PAN. A matching bank loads its logo URL
            // into the row; otherwise the load is given the ic_card drawable. Errors from either
            // load are caught and only printed, so binding goes on.
            CardsRepository.getInstance().getMatchingBankLogo(currentCard.getPan().trim(), new CardsRepository.OnCardBankLogoListener() {
                @Override
                public void onMatchFound(ResponseGetSupportedBanks.Bank bank) {
                    try {
                        ImageLoader.getInstance().loadRemoteImage(bank.getLogoUrl(), holder.imgCardLogo, null, null);
                    } catch (Exception e) {
                        System.out.println("SNPE");
                    }
                }

                @Override
                public void onNoMatchFound() {
                    try {
                        ImageLoader.getInstance().loadRemoteImage("http://logo.example", holder.imgCardLogo,
                                ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
                    } catch (Exception e) {
                        System.out.println("ENPE");
                    }
                }
            });

            // An owner name or alias that is missing or NA (in any case) becomes a single space.
            holder.tvOwnerName.setText(getOwnerNameOrBlank(currentCard));
            holder.tvAlias.setText(getAliasOrBlank(currentCard));
            holder.imgOptionMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built on each tap, anchored to the menu icon, and its item
                    // titles are restyled before it is shown.
                    PopupMenu popupMenu = new PopupMenu(activity, holder.imgOptionMenu);
                    popupMenu.inflate(R.menu.menu_outbound_cards);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.itemEditCard:
                                    if (listener != null) {
                                        // The card is read again at click time through
                                        // getAdapterPosition, so the action gets the row's current
                                        // card rather than the one bound earlier.
                                        listener.onEditClick(cards.get(holder.getAdapterPosition()));
                                    }
                                    break;
                                case R.id.itemRemoveCard:
                                    if (listener != null) {
                                        listener.onDeleteClick(cards.get(holder.getAdapterPosition()));
                                    }
                                    break;
                                case R.id.itemCopyCard:
                                    if (listener != null) {
                                        listener.onCopyClick(cards.get(holder.getAdapterPosition()));
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    Menu menu = popupMenu.getMenu();
                    applyMenuFont(menu);
                    popupMenu.show();

                }
            });
        }

        /**
         * Replaces each menu title with a spanned copy set in the regular ParsiTypeface font at
         * 0.9 of the normal size.
         */
        private void applyMenuFont(Menu menu) {
            for (int i = 0; i < menu.size(); i++) {
                Typeface font = ParsiTypeface.getInstance().getRegular();
                CustomTypefaceSpan tf = new CustomTypefaceSpan("", font);
                SpannableString spannableString = new SpannableString(menu.getItem(i).getTitle());
                spannableString.setSpan(tf, 0, spannableString.length(), 0);
                spannableString.setSpan(new RelativeSizeSpan(0.9f), 0, spannableString.length(), 0);
                menu.getItem(i).setTitle(spannableString);
            }
        }

        private String getOwnerNameOrBlank(OutboundCard card) {
            if (!TextUtils.isEmpty(card.getOwnerName()) && !card.getOwnerName().equalsIgnoreCase("NA"))
                return card.getOwnerName();
            else return " ";
        }

        private String getAliasOrBlank(OutboundCard card) {
            if (!TextUtils.isEmpty(card.getAlias()) && !card.getAlias().equalsIgnoreCase("NA"))
                return card.getAlias();
            else return " ";
        }

        /**
         * With no payload this is a full bind. Otherwise only the first payload Bundle is read,
         * and each key from OutboundCardDiffUtil updates one field and flips the card view. For
         * example, a payload holding new_alias and new_name sets both texts and calls flipView
         * twice.
         */
        @Override
        public void onBindViewHolder(ViewHolderOutboundCard holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                bindCard(holder, position);
            } else {

                Bundle bundle = (Bundle) payloads.get(0);
                for (String column : bundle.keySet()) {
                    if (column.equals("new_alias")) {
                        // Here an empty or NA value (case-sensitive) gives an empty string, while
                        // a full bind shows a single space.
                        String newAlias = TextUtils.isEmpty(bundle.getString("new_alias")) ||
                                bundle.getString("new_alias").equals("NA") ?
                                "" : bundle.getString("new_alias");
                        holder.tvAlias.setText(newAlias);
                        AnimUtils.flipView(activity, holder.cardView);
                    }

                    if (column.equals("new_name")) {
                        String newName = TextUtils.isEmpty(bundle.getString("new_name")) ||
                                bundle.getString("new_name").equals("NA") ?
                                "" : bundle.getString("new_name");
                        holder.tvOwnerName.setText(newName);
                        AnimUtils.flipView(activity, holder.cardView);
                    }

                    if (column.equals("new_pan")) {
                        // The watcher may be missing if this holder never had a full bind, so it
                        // is created as in bindCard before the new PAN is set.
                        if (holder.cardNumberWatcher == null) {
                            holder.cardNumberWatcher = new BankCardTextWatcher(holder.tvCardNumber, 16);
                            holder.tvCardNumber.addTextChangedListener(holder.cardNumberWatcher);
                        }
                        holder.tvCardNumber.setText(bundle.getString("new_pan").trim());
                        AnimUtils.flipView(activity, holder.cardView);
                    }
                }
            }
        }


        @Override
        public int getItemCount() {
            return cards.size();
        }

        /**
         * The diff is computed from the lists held by the callback, not from cards. Its updates
         * are dispatched to this adapter before cards is cleared and refilled with newCards.
         */
        void applyDiff(ArrayList<OutboundCard> newCards, OutboundCardDiffUtil diffResult) {
            DiffUtil.calculateDiff(diffResult).dispatchUpdatesTo(this);
            cards.clear();
            cards.addAll(newCards);
        }

        class ViewHolderOutboundCard extends RecyclerView.ViewHolder {
            @BindView(R.id.tvCardNumber)
            ParsiAutoFitTextView tvCardNumber;
            @BindView(R.id.imgCardLogo)
            AppCompatImageView imgCardLogo;
            @BindView(R.id.tvOwnerName)
            ParsiTextView tvOwnerName;
            @BindView(R.id.tvAlias)
            ParsiTextView tvAlias;
            @BindView(R.id.cardviewItemOutboundcard)
            CardView cardView;
            @BindView(R.id.imgOptionMenu)
            AppCompatImageView imgOptionMenu;
            /**
             * Kept on the holder so the text watcher is attached once and survives reuse of the
             * row.
             */
            BankCardTextWatcher cardNumberWatcher;

            public ViewHolderOutboundCard(View itemView) {
                super(itemView);
                // Fills the annotated view fields from the row view; any bind that reads them
                // depends on this having run.
                ButterKnife.bind(this, itemView);
            }
        }
    }
    //endregion
}
