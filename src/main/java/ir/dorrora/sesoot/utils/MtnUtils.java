/*
 * Gives the same filter choices and duration-title mapping for this carrier, using its own
 * mtn-named backgrounds. The SIM filters carry ids 0 and 1, and the duration filters carry ids 1
 * to 5. getProperTitle reads the same 1 to 5 codes as text and adds the matching unit string, so
 * changing one set of ids means changing the other.
 */
package ir.dorrora.sesoot.utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.SearchFilter;

import java.util.ArrayList;

public class MtnUtils {
    /**
     * Returns a fresh two-item list, prepaid with id 0 ahead of postpaid with id 1. The first
     * takes the curved_right background and the second the curved_left one.
     */
    public static ArrayList<SearchFilter> getSimCardFilters() {
        ArrayList<SearchFilter> list = new ArrayList<>();

        SearchFilter prepaidFilter = new SearchFilter(0,
                SepApp.getContext().getString(R.string.internet_simcard_prepaid),
                R.drawable.bg_square_mtn_curved_right,
                R.drawable.bg_square_default_curved_right);

        SearchFilter postpaidFilter = new SearchFilter(1,
                SepApp.getContext().getString(R.string.internet_simcard_postpaid),
                R.drawable.bg_square_mtn_curved_left,
                R.drawable.bg_square_default_curved_left);

        list.add(prepaidFilter);
        list.add(postpaidFilter);

        return list;
    }

    /**
     * Hourly (1) and yearly (5) sit at the ends with curved backgrounds. Daily, weekly and monthly
     * (2 to 4) sit between them and share the bg_square_active_mtnirancell and bg_white_sharp
     * pair.
     */
    public static ArrayList<SearchFilter> getDurationTypeFilters() {
        ArrayList<SearchFilter> list = new ArrayList<>();

        SearchFilter hourlyFilter = new SearchFilter(1,
                SepApp.getContext().getString(R.string.internet_hourly),
                R.drawable.bg_square_mtn_curved_right,
                R.drawable.bg_square_default_curved_right);

        SearchFilter dailyFilter = new SearchFilter(2,
                SepApp.getContext().getString(R.string.internet_daily),
                R.drawable.bg_square_active_mtnirancell,
                R.drawable.bg_white_sharp);

        SearchFilter weeklyFilter = new SearchFilter(3,
                SepApp.getContext().getString(R.string.internet_weekly),
                R.drawable.bg_square_active_mtnirancell,
                R.drawable.bg_white_sharp);

        SearchFilter monthlyFilter = new SearchFilter(4,
                SepApp.getContext().getString(R.string.internet_monthly),
                R.drawable.bg_square_active_mtnirancell,
                R.drawable.bg_white_sharp);

        SearchFilter yearlyFilter = new SearchFilter(5,
                SepApp.getContext().getString(R.string.internet_yearly),
                R.drawable.bg_square_mtn_curved_left,
                R.drawable.bg_square_default_curved_left);

        list.add(hourlyFilter);
        list.add(dailyFilter);
        list.add(weeklyFilter);
        list.add(monthlyFilter);
        list.add(yearlyFilter);

        return list;
    }

    /**
     * Example: size "10" with type "4" gives "10 " plus internet_d_m. An unmatched code returns
     * only size and a trailing space. A non-numeric or null type throws NumberFormatException out
     * of Integer.parseInt.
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
