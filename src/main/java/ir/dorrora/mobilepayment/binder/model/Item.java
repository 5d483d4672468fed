package ir.dorrora.mobilepayment.binder.model;

import android.text.TextUtils;

/**
 * A saved card as one entry of the token reply's card list: "id,number,expiry,default", for
 * example "7,603799******7890,0412,1". A missing expiry or flag reads as "" and false.
 */
public class Item extends CardItem {

    private Item(long id, String cardNumber, String expiry, boolean isDefault) {
        super(id, cardNumber, expiry, isDefault);
    }

    /**
     * Throws NumberFormatException when the id is not a number.
     */
    public static Item parse(String entry) {
        String[] fields = entry.split(",", -1);
        long id = Long.parseLong(fields[0].trim());
        String number = fields.length > 1 ? fields[1].trim() : "";
        String expiry = fields.length > 2 ? fields[2].trim() : "";
        boolean isDefault = fields.length > 3 && !TextUtils.isEmpty(fields[3])
                && (fields[3].trim().equals("1") || fields[3].trim().equalsIgnoreCase("true"));
        return new Item(id, number, expiry, isDefault);
    }
}
