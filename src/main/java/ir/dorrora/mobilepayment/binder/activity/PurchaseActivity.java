/*
 * Runs the SDK's payment screen. onCreate reads the caller's bundle and requests a token.
 * handleTokenResponse then either ends the flow or stores the token fields and opens a wallet
 * choice or the card form. The form's watcher and buttons lead to one of three payment requests,
 * and the signed response is shown in a result dialog. Every exit reports a Bundle through the
 * static ResultListener set by newIntent and then finishes. A value of "NA" in tokenA or tokenB
 * marks that payment type as unavailable, and the field layout and the submit path both branch on
 * them together with the 2,000,000 amount limit.
 */
package ir.dorrora.mobilepayment.binder.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import ir.dorrora.mobilepayment.R;
import ir.dorrora.mobilepayment.binder.SepPaymentService;
import ir.dorrora.mobilepayment.binder.network.ItemParser;
import ir.dorrora.mobilepayment.binder.network.RequestBuilder;
import ir.dorrora.mobilepayment.binder.network.RequestSender;
import ir.dorrora.mobilepayment.binder.dialog.MessageDialog;
import ir.dorrora.mobilepayment.binder.dialog.ProgressDialog;
import ir.dorrora.mobilepayment.binder.dialog.ResultDialog;
import ir.dorrora.mobilepayment.binder.dialog.WalletDialog;
import ir.dorrora.mobilepayment.binder.jalali.AppUtils;
import ir.dorrora.mobilepayment.binder.jalali.CardRangeUtils;
import ir.dorrora.mobilepayment.binder.jalali.CardUtils;
import ir.dorrora.mobilepayment.binder.jalali.ErrorMessages;
import ir.dorrora.mobilepayment.binder.jalali.Logger;
import ir.dorrora.mobilepayment.binder.jalali.NetworkUtils;
import ir.dorrora.mobilepayment.binder.model.CardItem;
import ir.dorrora.mobilepayment.binder.model.CardRange;
import ir.dorrora.mobilepayment.binder.views.PasswordMaskTransformation;
import ir.dorrora.mobilepayment.binder.views.SepAutoCompleteTextView;
import ir.dorrora.mobilepayment.binder.views.SepButton;
import ir.dorrora.mobilepayment.binder.views.SepEditText;
import ir.dorrora.mobilepayment.binder.views.SepTextView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PurchaseActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Caller arguments taken from the "bundle" extra. buildResultBundle reads additional_data from
     * it on every exit, so it must be set before any result is reported.
     */
    private Bundle paymentArgs;
    private String merchantId;
    private String userMobile;
    /**
     * Saved cards parsed from the token response's "pl" field. Left empty when the response has
     * none, which makes prefillCard and selectDefaultCard do nothing.
     */
    private ArrayList<CardItem> cardList = new ArrayList<>();
    /**
     * Card-prefix amount ranges parsed from "bl". When empty, isAmountValidForCard and
     * isLowAmountValid treat every card as allowed, the latter only up to the amount limit.
     */
    private ArrayList<CardRange> rangeList = new ArrayList<>();
    private String additionalData;
    private String paymentParams;
    private String token;
    private String verifyUrl;
    private String merchantName;
    /**
     * Token for the PIN-only payment request. "NA" means that path is unavailable, and
     * submitPayment then never sends a password-only payment.
     */
    private String tokenA;
    /**
     * Token for the full card payment with CVV2 and expiry. "NA" means that path is unavailable,
     * and the form keeps the CVV2 and expiry fields hidden.
     */
    private String tokenB;
    /**
     * Amount in rials from the token response. It is compared against 2,000,000 and the card
     * ranges to choose the payment form.
     */
    private long amount = 0;
    private String paymentTitle;
    /**
     * Starts as "NA" so that errors before a payment response still carry a merchant reference.
     * handlePaymentResponse overwrites it with the response's "mrn".
     */
    private String referenceNumber = "NA";
    private int merchantTypeCode = -1;
    /**
     * Set by the validators: either the id of the matched saved card, as a string, or the digits
     * typed in the card field. It is then sent in the request params.
     */
    private String cardNumber;
    /**
     * Wallet value from the token response. Only an all-digit value makes handleTokenResponse
     * offer the wallet dialog.
     */
    private String walletBank;
    /**
     * When true and a default saved card exists, the card number field is disabled so the user
     * cannot replace that card.
     */
    private boolean disableCardInput = false;

    private LinearLayout paymentPageLayout;
    private SepTextView remainingTimeView;
    private LinearLayout merchantNameLayout;
    private SepTextView merchantNameView;
    private SepTextView paymentDescView;
    private SepTextView amountView;
    private AppCompatImageView bankIconView;
    private SepAutoCompleteTextView cardNumberField;
    private SepEditText passwordField;
    private LinearLayout cvv2Container;
    private SepEditText cvv2Field;
    private LinearLayout expirationContainer;
    private SepEditText expirationMonthField;
    private SepEditText expirationYearField;
    private SepButton cancelButton;
    private SepButton sendCardButton;

    /**
     * The single alert currently shown. showAlert dismisses the previous one before creating a new
     * one, and updateFieldsForCard checks it before raising another alert.
     */
    private MessageDialog alertFragment;

    private ProgressDialog progressFragment;

    /**
     * Receives the final result. The bundle always carries result_code, result_message,
     * user_ref_num, merchant_ref_num and additional_data.
     */
    public interface ResultListener {
        void onResult(Bundle bundle);
    }

    /**
     * Static, so the listener passed to newIntent reaches the activity instance that starts later.
     * Every exit path calls it, so newIntent must run before the activity is launched.
     */
    private static ResultListener resultListener;

    /**
     * Wraps the caller's arguments under the "bundle" extra that readBundleFromIntent expects, and
     * stores the listener in the static field as a side effect.
     */
    public static Intent newIntent(SepPaymentService paymentService, Bundle bundle, ResultListener listener) {
        final Intent intent = new Intent(paymentService, PurchaseActivity.class);
        intent.putExtra("bundle", bundle);
        PurchaseActivity.resultListener = listener;
        return intent;
    }

    /**
     * Shared result format for every exit. Callers pass "NA" for references that are not yet
     * known. additional_data is echoed back unchanged from the caller's arguments.
     */
    private Bundle buildResultBundle(String code, String message, String userREf, String merchantRef) {
        final Bundle bundle = new Bundle();
        bundle.putString("result_code", code);
        bundle.putString("result_message", message);
        bundle.putString("user_ref_num", userREf);
        bundle.putString("merchant_ref_num", merchantRef);
        bundle.putString("additional_data", paymentArgs.getString("additional_data"));
        return bundle;
    }

    /**
     * Result for a failed token request. Both references are "NA" because no payment has been
     * attempted yet.
     */
    private Bundle buildTokenParseErrorBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString("result_code", "23009");
        bundle.putString("result_message", "token response parse failed");
        bundle.putString("user_ref_num", "NA");
        bundle.putString("merchant_ref_num", "NA");
        bundle.putString("additional_data", paymentArgs.getString("additional_data"));
        return bundle;
    }

    /**
     * Result used by the wallet path when the payment request or its response fails. Only the
     * merchant reference is known at that point.
     */
    private Bundle buildPaymentFailedBundle(String merchantRef) {
        final Bundle bundle = new Bundle();
        bundle.putString("result_code", "23011");
        bundle.putString("result_message", "payment response parse failed");
        bundle.putString("user_ref_num", "NA");
        bundle.putString("merchant_ref_num", merchantRef);
        bundle.putString("additional_data", paymentArgs.getString("additional_data"));
        return bundle;
    }

    private void readBundleFromIntent(Intent intent) {
        // The intent must carry the "bundle" extra. Otherwise the screen logs the problem and
        // calls finish().
        if (intent == null || !intent.getExtras().containsKey("bundle")) {
            Logger.log("cannot init process because bundle is not ok");
            finish();
            return;
        }
        paymentArgs = intent.getBundleExtra("bundle");
    }

    /**
     * Reads the merchant, mobile and payment fields from the caller's bundle into fields that the
     * later payment requests reuse, then sends the token request behind a progress dialog.
     * merchantId must be an integer string, because it is parsed to look up the merchant type.
     */
    private void requestToken() {
        showProgress();
        merchantId = paymentArgs.getString("merchant_id");
        userMobile = paymentArgs.getString("user_msisdn");
        additionalData = paymentArgs.getString("additional_data");
        paymentParams = paymentArgs.getString("payment_params");
        merchantTypeCode = RequestBuilder.getMerchantType(Integer.parseInt(merchantId));
        JSONObject request = RequestBuilder.buildTokenRequest(merchantId, userMobile, merchantTypeCode, additionalData, paymentParams);
        RequestSender.getInstance().sendRequest(request, new RequestSender.ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The progress dialog is closed before any branch, so a following alert or the
                // form does not sit behind it.
                dismissDialogs(progressFragment);
                handleTokenResponse(data);
            }

            @Override
            public void onFailure(String message) {
                dismissDialogs(progressFragment);
                Bundle errorBundle = buildTokenParseErrorBundle();
                // A transport failure is reported with the same 23009 code as an unparseable token
                // response.
                resultListener.onResult(errorBundle);
                PurchaseActivity.this.finish();
            }
        });
    }

    private void showProgress() {
        // Stores the dialog in progressFragment so that dismissDialogs, showAlert and
        // scheduleInitUi can close it later.
        progressFragment = ProgressDialog.newInstance(getString(R.string.zz_prg_processing));
        progressFragment.show(getSupportFragmentManager(), "sep");
    }

    /**
     * Decides the whole flow from the token response. The signature field must validate first. rc
     * "243" halts with a security alert (23002). rc "244" ends with 23010. rc "0" with a non-zero
     * appId loads the payment data and continues. Any other case ends with 23009. A missing key or
     * an unparseable number throws, and the catch reports 23009 with the exception text.
     */
    private void handleTokenResponse(JSONObject data) {
        try {
            if (RequestBuilder.isValidSignature(data.getString("sm"))) {
                if (!data.getString("rc").equals("243")) {
                    if (data.getString("rc").equals("244")) {
                        Logger.log("244");
                        Logger.log(data.optString("rc"));
                        Bundle bundle = buildResultBundle(
                                "23010",
                                "verification needed but not implemented",
                                "NA",
                                "NA");
                        resultListener.onResult(bundle);
                    } else if (data.getString("rc").equals("0")) {
                        // The "ard" object's "r" value is the app id. "0" counts as inconsistent
                        // even when rc is 0.
                        String appId = data.getJSONObject("ard").getString("r");
                        if (!appId.equals("0")) {
                            CardUtils.saveSdkAppId(Long.parseLong(appId));
                            JSONObject rd = data.getJSONObject("rd");
                            cardList = ItemParser.parseItems(rd.getString("pl"));
                            rangeList = ItemParser.parseRecords(rd.getString("bl"));
                            token = rd.getString("t");
                            verifyUrl = rd.getString("vu");
                            merchantName = rd.getString("mn");
                            tokenA = rd.getString("ta");
                            tokenB = rd.getString("tb");
                            // The amount arrives as a string, and a non-numeric value throws into
                            // the catch below, which reports 23009.
                            amount = Long.parseLong(rd.getString("amn"));
                            paymentTitle = rd.getString("ttl");
                            referenceNumber = rd.getString("rn");
                            walletBank = rd.getString("wb");
                            disableCardInput = rd.getBoolean("ldc");
                            // A numeric wallet value lets the user choose between wallet and card.
                            // Otherwise the card form opens directly.
                            if (isNumeric(walletBank)) {
                                showWalletDialog();
                            } else {
                                scheduleInitUi();
                            }
                            // Returns so that this successful path skips the finish() below, which
                            // every other rc branch falls through to.
                            return;
                        } else {
                            Logger.log("internal error : rc is 0 and appId is : " + appId);
                            Logger.log(data.optString("rc"));
                            Bundle bundle = buildResultBundle(
                                    "23009",
                                    "token response inconsistent appId state",
                                    "NA",
                                    referenceNumber);
                            resultListener.onResult(bundle);
                        }
                    } else {
                        Logger.log("token response parse failed");
                        Logger.log(data.optString("rc"));
                        Bundle bundle = buildResultBundle("23009",
                                "token response parse failed",
                                "NA",
                                referenceNumber);
                        resultListener.onResult(bundle);
                    }
                    // Shared exit for the 244, inconsistent-appId and unknown-rc branches. Each
                    // has already reported its result above.
                    PurchaseActivity.this.finish();
                } else {
                    // The 243 branch waits for the user to confirm the alert before reporting and
                    // finishing, so the activity stays open until then.
                    showAlert(getString(R.string.zz_sep_security_halt), false, new MessageDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = buildResultBundle(
                                    "23002",
                                    "environment is vulnerable",
                                    "NA",
                                    "NA");
                            resultListener.onResult(bundle);
                            PurchaseActivity.this.finish();
                        }
                    });
                }
            } else {
                // A failed signature check is treated as an outdated SDK and reported as 23004
                // once the user confirms.
                showAlert(getString(R.string.zz_sep_warn_upd), true, new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = buildResultBundle(
                                "23004",
                                "app needs to be updater with the new version of sdk",
                                "NA",
                                referenceNumber);
                        resultListener.onResult(bundle);
                        PurchaseActivity.this.finish();
                    }
                });
            }
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
            Bundle bundle = buildResultBundle("23009",
                    e.getLocalizedMessage(),
                    "NA",
                    referenceNumber);
            resultListener.onResult(bundle);
            finish();
        }
    }

    /**
     * Closes any progress and alert dialogs first, so the wallet choice is the only dialog on
     * screen. Choosing wallet sends the wallet payment at once. Choosing card opens the form after
     * the same delay as the direct path.
     */
    private void showWalletDialog() {
        dismissDialogs(progressFragment);
        dismissDialogs(alertFragment);
        WalletDialog dialog = WalletDialog.newInstance(String.valueOf(amount), walletBank, new WalletDialog.PaymentChoiceListener() {
            @Override
            public void onWalletPay() {
                verifyWalletPayment();
            }

            @Override
            public void onCardPay() {
                scheduleInitUi();
            }
        });
        // commitAllowingStateLoss lets the dialog be added even if the activity state was already
        // saved when the callback arrives.
        getSupportFragmentManager().beginTransaction()
                .add(dialog, dialog.getClass().getCanonicalName()).commitAllowingStateLoss();
    }

    /**
     * Posts to the main looper so the view work runs on the UI thread. It waits 500 ms before
     * closing the progress dialog and building the form.
     */
    private void scheduleInitUi() {
        final Handler scheduledHandler = new Handler(Looper.getMainLooper());
        scheduledHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialogs(progressFragment);
                setupScreen();
            }
        }, 500L);
    }

    private boolean isNumeric(String string) {
        // Empty or null strings count as non-numeric, so an empty wallet value never opens the
        // wallet dialog.
        return !TextUtils.isEmpty(string) && TextUtils.isDigitsOnly(string);
    }

    /**
     * Order matters. setupListeners installs the card watcher before prefillCard sets the default
     * card's text, so the watcher runs for the prefilled number and adjusts the CVV2 and expiry
     * fields.
     */
    private void setupScreen() {
        showPageAnimation();
        setFocusListeners();
        updateCvvVisibility();
        setupListeners();
        startCountdown();
    }

    private void showPageAnimation() {
        animateGroupIn(paymentPageLayout);
    }

    /**
     * Makes the group visible and opaque, then attaches the fall-down layout animation so its
     * children animate in.
     */
    private void animateGroupIn(ViewGroup group) {
        if (group.getVisibility() != View.VISIBLE) {
            group.setVisibility(View.VISIBLE);
        }
        group.setAlpha(1);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_anim_fall_down);
        group.setLayoutAnimation(controller);
    }

    // CVV2 and expiry are needed when only full-card payment is possible or the amount is above the PIN-only limit
    private void updateCvvVisibility() {
        // Example with both tokens set: an amount of 2,500,000 shows the fields, while 1,500,000
        // hides them. With tokenB "NA" they stay hidden whatever the amount.
        if (!tokenB.equals("NA")
                && (tokenA.equals("NA") || amount > 2000000L)) {
            cvv2Container.setVisibility(View.VISIBLE);
            expirationContainer.setVisibility(View.VISIBLE);
        } else {
            cvv2Container.setVisibility(View.GONE);
            expirationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before requestToken, because the response callbacks and setupScreen use these
     * views. The verified-merchant image is looked up but not kept.
     */
    private void bindViews() {
        paymentPageLayout = findViewById(R.id.linearPaymentPage);
        remainingTimeView = findViewById(R.id.tv_remained_time);
        merchantNameLayout = findViewById(R.id.linearMerchantName);
        merchantNameView = findViewById(R.id.tvMerchantName);
        paymentDescView = findViewById(R.id.tvPaymentDesc);
        AppCompatImageView imgCorrect = findViewById(R.id.imgVerifiedMerchant);
        amountView = findViewById(R.id.tvAmount);
        bankIconView = findViewById(R.id.card_bank_icon);
        cardNumberField = findViewById(R.id.card_number_field);
        passwordField = findViewById(R.id.password_field);
        cvv2Container = findViewById(R.id.cvv2_container);
        cvv2Field = findViewById(R.id.cvv2_field);
        expirationContainer = findViewById(R.id.expiration_date_container);
        expirationMonthField = findViewById(R.id.expiration_date_month_field);
        expirationYearField = findViewById(R.id.expiration_date_year_field);
        cancelButton = findViewById(R.id.cancel_payment_button);
        sendCardButton = findViewById(R.id.send_card_data_button);
    }

    /**
     * All five inputs share this activity's onFocusChange, which moves the cursor to the end of a
     * focused field.
     */
    private void setFocusListeners() {
        cardNumberField.setOnFocusChangeListener(this);
        passwordField.setOnFocusChangeListener(this);
        cvv2Field.setOnFocusChangeListener(this);
        expirationMonthField.setOnFocusChangeListener(this);
        expirationYearField.setOnFocusChangeListener(this);
    }

    /**
     * Fills the header, then installs the watcher, masks and buttons, and only then prefills the
     * card, so the prefilled text goes through the watcher.
     */
    private void setupListeners() {
        fillMerchantInfo();
        setupCardNumberWatcher();
        setupPasswordTransformation();
        setupClickListeners();
        prefillCard();
    }

    private void prefillCard() {
        // Hands the saved cards to CardUtils for the card field's suggestions, with an empty
        // initial filter. It is skipped when there are no saved cards.
        if (cardList != null && cardList.size() != 0) {
            CardUtils.setupCardInput(this, cardList, "",
                    cardNumberField, expirationYearField, expirationMonthField, bankIconView, passwordField);
        }
        selectDefaultCard();
    }


    /**
     * PIN-only form: Next on the card field moves on, and Done on the password hides the keyboard
     * and submits.
     */
    private void setupPasswordIme() {
        cardNumberField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cardNumberField.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordField.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboard(PurchaseActivity.this, passwordField);
                    submitPayment();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Full form: the keyboard's Next chains password, CVV2, expiry month and then expiry year, and
     * Done on the year submits. updateFieldsForCard installs this whenever it shows the CVV2 and
     * expiry fields.
     */
    private void setupFullFormIme() {
        cardNumberField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cardNumberField.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);

        passwordField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordField.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    cvv2Field.requestFocus();
                    return true;
                }
                return false;
            }
        });

        cvv2Field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cvv2Field.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        cvv2Field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    expirationMonthField.requestFocus();
                    return true;
                }
                return false;
            }
        });

        expirationMonthField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        expirationMonthField.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        expirationMonthField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    expirationYearField.requestFocus();
                    return true;
                }
                return false;
            }
        });

        expirationYearField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        expirationYearField.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        expirationYearField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPayment();
                    return true;
                }
                return false;
            }
        });
    }

    // Switches between the PIN-only form and the full card form for the entered card prefix
    private void updateFieldsForCard(String cardPrefix) {
        // With tokenB "NA", only the PIN form is possible, so control drops to the hide branch at
        // the end.
        if (!tokenB.equals("NA")) {
            if (tokenA.equals("NA")) {
                cvv2Container.setVisibility(View.VISIBLE);
                expirationContainer.setVisibility(View.VISIBLE);
                setupFullFormIme();
                return;
            }
            // The card fits neither the PIN-only range nor its full range, so the user is told to
            // use another card. Confirming clears the typed card, the chosen saved card and the
            // expiry fields.
            if (!isLowAmountValid(cardPrefix) && !isAmountValidForCard(cardPrefix)) {
                // An alert is raised only when none exists yet or the existing one is shown, which
                // limits stacked alerts while the user keeps typing.
                boolean canShowAlert = alertFragment == null || alertFragment.isShown();
                if (canShowAlert) {
                    showAlert(buildInsufficientBalanceMessage(getString(CardUtils.getBankNameRes(cardPrefix))),
                            false, new MessageDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    cardNumberField.setText("");
                                    cardNumberField.requestFocus();
                                    CardUtils.setCardNumber("");
                                    expirationMonthField.setText("");
                                    expirationYearField.setText("");
                                }
                            });
                }
            }
            // Over the PIN-only limit: if the card's full range allows the amount, show the full
            // form. Otherwise return and leave the layout as it was, since the alert above already
            // covers that card.
            if (!isLowAmountValid(cardPrefix)) {
                if (!isAmountValidForCard(cardPrefix)) {
                    return;
                }
                cvv2Container.setVisibility(View.VISIBLE);
                expirationContainer.setVisibility(View.VISIBLE);
                setupFullFormIme();
                return;
            }
        }
        // Reached when PIN-only payment fits this card or full payment is unavailable.
        cvv2Container.setVisibility(View.GONE);
        expirationContainer.setVisibility(View.GONE);
        setupPasswordIme();
    }

    /**
     * If several saved cards are flagged as default, the last one wins, because the loop keeps
     * overwriting the position.
     */
    private void selectDefaultCard() {
        int defaultCardPos = -1;
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).isDefault()) {
                defaultCardPos = i;
            }
        }
        if (defaultCardPos != -1) {
            if (disableCardInput) {
                cardNumberField.setEnabled(false);
            }
            String cNumber = cardList.get(defaultCardPos).getCardNumber();
            // The chosen card is stored in CardUtils before the text is set, so the watcher finds
            // matching digits and keeps the selection.
            CardUtils.setCardNumber(cNumber);
            cardNumberField.setText(cNumber);
            // Expiry is four characters ordered year then month. For example, "0512" fills year
            // "05" and month "12". Any other length clears both fields.
            if (cardList.get(defaultCardPos).getExpiry().length() == 4) {
                String expYear = cardList.get(defaultCardPos).getExpiry().substring(0, 2);
                String expMonth = cardList.get(defaultCardPos).getExpiry().substring(2, 4);
                expirationYearField.setText(expYear);
                expirationMonthField.setText(expMonth);
            } else {
                expirationYearField.setText("");
                expirationMonthField.setText("");
            }
            bankIconView.setImageResource(CardUtils.getBankIcon(CardUtils.getCardNumber()));
            bankIconView.setVisibility(View.VISIBLE);
            cardNumberField.clearFocus();
        }
    }

    /**
     * Finds the ranges for this card prefix and checks the amount against the range that findRange
     * picks, bounds inclusive. No ranges, no match for the prefix, or no picked range all count as
     * valid.
     */
    private boolean isAmountValidForCard(String str) {
        if (rangeList != null && rangeList.size() != 0) {
            ArrayList<CardRange> filterRanges = CardRangeUtils.filterRanges(str, rangeList);
            if (filterRanges != null && filterRanges.size() != 0) {
                CardRange findRange = CardRangeUtils.findRange(filterRanges);
                return findRange == null || (amount <= findRange.getMax() && amount >= findRange.getMin());
            }
        }
        return true;
    }

    private void fillMerchantInfo() {
        merchantNameView.setText(merchantName);
        paymentDescView.setText(paymentTitle);
        // Example: an amount of 1500000 is formatted by AppUtils, then followed by a space and the
        // rial label.
        String stringBuilder = AppUtils.formatAmount(String.valueOf(amount)) +
                " " +
                getString(R.string.zz_sep_rial);
        amountView.setText(stringBuilder);
    }

    private void setupCardNumberWatcher() {
        cardNumberField.addTextChangedListener(new TextWatcher() {
            // Raw digits without the group separators, used for bank lookup and prefix checks.
            private String stripDashes(CharSequence charSequence) {
                return charSequence.toString().replaceAll("-", "");
            }

            // Inserts a dash after every fourth character except the last, then appends the final
            // character. Examples: "12345" becomes "1234-5", while "1234" stays "1234" with no
            // trailing dash. Callers pass only non-empty input.
            private String addDashes(CharSequence charSequence) {
                String dashedString = "";
                int dashCounter = 0;
                int i = 0;
                while (i < charSequence.length() - 1) {
                    dashedString += charSequence.charAt(i);
                    dashCounter++;
                    if (dashCounter == 4) {
                        dashedString += "-";
                        dashCounter = 0;
                    }
                    i++;
                }
                return dashedString + charSequence.charAt(i);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Accepts up to four digits, complete groups ending in a dash, or complete groups
                // followed by a partial group. For example, "1234-5678" passes, while "12345" and
                // "1234-56789" do not and are regrouped below.
                Pattern p = Pattern.compile("([0-9]{0,4})|([0-9]{4}-)+|([0-9]{4}-[0-9]{0,4})+");
                String digits = stripDashes(editable.toString());
                // A saved card stays chosen only while the field shows it; another typed card is
                // paid as typed.
                String chosen = CardUtils.getCardNumber();
                if (chosen.length() > 0 && !(digits.length() == chosen.length()
                        && digits.startsWith(chosen.substring(0, 6)) && digits.endsWith(chosen.substring(chosen.length() - 4)))) {
                    CardUtils.setCardNumber("");
                }
                // The bank icon and the form layout need at least six digits. Below that, the icon
                // is hidden and the form is left as it was.
                if (digits.length() >= 6) {
                    int drawableResId = CardUtils.getBankIcon(digits);
                    // A result of 0 means no known bank for the prefix, so the icon slot is kept
                    // but made invisible.
                    if (drawableResId != 0) {
                        bankIconView.setVisibility(View.VISIBLE);
                        bankIconView.setImageResource(drawableResId);
                    } else {
                        bankIconView.setVisibility(View.INVISIBLE);
                    }
                    updateFieldsForCard(digits.substring(0, 6));
                } else {
                    bankIconView.setVisibility(View.INVISIBLE);
                }
                // Unformatted input is rewritten with dashes. The watcher is removed during
                // setText so this method does not run again on its own change, and the cursor is
                // moved to the end.
                if (editable.length() > 0 && !p.matcher(editable).matches()) {
                    String d = addDashes(digits);
                    cardNumberField.removeTextChangedListener(this);
                    cardNumberField.setText(d);
                    cardNumberField.setSelection(d.length());
                    cardNumberField.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    /**
     * Masks both the PIN and the CVV2 with the custom transformation so neither is shown in plain
     * text.
     */
    private void setupPasswordTransformation() {
        passwordField.setTransformationMethod(new PasswordMaskTransformation());
        cvv2Field.setTransformationMethod(new PasswordMaskTransformation());
    }

    private void setupClickListeners() {
        merchantNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The verification page opens only for an https URL whose host ends with
                    // "gateway.example". Empty, "null" or other URLs show the not-verified alert
                    // instead.
                    if (!TextUtils.isEmpty(verifyUrl) && !verifyUrl.equals("null")
                            && !TextUtils.isEmpty(new URI(verifyUrl).getScheme())
                            && !TextUtils.isEmpty(new URI(verifyUrl).getHost())
                            && new URI(verifyUrl).getScheme().equals("https")
                            && new URI(verifyUrl).getHost().endsWith("gateway.example")) {
                        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(verifyUrl));
                        browser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(browser);
                    } else {
                        showMerchantNotVerified();
                    }
                } catch (URISyntaxException e) {
                    showMerchantNotVerified();
                } catch (ActivityNotFoundException e) {
                    showMerchantNotVerified();
                }
            }
        });

        sendCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelPayment();
            }
        });
    }

    /**
     * Clears the typed PIN and CVV2 before the alert, then reports 23001 and finishes once the
     * user confirms.
     */
    private void showMerchantNotVerified() {
        passwordField.setText("");
        cvv2Field.setText("");
        showAlert(getString(R.string.zz_merchant_not_verified), true, new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = buildResultBundle("23001",
                        "merchant cannot be verified", "NA", referenceNumber);
                resultListener.onResult(bundle);
                finish();
            }
        });
    }

    private void startCountdown() {
        // Ten minutes in one-second ticks. Example: 125000 ms left gives 125 seconds, shown as 2
        // minutes and 5 seconds. Each tick also re-enables the send button, and the end reports
        // 23005.
        new CountDownTimer(600000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                int numberOfSeconds = (int) (millisUntilFinished / 1000);
                sendCardButton.setEnabled(true);
                long minutes = numberOfSeconds / 60;
                long seconds = numberOfSeconds % 60;
                remainingTimeView.setText(getString(R.string.zz_sep_time_remain, String.valueOf(minutes), String.valueOf(seconds)));
            }

            public void onFinish() {
                Bundle bundle = buildResultBundle("23005",
                        "payment countdown timer finished",
                        "NA", referenceNumber);
                resultListener.onResult(bundle);
                PurchaseActivity.this.finish();
            }
        }.start();
    }

    /**
     * Returns up to six leading digits. For text shorter than six characters, the last character
     * of the dash-stripped text is dropped, so "123" gives "12" and "1234-" gives "1234". An empty
     * field gives "".
     */
    private String getCardPrefix() {
        String cardNumber = cardNumberField.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            return "";
        } else if (cardNumber.length() < 6) {
            return cardNumber.replace("-", "").substring(0, cardNumber.length() - 1);
        } else {
            String digits = cardNumber.replace("-", "");
            return digits.substring(0, Math.min(6, digits.length()));
        }
    }

    // Chooses PIN-only or full card payment from the card prefix and the available payment types
    private void submitPayment() {
        String errorMessage;
        if (!NetworkUtils.isNetworkAvailable(PurchaseActivity.this)) {
            errorMessage = getString(R.string.zz_sep_no_conn);
        } else {
            // With no card digits, only the visible form is validated so the field errors appear.
            // Nothing is sent.
            if (TextUtils.isEmpty(getCardPrefix())) {
                if (cvv2Container.getVisibility() == View.VISIBLE && expirationContainer.getVisibility() == View.VISIBLE) {
                    validateFullForm();
                    return;
                }
                if (cvv2Container.getVisibility() == View.GONE && expirationContainer.getVisibility() == View.GONE) {
                    validateCardPassword();
                }
                return;
            }
            // PIN-only payment is tried first when the amount fits the card's low range and tokenA
            // exists. The request is sent only if validation passes.
            if (isLowAmountValid(getCardPrefix()) && !tokenA.equals("NA")) {
                if (validateCardPassword()) {
                    AppUtils.hideKeyboard(PurchaseActivity.this, passwordField);
                    submitPasswordPayment();
                }
                return;
            }
            // Otherwise full card payment is used when the card's range allows the amount and
            // tokenB exists.
            if (isAmountValidForCard(getCardPrefix()) && !tokenB.equals("NA")) {
                if (validateFullForm()) {
                    AppUtils.hideKeyboard(PurchaseActivity.this, expirationYearField);
                    submitFullCardPayment();
                }
                return;
            }
            // One range fits but the token for that path is missing, so nothing is sent and no
            // alert is raised.
            if (isLowAmountValid(getCardPrefix()) || isAmountValidForCard(getCardPrefix())) {
                return;
            }
            AppUtils.hideKeyboard(PurchaseActivity.this, cardNumberField);
            // Neither range allows this card, so the alert names the card's bank through
            // ErrorMessages.
            errorMessage = buildInsufficientBalanceMessage(ErrorMessages.getErrorMessage(PurchaseActivity.this, getCardPrefix()));
        }
        showAlert(errorMessage, false, null);
    }

    /**
     * PIN-only payment needs an amount of at most 2,000,000 and, when ranges exist for the prefix,
     * an amount inside the range that findLowRange picks. For example, 3,000,000 fails at once,
     * while 1,000,000 with no ranges passes.
     */
    private boolean isLowAmountValid(String str) {
        if (amount <= 2000000) {
            if (rangeList != null && rangeList.size() != 0) {
                ArrayList<CardRange> filterRanges = CardRangeUtils.filterRanges(str, rangeList);
                if (filterRanges != null && filterRanges.size() != 0) {
                    CardRange findLowRange = CardRangeUtils.findLowRange(filterRanges);
                    return findLowRange == null || (amount <= findLowRange.getMax() && amount >= findLowRange.getMin());
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the user-facing Persian message around the given bank name. submitPayment and
     * updateFieldsForCard use it when the amount cannot be paid with the card.
     */
    private String buildInsufficientBalanceMessage(String str) {
        return "مبلغ مورد نظر شما با استفاده از کارت های  " + str +
                " قابل پرداخت نمی باشد.\r\n" +
                " لطفا از کارت دیگری استفاده نمایید.";
    }

    /**
     * Validates the PIN-only form and fills cardNumber as a side effect. It becomes the saved
     * card's id when one is chosen, otherwise the typed digits. The first failing check sets an
     * error on its field and focuses it.
     */
    private boolean validateCardPassword() {
        cardNumberField.setError(null);
        passwordField.setError(null);
        String cardPin = CardUtils.getCardNumber();
        cardNumber = cardPin.length() > 0 ? "" + CardUtils.findMatchingCard(cardList, CardUtils.getCardNumber()).getId() :
                AppUtils.extractDigits(cardNumberField.getText().toString());
        String password = passwordField.getText().toString();
        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(cardNumber)) {
            cardNumberField.setError(getString(R.string.zz_sep_err_field_empty));
            focusView = cardNumberField;
            cancel = true;
        } else if (cardNumber.length() < 16 && CardUtils.getCardNumber().length() == 0) {
            cardNumberField.setError(getString(R.string.zz_sep_err_card_digits));
            focusView = cardNumberField;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.zz_sep_err_field_empty));
            focusView = passwordField;
            cancel = true;
        } else if (password.length() < 5) {
            passwordField.setError(getString(R.string.zz_sep_err_psw));
            focusView = passwordField;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        }
        return !cancel;
    }

    /**
     * Applies the same card and PIN checks as validateCardPassword, then requires CVV2, month and
     * year to be non-empty, in that order. Only the first failure is reported.
     */
    private boolean validateFullForm() {
        cardNumberField.setError(null);
        passwordField.setError(null);
        cvv2Field.setError(null);
        expirationMonthField.setError(null);
        expirationYearField.setError(null);
        String cardPin = CardUtils.getCardNumber();
        cardNumber = cardPin.length() > 0 ? "" + CardUtils.findMatchingCard(cardList, CardUtils.getCardNumber()).getId() :
                AppUtils.extractDigits(cardNumberField.getText().toString());
        String password = passwordField.getText().toString();
        String cvv2 = cvv2Field.getText().toString();
        String year = expirationYearField.getText().toString();
        String month = expirationMonthField.getText().toString();
        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(cardNumber)) {
            cardNumberField.setError(getString(R.string.zz_sep_err_field_empty));
            focusView = cardNumberField;
            cancel = true;
        } else if (cardNumber.length() < 16 && CardUtils.getCardNumber().length() == 0) {
            cardNumberField.setError(getString(R.string.zz_sep_err_card_digits));
            focusView = cardNumberField;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.zz_sep_err_field_empty));
            focusView = passwordField;
            cancel = true;
        } else if (password.length() < 5) {
            passwordField.setError(getString(R.string.zz_sep_err_psw));
            focusView = passwordField;
            cancel = true;
        } else if (TextUtils.isEmpty(cvv2)) {
            cvv2Field.setError(getString(R.string.zz_sep_err_field_empty));
            focusView = cvv2Field;
            cancel = true;
        } else if (TextUtils.isEmpty(month)) {
            expirationMonthField.setError(getString(R.string.zz_sep_err_field_empty));
            focusView = expirationMonthField;
            cancel = true;
        } else if (TextUtils.isEmpty(year)) {
            expirationYearField.setError(getString(R.string.zz_sep_err_field_empty));
            focusView = expirationYearField;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        }
        return !cancel;
    }

    /**
     * Sends the wallet payment. Its params carry no card data, and the response is handled in
     * verification mode, which shows the wallet receipt. A request failure alerts and then reports
     * 23011, and a thrown exception reports 23011 immediately.
     */
    private void verifyWalletPayment() {
        try {
            showProgress();
            JSONObject jsonObject = RequestBuilder.buildPaymentRequest(merchantId, userMobile,
                    merchantTypeCode, buildVerifyParams());
            RequestSender.getInstance().submitRequest(jsonObject, new RequestSender.ResponseCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    handlePaymentResponse(data, true);
                }

                @Override
                public void onFailure(String message) {
                    showAlert(getString(R.string.zz_sep_msg_1001), true, new MessageDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = buildPaymentFailedBundle(referenceNumber);
                            resultListener.onResult(bundle);
                            PurchaseActivity.this.finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
            Bundle bundle = buildPaymentFailedBundle(referenceNumber);
            resultListener.onResult(bundle);
            PurchaseActivity.this.finish();
        }
    }

    /**
     * Sends the PIN-only payment. Both a request failure and an exception show an alert first,
     * then report 23006 once the user confirms.
     */
    private void submitPasswordPayment() {
        try {
            showProgress();
            JSONObject jsonObject = RequestBuilder.buildPaymentRequest(merchantId, userMobile,
                    merchantTypeCode, buildPasswordParams());
            RequestSender.getInstance().submitRequest(jsonObject, new RequestSender.ResponseCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    handlePaymentResponse(data, false);
                }

                @Override
                public void onFailure(String message) {
                    showAlert(getString(R.string.zz_sep_msg_1001), true, new MessageDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = buildResultBundle("23006",
                                    message,
                                    "NA",
                                    referenceNumber);
                            resultListener.onResult(bundle);
                            PurchaseActivity.this.finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            showAlert(getString(R.string.zz_sep_msg_1001), true, new MessageDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = buildResultBundle("23006",
                            "Exception in Payment MPG",
                            "NA",
                            referenceNumber);
                    resultListener.onResult(bundle);
                    PurchaseActivity.this.finish();
                }
            });
        }
    }

    /**
     * Sends the full card payment. A request failure alerts and then reports 23006, but an
     * exception here reports 23007 at once with no alert.
     */
    private void submitFullCardPayment() {
        try {
            showProgress();
            JSONObject jsonObject = RequestBuilder.buildPaymentRequest(merchantId, userMobile,
                    merchantTypeCode, buildCardParams());
            RequestSender.getInstance().submitRequest(jsonObject, new RequestSender.ResponseCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    handlePaymentResponse(data, false);
                }

                @Override
                public void onFailure(String message) {
                    showAlert(getString(R.string.zz_sep_msg_1001), true, new MessageDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = buildResultBundle("23006",
                                    message,
                                    "NA",
                                    referenceNumber);
                            resultListener.onResult(bundle);
                            PurchaseActivity.this.finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
            Bundle bundle = buildResultBundle("23007",
                    "unknown error",
                    "NA",
                    referenceNumber);
            resultListener.onResult(bundle);
            finish();
        }
    }

    // Request params for a PIN-only card payment
    private String buildPasswordParams() {
        // Pipe-separated fields: the first segment of the caller's payment_params, then the token,
        // card number, PIN, a fixed type value and two "NA" fields, then the reference number and
        // tokenA. Any exception, such as a null paymentParams, falls back to "NA".
        try {
            return paymentParams.split("\\|")[0] + "|" +
                    token + "|" +
                    cardNumber + "|" +
                    passwordField.getText().toString() + "|5|NA|NA|" +
                    referenceNumber + "|" +
                    tokenA;
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
        }
        return "NA";
    }

    // Request params for a wallet payment
    private String buildVerifyParams() {
        // Same layout as the PIN params, but the card and PIN are "NA" and a different fixed type
        // value is used. tokenA is the last field.
        try {
            return paymentParams.split("\\|")[0] +
                    "|" +
                    token +
                    "|" +
                    "NA" +
                    "|" +
                    "NA" +
                    "|99|NA|NA|" +
                    referenceNumber +
                    "|" +
                    tokenA;
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
        }
        return "NA";
    }

    // Request params for a payment with PIN, CVV2 and expiry date
    private String buildCardParams() {
        try {
            // Expiry is sent as year then month. For example, year "05" and month "12" give
            // "0512", the same order selectDefaultCard reads from saved cards. This request ends
            // with tokenB.
            return paymentParams.split("\\|")[0] + "|" +
                    token + "|" +
                    cardNumber + "|" +
                    passwordField.getText().toString() + "|59|" +
                    cvv2Field.getText().toString() + "|" +
                    expirationYearField.getText().toString() + expirationMonthField.getText().toString() + "|" +
                    referenceNumber + "|" +
                    tokenB;
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
        }
        return "NA";
    }

    /**
     * Reads rc and ds before the signature check, so a response missing them reports 23008. A
     * valid signature updates referenceNumber from "mrn" before any dialog, so every later bundle
     * carries the merchant reference. rc "0" shows the receipt or the success dialog, and other
     * codes show the failure dialog.
     */
    private void handlePaymentResponse(JSONObject data, boolean verification) {
        try {
            String code = data.getString("rc");
            String message = data.getString("ds");

            if (RequestBuilder.isValidSignature(data.getString("sm"))) {
                String userRef = data.getJSONObject("rd").getString("urn");
                referenceNumber = data.getJSONObject("rd").getString("mrn");
                if (code.equals("0")) {
                    if (verification) {
                        showReceiptDialog(code, message, userRef);
                    } else {
                        showSuccessDialog(code, message, userRef);
                    }
                } else {
                    // An empty user reference is reported as "NA".
                    showErrorDialog(code, message, TextUtils.isEmpty(userRef) ? "NA" : userRef);
                }
            } else {
                showUpdateWarningIfNeeded(data.getString("sm"));
            }
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
            Bundle bundle = buildResultBundle("23008",
                    e.getLocalizedMessage(),
                    "NA",
                    referenceNumber);
            resultListener.onResult(bundle);
            finish();
        }
    }

    /**
     * Wallet receipt listing the merchant id, the paying mobile, the reference and tracking
     * numbers, and the current time. Confirming reports the server's code and message.
     */
    private void showReceiptDialog(String code, String message, String userRef) {
        try {
            final ResultDialog receiptDialog = ResultDialog.newInstance(CardUtils.getMerchantName(PurchaseActivity.this,
                    merchantName, true),
                    "کد پذیرنده : " + merchantId + "\r\n" +
                            "پرداخت شده از کیف پول : " + userMobile + "\r\n" +
                            "شماره مرجع : " + referenceNumber + "\r\n" +
                            "شماره پیگیری : " + userRef +
                            "\r\n" +
                            "زمان تراکنش :" + AppUtils.formatDateTime(new Date(), true) + "\r\n",
                    getString(R.string.zz_sep_amount_title) + " : " + AppUtils.formatAmount("" + amount) + " " + getString(R.string.zz_sep_rial),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = buildResultBundle(code, message, userRef, referenceNumber);
                            resultListener.onResult(bundle);
                            PurchaseActivity.this.finish();
                        }
                    },
                    true);
            getSupportFragmentManager().beginTransaction()
                    .add(receiptDialog, receiptDialog.getClass().getCanonicalName()).commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
        }
    }

    private void showSuccessDialog(String code, String message, String userRef) {
        try {
            String cardNo;
            int bankRes;
            // With no saved card chosen, the masked number and bank come from the typed digits
            // held in cardNumber. Otherwise they come from the chosen saved card.
            if (CardUtils.getCardNumber().length() == 0) {
                cardNo = CardUtils.maskCardNumber(cardNumber);
                bankRes = CardUtils.getBankNameRes(cardNumber);
            } else {
                cardNo = CardUtils.maskCardNumber(CardUtils.getCardNumber());
                bankRes = CardUtils.getBankNameRes(CardUtils.getCardNumber());
            }
            String bank = getString(bankRes);
            final String content = getString(R.string.zz_sep_trx_ok,
                    merchantId + "", cardNo, bank, referenceNumber, userRef,
                    AppUtils.formatDateTime(new Date(), true));
            final ResultDialog successDialog = ResultDialog.newInstance(CardUtils.getMerchantName(PurchaseActivity.this,
                    merchantName, true),
                    content,
                    getString(R.string.zz_sep_amount_title) + " : " + AppUtils.formatAmount("" + amount) + " " + getString(R.string.zz_sep_rial),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = buildResultBundle(code, message, userRef, referenceNumber);
                            resultListener.onResult(bundle);
                            PurchaseActivity.this.finish();
                        }
                    },
                    true);
            getSupportFragmentManager().beginTransaction()
                    .add(successDialog, successDialog.getClass().getCanonicalName()).commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.log(e.getLocalizedMessage());
        }
    }

    /**
     * Shows the server's message as a failure result. Confirming reports the server's code
     * unchanged, so the caller sees the payment error code rather than an SDK code.
     */
    private void showErrorDialog(String code, String message, String userRef) {
        dismissDialogs(progressFragment);
        ResultDialog failureDialog = ResultDialog.newInstance(CardUtils.getMerchantName(PurchaseActivity.this,
                merchantName, true),
                message,
                getString(R.string.zz_sep_amount_title) + " : " + AppUtils.formatAmount("" + amount) + " " + getString(R.string.zz_sep_rial),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = buildResultBundle(code, message, userRef, referenceNumber);
                        resultListener.onResult(bundle);
                        PurchaseActivity.this.finish();
                    }
                },
                false);
        getSupportFragmentManager().beginTransaction()
                .add(failureDialog, failureDialog.getClass().getCanonicalName()).commitAllowingStateLoss();
    }

    private void showUpdateWarningIfNeeded(String signature) {
        // The update alert appears only for an all-digit signature that is contained in "23", that
        // is "2", "3" or "23". Any other invalid signature shows nothing.
        if (!TextUtils.isEmpty(signature) && TextUtils.isDigitsOnly(signature) &&
                "23".contains(signature)) {
            showAlert(getString(R.string.zz_sep_warn_upd), true, new MessageDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = buildResultBundle("23004",
                            "app needs to be updater with the new version of sdk",
                            "NA",
                            referenceNumber);
                    resultListener.onResult(bundle);
                    PurchaseActivity.this.finish();
                }
            });
        }
    }

    /**
     * Closes the dialog only if it is currently showing, then pops back-stack entries. A null
     * dialog still pops the back stack.
     */
    private void dismissDialogs(DialogFragment dialog) {
        if (dialog != null) {
            if (dialog.getDialog() != null &&
                    dialog.getDialog().isShowing()) {
                dialog.dismiss();
            }
        }
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Closes progress and any earlier alert so that one alert is on screen at a time. The wrapper
     * closes this alert before running the caller's listener, and a null listener just closes it.
     */
    private void showAlert(String message, boolean success, MessageDialog.OnConfirmListener onConfirmListener) {
        dismissDialogs(progressFragment);
        dismissDialogs(alertFragment);
        alertFragment = MessageDialog.newInstance(message, success,
                new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dismissDialogs(alertFragment);
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                }
        );
        getSupportFragmentManager().beginTransaction()
                .add(alertFragment, alertFragment.getClass().getCanonicalName())
                .commitAllowingStateLoss();
    }

    /**
     * Reports 23003 with the current reference, which is still "NA" unless a payment response has
     * already arrived.
     */
    private void cancelPayment() {
        Bundle bundle = buildResultBundle("23003",
                "user canceled the payment",
                "NA",
                referenceNumber);
        resultListener.onResult(bundle);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the cancel button, so it ends with the same 23003 result.
        cancelButton.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_sep_act_purch);
        bindViews();
        readBundleFromIntent(getIntent());
        requestToken();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof SepAutoCompleteTextView
                && hasFocus) {
            if (!TextUtils.isEmpty(
                    ((SepAutoCompleteTextView) v).getText().toString())) {
                cardNumberField.setSelection(cardNumberField.getText().length());
            }
        } else if (v instanceof SepEditText
                && hasFocus) {
            SepEditText sepEditText = (SepEditText) v;
            if (!TextUtils.isEmpty(
                    sepEditText.getText().toString())) {
                sepEditText.setSelection(sepEditText.getText().length());
            }
        }
    }
}
