/*
 * Builds the ordered page lists for two onboarding pagers from string and drawable resources. Each
 * call returns new OnboardingItem objects. The general flow has four pages, each with a title,
 * description and picture. The gift-card flow has five pages with only a title and picture each.
 */
package ir.dorrora.sesoot.utils;

import android.content.Context;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.OnboardingItem;

import java.util.ArrayList;

public class OnboardingUtils {

    /**
     * Returns four items in fixed order: speed, comfort, security, award. Each item pairs the
     * title and description strings with the same ordinal, one to four, and a matching icon.
     */
    public static ArrayList<OnboardingItem> getOnboardingItems() {
        Context context = SepApp.getContext();

        ArrayList<OnboardingItem> results = new ArrayList<>();

        OnboardingItem onboardingItem1 = new OnboardingItem();
        OnboardingItem onboardingItem2 = new OnboardingItem();
        OnboardingItem onboardingItem3 = new OnboardingItem();
        OnboardingItem onboardingItem4 = new OnboardingItem();

        onboardingItem1.setTitle(context.getString(R.string.onboarding_title_one));
        onboardingItem1.setDescription(context.getString(R.string.onboarding_desc_one));
        onboardingItem1.setDrawableResId(R.drawable.ic_onboarding_speed);

        onboardingItem2.setTitle(context.getString(R.string.onboarding_title_two));
        onboardingItem2.setDescription(context.getString(R.string.onboarding_desc_two));
        onboardingItem2.setDrawableResId(R.drawable.ic_onboarding_comfort);

        onboardingItem3.setTitle(context.getString(R.string.onboarding_title_three));
        onboardingItem3.setDescription(context.getString(R.string.onboarding_desc_three));
        onboardingItem3.setDrawableResId(R.drawable.ic_onboarding_security);

        onboardingItem4.setTitle(context.getString(R.string.onboarding_title_four));
        onboardingItem4.setDescription(context.getString(R.string.onboarding_desc_four));
        onboardingItem4.setDrawableResId(R.drawable.ic_onboarding_award);

        // The list order is the order the pages are shown, so adding a page means creating and
        // adding another item in place.
        results.add(onboardingItem1);
        results.add(onboardingItem2);
        results.add(onboardingItem3);
        results.add(onboardingItem4);

        return results;
    }

    /**
     * The five gift-card pages, one title and one picture each, in the order the pager shows them.
     */
    public static ArrayList<OnboardingItem> getSepcardOnboardingItems() {
        Context context = SepApp.getContext();
        // titleResIds and drawableResIds are parallel arrays: index i holds one page's title and
        // picture. The loop runs over titleResIds.length, so both arrays must keep the same
        // length.
        int[] titleResIds = {R.string.sepcard_onboarding_title_one, R.string.sepcard_onboarding_title_two,
                R.string.sepcard_onboarding_title_three, R.string.sepcard_onboarding_title_four,
                R.string.sepcard_onboarding_title_five};
        int[] drawableResIds = {R.drawable.sepcard_onboarding_one, R.drawable.sepcard_onboarding_two,
                R.drawable.sepcard_onboarding_three, R.drawable.sepcard_onboarding_four,
                R.drawable.sepcard_onboarding_five};

        ArrayList<OnboardingItem> results = new ArrayList<>();
        for (int i = 0; i < titleResIds.length; i++) {
            // No description is set on these items, unlike those from getOnboardingItems.
            OnboardingItem item = new OnboardingItem();
            item.setTitle(context.getString(titleResIds[i]));
            item.setDrawableResId(drawableResIds[i]);
            results.add(item);
        }
        return results;
    }
}
