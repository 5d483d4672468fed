/*
 * Money-transfer entry screen that collects a source card, a target card and an amount, and passes
 * every user action to a presenter that answers through the view methods here. The presenter is
 * created and the views are wired on the first onResume after a view exists. Both card fields
 * regroup their digits into dashed blocks of four while the user types, and they ask the presenter
 * to check the card once six digits are present. The supported-bank list the presenter delivers
 * feeds a logo rotation loop and a bank-list dialog. onDestroyView stops the loop and drops the
 * presenter, so a recreated view is wired again from scratch.
 */
package ir.dorrora.sesoot.ui.moneytransfer.transfer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import ir.jibmib.pidgets.font.FontAdapter;
import ir.jibmib.pidgets.utils.Utils;
import ir.jibmib.pidgets.widget.ParsiEditText;
import ir.jibmib.pidgets.widget.ParsiTextView;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.image.ImageLoader;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.inbound.InboundCard;
import ir.dorrora.sesoot.data.remote.model.moneytransfer.transfer.ResponseGetSupportedBanks;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.widgets.AmountTextWatcher;
import ir.dorrora.sesoot.utils.AnimUtils;
import ir.dorrora.sesoot.utils.ImageUtils;
import ir.dorrora.sesoot.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Passive view for EnterTransferDataContract: it holds no validation logic and only renders what
 * the presenter sends or reads field text back for it.
 */
public class FragmentEnterTransferData extends BaseFragment implements EnterTransferDataContract.ViewContract {

    /**
     * UI
     */
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    @BindView(R.id.linearEnterTransferData)
    LinearLayout linearEnterTransferData;

    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedScrollView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.etSourceCardNumber)
    AppCompatAutoCompleteTextView etSourceCardNumber;

    @BindView(R.id.ti_sourcecard)
    TextInputLayout textInputSourceCard;

    @BindView(R.id.etTargetCardNumber)
    ParsiEditText etTargetCardNumber;

    @BindView(R.id.etAmount)
    ParsiEditText etAmount;

    @BindView(R.id.imgClearSourceCard)
    AppCompatImageView imgClearSourceCard;

    @BindView(R.id.imgClearTargetCard)
    AppCompatImageView imgClearTargetCard;

    @BindView(R.id.imgClearAmount)
    AppCompatImageView imgClearAmount;

    @BindView(R.id.imgBankLogo)
    AppCompatImageView imgBankLogo;

    @BindView(R.id.imgSourceCardLogo)
    AppCompatImageView imgSourceCardLogo;

    @BindView(R.id.imgTargetCardLogo)
    AppCompatImageView imgTargetCardLogo;

    @BindView(R.id.btnSeeAllBanks)
    ParsiTextView btnSeeAllBanks;

    @BindView(R.id.tvBanksSummaryCount)
    ParsiTextView tvBankSummary;


    /**
     * model
     */
    private EnterTransferDataContract.PresenterContract presenter;
    /**
     * Stays null until the presenter first delivers banks. The fragment fills its own list from
     * the delivered banks.
     */
    private ArrayList<ResponseGetSupportedBanks.Bank> supportedBanks;

    /**
     * Cached bank-list dialog. It is cleared whenever a new bank list arrives, so the next click
     * builds it from fresh data.
     */
    private FragmentSupportedBanks supportedBanksFragment;

    /**
     * Identifies the one live logo-rotation loop. A running loop compares itself to this field and
     * stops once it no longer matches.
     */
    private Runnable bankLogoRunnable;

    /**
     * Read by the rotation loop so that a tick posted before the view was torn down touches no
     * views.
     */
    private boolean viewDestroyed = false;

    public static FragmentEnterTransferData newInstance() {
        return new FragmentEnterTransferData();
    }

    /**
     * Lifecycle Overrides
     */

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Reset because the same fragment instance can get a new view after onDestroyView has set
        // the flag.
        viewDestroyed = false;
        rootView = inflater.inflate(R.layout.frg_moneytransfer_enter_card_data, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null only on the first resume or after onDestroyView. The guard keeps
        // later resumes from attaching again and from adding a second copy of each text watcher,
        // which would format and notify twice per edit.
        if (presenter == null) {
            presenter = new PresenterEnterTransferData();
            presenter.attachView(this);
            setupViews();
        }
    }

    /**
     * Inits
     */

    private void setupViews(){
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator is cleared at once instead of waiting for the reload to
                // finish.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadPageClick();
            }
        });
        // The label and the action id together make the keyboard send IME_ACTION_NEXT, which
        // onActionSourceCardNumber uses to move focus.
        etSourceCardNumber.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etSourceCardNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        etTargetCardNumber.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etTargetCardNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // Done on the amount field submits the form through onActionAmount.
        etAmount.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        etAmount.setImeOptions(EditorInfo.IME_ACTION_DONE);

        addSourceCardWatcher();
        addTargetCardWatcher();

        // The clear icon is passed in so the amount watcher can control its visibility.
        etAmount.addTextChangedListener(new AmountTextWatcher(etAmount,imgClearAmount));

        textInputSourceCard.setTypeface(FontAdapter.getInstance(activity).getTypefaceRegular());
    }

    private void addSourceCardWatcher() {
        etSourceCardNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on the text after the edit. The clear icon is revealed only when it is not
                // already visible, so typing more characters does not restart the animation.
                if (!TextUtils.isEmpty(s)) {
                    if (imgClearSourceCard.getVisibility() != View.VISIBLE) {
                        AnimUtils.revealWithScaleAnimation(imgClearSourceCard, 150);
                    }
                } else {
                    AnimUtils.hideWithScaleAnimation(imgClearSourceCard, 150);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on the text before the edit, with a slower 250 ms animation. For the first
                // character typed, the old text is empty, so this hides an icon that onTextChanged
                // then reveals.
                if (!TextUtils.isEmpty(s)) {
                    if (imgClearSourceCard.getVisibility() != View.VISIBLE) {
                        AnimUtils.revealWithScaleAnimation(imgClearSourceCard, 250);
                    }
                } else {
                    AnimUtils.hideWithScaleAnimation(imgClearSourceCard, 250);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // matches() needs the whole text to fit one of three forms: up to four bare
                // digits, one or more complete "dddd-" groups, or repeated "dddd-" plus up to four
                // digits. For example, "1234-5" fits and is left alone, while "12345" fits none
                // and is reformatted.
                Pattern p = Pattern.compile("([0-9]{0,4})|([0-9]{4}-)+|([0-9]{4}-[0-9]{0,4})+");
                String currentMyText = removeDashes(s.toString());
                String formatted;
                // Dashes are ignored when counting, so "1234-56" already counts as six digits and
                // triggers the presenter check. Below six digits the generic card icon is
                // restored.
                if (currentMyText.length() >= 6) {
                    presenter.onSourceCardTextChanged();
                } else {
                    imgSourceCardLogo.setImageResource(R.drawable.ic_card);
                }

                // Text that is empty or already grouped is never rewritten. This stops setText
                // from being called on every keystroke.
                if (currentMyText.length() > 0 && !p.matcher(s).matches()) {
                    formatted = formatWithDashes(currentMyText);
                    // The watcher is detached while its own setText runs. Otherwise setText would
                    // call afterTextChanged again inside itself. The cursor is then put at the
                    // end, because setText would leave it at the start.
                    etSourceCardNumber.removeTextChangedListener(this);
                    etSourceCardNumber.setText(formatted);
                    etSourceCardNumber.setSelection(formatted.length());
                    etSourceCardNumber.addTextChangedListener(this);
                }
            }

            private String removeDashes(CharSequence str){
                return str.toString().replaceAll("-", "");
            }

            // Copies every character except the last and inserts a dash after each fourth one,
            // then appends the last character with no dash. Example: "12345678" gives "1234-5678"
            // with no trailing dash, and "12345" gives "1234-5". The input must not be empty,
            // because the last line reads index length-1; the caller checks length > 0.
            private String formatWithDashes(CharSequence rm){
                String edited = "";
                int after = 0;
                for(int i = 0;i < rm.length()-1;i++){
                    edited +=rm.charAt(i);
                    after++;
                    if(after == 4){
                        // This break leaves only the labeled block, so the for loop just
                        // continues.
                        edited_loop:{
                            edited+="-";
                            after = 0;
                            break edited_loop;
                        }
                    }
                }
                return edited+rm.charAt(rm.length()-1);
            }
        });
    }

    /**
     * Applies the same reveal, format and six-digit rules as the source watcher to the target
     * field, but notifies the presenter through onTargetCardTextChanged and resets
     * imgTargetCardLogo instead.
     */
    private void addTargetCardWatcher() {
        etTargetCardNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (imgClearTargetCard.getVisibility() != View.VISIBLE) {
                        AnimUtils.revealWithScaleAnimation(imgClearTargetCard, 250);
                    }
                } else {
                    AnimUtils.hideWithScaleAnimation(imgClearTargetCard, 250);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (!TextUtils.isEmpty(s)) {
                    if (imgClearTargetCard.getVisibility() != View.VISIBLE) {
                        AnimUtils.revealWithScaleAnimation(imgClearTargetCard, 250);
                    }
                } else {
                    AnimUtils.hideWithScaleAnimation(imgClearTargetCard, 250);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                Pattern p = Pattern.compile("([0-9]{0,4})|([0-9]{4}-)+|([0-9]{4}-[0-9]{0,4})+");
                String currentMyText = removeDashes(s.toString());
                String formatted;
                if (currentMyText.length() >= 6) {
                    presenter.onTargetCardTextChanged();
                } else {
                    imgTargetCardLogo.setImageResource(R.drawable.ic_card);
                }

                // The same guard and detach/reattach sequence as the source watcher keep the
                // rewrite from re-entering this listener.
                if (currentMyText.length() > 0 && !p.matcher(s).matches()) {
                    formatted = formatWithDashes(currentMyText);
                    etTargetCardNumber.removeTextChangedListener(this);
                    etTargetCardNumber.setText(formatted);
                    etTargetCardNumber.setSelection(formatted.length());
                    etTargetCardNumber.addTextChangedListener(this);
                }
            }

            private String removeDashes(CharSequence str){
                return str.toString().replaceAll("-", "");
            }

            private String formatWithDashes(CharSequence rm){
                String edited = "";
                int after = 0;
                for(int i = 0;i < rm.length()-1;i++){
                    edited +=rm.charAt(i);
                    after++;
                    if(after == 4){
                        edited_loop:{
                            edited+="-";
                            after = 0;
                            break edited_loop;
                        }
                    }
                }
                return edited+rm.charAt(rm.length()-1);
            }
        });
    }

    /**
     * User Interaction
     */

    @OnClick({R.id.tvBanksSummaryCount, R.id.btnSeeAllBanks})
    public void onSeeAllBanksClick(){
        // The dialog opens after 250 ms and only once banks have loaded and the list is non-empty.
        // It is created on the first click after banks load and reused until they load again.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (supportedBanks == null || supportedBanks.size() == 0){
                    return;
                }
                if (supportedBanksFragment == null){
                    supportedBanksFragment = FragmentSupportedBanks.newInstance(supportedBanks);
                }
                // The dialog is shown with its class's canonical name as the fragment tag.
                supportedBanksFragment.show(getChildFragmentManager(), supportedBanksFragment.getClass().getCanonicalName());
            }
        }, 250);
    }

    /**
     * Returns true for every action id, so the field consumes all editor actions, not only NEXT.
     */
    @OnEditorAction(R.id.etSourceCardNumber)
    public boolean onActionSourceCardNumber(TextView v, int actionId){
        if (actionId == EditorInfo.IME_ACTION_NEXT){
            etTargetCardNumber.requestFocus();
        }
        return true;
    }

    @OnEditorAction(R.id.etTargetCardNumber)
    public boolean onActionTargetCardNumber(TextView v, int actionId){
        if (actionId == EditorInfo.IME_ACTION_NEXT){
            etAmount.requestFocus();
        }
        return true;
    }

    @OnEditorAction(R.id.etAmount)
    public boolean onActionAmount(TextView tv, int actionId){
        // Done closes the keyboard and then submits, the same path as the confirm button.
        if (actionId == EditorInfo.IME_ACTION_DONE){
            Utils.closeKeyboard(activity, etAmount);
            presenter.onConfirmTransferDataClick();
        }
        return true;
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirmButtonClick(){
        // The keyboard is closed for each of the three fields, since focus may be in any one of
        // them when the button is tapped.
        Utils.closeKeyboard(activity, etSourceCardNumber);
        Utils.closeKeyboard(activity, etTargetCardNumber);
        Utils.closeKeyboard(activity, etAmount);
        presenter.onConfirmTransferDataClick();
    }

    @OnClick(R.id.imgClearSourceCard)
    public void onClearSourceCardClick(){
        presenter.onClearSourceCardClick();
        // Clearing the grey filter here keeps a disabled-looking logo from carrying over to the
        // next card typed.
        imgSourceCardLogo.setColorFilter(null);
    }

    @OnClick(R.id.imgClearTargetCard)
    public void onClearTargetCardClick(){
        presenter.onClearTargetClick();
        // The same filter reset as for the source logo, applied to the target logo.
        imgTargetCardLogo.setColorFilter(null);
    }

    @OnClick(R.id.imgClearAmount)
    public void onClearAmountClick(){
        presenter.onClearAmountClick();
    }

    /**
     * Operation
     */

    @Override
    public void showLoading() {
        // Uses the default progress text. showLoadingGetUserCards passes a card-specific message
        // to the same base method.
        showLoading(getString(R.string.progress_default));
    }

    @Override
    public void showLoadingGetUserCards() {

        showLoading(getString(R.string.progress_moneytransfer_get_mycards));

    }

    @Override
    public void showUserCardsList(ArrayList<InboundCard> cards) {

        // Picking a card tells the presenter which card was chosen. It then runs the same
        // source-card check that typing six digits triggers.
        CardListAdapter adapter = new CardListAdapter(cards, new CardSelectListener() {
            @Override
            public void onCardSelected(InboundCard card) {

                presenter.onCardSelected(card);
                presenter.onSourceCardTextChanged();

            }
        });

        etSourceCardNumber.setTypeface(FontAdapter.getInstance(activity).getTypefaceRegular());

        etSourceCardNumber.setAdapter(adapter);

        // Any touch opens the full suggestion list. Returning false lets the normal touch
        // handling, such as focus and cursor placement, still run.
        etSourceCardNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                etSourceCardNumber.showDropDown();

                return false;
            }
        });

    }

    @Override
    public void showSupportedBanks(ArrayList<ResponseGetSupportedBanks.Bank> banks) {

        nestedScrollView.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey_alt));

        // The fragment keeps its own list, filled from the delivered banks, and drops the cached
        // dialog so the next click is built from this list.
        this.supportedBanks = new ArrayList<>();
        this.supportedBanks.addAll(banks);
        supportedBanksFragment = null;

        AnimUtils.setFallDownMotion(activity, linearEnterTransferData);
        // The count sits between two string resources, giving "<prefix> 12 <suffix>" for 12 banks.
        String bankCountMessage = getString(R.string.moneytransfer_title_sourcebank_count) +
                " " + banks.size() + " " + getString(R.string.moneytransfer_title_bank);
        tvBankSummary.setText(bankCountMessage);

        // Each call installs a new runnable. Any older loop sees that bankLogoRunnable is no
        // longer itself and stops on its next tick.
        startBankLogoRotation();

    }

    private void startBankLogoRotation(){
        bankLogoRunnable = new Runnable() {
            // Each loop keeps its own position. It starts at -1 so the first tick shows bank 0.
            int index = -1;
            @Override
            public void run() {
                // The loop only ends here: once the view is destroyed, a newer rotation has
                // replaced this one, or there are no banks to show.
                if (viewDestroyed || bankLogoRunnable != this || supportedBanks.isEmpty()){
                    return;
                }
                // Wraps before the pre-increment. With 3 banks the shown indexes run 0, 1, 2, then
                // index is reset to -1 and the next one is 0 again.
                if (index == supportedBanks.size()-1){
                    index = -1;
                }
                ImageLoader.loadRemoteImage(supportedBanks.get(++index).getLogoUrl(), imgBankLogo, null, null);
                // The loop reschedules itself every 2.5 s until one of the stop conditions above
                // holds.
                MainThreadImpl.getInstance().postDelayed(this, 2500);
            }
        };
        // The first logo is posted without delay; the 2.5 s gap applies only between later logos.
        MainThreadImpl.getInstance().post(bankLogoRunnable);
    }

    @Override
    public void showMessageGetUserCardsFailed() {
        showError(getString(R.string.moneytransfer_err_load_mycards));
    }

    @Override
    public void showMessageGetBanksFailed() {
        showError(getString(R.string.moneytransfer_err_load_supported_banks));
    }

    @Override
    public void showMessageSourceCardInvalid() {
        showError(getString(R.string.moneytransfer_err_source_invalid));
    }

    @Override
    public void showMessageTargetCardInvalid() {
        showError(getString(R.string.moneytransfer_err_target_invalid));
    }

    @Override
    public void showMessageSourceCardNotSupported(String bankName) {
        showError(getString(R.string.moneytransfer_err_card_not_supportted, bankName));
    }

    @Override
    public void showMessageBothCardsAreTheSame() {
        showError(getString(R.string.moneytransfer_err_duplicate));
    }

    @Override
    public void setSourceCardNumber(String sourceCard) {
        // setText runs the source watcher, so the value is regrouped with dashes and, at six or
        // more digits, checked again by the presenter.
        etSourceCardNumber.setText(sourceCard);

        // Typing or setting text can open the filtered suggestions, so any open list is closed
        // once a value is chosen.
        if (etSourceCardNumber.isPopupShowing()){
            etSourceCardNumber.dismissDropDown();
        }
    }

    @Override
    public void setTargetCardNumber(String targetCard) {
        etTargetCardNumber.setText(targetCard);
    }

    @Override
    public void setAmount(String amount) {
        etAmount.setText(amount);
    }

    @Override
    public void showSourceOriginalLogo(String bankName, String logoUrl) {
        // Removes a grey filter left by showSourceDisabledOriginalLogo. The generic card drawable
        // is the placeholder while the remote logo loads.
        imgSourceCardLogo.setColorFilter(null);
        ImageLoader.loadRemoteImage(logoUrl,
                imgSourceCardLogo,
                ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card),
                null);
    }

    @Override
    public void showSourceDisabledOriginalLogo(String bankName, String logoUrl) {
        // Applies the grey filter to the source logo before the logo is loaded, so the loaded
        // image shows in grey.
        ImageUtils.getInstance().setBlackAndWhiteColorFilter(imgSourceCardLogo);
        ImageLoader.loadRemoteImage(logoUrl,
                imgSourceCardLogo,
                ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card),
                null);
    }

    @Override
    public void showTargetOriginalLogo(String bankName, String logoUrl) {
        imgTargetCardLogo.setColorFilter(null);
        ImageLoader.loadRemoteImage(logoUrl,
                imgTargetCardLogo,
                ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card),
                null);
    }

    @Override
    public void showMessageAmountNotInValidRange(long min, long max) {
        // Both limits pass through Utils.getFormattedMoney with a comma separator before being
        // inserted into the error text.
        showError(
                getString(
                        R.string.moneytransfer_err_amount_invalid,
                        Utils.getFormattedMoney(String.valueOf(min), ","),
                        Utils.getFormattedMoney(String.valueOf(max), ",")
                )
        );
    }

    @Override
    public String getSourceCardNumber() {
        // The presenter receives the field text after TextFormatUtils removes the card separators
        // added by the watcher.
        return TextFormatUtils.removeSeparatorCardNumber(etSourceCardNumber.getText().toString());
    }

    @Override
    public String getTargetCardNumber() {
        return TextFormatUtils.removeSeparatorCardNumber(etTargetCardNumber.getText().toString());
    }

    @Override
    public String getAmount() {
        // Amount text is read back through TextFormatUtils.removeAmountSeparator, matching the
        // formatting applied while typing.
        return TextFormatUtils.removeAmountSeparator(etAmount.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the flag and clearing the runnable together stop the logo loop on its next tick.
        // Nulling the presenter makes the next onResume create a new presenter and run setupViews
        // on the new view.
        viewDestroyed = true;
        bankLogoRunnable = null;
        if (presenter != null){
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Auxiliary Classes
     */

    interface CardSelectListener {
        void onCardSelected(InboundCard card);
    }

    /**
     * Holds the full card list plus a filtered copy. getCount, getView and click handling all read
     * the filtered copy, which the filter replaces as the user types.
     */
    class CardListAdapter extends BaseAdapter implements Filterable{

        private LayoutInflater inflater = null;

        private ArrayList<InboundCard> cards;
        private ArrayList<InboundCard> filteredCards;

        private CardSelectListener cardSelectListener;

        CardListAdapter(ArrayList<InboundCard> cards, CardSelectListener cardSelectListener){
            this.cards = cards;
            this.cardSelectListener = cardSelectListener;
            // The filtered copy starts with every card, so the dropdown lists all cards before any
            // filtering happens.
            this.filteredCards = new ArrayList<>();
            this.filteredCards.addAll(cards);
            this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return filteredCards.size();
        }

        @Override
        public Object getItem(int position) {
            return getCard(position);
        }

        public InboundCard getCard(int position){
            return (filteredCards.get(position));
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids change whenever filtering reorders the
            // rows.
            return (position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            CardViewHolder viewHolder;

            // A recycled row reuses the holder stored in its tag. Only a new row is inflated and
            // has its child views looked up.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.listitem_card, null);
                viewHolder = new CardViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CardViewHolder) convertView.getTag();
            }

            viewHolder.cardNumberText.setText(formatCardNumber(filteredCards.get(position).getNumber()));
            viewHolder.cardNumberText.setTypeface(FontAdapter.getInstance(activity).getTypefaceRegular());

            ImageLoader.loadRemoteImage(filteredCards.get(position).getBankLogoUrl(),
                    viewHolder.cardLogo,
                    ImageUtils.getInstance().convertSVGDrawable(R.drawable.ic_card),
                    null);

            // A new listener is set on every bind, so a recycled row always reports the card at
            // its current position. The card is read from the filtered list when the click
            // happens.
            viewHolder.cardNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (cardSelectListener != null) {
                        cardSelectListener.onCardSelected(filteredCards.get(position));
                    }

                }
            });

            return convertView;

        }

        @Override
        @NonNull
        public Filter getFilter() {
            // getFilter returns a new Filter each time it is called. All of them write into the
            // same filteredCards list.
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // When there is no result list, the full list is restored. Either way the
                    // adapter is told to redraw.
                    filteredCards.clear();
                    if (results.values != null) {
                        filteredCards.addAll((ArrayList<InboundCard>) results.values);
                    } else {
                        filteredCards.addAll(cards);
                    }
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results;
                    // Keeps the cards whose number starts with the typed text once its dashes are
                    // removed. For example, "1234-56" becomes "123456" and keeps only numbers with
                    // that prefix. Filter runs this method off the main thread, so it only builds
                    // a new list and leaves the shared lists to publishResults.
                    ArrayList<InboundCard> filteredList = new ArrayList<>();
                    for (InboundCard card : cards){
                        if (card.getNumber().startsWith(constraint.toString().replace("-",""))){
                            filteredList.add(card);
                        }
                    }
                    results = new FilterResults();
                    results.values = filteredList;
                    results.count = filteredList.size();
                    return results;
                }
            };
        }

        /**
         * Caches the row's child views so that a recycled row skips the findViewById lookups.
         */
        class CardViewHolder {

            LinearLayout cardLayout;
            AppCompatTextView cardNumberText;
            AppCompatImageView cardLogo;

            CardViewHolder(View view) {
                cardLayout = view.findViewById(R.id.linearCard);
                cardNumberText = view.findViewById(R.id.tvCardNumber);
                cardLogo = view.findViewById(R.id.imgCardLogo);
            }

        }

        /**
         * Uses the same four-digit dash grouping as the text watchers, so dropdown rows look like
         * typed input. The card number must not be empty, because the method reads its last
         * character.
         */
        private String formatCardNumber(String rm){
            String edited = "";
            int after = 0;
            for(int i = 0;i < rm.length()-1;i++){
                edited +=rm.charAt(i);
                after++;
                if(after == 4){
                    edited_loop:{
                        edited+="-";
                        after = 0;
                        break edited_loop;
                    }
                }
            }
            return edited+rm.charAt(rm.length()-1);
        }

    }
}
