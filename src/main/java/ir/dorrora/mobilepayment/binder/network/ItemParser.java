/*
 * Turns delimited response text into model lists. parseItems splits on ';' and hands each
 * non-empty piece to Item.parse. parseRecords splits on '|' into records, then each record on ';'
 * into name, type, minimum and maximum fields for a PaymentRecord. Both return a new empty list,
 * never null, for null or empty input.
 */
package ir.dorrora.mobilepayment.binder.network;

import android.text.TextUtils;

import ir.dorrora.mobilepayment.binder.jalali.Logger;
import ir.dorrora.mobilepayment.binder.model.CardItem;
import ir.dorrora.mobilepayment.binder.model.CardRange;
import ir.dorrora.mobilepayment.binder.model.Item;
import ir.dorrora.mobilepayment.binder.model.PaymentRecord;

import java.util.ArrayList;

public class ItemParser {

    public static ArrayList<CardItem> parseItems(String str) {

        if (!TextUtils.isEmpty(str)) {
            ArrayList<CardItem> arrayList = new ArrayList<>();
            // String.split drops trailing empty pieces, so "a;b;" yields two pieces. An empty
            // middle piece, as in "a;;b", is skipped by the length check below.
            String[] items = str.split(";");
            // str is non-empty here, so the else branch is taken only when split yields no pieces
            // at all, as for the input ";;".
            if (str.length() > 0 && items.length > 0) {
                for (String item : items)
                    if (item.length() > 0)
                        arrayList.add(Item.parse(item));
            } else {
                return new ArrayList<>();
            }

            return arrayList;
        } else {
            return new ArrayList<>();
        }
    }

    public static ArrayList<CardRange> parseRecords(String responseData) {

        if (!TextUtils.isEmpty(responseData)) {
            ArrayList<CardRange> paymentRecords = new ArrayList<>();
            try {
                // The pipe is escaped because split takes a regular expression, and an unescaped
                // "|" would split between every character.
                String[] records = responseData.split("\\|");
                if (records.length != 0) {

                    for (String record : records) {
                        String[] data = record.split(";");
                        if (data.length != 0) {

                            // Each record needs at least four ';'-separated fields;
                            // "card;1;100;500" gives name card, type 1, minimum 100 and maximum
                            // 500. A shorter record, or a non-numeric type or bound, throws, and
                            // the catch below then discards every record parsed so far.
                            PaymentRecord paymentRecord = new PaymentRecord()
                                    .setName(data[0])
                                    .setType(Integer.parseInt(data[1]))
                                    .setMinValue(Long.parseLong(data[2]))
                                    .setMaxValue(Long.parseLong(data[3]));
                            paymentRecords.add(paymentRecord);

                        }
                    }

                } else {
                    return new ArrayList<>();
                }
            } catch (Exception e) {
                Logger.log(e.getLocalizedMessage());
                return new ArrayList<>();
            }

            return paymentRecords;
        } else {
            return new ArrayList<>();
        }
    }
}
