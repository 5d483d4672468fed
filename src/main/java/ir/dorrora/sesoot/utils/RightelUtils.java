/*
 * Builds this carrier's SIM-type and duration filter lists with its rightel-named backgrounds, and
 * the matching duration title text. The duration filters use ids 1 to 5, and getProperTitle's
 * switch handles those same codes, so the two must change together. All labels come from string
 * resources through SepApp.getContext().
 */
package ir.dorrora.sesoot.utils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.SearchFilter;

import java.util.ArrayList;

public class RightelUtils {
    /**
     * Each call yields a new list: prepaid (id 0) with the curved_right background, then postpaid
     * (id 1) with curved_left.
     */
    public static ArrayList<SearchFilter> getSimCardFilters() {
        ArrayList<SearchFilter> list = new ArrayList<>();

        SearchFilter prepaidFilter = new SearchFilter(0,
                SepApp.getContext().getString(R.string.internet_simcard_prepaid),
                R.drawable.bg_square_rightel_curved_right,
                R.drawable.bg_square_default_curved_right);

        SearchFilter postpaidFilter = new SearchFilter(1,
                SepApp.getContext().getString(R.string.internet_simcard_postpaid),
                R.drawable.bg_square_rightel_curved_left,
                R.drawable.bg_square_default_curved_left);

        list.add(prepaidFilter);
        list.add(postpaidFilter);

        return list;
    }

    /**
     * Ids run 1 to 5 in list order. The end entries, hourly and yearly, get the curved
     * backgrounds. Daily, weekly and monthly share the bg_square_active_rightel and bg_white_sharp
     * pair.
     */
    public static ArrayList<SearchFilter> getDurationTypeFilters() {
        ArrayList<SearchFilter> list = new ArrayList<>();

        SearchFilter hourlyFilter = new SearchFilter(1,
                SepApp.getContext().getString(R.string.internet_hourly),
                R.drawable.bg_square_rightel_curved_right,
                R.drawable.bg_square_default_curved_right);

        SearchFilter dailyFilter = new SearchFilter(2,
                SepApp.getContext().getString(R.string.internet_daily),
                R.drawable.bg_square_active_rightel,
                R.drawable.bg_white_sharp);

        SearchFilter weeklyFilter = new SearchFilter(3,
                SepApp.getContext().getString(R.string.internet_weekly),
                R.drawable.bg_square_active_rightel,
                R.drawable.bg_white_sharp);

        SearchFilter monthlyFilter = new SearchFilter(4,
                SepApp.getContext().getString(R.string.internet_monthly),
                R.drawable.bg_square_active_rightel,
                R.drawable.bg_white_sharp);

        SearchFilter yearlyFilter = new SearchFilter(5,
                SepApp.getContext().getString(R.string.internet_yearly),
                R.drawable.bg_square_rightel_curved_left,
                R.drawable.bg_square_default_curved_left);

        list.add(hourlyFilter);
        list.add(dailyFilter);
        list.add(weeklyFilter);
        list.add(monthlyFilter);
        list.add(yearlyFilter);

        return list;
    }

    /**
     * For example, "2" with type "1" gives "2 " plus internet_d_h. Codes other than 1 to 5 return
     * size followed by a space. A non-numeric or null type ends in NumberFormatException from
     * Integer.parseInt.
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
