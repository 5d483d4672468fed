/*
 * Keeps card-entry state in static fields and provides helpers around it. The helpers mask and
 * match cards by their first six and last four characters, look up a bank icon or name by
 * six-digit prefix, store an app id in preferences, and make random bytes. init must run before
 * the preference methods or getKeyFileName give anything useful, because it creates prefs and
 * prefsEditor and sets keyFileName and sessionTimeout. setupCardInput wires a
 * SepAutoCompleteTextView to the saved cards: pre-filling or picking a card writes the static
 * cardNumber and shows a masked number, and a later touch on the field clears both. Other code
 * reads that value back through getCardNumber.
 */
package ir.dorrora.mobilepayment.binder.jalali;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import ir.dorrora.mobilepayment.R;
import ir.dorrora.mobilepayment.binder.adapter.CardAdapter;
import ir.dorrora.mobilepayment.binder.model.CardItem;
import ir.dorrora.mobilepayment.binder.views.SepAutoCompleteTextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class CardUtils {
    /**
     * Both stay null until init runs; saveSdkAppId and getSdkAppId dereference them and throw
     * NullPointerException if called first.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    /**
     * Starts at 200 and changes only through setLimit.
     */
    private static int limit = 200;
    /**
     * Holds 0 until init sets it to 30; it is public, so callers may also assign it directly.
     */
    public static int sessionTimeout;
    private static String keyFileName;

    /**
     * The card in the input right now: empty after a reset, the full number when setupCardInput is
     * given one, or the masked form after a pick from the list. Both touch listeners test its
     * length to decide whether to clear the field.
     */
    private static String cardNumber = "";

    public static void init(Context context) {
        // MODE_PRIVATE limits the file to this app; apply with no pending edits writes nothing,
        // and the editor is kept for saveSdkAppId to reuse.
        prefs = context.getSharedPreferences("ir.mpg.android", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.apply();
        keyFileName = "key.pfx";
        sessionTimeout = 30;
    }

    /**
     * Compares only the first six and last four characters, so a masked value like
     * 123456******7890 finds a saved card that starts with 123456 and ends with 7890. The first
     * such card in list order wins, null means none matched, and input shorter than six characters
     * makes substring throw.
     */
    public static CardItem findMatchingCard(ArrayList<CardItem> cardList, String cardNumber) {

        String firstSix = cardNumber.substring(0, 6);
        String lastFour = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        for (int j = 0; j < cardList.size(); j++) {
            if (
                    cardList.get(j).getCardNumber().startsWith(firstSix) &&
                            cardList.get(j).getCardNumber().endsWith(lastFour)) {
                return cardList.get(j);
            }
        }
        return null;
    }

    /**
     * Clears the stored card number, then binds the saved cards to the card input.
     * A non-empty cardNumber is stored and shown masked.
     *
     * @see #setCardNumber
     */

    public static void setupCardInput(Context applicationContext, final ArrayList<CardItem> cardList, String cardNumber, final SepAutoCompleteTextView autocomplete, final EditText month, final EditText year, final AppCompatImageView bankIcon, View next) {
        // Resets the shared value first so a number from earlier input never survives into this
        // setup; the branch below refills it only when a number is passed in.
        CardUtils.setCardNumber("");

        // Adapter items are the raw card numbers in cardList order, which the click handler relies
        // on when it reads the expiry.
        String[] items = new String[cardList.size()];
        for (int i = 0; i < cardList.size(); i++)
            items[i] = cardList.get(i).getCardNumber();

        final CardAdapter adapter = new CardAdapter(applicationContext,
                items);
        if (!TextUtils.isEmpty(cardNumber)) {
            CardUtils.setCardNumber(cardNumber);
            // Wipes a pre-filled card the moment the user touches the field, so a new number is
            // typed instead of the masked text being edited; returning false leaves the touch
            // unconsumed, so the view still handles it itself.
            autocomplete.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A length of 16 or more covers a full card number and the 16-character masked
                    // form; a shorter stored value is left alone.
                    if (CardUtils.getCardNumber().length() >= 16) {
                        autocomplete.setText("");
                        CardUtils.setCardNumber("");
                        // INVISIBLE keeps the icon's layout space, unlike the GONE used after a
                        // pick, whose listener also empties month and year.
                        bankIcon.setVisibility(View.INVISIBLE);
                        autocomplete.resetTouchListener();
                    }
                    return false;
                }
            });
            // The field shows the masked form while the shared state keeps the full number stored
            // just above; the mask always has six asterisks, so a 16-digit number shows as 16
            // characters.
            autocomplete.setText(cardNumber.substring(0, 6) +
                    "******" + cardNumber.substring(cardNumber.length() - 4, cardNumber.length()));
            int bankIconId = CardUtils.getBankIcon(cardNumber);
            bankIcon.setImageResource(bankIconId);
            bankIcon.setVisibility(View.VISIBLE);
        } else
            autocomplete.setText(cardNumber);

        autocomplete.setAdapter(adapter);


        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item is masked and stored in that form, so from here on getCardNumber
                // returns the masked string, which still starts with the six digits getBankIcon
                // reads.
                String item = (String) parent.getItemAtPosition(position);
                String maskedCard = item.substring(0, 6) +
                        "******" + item.substring(item.length() - 4, item.length());
                setCardNumber(maskedCard);
                autocomplete.setText(maskedCard);
                // setOnTouchListener replaces any earlier listener, including the pre-fill one, so
                // only this one runs after a pick.
                autocomplete.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (CardUtils.getCardNumber().length() >= 16) {
                            autocomplete.setText("");
                            month.setText("");
                            year.setText("");
                            CardUtils.setCardNumber("");
                            bankIcon.setVisibility(View.GONE);
                            autocomplete.resetTouchListener();
                        }
                        return false;
                    }
                });

                // The expiry comes from cardList at the clicked position, which matches the picked
                // card only while adapter positions follow cardList order. A four-character value
                // splits as two month then two year characters, so "1203" fills month "12" and
                // year "03"; any other length clears both.
                if (cardList.get(position).getExpiryDate().length() == 4) {
                    String exMonth = cardList.get(position).getExpiryDate().substring(0, 2);
                    String exYear = cardList.get(position).getExpiryDate().substring(2, 4);
                    month.setText(exMonth);
                    year.setText(exYear);
                } else {
                    month.setText("");
                    year.setText("");
                }

                int bankIconId = CardUtils.getBankIcon(CardUtils.getCardNumber());
                bankIcon.setImageResource(bankIconId);
                bankIcon.setVisibility(View.VISIBLE);
                // next is optional; when it is null the field only clears its own focus.
                if (next != null)
                    next.requestFocus();

                autocomplete.clearFocus();
            }
        });
    }

    public static String getKeyFileName() {
        return keyFileName;
    }

    /**
     * Inserts name as the format argument of the merchant-name string resource.
     */
    public static String getMerchantName(Context context, String name, boolean persian) {
        return context.getString(R.string.zz_sep_merchant_name, name);
    }

    public static void setLimit(int limit) {
        CardUtils.limit = limit;
    }

    /**
     * apply writes to disk asynchronously, but getSdkAppId sees the value at once because it reads
     * the same SharedPreferences instance.
     */
    public static void saveSdkAppId(long sdkAppId) {
        prefsEditor.putLong("sdk_app_id", sdkAppId);
        prefsEditor.apply();
    }

    /**
     * Returns 0 when no id was ever saved.
     */
    public static long getSdkAppId() {
        return prefs.getLong("sdk_app_id", 0);
    }

    public static String getSeppayAddress(Context context) {
        return context.getString(R.string.zz_sep_seppay_addr_alt);
    }

    public static void setFlag(boolean persian) {

    }

    /**
     * Any caller can overwrite the shared value, and the touch listeners in setupCardInput read it
     * on every touch.
     */
    public static void setCardNumber(String cardNumber) {
        CardUtils.cardNumber = cardNumber;
    }

    /**
     * Uses the same mask as setupCardInput, so "1234567890123456" becomes "123456******3456";
     * input shorter than six characters throws StringIndexOutOfBoundsException.
     */
    public static String maskCardNumber(String cardNumber)
    {
        return cardNumber.substring(0, 6) +
                "******" + cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
    }

    /**
     * Tests six-digit prefixes from top to bottom and returns the drawable of the first match, so
     * full and masked numbers give the same icon. Several prefixes share one drawable. It returns
     * 0 when none match, and setupCardInput passes the result straight to setImageResource.
     */
    public static int getBankIcon(String cardNumber) {
        if (cardNumber.startsWith("603799")) {
            return R.drawable.zz_bank_ic_melli;
        } else if (cardNumber.startsWith("589210")) {
            return R.drawable.zz_bank_ic_sepah;
        } else if (cardNumber.startsWith("207177")) {
            return R.drawable.zz_bank_ic_tose_saderat;
        } else if (cardNumber.startsWith("627381")) {
            return R.drawable.zz_bank_ic_ansar;
        } else if (cardNumber.startsWith("639217")) {
            return R.drawable.zz_bank_ic_keshavarzi;
        } else if (cardNumber.startsWith("627648")) {
            return R.drawable.zz_bank_ic_tose_saderat;
        } else if (cardNumber.startsWith("603770")) {
            return R.drawable.zz_bank_ic_keshavarzi;
        } else if (cardNumber.startsWith("628023")) {
            return R.drawable.zz_bank_ic_maskan;
        } else if (cardNumber.startsWith("502908")) {
            return R.drawable.zz_bank_ic_tosee;
        } else if (cardNumber.startsWith("627412")) {
            return R.drawable.zz_bank_ic_eghtesad_novin;
        } else if (cardNumber.startsWith("622106")) {
            return R.drawable.zz_bank_ic_parsian;
        } else if (cardNumber.startsWith("502229")) {
            return R.drawable.zz_bank_ic_pasargad;
        } else if (cardNumber.startsWith("627488")) {
            return R.drawable.zz_bank_ic_kar_afarin;
        } else if (cardNumber.startsWith("621986")) {
            return R.drawable.zz_bank_ic_saman;
        } else if (cardNumber.startsWith("639346")) {
            return R.drawable.zz_bank_ic_sina;
        } else if (cardNumber.startsWith("639607")) {
            return R.drawable.zz_bank_ic_sarmaye;
        } else if (cardNumber.startsWith("636214")) {
            return R.drawable.zz_bank_ic_ayande;
        } else if (cardNumber.startsWith("603769")) {
            return R.drawable.zz_bank_ic_saderat;
        } else if (cardNumber.startsWith("610433")) {
            return R.drawable.zz_bank_ic_mellat;
        } else if (cardNumber.startsWith("589463")) {
            return R.drawable.zz_bank_ic_refah;
        } else if (cardNumber.startsWith("636214")) {
            return R.drawable.zz_bank_ic_ayande;
        } else if (cardNumber.startsWith("627353")) {
            return R.drawable.zz_bank_ic_tejarat;
        } else if (cardNumber.startsWith("585983")) {
            return R.drawable.zz_bank_ic_tejarat;
        } else if (cardNumber.startsWith("502806")) {
            return R.drawable.zz_bank_ic_shahr;
        } else if (cardNumber.startsWith("502938")) {
            return R.drawable.zz_bank_ic_dey;
        } else if (cardNumber.startsWith("504172")) {
            return R.drawable.zz_bank_ic_resalat;
        } else if (cardNumber.startsWith("504706")) {
            return R.drawable.zz_bank_ic_shahr;
        } else if (cardNumber.startsWith("505416")) {
            return R.drawable.zz_bank_ic_gardeshgari;
        } else if (cardNumber.startsWith("505785")) {
            return R.drawable.zz_bank_ic_iranzamin;
        } else if (cardNumber.startsWith("505801")) {
            return R.drawable.zz_bank_ic_kosar;
        } else if (cardNumber.startsWith("505809")) {
            return R.drawable.zz_bank_ic_khavarmiyane;
        } else if (cardNumber.startsWith("585947")) {
            return R.drawable.zz_bank_ic_khavarmiyane;
        } else if (cardNumber.startsWith("627648")) {
            return R.drawable.zz_bank_ic_tose_saderat;
        } else if (cardNumber.startsWith("627760")) {
            return R.drawable.zz_bank_ic_post_bank;
        } else if (cardNumber.startsWith("627961")) {
            return R.drawable.zz_bank_ic_sanat_madan;
        } else if (cardNumber.startsWith("636949")) {
            return R.drawable.zz_bank_ic_hekmat_iraniyan;
        } else if (cardNumber.startsWith("639194")) {
            return R.drawable.zz_bank_ic_parsian;
        } else if (cardNumber.startsWith("639347")) {
            return R.drawable.zz_bank_ic_pasargad;
        } else if (cardNumber.startsWith("639370")) {
            return R.drawable.zz_bank_ic_kar_afarin;
        } else if (cardNumber.startsWith("639599")) {
            return R.drawable.zz_bank_ic_ghavamin;
        } else if (cardNumber.startsWith("628157")) {
            return R.drawable.zz_bank_ic_tosee;
        } else if (cardNumber.startsWith("606256")) {
            return R.drawable.zz_bank_ic_melal;
        }
        return 0;
    }

    /**
     * Read by both touch listeners in setupCardInput on each touch, and by the item-click handler
     * for the icon lookup.
     */
    public static String getCardNumber() {
        return cardNumber;
    }

    /**
     * Uses the same first-match prefix test as getBankIcon but returns a string resource, with
     * zz_sep_card_DEFAULT when nothing matches; 585983 maps to the 627353 string. Its prefix list
     * differs from getBankIcon's, so a prefix can have a name but no icon.
     */
    public static int getBankNameRes(String cardNumber)
    {
        if (cardNumber.startsWith("603799")) {
            return R.string.zz_sep_card_603799;
        } else if (cardNumber.startsWith("589210")) {
            return R.string.zz_sep_card_589210;
        } else if (cardNumber.startsWith("627648")) {
            return R.string.zz_sep_card_627648;
        } else if (cardNumber.startsWith("207177")) {
            return R.string.zz_sep_card_207177;
        } else if (cardNumber.startsWith("627381")) {
            return R.string.zz_sep_card_627381;
        } else if (cardNumber.startsWith("639217")) {
            return R.string.zz_sep_card_639217;
        } else if (cardNumber.startsWith("603770")) {
            return R.string.zz_sep_card_603770;
        } else if (cardNumber.startsWith("628023")) {
            return R.string.zz_sep_card_628023;
        } else if (cardNumber.startsWith("502908")) {
            return R.string.zz_sep_card_502908;
        } else if (cardNumber.startsWith("627412")) {
            return R.string.zz_sep_card_627412;
        }else if (cardNumber.startsWith("622106")) {
            return R.string.zz_sep_card_622106;
        } else if (cardNumber.startsWith("639347")) {
            return R.string.zz_sep_card_639347;
        } else if (cardNumber.startsWith("627488")) {
            return R.string.zz_sep_card_627488;
        } else if (cardNumber.startsWith("621986")) {
            return R.string.zz_sep_card_621986;
        } else if (cardNumber.startsWith("639346")) {
            return R.string.zz_sep_card_639346;
        } else if (cardNumber.startsWith("639607")) {
            return R.string.zz_sep_card_639607;
        } else if (cardNumber.startsWith("636214")) {
            return R.string.zz_sep_card_636214;
        } else if (cardNumber.startsWith("603769")) {
            return R.string.zz_sep_card_603769;
        } else if (cardNumber.startsWith("610433")) {
            return R.string.zz_sep_card_610433;
        } else if (cardNumber.startsWith("589463")) {
            return R.string.zz_sep_card_589463;
        } else if (cardNumber.startsWith("636214")) {
            return R.string.zz_sep_card_636214;
        } else if (cardNumber.startsWith("627353")) {
            return R.string.zz_sep_card_627353;
        } else if (cardNumber.startsWith("585983")) {
            return R.string.zz_sep_card_627353;
        }else if (cardNumber.startsWith("983254")) {
            return R.string.zz_sep_card_983254;
        } else if (cardNumber.startsWith("502806")) {
            return R.string.zz_sep_card_502806;
        } else if (cardNumber.startsWith("502938")) {
            return R.string.zz_sep_card_502938;
        } else if (cardNumber.startsWith("504172")) {
            return R.string.zz_sep_card_504172;
        } else if (cardNumber.startsWith("504706")) {
            return R.string.zz_sep_card_504706;
        } else if (cardNumber.startsWith("505416")) {
            return R.string.zz_sep_card_505416;
        } else if (cardNumber.startsWith("505785")) {
            return R.string.zz_sep_card_505785;
        } else if (cardNumber.startsWith("505801")) {
            return R.string.zz_sep_card_505801;
        } else if (cardNumber.startsWith("505809")) {
            return R.string.zz_sep_card_505809;
        } else if (cardNumber.startsWith("585947")) {
            return R.string.zz_sep_card_585947;
        } else if (cardNumber.startsWith("606373")) {
            return R.string.zz_sep_card_606373;
        } else if (cardNumber.startsWith("627648")) {
            return R.string.zz_sep_card_627648;
        } else if (cardNumber.startsWith("627760")) {
            return R.string.zz_sep_card_627760;
        } else if (cardNumber.startsWith("627961")) {
            return R.string.zz_sep_card_627961;
        } else if (cardNumber.startsWith("636949")) {
            return R.string.zz_sep_card_636949;
        } else if (cardNumber.startsWith("639194")) {
            return R.string.zz_sep_card_639194;
        } else if (cardNumber.startsWith("639347")) {
            return R.string.zz_sep_card_639347;
        } else if (cardNumber.startsWith("639370")) {
            return R.string.zz_sep_card_639370;
        } else if (cardNumber.startsWith("639599")) {
            return R.string.zz_sep_card_639599;
        }else if (cardNumber.startsWith("502229")) {
            return R.string.zz_sep_card_502229;
        } else if (cardNumber.startsWith("628157")) {
            return R.string.zz_sep_card_628157;
        } else if (cardNumber.startsWith("606256")) {
            return R.string.zz_sep_card_606256;
        }

        return R.string.zz_sep_card_DEFAULT;
    }

    /**
     * Returns a new 16-byte array filled by SecureRandom, then mixed with the time as described
     * below; a single Calendar is read, so both uses of SECOND come from the same instant.
     */
    public static byte[] generateRandomBytes() {
        Random r = new SecureRandom();
        byte[] bytes = new byte[16];
        r.nextBytes(bytes);
        Calendar calendar = Calendar.getInstance();
        // Seconds are formatted as "%3d", so they always take three characters; milliseconds as
        // "%2d" take two or three. For second 7 and millisecond 45, the bytes come from "  745
        // 7", which is 8 bytes, so they are mixed into bytes 0..7 and 8..15 stay as drawn.
        // Milliseconds of 100 or more give 9 bytes. The result is never more than 9 bytes, so it
        // always fits in the 16-byte array.
        String time = String.format(Locale.US, "%2d", calendar.get(Calendar.MILLISECOND)) + String.format(Locale.US, "%3d", calendar.get(Calendar.SECOND));
        // the leading bytes are XORed with the current seconds and milliseconds
        byte[] timeBytes = (String.format(Locale.US, "%3d", calendar.get(Calendar.SECOND)) + time).getBytes();
        for (int i = 0; i < timeBytes.length; i++)
            bytes[i] ^= timeBytes[i];
        return bytes;
    }
}
