/*
 * Supplies the fixed filter choices and title text for one carrier's internet-package screens,
 * reading every label from string resources through SepApp.getContext(). getSimCardFilters offers
 * two SIM-type choices with ids 0 and 1. getDurationTypeFilters offers five duration choices with
 * ids 1 to 5. getProperTitle turns those same duration codes, given as text, into a unit suffix,
 * so the filter ids and the switch cases must stay in step.
 */
package ir.dorrora.sesoot.utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.SearchFilter;

import java.util.ArrayList;

public class MciUtils {

    /**
     * Builds a new list on each call: prepaid first with id 0, then postpaid with id 1. The two
     * entries take the curved_right and curved_left backgrounds, in that order.
     */
    public static ArrayList<SearchFilter> getSimCardFilters() {
        ArrayList<SearchFilter> list = new ArrayList<>();

        SearchFilter prepaidFilter = new SearchFilter(0,
                SepApp.getContext().getString(R.string.internet_simcard_prepaid),
                R.drawable.bg_square_mci_curved_right,
                R.drawable.bg_square_default_curved_right);

        SearchFilter postpaidFilter = new SearchFilter(1,
                SepApp.getContext().getString(R.string.internet_simcard_postpaid),
                R.drawable.bg_square_mci_curved_left,
                R.drawable.bg_square_default_curved_left);

        list.add(prepaidFilter);
        list.add(postpaidFilter);

        return list;
    }

    /**
     * Entries are added in id order 1 to 5. Only the hourly and yearly entries at the two ends
     * take curved backgrounds; the middle three take the sharp ones.
     */
    public static ArrayList<SearchFilter> getDurationTypeFilters() {
        ArrayList<SearchFilter> list = new ArrayList<>();

        SearchFilter hourlyFilter = new SearchFilter(1,
                SepApp.getContext().getString(R.string.internet_hourly),
                R.drawable.bg_square_mci_curved_right,
                R.drawable.bg_square_default_curved_right);

        SearchFilter dailyFilter = new SearchFilter(2,
                SepApp.getContext().getString(R.string.internet_daily),
                R.drawable.bg_square_active_mci_sharp,
                R.drawable.bg_white_sharp);

        SearchFilter weeklyFilter = new SearchFilter(3,
                SepApp.getContext().getString(R.string.internet_weekly),
                R.drawable.bg_square_active_mci_sharp,
                R.drawable.bg_white_sharp);

        SearchFilter monthlyFilter = new SearchFilter(4,
                SepApp.getContext().getString(R.string.internet_monthly),
                R.drawable.bg_square_active_mci_sharp,
                R.drawable.bg_white_sharp);

        SearchFilter yearlyFilter = new SearchFilter(5,
                SepApp.getContext().getString(R.string.internet_yearly),
                R.drawable.bg_square_mci_curved_left,
                R.drawable.bg_square_default_curved_left);

        list.add(hourlyFilter);
        list.add(dailyFilter);
        list.add(weeklyFilter);
        list.add(monthlyFilter);
        list.add(yearlyFilter);

        return list;
    }

    /**
     * Puts size, a space and a unit string together. For example, size "5" with type "3" gives "5
     * " followed by internet_d_w. A type outside 1 to 5 leaves only size and the trailing space. A
     * non-numeric or null type makes Integer.parseInt throw NumberFormatException, which reaches
     * the caller.
     */
    public static String getProperTitle(String size, String type) {
        String newTitle = size + " ";

        switch (Integer.parseInt(type)) {
            case 1:
                newTitle += SepApp.getContext().getString(R.string.internet_d_h);
                break;
            case 2:
                newTitle += SepApp.getContext().getString(R.string.internet_d_d);
                break;
            case 3:
                newTitle += SepApp.getContext().getString(R.string.internet_d_w);
                break;
            case 4:
                newTitle += SepApp.getContext().getString(R.string.internet_d_m);
                break;
            case 5:
                newTitle += SepApp.getContext().getString(R.string.internet_d_y);
                break;
        }

        return newTitle;
    }
}
