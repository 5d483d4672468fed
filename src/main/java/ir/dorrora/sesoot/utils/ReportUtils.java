/*
 * Helpers for the report list: one decides whether a report item was paid from the wallet, the
 * other reformats card numbers inside its description.
 */
package ir.dorrora.sesoot.utils;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.remote.model.report.ResponseReportGet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportUtils {
    /**
     * True when there is no digital receipt and the card number is empty once "*" characters are
     * removed and it is trimmed. For example, "****" counts as empty.
     */
    public static boolean isWalletPayment(ResponseReportGet.ReportItem reportItem) {
        return TextUtils.isEmpty(reportItem.getPaymentData().getDigitalReceipt()) &&
                TextUtils.isEmpty(reportItem.getPaymentData().
                        getCardNumber().replace("*", "").trim());
    }

    /**
     * Replaces each run of 16 digits in the description with TextFormatUtils.formatCardNumber's
     * output. A longer digit run has only its first 16 digits matched.
     */
    public static String getEnhancedReportDesc(ResponseReportGet.ReportItem reportItem) {
        String result = reportItem.getDescription();
        String CARD_NUMBER_PATTERN = "\\d{16}";

        try {
            Pattern p = Pattern.compile(CARD_NUMBER_PATTERN);
            Matcher m = p.matcher(reportItem.getDescription());

            // Without any match, the description is returned unchanged.
            if (m.find()) {
                StringBuffer sb = new StringBuffer();
                do {
                    result = m.group(0);
                    // quoteReplacement makes any "$" or "\" in the formatted number literal
                    // instead of a group reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement(TextFormatUtils.formatCardNumber(result)));
                } while (m.find());
                m.appendTail(sb);
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
