/*
 * Drives a card payment screen: it shows the merchant and amount from paymentState, lets the user
 * pick a saved card from a dropdown or type a card number, and collects pin2, cvv2 and an expiry
 * date. Picking a saved card fills selectedCardId, aesKey, panNumber and the expiry handling; the
 * pay button reads those fields, validates every input and then writes an ExecutePaymentCommand to
 * the GATT characteristic and hands an ExecutePaymentBean to RequestDispatcher. A ten-minute
 * CountDownTimer started with the view writes an error response over the same characteristic if
 * the user does not pay in time. paymentState must be assigned before the view is created, because
 * onViewCreated reads it without a null check.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredex.atipay.customer.sdk.R;
import com.lorredex.atipay.customer.sdk.core.data.request.ExecutePaymentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CardPaymentFragment extends Fragment {

    /**
     * Holds the invoice, saved cards, payload, GATT connection, characteristic, signature and
     * session id. Every listener below reads it directly.
     */
    FactorData paymentState;
    /**
     * Null means the user typed a card number by hand; it is set on dropdown selection to the
     * card's id, or to -1 when paymentState.cardList is empty. The pay button picks one of its
     * three request shapes from this value.
     */
    private Long selectedCardId;
    /**
     * Base64 text of the RSA-encrypted AES key for the selected card, or
     * paymentState.encryptedAesKey when there is no card list.
     */
    private String selectedCardKey;
    /**
     * Base64 of the decrypted AES key. It is cleared when the card text no longer matches
     * panNumber and becomes "" before sending if still null.
     */
    private String aesKey;
    private String selectedCardCode;
    private ImageView bankLogoView;
    private ArrayList<CardItem> cardItems;
    /**
     * Dash-grouped card number as it stood when chosen or validated. The pay button compares the
     * field against it to detect edits.
     */
    private String panNumber;
    /**
     * Expiry text chosen in the picker or read from the field. In picker mode it is year first,
     * e.g. "1405/03"; when prefilled from the card it is two-digit year first, e.g. "05/03".
     */
    private String expireDate;
    /**
     * True when the user must supply the expiry through the picker, false when it was prefilled
     * from the selected card. It decides which parsing branch the pay button uses.
     */
    private boolean isExpiryManual;
    private CountDownTimer countDownTimer;
    private IranSansAutoCompleteTextView cardNumberField;
    /**
     * The one text watcher currently attached to cardNumberField, tracked so replaceCardWatcher
     * can detach it.
     */
    private CardNumberWatcher cardNumberWatcher;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflates the payment page without attaching it; the framework adds it to the container.
        return layoutInflater.inflate(R.layout.sep_factor_page, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Resets the shared card name to the "not selected" text until a card is chosen from the
        // dropdown.
        AppState.cardName = getString(R.string.not_selected);
        IranSansTextView txtMerchant = view.findViewById(R.id.txtMerchantName);
        IranSansTextView txtAmount = view.findViewById(R.id.txtAmount);

        bankLogoView = view.findViewById(R.id.bankLogo);
        ProgressBar waitingProgressBar = view.findViewById(R.id.waitingProgressBar);
        final IranSansTextView timer = view.findViewById(R.id.countDownTimer);

        // 600000 ms total with 1000 ms ticks. At 125000 ms left, toMinutes gives 2 and toSeconds %
        // 60 gives 5, so the label shows "2:5" with no zero padding.
        countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                timer.setText("زمان: " + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60) + ":" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
            }

            public void onFinish() {
                // On timeout the error response bytes go into the characteristic and are written
                // to the GATT server before the message is shown. The timer is cancelled by the
                // pay button and in onDestroy.
                paymentState.characteristic.setValue(new ErrorResponseBuilder().build());
                paymentState.bluetoothGatt.writeCharacteristic(paymentState.characteristic);
                MainActivity.current.showMessage(getString(R.string.payment_time_limite_error));
            }
        }.start();


        // Builds cardItems from paymentState.cardList before the adapter is created, since the
        // adapter keeps a reference to that list.
        loadCardItems();
        CardListAdapter arrayCardsAdapter = new CardListAdapter(AppState.context, R.layout.card_list_item, cardItems);
        cardNumberField = view.findViewById(R.id.cardNumber);
        // Only when the field starts empty is the soft keyboard toggled, and only if the input
        // method manager reports itself active.
        if (cardNumberField.getText().toString().length() == 0) {
            InputMethodManager imm = (InputMethodManager) AppState.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
        }
        // Attaches a watcher with no bank code, which formats typed digits with "-" and updates
        // bankLogoView.
        replaceCardWatcher(new CardNumberWatcher(cardNumberField, "-", bankLogoView));
        cardNumberField.setAdapter(arrayCardsAdapter);
        cardNumberField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A length of 19 is a full card number: 16 digits plus 3 dashes. Only then does a
                // click reload the saved cards and reopen the dropdown.
                if (cardNumberField.getText().toString().length() == 19) {
                    cardItems.clear();
                    loadCardItems();
                    CardListAdapter arrayCardsAdapter = new CardListAdapter(AppState.context, R.layout.card_list_item, cardItems);
                    replaceCardWatcher(new CardNumberWatcher(cardNumberField, "-", bankLogoView));
                    cardNumberField.setAdapter(arrayCardsAdapter);
                    cardNumberField.showDropDown();

                }
            }
        });


        cardNumberField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On each finger lift the card list is rebuilt from paymentState, a fresh watcher
                // and adapter are installed, the dropdown opens and the keyboard is forced up.
                // Returning true consumes every touch event on the field.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cardItems.clear();
                    loadCardItems();
                    CardListAdapter arrayCardsAdapter = new CardListAdapter(AppState.context, R.layout.card_list_item, cardItems);
                    replaceCardWatcher(new CardNumberWatcher(cardNumberField, "-", bankLogoView));
                    cardNumberField.setAdapter(arrayCardsAdapter);
                    cardNumberField.showDropDown();
                    cardNumberField.setFocusable(true);
                    cardNumberField.requestFocus();
                    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                }
                return true;
            }
        });
        final IranSansEditText pin2 = view.findViewById(R.id.edtPin2);
        final IranSansEditText cvv2 = view.findViewById(R.id.edtCvv2);
        final IranSansEditText expireDate = view.findViewById(R.id.edtExpireDate);
        expireDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker's callback stores the chosen date both in the visible field and in
                // the fragment field. In picker mode the pay button reads only the fragment field.
                new ExpiryDatePickerDialog(getActivity(), new ExpiryDatePickerDialog.OnExpiryDateSetListener() {
                    @Override
                    public void onExpiryDateSet(String date) {
                        expireDate.setText(date);
                        CardPaymentFragment.this.expireDate = date;
                        // After a manual expiry pick, the cvv2 Next action reopens the picker
                        // through the listener further down.
                        cvv2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        isExpiryManual = true;
                    }
                }).show();
            }
        });

        // The position indexes cardItems, paymentState.cardList and payload.paymentCards in parallel, so
        // all three must hold the same cards in the same order.
        cardNumberField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears the fields belonging to the previous card so a stale pin2, cvv2 or expiry
                // is never sent with a newly chosen card.
                if (!cardNumberField.getText().toString().isEmpty()) {
                    cardNumberField.setText("");
                }
                cvv2.setText("");
                pin2.setText("");
                expireDate.setText("");
                CardPaymentFragment.this.expireDate = null;

                // The new watcher receives the selected card's bank code so it can show that
                // bank's logo instead of working it out from typed digits.
                replaceCardWatcher(new CardNumberWatcher(cardNumberField, "-", bankLogoView, cardItems.get(position).bankCode));
                cardNumberField.setText(cardItems.get(position).cardNumber);
                AppState.cardName = cardItems.get(position).cardNumber;
                // With a non-empty card list the id comes from the same position; otherwise -1
                // marks a selection made without saved-card data.
                selectedCardId = (paymentState.cardList != null && paymentState.cardList.size() > 0) ? paymentState.cardList.get(position).cardId : -1;
                selectedCardKey = (paymentState.cardList != null && paymentState.cardList.size() > 0) ? paymentState.cardList.get(position).encryptedAes : paymentState.encryptedAesKey;
                //Decrypt AES
                byte[] decoded = CryptoUtils.base64DecodeString(selectedCardKey);
                // The stored key is Base64-decoded, RSA-decrypted with the private key looked up
                // under the "AndroidKeyStore" name, and Base64-encoded again without line wraps.
                aesKey = CryptoUtils.base64EncodeNoWrap(CryptoUtils.rsaDecrypt(KeyStoreHelper.getPrivateKeyEntry("AndroidKeyStore").getPrivateKey(), decoded));
                // Moves the cursor to the end of the filled number; panNumber is then recorded so
                // a later edit can be detected at pay time.
                cardNumberField.setSelection(cardNumberField.getText().toString().length());
                panNumber = (cardNumberField.getText().toString());
                selectedCardCode = paymentState.cardList.get(position).title;
                pin2.requestFocus();
                // Waits 500 ms after pin2 takes focus before asking for the keyboard, and asks
                // only if the input method manager is active.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) AppState.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            if (imm.isActive())
                                imm.showSoftInput(pin2, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 500);


                // A non-empty stored expiry such as "0503" becomes "05/03" in a non-focusable
                // field, and cvv2 gets Done because no picker step is needed. An empty one makes
                // the user pick a date.
                if (!(paymentState.payload.paymentCards.get(position).expiredDate.isEmpty())) {
                    isExpiryManual = false;
                    expireDate.setFocusable(false);
                    String expire = paymentState.payload.paymentCards.get(position).expiredDate;
                    expire = expire.substring(0, 2) + "/" + expire.substring(2);
                    expireDate.setText(expire);
                    cvv2.setImeOptions(EditorInfo.IME_ACTION_DONE);

                } else {

                    expireDate.setFocusable(true);
                    cvv2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    isExpiryManual = true;
                }

            }
        });

        // Merchant name and amount are filled only when an invoice exists. AppState.amount keeps
        // the raw amount, while the label shows it with thousands separators.
        if (paymentState.invoice != null) {
            txtMerchant.setText(paymentState.invoice.merchant.company);
            txtAmount.setText(AppState.context.getString(R.string.price2, ThousandsFormatter.addThousandsSeparators(String.valueOf(paymentState.invoice.paymentOrder.amount))));
            AppState.amount = String.valueOf(paymentState.invoice.paymentOrder.amount);
        }

        txtMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a full-screen dialog with a transparent background listing merchant and
                // app details in a RecyclerView.
                final Dialog dialog = new Dialog(getActivity(), R.style.dialog_theme);
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setContentView(R.layout.merchant_details_dialog);

                RecyclerView mRecyclerView;
                LinearLayoutManager mLayoutManager;

                mRecyclerView = dialog.findViewById(R.id.resultList);
                mLayoutManager = new LinearLayoutManager(getActivity());
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(mLayoutManager);

                ArrayList<String> labels = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();


                // labels and values are filled in parallel and paired by index in
                // ResultListAdapter. Each optional row (acceptance code, portal version) has the
                // same condition in both lists, so the pairs stay aligned only while those
                // conditions match.
                labels.add(getString(R.string.merchant_name));
                labels.add(getString(R.string.result_amount));
                if (paymentState.payload.acceptanceCode != null && !paymentState.payload.acceptanceCode.isEmpty()) {
                    labels.add(getString(R.string.acceptance_code));
                }
                labels.add(getString(R.string.merchant_application_name));
                labels.add(getString(R.string.package_name));
                labels.add(getString(R.string.version_number));
                if (paymentState.payload.portalVersion != null && !paymentState.payload.portalVersion.isEmpty()) {

                    labels.add(getString(R.string.payment_portal_version));
                }
                labels.add(getString(R.string.payment_descript));

                values.add(txtMerchant.getText().toString());
                values.add(txtAmount.getText().toString());
                if (paymentState.payload.acceptanceCode != null && !paymentState.payload.acceptanceCode.isEmpty()) {
                    values.add(paymentState.payload.acceptanceCode);
                }
                values.add(getAppLabel(AppState.context));
                values.add(getAppPackageName(AppState.context));
                values.add(getAppVersionName(AppState.context));
                if (paymentState.payload.portalVersion != null && !paymentState.payload.portalVersion.isEmpty()) {
                    values.add(paymentState.payload.portalVersion);
                }

                // The description row always shows the buy text.
                values.add(getString(R.string.buy));

                ResultListAdapter mAdapter = new ResultListAdapter(labels, values);
                mRecyclerView.setAdapter(mAdapter);

                dialog.show();

            }
        });

        cvv2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action is handled here. In picker mode it reopens the expiry
                // picker; returning false for other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) AppState.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        if (imm.isActive())
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    if (isExpiryManual) {
                        new ExpiryDatePickerDialog(getActivity(), new ExpiryDatePickerDialog.OnExpiryDateSetListener() {
                            @Override
                            public void onExpiryDateSet(String date) {
                                expireDate.setText(date);
                                cvv2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                CardPaymentFragment.this.expireDate = date;
                                isExpiryManual = true;
                            }
                        }).show();
                    }
                    return true;
                }

                return false;
            }
        });

        IranSansButton btnPay = view.findViewById(R.id.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null until an expiry check passes and then holds a four-character value,
                // e.g. "0503".
                String expDate = null;

                // If the user edited the number after picking a saved card, the selection is
                // dropped and the payment proceeds as a typed card.
                if (selectedCardId != null && !cardNumberField.getText().toString().equals(panNumber)) {
                    selectedCardId = null;
                    aesKey = null;
                    AppState.cardName = getString(R.string.not_selected);
                }

                if (cardNumberField.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "شماره کارت نمیتواند خالی باشد", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cardNumberField.getText().toString().length() < 19) {
                    Toast.makeText(getContext(), "شماره کارت صحیح نمیباشد", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Text containing an "X" skips digit validation and keeps panNumber as it was set
                // on selection. Any other text must be 16 digits once the dashes are removed.
                if (!cardNumberField.getText().toString().contains("X")) {
                    if (cardNumberField.getText().toString().length() < 19) {
                        Toast.makeText(AppState.context, R.string.no_card_selected, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String card_number = cardNumberField.getText().toString().replaceAll("-", "");
                    // String.matches requires the whole string to match, so this accepts exactly
                    // 16 digits.
                    boolean is_validate_card_number = card_number.matches("^[0-9]{16}");

                    if (is_validate_card_number) {
                        boolean isDigits = (card_number != null) && (card_number.trim().length() != 0) && !card_number.matches("^.*\\D.*$");
                        boolean validLength = card_number.length() == 16;

                        if (!isDigits || !validLength) {
                            is_validate_card_number = false;
                        } else if ((!(card_number.substring(0, 6).equalsIgnoreCase("627353"))) && (!(card_number.substring(0, 6).equalsIgnoreCase("585983"))) && (!(card_number.substring(0, 6).equalsIgnoreCase("639599"))) && (!(card_number.substring(0, 6).equalsIgnoreCase("505801"))) && (!(card_number.substring(0, 6).equalsIgnoreCase("505809"))) && (!(card_number.substring(0, 6).equalsIgnoreCase("502229"))) && (!(card_number.substring(0, 6).equalsIgnoreCase("589210")))) {
                            // Luhn checksum for all other prefixes
                            int sum = 0;
                            // The flag flips before each use, so the rightmost digit is not
                            // doubled and every second digit to its left is. A doubled 7 gives 14,
                            // reduced to 4 + 1 = 5. For 4111111111111111 the sum is 8 + 14 + 8 =
                            // 30, which is valid.
                            boolean odd = true;
                            for (int i = card_number.length() - 1; i >= 0; i--) {
                                int digit = Integer.parseInt(card_number.substring(i, i + 1));
                                if (odd = !odd) digit *= 2;
                                if (digit > 9) digit = (digit % 10) + 1;
                                sum += digit;
                            }
                            is_validate_card_number = sum % 10 == 0;
                        }
                    }

                    if (!is_validate_card_number) {
                        Toast.makeText(AppState.context, R.string.card_number_invalid, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Records the validated dash-grouped number. It is later sent as the card id
                    // in the typed-card request, and its first six digits are used for the bank
                    // lookup.
                    panNumber = (cardNumberField.getText().toString());

                }
                if (pin2.getText().toString().length() < 5) {
                    Toast.makeText(CardPaymentFragment.this.getContext(), R.string.pin2_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pin2.getText().toString().isEmpty()) {
                    Toast.makeText(CardPaymentFragment.this.getContext(), R.string.pin_shold_not_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cvv2.getText().toString().length() < 2) {
                    Toast.makeText(CardPaymentFragment.this.getContext(), R.string.cvv2_digits, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cvv2.getText().toString().isEmpty()) {
                    Toast.makeText(CardPaymentFragment.this.getContext(), R.string.cvv2_shold_not_empty, Toast.LENGTH_SHORT).show();
                    return;
                }

                // In picker mode the stored date is split on "/" as year then month. For
                // "1405/03", yy is "05", mm is "03" and expDate becomes "0503". The full year is
                // compared with PersianDateFormatter's current year and month.
                if (isExpiryManual) {
                    if (CardPaymentFragment.this.expireDate == null || CardPaymentFragment.this.expireDate.isEmpty()) {
                        Toast.makeText(CardPaymentFragment.this.getContext(), R.string.exp_date_shold_not_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String expireDate = CardPaymentFragment.this.expireDate;
                    String[] date = expireDate.split("/");
                    String yy = date[0].substring(2);
                    String mm = date[1];

                    int myMonth = PersianDateFormatter.currentMonth();
                    int myYear = PersianDateFormatter.currentYear();
                    // A later year is accepted. The current year is accepted only when the month
                    // is not below the current month, and an earlier year is rejected.
                    if (Integer.parseInt(date[0]) <= myYear) {
                        if (Integer.parseInt(date[0]) == myYear) {
                            if (Integer.parseInt(mm) < myMonth) {
                                Toast.makeText(getContext(), "تاریخ انقضا کارت معتبر نمیباشد.", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                expDate = yy.concat(mm);
                            }
                        } else {
                            Toast.makeText(getContext(), "تاریخ انقضا کارت معتبر نمیباشد.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        expDate = yy.concat(mm);
                    }
                } else {
                    // In prefilled mode the field text, e.g. "05/03", is read back. Its first part
                    // is a two-digit year and its second part a month.
                    CardPaymentFragment.this.expireDate = expireDate.getText().toString();

                    if (CardPaymentFragment.this.expireDate == null || CardPaymentFragment.this.expireDate.isEmpty()) {
                        Toast.makeText(CardPaymentFragment.this.getContext(), R.string.exp_date_shold_not_empty, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String expireDate = CardPaymentFragment.this.expireDate;
                    String[] date = expireDate.split("/");
                    String m = date[0];
                    String mm = date[1];

                    int myMonth = PersianDateFormatter.currentMonth();
                    int myYear = PersianDateFormatter.currentYear();

                    String y = "";
                    // The two-digit year gets a century. With current year 1403, "05" is at least
                    // 03, so it becomes "14" + "05" = "1405"; "01" falls below, so it becomes "15"
                    // + "01" = "1501".
                    if (Integer.parseInt(m) <= 99 && Integer.parseInt(m) >= Integer.parseInt(String.valueOf(myYear).substring(2))) {
                        y = String.valueOf(myYear / 100).concat(m);
                    } else {
                        y = String.valueOf(myYear / 100 + 1).concat(m);
                    }
                    // The same year and month comparison as in picker mode, applied to the rebuilt
                    // four-digit year. expDate keeps the two-digit year followed by the month.
                    if (Integer.parseInt(y) <= myYear) {
                        if (Integer.parseInt(y) == myYear) {
                            if (Integer.parseInt(mm) < myMonth) {
                                Toast.makeText(getContext(), "تاریخ انقضا کارت معتبر نمیباشد.", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                expDate = m.concat(mm);
                            }
                        } else {
                            Toast.makeText(getContext(), "تاریخ انقضا کارت معتبر نمیباشد.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        expDate = m.concat(mm);
                    }
                }

                // Once validation passes, the button is disabled and greyed and the progress bar
                // is shown, so the payment cannot be sent twice.
                v.setEnabled(false);
                btnPay.setBackgroundColor(Color.parseColor("#757575"));
                waitingProgressBar.setVisibility(View.VISIBLE);

                // Stops the timeout so its error write cannot follow the payment command on the
                // characteristic.
                countDownTimer.cancel();

                // A typed card has no decrypted key, so an empty string is sent instead of null.
                if (aesKey == null) {
                    aesKey = "";
                }

                // Saved card with a real id: the request carries the card id with isPan false, and
                // the bank name passed on is the selected card's title.
                if (selectedCardId != null && selectedCardId != -1) {

                    // The execute-payment command is written over GATT first. AppState.state is
                    // switched to EXECUTE_PAYMENT before the request is dispatched.
                    paymentState.characteristic.setValue(new ExecutePaymentCommand().toBytes());
                    paymentState.bluetoothGatt.writeCharacteristic(AppState.characteristic);

                    ExecutePaymentBean request = ExecutePaymentBean.builder()
                            .aesKey(aesKey)
                            .pin2(pin2.getText().toString())
                            .cvv2(cvv2.getText().toString())
                            .expDate(expDate)
                            .invoiceSignature(CryptoUtils.base64EncodeNoWrap(paymentState.signature))
                            .sessionId(paymentState.posSessionId)
                            .cardId(String.valueOf(selectedCardId))
                            .isPan(false)
                            .build();
                    AppState.state = FlowState.EXECUTE_PAYMENT;
                    RequestDispatcher.executePayment(request, paymentState.bluetoothGatt, paymentState.characteristic,
                            paymentState.invoice.merchant.company, panNumber, selectedCardCode);
                } else if (selectedCardId != null) {

                    paymentState.characteristic.setValue(new ExecutePaymentCommand().toBytes());
                    paymentState.bluetoothGatt.writeCharacteristic(AppState.characteristic);

                    ExecutePaymentBean request = ExecutePaymentBean.builder()
                            .aesKey(aesKey)
                            .pin2(pin2.getText().toString())
                            .cvv2(cvv2.getText().toString())
                            .expDate(expDate)
                            .invoiceSignature(CryptoUtils.base64EncodeNoWrap(paymentState.signature))
                            .sessionId(paymentState.posSessionId)
                            .build();
                    AppState.state = FlowState.EXECUTE_PAYMENT;
                    RequestDispatcher.executePayment(request, paymentState.bluetoothGatt, paymentState.characteristic,
                            paymentState.invoice.merchant.company, panNumber, BankLookup.getBankPersianName(paymentState.invoice.paymentCard.enTitle));

                } else {

                    // Typed card: the dash-grouped panNumber is sent as the card id with isPan
                    // true, and the bank is looked up from its first six digits. For "6037-99..."
                    // this is Integer.valueOf("603799").
                    paymentState.characteristic.setValue(new ExecutePaymentCommand().toBytes());
                    paymentState.bluetoothGatt.writeCharacteristic(AppState.characteristic);

                    ExecutePaymentBean request = ExecutePaymentBean.builder()
                            .aesKey(aesKey)
                            .pin2(pin2.getText().toString())
                            .cvv2(cvv2.getText().toString())
                            .expDate(expDate)
                            .invoiceSignature(CryptoUtils.base64EncodeNoWrap(paymentState.signature))
                            .sessionId(paymentState.posSessionId)
                            .cardId(panNumber)
                            .isPan(true)
                            .build();
                    AppState.state = FlowState.EXECUTE_PAYMENT;

                    RequestDispatcher.executePayment(request, paymentState.bluetoothGatt, paymentState.characteristic,
                            paymentState.invoice.merchant.company, panNumber, BankLookup.getBankPersianName(BankLookup.getBankNameByCode(Integer.valueOf(panNumber.replaceAll("-", "").substring(0, 6)))));

                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hides the keyboard after the view has been set up. onViewCreated may have toggled it on
        // for an empty card field.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }

    private void loadCardItems() {
        // Always replaces the list with a new one, so adapters built earlier keep the old list.
        // Callers create a new adapter after each call.
        cardItems = new ArrayList<>();
        if (paymentState.cardList != null && paymentState.cardList.size() > 0) {
            for (int i = 0; i < paymentState.cardList.size(); i++) {
                CardItem cardItem = new CardItem();
                cardItem.bankCode = paymentState.cardList.get(i).enTitle;
                // cardId here holds the card's encrypted AES key text, not its id. Card numbers
                // are grouped with "-" through ThousandsFormatter.groupDigits.
                cardItem.cardId = paymentState.cardList.get(i).encryptedAes;
                cardItem.cardNumber = ThousandsFormatter.groupDigits(paymentState.cardList.get(i).cardNumber, "-", 4, 1);
                cardItems.add(cardItem);
            }
        }
    }

    /**
     * Detaches the previous watcher before attaching the new one, so exactly one CardNumberWatcher
     * formats the field. Otherwise each rebuild would add another watcher and every edit would run
     * all of them.
     */
    private void replaceCardWatcher(CardNumberWatcher watcher) {
        if (cardNumberWatcher != null) {
            cardNumberField.removeTextChangedListener(cardNumberWatcher);
        }
        cardNumberWatcher = watcher;
        cardNumberField.addTextChangedListener(watcher);
    }

    /**
     * Dropdown adapter that shows each CardItem's bank image and card number, reusing row views
     * through a tag holder.
     */
    final class CardListAdapter extends ArrayAdapter<CardItem> {

        private Context context;
        private int layoutResId;
        private ArrayList<CardItem> cardItems;

        CardListAdapter(@NonNull Context context, int layoutResourceId, @NonNull List<CardItem> objects) {
            super(context, layoutResourceId, objects);

            this.context = context;
            // The cast requires the caller to pass an ArrayList; every call in this class passes
            // cardItems, which is one.
            cardItems = (ArrayList<CardItem>) objects;
            layoutResId = layoutResourceId;

        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            View row = convertView;
            CardViewHolder holder;
            // A new row is inflated and its holder stored as the tag. A recycled row takes its
            // holder from the tag, and both paths rebind the text and image for this position.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(layoutResId, parent, false);
                holder = new CardViewHolder();
                holder.bankImage = row.findViewById(R.id.bankImage);
                holder.cardNumberText = row.findViewById(R.id.cardNumber);
                holder.cardNumberText.setText(cardItems.get(position).cardNumber);
                holder.bankImage.setImageResource(BankLookup.getBankDrawableId(cardItems.get(position).bankCode));
                row.setTag(holder);
            } else {
                holder = (CardViewHolder) row.getTag();
                holder.cardNumberText.setText(cardItems.get(position).cardNumber);
                holder.bankImage.setImageResource(BankLookup.getBankDrawableId(cardItems.get(position).bankCode));
            }

            return row;
        }

        final class CardViewHolder {
            ImageView bankImage;
            IranSansTextView cardNumberText;
        }
    }


    /**
     * One dropdown entry built by loadCardItems from a saved card: bank title, grouped number and
     * encrypted AES key text.
     */
    final class CardItem {
        String bankCode;
        String cardNumber;
        String cardId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its onFinish cannot write to GATT or show a message after the
        // fragment is gone.
        countDownTimer.cancel();
    }

    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means there is no label resource, so the non-localized label is used
        // instead; otherwise the resource string is loaded.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static String getAppPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /**
     * Returns the literal text "null" when the package lookup throws NameNotFoundException. The
     * package name is read from AppState.context rather than from the argument.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "null";
        try {
            versionName = context.getPackageManager().getPackageInfo(AppState.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
