/*
 * Hosts the invite section as four pages in a pager that cannot be swiped by hand and is switched
 * only from a bottom navigation bar. In order, the pages are a guide web page for
 * InviteService.INVITE_GUIDE_URL, the user's own code, code redemption and the leaderboard. The
 * menu items must follow the same order, because one tab index serves as both pager position and
 * menu item position. selectedTabIndex is the state shared by the navigation listener and
 * onResume, and it outlives view recreation, so a rebuilt view returns to the last tab.
 */
package ir.dorrora.sesoot.ui.invitefriends.menu;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.taldenor.typeface.ParsiTypeface;
import io.github.taldenor.widget.PidgetsViewPager;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.service.InviteService;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.invitefriends.leaderboard.FragmentInviteLeaderboard;
import ir.dorrora.sesoot.ui.invitefriends.mycode.FragmentMyInviteCode;
import ir.dorrora.sesoot.ui.invitefriends.redeem.FragmentRedeemInviteCode;
import ir.dorrora.sesoot.ui.widgets.AdapterViewPager;
import ir.dorrora.sesoot.ui.widgets.CustomTypefaceSpan;
import ir.dorrora.sesoot.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FragmentInviteChallenge extends BaseFragment {

    @BindView(R.id.PidgetsViewPager)
    PidgetsViewPager viewpager;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    /**
     * Starts at index 2, the redemption page. The navigation listener updates it on every tab
     * change, and onResume and setupViewPager read it back.
     */
    private int selectedTabIndex = 2;
    /**
     * Reset in onCreateView so that each newly inflated view gets its pager, typeface and menu set
     * up again.
     */
    private boolean initialized = false;

    public static FragmentInviteChallenge newInstance() {
        return new FragmentInviteChallenge();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_invite_challenge_menu, container, false);
        initialized = false;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the global bottom navigation stays hidden
        // whenever this screen comes back.
        PresenterAtlantis.getInstance().hideBottomNavigation();
        // Views are set up only on the first resume after the view is created. Later resumes only re-sync the bottom
        // navigation with the remembered tab.
        if (!initialized) {
            setupViews();
            initialized = true;
        } else {
            bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(selectedTabIndex).getItemId());
        }
    }

    private void setupViews() {
        applyMenuTypeface();
        disableShiftingMode();
        setupViewPager();
    }

    @SuppressLint("RestrictedApi")
    private void disableShiftingMode() {
        // Assumes the bar's first child is its menu view. Any failure below, including a missing
        // mShiftingMode field, is caught and only logged, and the bar then keeps its default
        // shifting look.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        try {
            // The private flag is reached through reflection so that every item keeps its label
            // instead of using the shifting style.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    private void applyMenuTypeface() {
        Typeface typeface = ParsiTypeface.getInstance().getRegular();
        // One typeface span instance is reused for every title.
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", typeface);

        for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
            MenuItem menuItem = bottomNavigation.getMenu().getItem(i);
            SpannableStringBuilder spannableTitle = new SpannableStringBuilder(menuItem.getTitle());
            spannableTitle.setSpan(typefaceSpan, 0, spannableTitle.length(), 0);
            // Each title is also shrunk to 90 percent of its size, so a 10sp label renders at 9sp.
            spannableTitle.setSpan(new RelativeSizeSpan(0.9f), 0, spannableTitle.length(), 0);
            menuItem.setTitle(spannableTitle);
        }
    }

    private void setupViewPager() {
        ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(getRegularWebViewFragment(InviteService.INVITE_GUIDE_URL));
        fragmentArrayList.add(FragmentMyInviteCode.newInstance());
        fragmentArrayList.add(FragmentRedeemInviteCode.newInstance());
        fragmentArrayList.add(FragmentInviteLeaderboard.newInstance());

        AdapterViewPager adapterViewPager = new AdapterViewPager(getChildFragmentManager(), fragmentArrayList);
        viewpager.setAdapter(adapterViewPager);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not destroy
        // and recreate the child fragments' views.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setSwipeDurationMillis(500);
        // With manual swipes off, the bottom bar is the only way to change page, which keeps
        // selectedTabIndex in step with the pager.
        viewpager.setEnableManualSwipe(false);
        // The pager and the bar are both set from selectedTabIndex before the listener is
        // attached, so this initial selection does not pass through the switch below.
        viewpager.setCurrentItem(selectedTabIndex);
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(selectedTabIndex).getItemId());
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case stores the index before moving the pager so that onResume can restore
                // it. An id outside the four cases changes nothing but is still accepted as
                // selected, because the method returns true.
                switch (item.getItemId()) {
                    case R.id.menu_onboarding:
                        selectedTabIndex = 0;
                        viewpager.setCurrentItem(0);
                        break;

                    case R.id.menu_mycode:
                        selectedTabIndex = 1;
                        viewpager.setCurrentItem(1);
                        break;

                    case R.id.menu_redeem:
                        selectedTabIndex = 2;
                        viewpager.setCurrentItem(2);
                        break;

                    case R.id.menu_scores:
                        selectedTabIndex = 3;
                        viewpager.setCurrentItem(3);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
