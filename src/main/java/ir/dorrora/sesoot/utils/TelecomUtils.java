/*
 * Builds a fresh MobileOperator for each of three operators, filled with its id, localized name,
 * and color and drawable resource ids. Also maps a phone number to one of those ids by its leading
 * digits. The ids 1, 2 and 3 set by the three factory methods match the values getOperatorType
 * returns, so a number's type can pick the matching operator.
 */
package ir.dorrora.sesoot.utils;

import android.text.TextUtils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.MobileOperator;

public class TelecomUtils {

    //----------------------------------------------- MCI ----------------------------------------------------------------------------------
    public static MobileOperator getMCI() {

        // A new object is built on every call, so changes a caller makes never reach other
        // callers.
        MobileOperator mci = new MobileOperator();

        // Id
        mci.setId(1);

        // Name
        mci.setName(SepApp.getContext().getString(R.string.charge_operator_mci));

        // Resources
        mci.setBrandColor(R.color.operator_mci);
        mci.setButtonPayBackground(R.drawable.bg_btn_mci);
        mci.setActiveBackground(R.drawable.bg_square_active_mci);
        // The inactive background differs per operator: curved right here, a sharp white shape for
        // id 2, and curved left for id 3.
        mci.setDeactiveBackground(R.drawable.bg_square_default_curved_right);

        // Alternate Text Color
        mci.setTextAlternativeColor(R.color.colorTextPrimary);

        return mci;
    }

    //----------------------------------------------- Mtn Irancell ------------------------------------------------------------------------
    public static MobileOperator getMtnIrancell() {

        MobileOperator mtnIrancell = new MobileOperator();

        // Id
        mtnIrancell.setId(2);

        // Name
        mtnIrancell.setName(SepApp.getContext().getString(R.string.charge_operator_mtnirancell));

        // Resources
        mtnIrancell.setBrandColor(R.color.operator_mtnirancell);
        mtnIrancell.setButtonPayBackground(R.drawable.bg_btn_mtnirancell);
        mtnIrancell.setActiveBackground(R.drawable.bg_square_active_mtnirancell);
        mtnIrancell.setDeactiveBackground(R.drawable.bg_white_sharp);

        // Alternate Text Color
        mtnIrancell.setTextAlternativeColor(R.color.colorTextPrimary);

        return mtnIrancell;
    }

    //----------------------------------------------- Rightel --------------------------------------------------------------------------------
    public static MobileOperator getRightel() {

        MobileOperator rightel = new MobileOperator();

        // Id
        rightel.setId(3);

        // Name
        rightel.setName(SepApp.getContext().getString(R.string.charge_operator_rightel));

        // Resources
        rightel.setBrandColor(R.color.operator_rightel);
        rightel.setButtonPayBackground(R.drawable.bg_btn_rightel);
        rightel.setActiveBackground(R.drawable.bg_square_active_rightel);
        rightel.setDeactiveBackground(R.drawable.bg_square_default_curved_left);

        // Alternate Text Color
        rightel.setTextAlternativeColor(R.color.sep_white);

        return rightel;
    }

    // ------------------------------------------------- Operator Type Identification-----------------------------------------------------

    /**
     * @param msisdn Phone Number
     * @return Operator Type, -1 if unknown
     *
     */
    public static int getOperatorType(String msisdn) {

        // Mci
        if (isMciNumber(msisdn)) {
            // The checks run in order, but the prefixes never overlap, so at most one matches.
            // "09121234567" gives 1, "09351234567" gives 2 and "09221234567" gives 3. Numbers
            // without the leading 0, such as "9121234567" or ones starting with "+98", give -1.
            return 1;

        } else if (isMtnIrancellNumber(msisdn)) {
            // Mtn Irancell
            return 2;

        } else if (isRightelNumber(msisdn)) {
            // Rightel
            return 3;
        }

        return -1;
    }

    /**
     * @param msisdn Phone Number
     * @return isMci true/false
     */
    private static boolean isMciNumber(String msisdn) {

        // Null and empty input fail the isEmpty test, and any non-digit such as a plus sign or
        // space fails isDigitsOnly. Length isn't checked, so "091" alone already matches.
        return !TextUtils.isEmpty(msisdn) && TextUtils.isDigitsOnly(msisdn)
                && (msisdn.startsWith("091") || msisdn.startsWith("099"));
    }

    /**
     * @param msisdn Phone Number
     * @return isMtnIrancell true/false
     */
    private static boolean isMtnIrancellNumber(String msisdn) {

        return !TextUtils.isEmpty(msisdn) && TextUtils.isDigitsOnly(msisdn)
                && (msisdn.startsWith("093") || msisdn.startsWith("090") || msisdn.startsWith("094"));
    }

    /**
     * @param msisdn Phone Number
     * @return isRightel true/false
     */
    private static boolean isRightelNumber(String msisdn) {

        return !TextUtils.isEmpty(msisdn) && TextUtils.isDigitsOnly(msisdn)
                && (msisdn.startsWith("092"));
    }


}
