/*
 * Parses a packed card string into InboundCard objects. Records are separated by semicolons, and
 * the fields of each record by dots. Malformed records are dropped instead of failing the whole
 * list.
 */
package ir.dorrora.sesoot.data.remote.model.cardmanagement.inbound;

import android.text.TextUtils;

import java.util.ArrayList;

public class CsvToInboundMapper {


    /**
     * Never returns null. Null or empty input gives an empty list, and empty segments such as
     * those from ";;" are skipped by mapToInbound.
     */
    public static ArrayList<InboundCard> mapToInboundList(String csvString) {
        ArrayList<InboundCard> inboundCards = new ArrayList<>();
        if (!TextUtils.isEmpty(csvString)) {
            // Escaping the semicolon is harmless; split takes a regex.
            String[] inbounds = csvString.split("\\;");
            for (String s : inbounds) {
                InboundCard inboundCard = mapToInbound(s);
                if (inboundCard != null)
                    inboundCards.add(inboundCard);
            }
        }
        return inboundCards;
    }


    /**
     * Returns null for empty input, for a field count other than 3 or 4, or for any exception, and
     * mapToInbound treats all of these the same way.
     */
    private static InboundCard mapToInbound(String csvString) {
        try {
            if (TextUtils.isEmpty(csvString))
                return null;

            InboundCard inboundCard;
            // The dot has to be escaped because split takes a regex, and an unescaped dot would
            // match every character. Trailing empty fields are dropped, so "1.a.6037." has 3
            // items, not 4.
            String[] items = csvString.split("\\.");
            if (items.length == 4) {
                inboundCard = new InboundCard();
                inboundCard.setIndex(items[0]);
                // The second field, items[1], is never read. The card number is taken from the
                // third field.
                inboundCard.setNumber(items[2]);
                inboundCard.setExpireDate(items[3]);

            } else if (items.length == 3) {
                inboundCard = new InboundCard();
                inboundCard.setIndex(items[0]);
                inboundCard.setNumber(items[2]);
                inboundCard.setExpireDate("");

            } else {
                return null;
            }
            return inboundCard;
        } catch (Exception e) {
            return null;
        }
    }
}
