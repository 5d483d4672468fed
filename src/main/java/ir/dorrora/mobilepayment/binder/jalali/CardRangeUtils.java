package ir.dorrora.mobilepayment.binder.jalali;

import ir.dorrora.mobilepayment.binder.model.CardRange;

import java.util.ArrayList;

/**
 * Picks the amount range that applies to a card from the ranges the gateway sent.
 */
public class CardRangeUtils {

    /**
     * The ranges whose name is a prefix of the card prefix, so "603799" is covered by ranges
     * named "603799", "6037" and "". Null input gives an empty list.
     */
    public static ArrayList<CardRange> filterRanges(String cardPrefix, ArrayList<CardRange> ranges) {
        ArrayList<CardRange> matching = new ArrayList<>();
        if (cardPrefix == null || ranges == null) {
            return matching;
        }
        for (CardRange range : ranges) {
            if (range != null && cardPrefix.startsWith(range.getName())) {
                matching.add(range);
            }
        }
        return matching;
    }

    /**
     * The PIN-only range among the given ones, or null when there is none.
     */
    public static CardRange findLowRange(ArrayList<CardRange> ranges) {
        return findMostSpecific(ranges, CardRange.TYPE_LOW);
    }

    /**
     * The full-card range among the given ones, or null when there is none.
     */
    public static CardRange findRange(ArrayList<CardRange> ranges) {
        return findMostSpecific(ranges, CardRange.TYPE_FULL);
    }

    /**
     * Of the ranges of a type, the one with the longest name wins: a bank's own range goes
     * before a range for every card. Among equally long names the first one wins.
     */
    private static CardRange findMostSpecific(ArrayList<CardRange> ranges, int type) {
        CardRange found = null;
        if (ranges == null) {
            return null;
        }
        for (CardRange range : ranges) {
            if (range.getType() == type
                    && (found == null || range.getName().length() > found.getName().length())) {
                found = range;
            }
        }
        return found;
    }
}
