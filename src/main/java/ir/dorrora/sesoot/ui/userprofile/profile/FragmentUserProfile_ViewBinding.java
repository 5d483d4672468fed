/*
 * Connects FragmentUserProfile to its inflated layout. Each required view is found, cast to its
 * field type and stored in the fragment. Click and editor-action listeners forward to the
 * fragment's handler methods. Views that carry a listener are also kept here so unbind can remove
 * the listeners after clearing the fragment's fields. etCity gets both a click listener and an
 * editor listener. The update button has no fragment field and only a click listener.
 */
package ir.dorrora.sesoot.ui.userprofile.profile;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;

public class FragmentUserProfile_ViewBinding implements Unbinder {
    private FragmentUserProfile target;

    /**
     * Each of these holds one listened-to view only for unbind.
     */
    private View viewFirstName;
    private View viewLastName;
    private View viewProvince;
    private View viewCity;
    private View viewBirthday;
    private View viewEmail;
    private View viewUpdateProfile;

    @UiThread
    public FragmentUserProfile_ViewBinding(final FragmentUserProfile target, View source) {
        this.target = target;

        View view;
        target.tvUserMsisdn = Utils.findRequiredViewAsType(source, R.id.tvUserMsisdn, "field 'tvUserMsisdn'", ParsiTextView.class);
        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // ParsiEditText, so any layout mismatch fails while binding.
        view = Utils.findRequiredView(source, R.id.etFirstName, "field 'etFirstName' and method 'onActionEtCardNumber'");
        target.etFirstName = Utils.castView(view, R.id.etFirstName, "field 'etFirstName'", ParsiEditText.class);
        viewFirstName = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The KeyEvent is not passed on; the fragment decides only from the view and
                // action id, and its boolean says whether the action was consumed.
                return target.onActionEtCardNumber(v, actionId);
            }
        });
        view = Utils.findRequiredView(source, R.id.etLastName, "field 'etLastName' and method 'onActionEtCardNumber'");
        target.etLastName = Utils.castView(view, R.id.etLastName, "field 'etLastName'", ParsiEditText.class);
        viewLastName = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onActionEtCardNumber(v, actionId);
            }
        });
        view = Utils.findRequiredView(source, R.id.etProvince, "field 'etProvince' and method 'onClickProvinceSelect'");
        target.etProvince = Utils.castView(view, R.id.etProvince, "field 'etProvince'", ParsiEditText.class);
        viewProvince = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap opens one province
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProvinceSelect();
            }
        });
        // City is both tappable, to open the city dialog, and part of the editor-action chain, so
        // it is bound to both handlers.
        view = Utils.findRequiredView(source, R.id.etCity, "field 'etCity', method 'onCityClick', and method 'onActionEtCardNumber'");
        target.etCity = Utils.castView(view, R.id.etCity, "field 'etCity'", ParsiEditText.class);
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCityClick();
            }
        });
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onActionEtCardNumber(v, actionId);
            }
        });
        view = Utils.findRequiredView(source, R.id.etBirthday, "field 'etBirthday' and method 'onClickBirthday'");
        target.etBirthday = Utils.castView(view, R.id.etBirthday, "field 'etBirthday'", ParsiEditText.class);
        viewBirthday = view;
        // Birthday taps reach onClickBirthday, which asks the presenter to open the date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBirthday();
            }
        });
        view = Utils.findRequiredView(source, R.id.etEmail, "field 'etEmail' and method 'onActionEtCardNumber'");
        target.etEmail = Utils.castView(view, R.id.etEmail, "field 'etEmail'", ParsiEditText.class);
        viewEmail = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onActionEtCardNumber(v, actionId);
            }
        });
        // These containers have no listeners, so they are stored only in the fragment and not kept
        // here.
        target.linearProfileParent = Utils.findRequiredViewAsType(source, R.id.linearProfileParent, "field 'linearProfileParent'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.coordinatorProfile = Utils.findRequiredViewAsType(source, R.id.coordinatorProfile, "field 'coordinatorProfile'", CoordinatorLayout.class);
        // The update button is looked up only to attach its click handler; the fragment holds no
        // reference to it.
        view = Utils.findRequiredView(source, R.id.btnUpdateProfile, "method 'onButtonUpdateProfileClick'");
        viewUpdateProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonUpdateProfileClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentUserProfile target = this.target;
        // unbind may run once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields leaves it holding no views once its layout is gone.
        target.tvUserMsisdn = null;
        target.etFirstName = null;
        target.etLastName = null;
        target.etProvince = null;
        target.etCity = null;
        target.etBirthday = null;
        target.etEmail = null;
        target.linearProfileParent = null;
        target.swipeRefreshLayout = null;
        target.coordinatorProfile = null;

        ((TextView) viewFirstName).setOnEditorActionListener(null);
        viewFirstName = null;
        ((TextView) viewLastName).setOnEditorActionListener(null);
        viewLastName = null;
        viewProvince.setOnClickListener(null);
        viewProvince = null;
        // City had two listeners attached, so both are removed before the reference is dropped.
        viewCity.setOnClickListener(null);
        ((TextView) viewCity).setOnEditorActionListener(null);
        viewCity = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        ((TextView) viewEmail).setOnEditorActionListener(null);
        viewEmail = null;
        // Removing the last listener drops the anonymous class's reference to the fragment.
        viewUpdateProfile.setOnClickListener(null);
        viewUpdateProfile = null;
    }
}
