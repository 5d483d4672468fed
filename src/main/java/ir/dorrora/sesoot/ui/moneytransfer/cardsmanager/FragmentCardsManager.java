/*
 * Hosts the inbound and outbound card lists in a child container under a bottom option menu,
 * acting as the view for PresenterCardsManager. On the first resume it asks PresenterAtlantis to
 * hide its bottom navigation, attaches the presenter and asks it to load, which builds the menu
 * and opens the outbound page. Menu taps send the item id to the presenter, which calls back into
 * the page methods. Destroying the view detaches and drops the presenter, so the next resume
 * starts fresh.
 */
package ir.dorrora.sesoot.ui.moneytransfer.cardsmanager;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;
import ir.dorrora.sesoot.ui.moneytransfer.inboundcards.FragmentInboundCards;
import ir.dorrora.sesoot.ui.moneytransfer.outboundcards.list.FragmentOutboundCards;
import ir.dorrora.sesoot.ui.widgets.CustomTypefaceSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentCardsManager extends BaseFragment implements CardsManagerContract.ViewContract {

    /**
     * Null until the first onResume and again after onDestroyView; that null state gates setup so
     * later resumes do not reload the page.
     */
    private CardsManagerContract.PresenterContract presenter;

    /**
     * The three views below are assigned by FragmentCardsManager_ViewBinding from the inflated
     * layout and cleared on its unbind.
     */
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    public static FragmentCardsManager newInstance() {
        return new FragmentCardsManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_cards_manager, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = PresenterCardsManager.getInstance();
            presenter.attachView(this);
            // Must follow attachView, since the presenter calls straight back into this view.
            requestPageLoad();
        }

    }

    private void requestPageLoad() {
        presenter.onPageLoadCompleted();
    }

    @Override
    public void showInboundCardsManagementPage() {
        showManagementPage(1);
    }

    @Override
    public void showOutboundCardsManagementPage() {
        showManagementPage(0);
    }

    @Override
    public void hideBottomMenu() {

    }

    @Override
    public void showBottomMenu() {

    }

    @Override
    public void showOptionsMenu(ArrayList<OptionItem> optionItems) {
        populateBottomMenu(optionItems);
        applyMenuTypeface();
        setupMenuItemListener();
    }

    private void setupMenuItemListener() {
        // Forwards the tapped item's id, not its position; populateBottomMenu reverses the ids.
        // Returning true lets the item show as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                presenter.onOptionItemClick(item.getItemId());
                return true;
            }
        });
    }

    private void applyMenuTypeface() {
        Typeface typefaceRegular = ParsiTypeface.getInstance().getRegular();
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", typefaceRegular);

        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            MenuItem item = bottomNavigationView.getMenu().getItem(i);

            // Reads titles already in the menu, so this must run after populateBottomMenu; each
            // title gets the regular face and is shrunk to 90 percent across its whole length.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getTitle());
            spannableStringBuilder.setSpan(typefaceSpan, 0, spannableStringBuilder.length(), 0);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(0.9f), 0, spannableStringBuilder.length(), 0);
            item.setTitle(spannableStringBuilder);
        }
    }

    private void populateBottomMenu(ArrayList<OptionItem> optionItems) {
        bottomNavigationView.getMenu().clear();
        for (int i = 0; i < optionItems.size(); i++) {
            OptionItem optionItem = optionItems.get(i);
            // item ids run in reverse of the display order
            bottomNavigationView.getMenu().add(0, optionItems.size() - 1 - i, i, optionItem.getTitle());
            // Orders rise with i, so getItem(i) is the item just added. With two options, position
            // 0 carries id 1, which the presenter's case 1 treats as outbound.
            bottomNavigationView.getMenu().getItem(i).setIcon(optionItem.getIconResId());
        }
        bottomNavigationView.invalidate();
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.progress_default));
    }

    @Override
    public void setMenuItemSelected(int position) {
        // Converts a display position into that item's id, so with two options position 0 selects
        // id 1.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(position).getItemId());
    }

    @Override
    public void exit() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Option 0 opens the outbound list and option 1 the inbound list, each also selecting the menu
     * position of the same number; other values do nothing.
     */
    private void showManagementPage(int option) {
        switch (option) {
            case 0:
                replaceFragment(FragmentOutboundCards.newInstance(), null);
                this.setMenuItemSelected(0);
                break;
            case 1:
                replaceFragment(FragmentInboundCards.newInstance(), null);
                this.setMenuItemSelected(1);
                break;
            default:

                break;
        }
    }

    private void replaceFragment(final BaseFragment fragment, final HashMap<Serializable, Serializable> params) {
        // The swap is posted to run 250 ms later on the main thread, by which time this fragment
        // may be detached or its state saved.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("key_params", params);
                    fragment.setArguments(arguments);
                    // Replaces whatever child fills the container, tagged with the canonical class
                    // name; commitAllowingStateLoss avoids the exception a plain commit throws
                    // after state is saved.
                    getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment,
                            fragment.getClass().getCanonicalName()).commitAllowingStateLoss();
                } catch (Exception ex) {
                    // Failures, such as getChildFragmentManager throwing once the fragment is no
                    // longer attached, go to Crashlytics instead of crashing.
                    Crashlytics.logException(ex);
                }
            }
        }, 250L);

    }


}
