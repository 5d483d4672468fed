/*
 * Runs the screen where the user picks or types a source card, a target card and an amount,
 * passing each user event to a PresenterEnterCardsAndAmount that drives the screen back through
 * the view contract methods. The presenter and the one-time view setup are created on the first
 * onResume and dropped in onDestroyView, so a rebuilt view is set up again. Once a card field
 * holds 6 or more characters the presenter is asked to look that card up, and it answers with
 * logos, messages or lists. Saved source cards show as auto-complete suggestions, and saved target
 * cards show in a list built by the nested adapter, which masks each card's middle digits and
 * forwards taps to the presenter.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer.entercardsandamount;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.material.textfield.TextInputLayout;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.utils.textwatcher.BankCardTextWatcher;
import io.github.taldenor.utils.textwatcher.MonetaryTextWatcher;
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.outbound.OutboundCard;
import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.moneytransfer.cache.CardsRepository;
import ir.dorrora.sesoot.ui.widgets.AdapterInboundCardSuggestion;
import ir.dorrora.sesoot.ui.widgets.GridItemDecoration;
import ir.dorrora.sesoot.ui.widgets.GridRecyclerView;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.ImageUtils;

import java.util.ArrayList;

public class FragmentEnterCardsAndAmount extends BaseFragment implements EnterCardsAndAmountContract.ViewContract
{
    /**
     * Null before the first onResume and after onDestroyView; onResume uses this null to decide
     * whether setupViews must run.
     */
    private EnterCardsAndAmountContract.PresenterContract presenter;

    @BindView (R.id.tvTitle) ParsiTextView tvTitle;
    @BindView (R.id.etAmount) ParsiEditText etAmount;
    @BindView (R.id.imgClearAmount) AppCompatImageView imgClearAmount;
    @BindView (R.id.etSourceCard) AppCompatAutoCompleteTextView etSourceCard;
    @BindView (R.id.imgClearSourceCard) AppCompatImageView imgClearSourceCard;
    @BindView (R.id.etTargetCard) ParsiEditText etTargetCardNumber;
    @BindView (R.id.imgClearTargetCard) AppCompatImageView imgClearTargetCard;
    @BindView (R.id.btnConfirmTransferData) ParsiButton btnConfirmTransferData;
    @BindView (R.id.nestedscrollview) NestedScrollView nestedScrollView;
    @BindView (R.id.linearEnterTransferData) LinearLayout linearLayout;
    @BindView (R.id.swipeRefreshOutInCards) SwipeRefreshLayout swipeRefreshLayout;
    @BindView (R.id.ti_sourcecard) TextInputLayout tiSourcecard;
    @BindView (R.id.imgSourceCardLogo) AppCompatImageView imgSourceCardLogo;
    @BindView (R.id.imgTargetCardLogo) AppCompatImageView imgTargetCardLogo;
    /**
     * Empty until showListOfOutboundCards gives it an adapter.
     */
    @BindView (R.id.recyclerview_outbound) GridRecyclerView recyclerviewOutbound;


    public static FragmentEnterCardsAndAmount newInstance()
    {
        return new FragmentEnterCardsAndAmount();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.frg_moneytransfer_enter_outcard_amount, container, false);

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume after the view is created sets up the views before the presenter
        // exists, so the presenter finds the listeners in place when it attaches; later resumes
        // only tell the presenter.
        if (presenter == null)
        {
            setupViews();
            presenter = new PresenterEnterCardsAndAmount();
            presenter.attachView(this);
        }
        else
            presenter.onResumedLayout();
    }

    private void setupViews()
    {
        // The page title is set through the shared PresenterAtlantis instance, not through this
        // fragment's views.
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.moneytransfer_page_title));

        // Source and target fields report NEXT and the amount reports DONE; onActionAmount moves
        // focus or closes the keyboard based on these ids.
        etSourceCard.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etSourceCard.setImeActionLabel("Next",EditorInfo.IME_ACTION_NEXT);
        etTargetCardNumber.setImeActionLabel("Next",EditorInfo.IME_ACTION_NEXT);
        etTargetCardNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etAmount.setImeActionLabel("Done",EditorInfo.IME_ACTION_DONE);
        etAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etSourceCard.addTextChangedListener(new BankCardTextWatcher(etSourceCard, 16));
        etSourceCard.addTextChangedListener(new TextWatcher()
        {
            void sourceCardTextChanged()
            {
                // For example, after "123456" is typed the presenter is asked for the card's bank;
                // with 5 or fewer characters the logo goes back to the plain card icon.
                if (etSourceCard.getText().length() >= 6)
                    presenter.onInboundCardTextChanged();
                else
                    imgSourceCardLogo.setImageResource(R.drawable.ic_card);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                sourceCardTextChanged();
            }
        });
        tiSourcecard.setTypeface(ParsiTypeface.getInstance().getRegular());
        etSourceCard.setTypeface(ParsiTypeface.getInstance().getRegular());

        etAmount.addTextChangedListener(new MonetaryTextWatcher(etAmount));
        // Nested scrolling is turned off so the list moves with the outer NestedScrollView; the
        // layout manager is a one-column vertical grid.
        recyclerviewOutbound.setNestedScrollingEnabled(false);
        recyclerviewOutbound.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));

        etTargetCardNumber.addTextChangedListener(new BankCardTextWatcher(etTargetCardNumber, 16));
        etTargetCardNumber.addTextChangedListener(new TextWatcher()
        {
            void targetCardTextChanged()
            {
                // Same 6-character rule as the source field, with a guard in case getText returns
                // null.
                if (etTargetCardNumber.getText() != null)
                {
                if (etTargetCardNumber.getText().length() >= 6)
                    presenter.onOutboundCardTextChanged();
                else
                    imgTargetCardLogo.setImageResource(R.drawable.ic_card);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                targetCardTextChanged();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The swipe spinner is hidden at once; any loading display during the reload comes
                // from the presenter.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadCardsData();
            }
        });
    }

    /**
     * Source with NEXT moves focus to the target, and target with NEXT moves it to the amount. Any
     * other action on these two falls through the cases down to the amount case, so DONE from any
     * of the three closes the keyboard. Every path returns true, so the action is always consumed.
     */
    @OnEditorAction ({R.id.etAmount, R.id.etSourceCard, R.id.etTargetCard})
    public boolean
    onActionAmount(TextView textView, int actionId)
    {
        switch (textView.getId())
        {
            case R.id.etSourceCard:
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    etTargetCardNumber.requestFocus();
                    return true;
                }
            case R.id.etTargetCard:
                if (actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    etAmount.requestFocus();
                    return true;
                }
            case R.id.etAmount:
                break;
            default:
                return true;
        }
        // Reached from the amount field, or from a card field whose action was not NEXT.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            PidgetUtils.closeKeyboard(activity, etAmount);
        return true;
    }

    @OnClick (R.id.btnConfirmTransferData)
    public void
    onButtonConfirmAmountAndCard()
    {
        presenter.onConfirmButtonClick();
    }

    @OnClick (R.id.imgClearAmount)
    public void
    onClearAmountClick()
    {
        // Only empties the field; the presenter is not told.
        etAmount.setText("");
    }

    @OnClick (R.id.imgClearSourceCard)
    public void
    onClearSourceCard()
    {
        // Emptying the text fires the source watcher, which puts back the plain card icon since
        // the length is below 6; the presenter is told afterwards.
        etSourceCard.setText("");
        presenter.onClearInboundCardClick();
    }

    @OnClick (R.id.imgClearTargetCard)
    public void
    onClearTargetCardClick()
    {
        // Emptying the text fires the target watcher, which resets the target logo; the presenter
        // is not told.
        etTargetCardNumber.setText("");
    }

    @Override
    public void showMessageInvalidTargetCardNumber()
    {
        showError(getString(R.string.moneytransfer_err_invalid_targetcard));
    }

    @Override
    public void showMessageGetOutboundCardsFailed()
    {
        showError(getString(R.string.moneytransfer_outbound_err_get));
    }

    @Override
    public void showMessageInvalidAmount()
    {
        showError(getString(R.string.moneytransfer_err_amount_empty));
    }

    @Override
    public void showLoadingGetCards()
    {
        showLoading(getString(R.string.progress_moneytransfer_get_mycards));
    }

    @Override
    public void showListOfInboundCards(ArrayList<InboundCard> listInboundCards)
    {
        // Plays the falling motion on the input block each time the list arrives, including after
        // a reload.
        AnimUtils.setFallDownMotion(activity, linearLayout);
        // Choosing a suggestion hands the card to the presenter and then closes the drop-down;
        // filling the field is up to the presenter, for example through setInboundCardNumber.
        etSourceCard.setAdapter(new AdapterInboundCardSuggestion(listInboundCards, new AdapterInboundCardSuggestion.OnInboundCardSelectionListener()
        {
            @Override
            public void onInboundcardSelected(InboundCard selectedCard)
            {
                presenter.onInboundCardSelected(selectedCard);
                etSourceCard.dismissDropDown();
            }
        }));
        // Opens the suggestions on any touch; returning false lets the field still handle the
        // touch for focus and cursor.
        etSourceCard.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                etSourceCard.showDropDown();
                return false;
            }
        });
    }

    @Override
    public void showMessageOutboundCardPastedFromClipboard()
    {
        showSuccessMessage(getString(R.string.moneytransfer_cardnumber_pasted));
    }

    @Override
    public void showMessageGetCardsInfoFailed()
    {
        showError(getString(R.string.moneytransfer_err_load_mycards));
    }

    @Override
    public String getEnteredInboundCardNumber()
    {
        return etSourceCard.getText().toString();
    }

    @Override
    public void showDisabledSourceCardLogo(String logoUrl)
    {
        // The grey filter is set before the image loads, so the logo shows greyed as soon as it
        // appears.
        ImageUtils.getInstance().setBlackAndWhiteColorFilter(imgSourceCardLogo);
        ImageLoader.getInstance().loadRemoteImage(logoUrl, imgSourceCardLogo, null);
    }

    @Override
    public void showOriginalSourceCardLogo(String logoUrl)
    {
        // Clears any grey filter left by showDisabledSourceCardLogo before loading the normal
        // logo.
        imgSourceCardLogo.setColorFilter(null);
        ImageLoader.getInstance().loadRemoteImage(logoUrl, imgSourceCardLogo, null);
    }

    @Override
    public void showMessageInboundCardNotSupported(String cardBankName)
    {
        showError(getString(R.string.moneytransfer_err_card_not_supportted, cardBankName));
    }

    @Override
    public void clearSourceCardLogo()
    {
        // The filter is cleared as well, so the plain icon is not shown greyed after a disabled
        // logo.
        imgSourceCardLogo.setColorFilter(null);
        imgSourceCardLogo.setImageResource(R.drawable.ic_card);
    }

    @Override
    public void showMessageInAndOutCardsCanNotBeEqual()
    {
        showError(getString(R.string.moneytransfer_err_both_cards_same));
    }

    @Override
    public void showMessageMinMaxAmountForTransfer(String minAmount, String maxAmount)
    {
        showError(getString(R.string.moneytransfer_err_min_max_amount, minAmount, maxAmount));
    }

    @Override
    public void showMessageInvalidSourceCardNumber()
    {
        showError(getString(R.string.moneytransfer_err_invalid_sourcecard));
    }

    @Override
    public void setInboundCardNumber(String cardNumber)
    {
        // Setting the text fires the source watcher, so a number of 6 or more characters leads
        // back to onInboundCardTextChanged.
        etSourceCard.setText(cardNumber);
    }

    @Override
    public void showListOfOutboundCards(final ArrayList<OutboundCard> listOutboundCards)
    {
        // The list is built 500 ms later on the main thread.
        final int delay = 500;
        MainThreadImpl.getInstance().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                AdapterOutboundCards outboundCardAdapter = new AdapterOutboundCards(listOutboundCards, new OutboundCardSelectionListener()
                {
                    @Override
                    public void onCardSelected(OutboundCard selectedCard)
                    {
                        presenter.onOutboundCardSelected(selectedCard);
                    }

                });

                // Checked because the runnable runs after the delay, when the view may already be
                // gone.
                if (recyclerviewOutbound != null)
                {
                    // Spacing is added only once, because this method runs again on each reload
                    // and each call would add another decoration.
                    if (recyclerviewOutbound.getItemDecorationCount() == 0)
                        recyclerviewOutbound.addItemDecoration(new GridItemDecoration(8));
                    recyclerviewOutbound.setAdapter(outboundCardAdapter);
                    // The list title shows only when there is at least one card; null and empty
                    // both hide it.
                    if (listOutboundCards == null || listOutboundCards.size() == 0)
                        tvTitle.setVisibility(View.GONE);
                    else
                        tvTitle.setVisibility(View.VISIBLE);
                }
            }
        }, delay);
    }

    @Override
    public String getEnteredOutboundCardNumber()
    {
        return etTargetCardNumber.getText().toString();
    }

    @Override
    public String getEnteredAmount()
    {
        return etAmount.getText().toString();
    }

    @Override
    public void showLoaingGetOutboundCards()
    {
        showLoading(getString(R.string.progress_card_outbound_get));
    }

    @Override
    public void setOutboundCardNumber(String outboundCardNumber)
    {
        // Setting the text fires the target watcher, so a number of 6 or more characters leads to
        // onOutboundCardTextChanged; the scroll to the top follows after 250 ms.
        etTargetCardNumber.setText(outboundCardNumber);
        MainThreadImpl.getInstance().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scrollToTop();
            }
        }, 250);
    }

    @Override
    public void showTargetCardLogo(String bankLogoUrl)
    {
        // The plain card drawable is the placeholder while the bank logo loads; no color filter is
        // touched on the target logo.
        ImageLoader.getInstance().loadRemoteImage(bankLogoUrl, imgTargetCardLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
    }

    @Override
    public void clearTargetCardLogo()
    {
        imgTargetCardLogo.setImageDrawable(ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card));
    }

    private void scrollToTop()
    {
        if (nestedScrollView != null)
        {
            // fullScroll moves focus upward and scrollTo then pins the position at 0, 0.
            nestedScrollView.fullScroll(View.FOCUS_UP);
            nestedScrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void setAmount(String amountWithoutSeprator)
    {
        // The new text passes through the MonetaryTextWatcher added in setupViews.
        etAmount.setText(amountWithoutSeprator);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaching and clearing the presenter here makes the next onResume run setupViews again
        // for the new view.
        if (presenter != null)
        {
            presenter.detachView();
            presenter = null;
        }

    }

    /**
     * Lets the adapter report a tapped card without knowing about the presenter.
     */
    private interface OutboundCardSelectionListener
    {
        void onCardSelected(OutboundCard selectedCard);
    }

    /**
     * Inner, not static, so it can use the fragment's activity for inflating rows.
     */
    class AdapterOutboundCards extends RecyclerView.Adapter<AdapterOutboundCards.ViewHolderOutboundCard>
    {
        private ArrayList<OutboundCard> cards;
        private OutboundCardSelectionListener cardSelectionListener;

        public AdapterOutboundCards(ArrayList<OutboundCard> cards, OutboundCardSelectionListener cardSelectionListener)
        {
            this.cards = cards;
            this.cardSelectionListener = cardSelectionListener;
        }

        @NonNull
        @Override
        public ViewHolderOutboundCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View listitemView = LayoutInflater.from(activity).inflate(R.layout.listitem_card_outbound_compact, null);
            return new ViewHolderOutboundCard(listitemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolderOutboundCard viewHolder, final int position)
        {
            // The card is read by the holder's adapter position, and the click listener below
            // keeps this same card object.
            final OutboundCard card = cards.get(viewHolder.getAdapterPosition());
            String cardNumber = card.getPan().trim();
            // For example "1234567890123456" is shown as "123456******3456": the first 6 and the
            // last 4 digits stay.
            String maskedCardNumber = maskCardNumber(cardNumber);
            viewHolder.tvCardNumber.setText(maskedCardNumber);
            // The logo is looked up from the card's number; if there is no match, a load is still
            // started with the card drawable as placeholder.
            CardsRepository.getInstance().getMatchingBankLogo(card.getPan(), new CardsRepository.OnCardBankLogoListener()
            {
                @Override
                public void onMatchFound(ResponseGetSupportedBanks.Bank bank)
                {
                    ImageLoader.getInstance().loadRemoteImage(bank.getLogoUrl(), viewHolder.imgCardLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
                }

                @Override
                public void onNoMatchFound()
                {
                    ImageLoader.getInstance().loadRemoteImage("http://bank.example", viewHolder.imgCardLogo, ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card), null);
                }
            });

            String cardTitle = "";
            // The owner name is hidden when it is empty or the literal "NA".
            if (!TextUtils.isEmpty(card.getOwnerName()) && !card.getOwnerName().equals("NA"))
                cardTitle += card.getOwnerName();
            if (TextUtils.isEmpty(cardTitle))
                viewHolder.tvOwnerName.setVisibility(View.GONE);
            else
            {
                viewHolder.tvOwnerName.setVisibility(View.VISIBLE);
                viewHolder.tvOwnerName.setText(cardTitle);
            }

            viewHolder.cardView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener can be null; a tap then does nothing.
                    if (cardSelectionListener != null)
                        cardSelectionListener.onCardSelected(card);

                }
            });
        }

        private String
        maskCardNumber(String cardNumber)
        {
            StringBuilder maskedCardNumber = new StringBuilder(cardNumber);
            // Replaces indexes 6 through 11, six characters in all, with six asterisks, so the
            // length does not change.
            maskedCardNumber.replace(6, 12, "******");
            return maskedCardNumber.toString();

        }

        @Override
        public int getItemCount()
        {
            // A null list counts as empty rather than failing.
            return cards == null ? 0 : cards.size();
        }

        class ViewHolderOutboundCard extends RecyclerView.ViewHolder
        {
            @BindView (R.id.relative_layout) RelativeLayout cardView;
            @BindView (R.id.tvCardNumber) ParsiTextView tvCardNumber;
            @BindView (R.id.imgCardLogo) AppCompatImageView imgCardLogo;
            @BindView (R.id.tvOwnerName) ParsiTextView tvOwnerName;

            public ViewHolderOutboundCard(View view)
            {
                super(view);
                ButterKnife.bind(this, view);
                // The text watcher is added once per holder, not on each bind, so reused rows do
                // not stack watchers.
                tvCardNumber.addTextChangedListener(new BankCardTextWatcher(tvCardNumber, 16));
            }
        }
    }



}
