package ir.dorrora.mobilepayment.binder.jalali;

import android.content.Context;

/**
 * Texts the payment form puts into its error messages.
 */
public class ErrorMessages {

    /**
     * The name of the bank that issues cards with this prefix, for "cards of ... cannot pay this
     * amount". An unknown prefix gives the general name.
     */
    public static String getErrorMessage(Context context, String cardPrefix) {
        return context.getString(CardUtils.getBankNameRes(cardPrefix));
    }
}
