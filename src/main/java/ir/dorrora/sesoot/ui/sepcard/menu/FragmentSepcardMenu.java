/*
 * Shows a bottom navigation menu whose tabs swap child screens into one container, driven by the
 * shared PresenterSepcardMenu singleton. Each onResume restyles the menu titles and sets the
 * selection listener, but it attaches to the presenter only when no presenter is held, hiding the
 * outer bottom navigation at that point. Tab taps go to the presenter, which answers through one
 * of the three show methods; each replaces whatever the fragment_container holds. onDestroyView
 * detaches and drops the presenter, so the next onResume attaches again and the presenter picks
 * the first screen anew.
 */
package ir.dorrora.sesoot.ui.sepcard.menu;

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

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.sepcard.balance.FragmentSepcardBalance;
import ir.dorrora.sesoot.ui.sepcard.register.FragmentSepcardRegister;
import ir.dorrora.sesoot.ui.widgets.CustomTypefaceSpan;

public class FragmentSepcardMenu extends BaseFragment implements SepcardMenuContract.ViewContract {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    private SepcardMenuContract.PresenterContract presenter;

    public static FragmentSepcardMenu newInstance() {
        return new FragmentSepcardMenu();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_sepcard_menu, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
        // Attaching runs the presenter's registration check, which chooses the first screen, so
        // this runs once per presenter hold rather than on every resume.
        if (presenter == null) {
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = PresenterSepcardMenu.getInstance();
            presenter.attachView(this);
        }
    }

    private void setupViews() {
        applyMenuFont();
        setNavigationListener();
    }

    private void applyMenuFont() {
        Typeface font = ParsiTypeface.getInstance()
                .getRegular();
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", font);
        // Rebuilds each item's title as a spannable with the regular Parsi typeface and a size of
        // 0.9 times the default, so a 14sp label draws at about 12.6sp.
        for (int i = 0; i < bottomNavigationView.getMenu()
                .size(); i++) {
            MenuItem menuItem = bottomNavigationView.getMenu()
                    .getItem(i);
            SpannableStringBuilder title = new SpannableStringBuilder(menuItem.getTitle());
            // The same span object is reused for every item, since it only carries the font.
            title.setSpan(typefaceSpan, 0, title.length(), 0);
            title.setSpan(new RelativeSizeSpan(0.9f), 0, title.length(), 0);
            menuItem.setTitle(title);
        }
    }

    private void setNavigationListener() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                final int menuId = item.getItemId();

                // Any item other than action_balance is routed to the merchants screen, so a third
                // menu item would also open merchants.
                if (menuId == R.id.action_balance) {
                    presenter.onSepcardBalanceAndTurnoverClick();
                } else {
                    presenter.onSepcardMerchantsClick();
                }

                // Returning true lets the tapped item show as selected.
                return true;
            }
        });
    }

    @Override
    public void showRegisterSepcardScreen() {
        // commitAllowingStateLoss lets the replace run even after state has been saved, which
        // matters because these calls can come from the presenter's network callback; such a
        // change may be lost if the activity is restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FragmentSepcardRegister.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void showSepcardMerchantsScreen(String url) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, getRegularWebViewFragment(url))
                .commitAllowingStateLoss();
    }

    @Override
    public void showBalanceAndTurnoverScreen() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, FragmentSepcardBalance.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching clears the singleton's view so pending callbacks see the call as canceled;
        // nulling the field makes the next onResume reattach.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
