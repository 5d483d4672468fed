/*
 * Profile screen for the user. It shows the loaded profile, lets the user edit the name and email
 * fields, and opens dialogs to pick province, city and birthday. User actions are forwarded to a
 * presenter singleton, which calls back into the ViewContract methods to fill fields, show loading
 * and report errors. The presenter is attached and the views are set up on the first resume after
 * the view is created. onDestroyView detaches it and clears the reference, so a recreated view
 * attaches and sets up again.
 */
package ir.dorrora.sesoot.ui.userprofile.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiEditText;
import io.github.taldenor.widget.ParsiTextView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.model.auth.profile.ResponseGetProfile;
import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.userprofile.city.FragmentCitySelector;
import ir.dorrora.sesoot.ui.userprofile.datepicker.FragmentPersianDatePicker;
import ir.dorrora.sesoot.ui.userprofile.province.FragmentProvinceList;
import ir.dorrora.sesoot.utils.AnimUtils;

import java.util.ArrayList;
import java.util.Date;

public class FragmentUserProfile extends BaseFragment implements UserProfileContract.ViewContract{

    @BindView(R.id.tvUserMsisdn)
    ParsiTextView tvUserMsisdn;
    @BindView(R.id.etFirstName)
    ParsiEditText etFirstName;
    @BindView(R.id.etLastName)
    ParsiEditText etLastName;
    @BindView(R.id.etProvince)
    ParsiEditText etProvince;
    @BindView(R.id.etCity)
    ParsiEditText etCity;
    @BindView(R.id.etBirthday)
    ParsiEditText etBirthday;
    @BindView(R.id.etEmail)
    ParsiEditText etEmail;

    @BindView(R.id.linearProfileParent)
    LinearLayout linearProfileParent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Also acts as a flag: null means no presenter is attached to the current view yet.
     */
    private UserProfileContract.PresenterContract presenter;
    @BindView(R.id.coordinatorProfile)
    CoordinatorLayout coordinatorProfile;


    public FragmentUserProfile() {
    }

    public static FragmentUserProfile newInstance() {
        return new FragmentUserProfile();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_profile, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume of each view lifetime attaches the presenter and runs setupViews.
        // Later resumes skip both, so listeners and animations are not applied twice.
        if (presenter == null) {
            presenter = PresenterUserProfile.getInstance();
            presenter.attachView(this);
            setupViews();
        }
    }

    @OnClick(R.id.btnUpdateProfile)
    public void onButtonUpdateProfileClick() {
        presenter.onUpdateProfileClick();
    }

    /**
     * Handles the editor actions of four fields. NEXT on first name moves focus to last name. NEXT
     * on last name opens the province picker. NEXT from city or email returns false, so the
     * system's default handling applies. DONE from any of the four fields closes the keyboard.
     * Returning true tells the field the action was consumed.
     */
    @OnEditorAction({R.id.etFirstName, R.id.etLastName, R.id.etCity, R.id.etEmail})
    public boolean onActionEtCardNumber(TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            switch (v.getId()) {
                case R.id.etFirstName:
                    etLastName.requestFocus();
                    return true;
                case R.id.etLastName:
                    // performClick runs the province click listener, so this reaches
                    // presenter.onProvinceSelectClick just as a tap would.
                    etProvince.performClick();
                    return true;
                default:
                    return false;
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard is closed through etEmail even when the action came from another field.
            PidgetUtils.closeKeyboard(activity, etEmail);
            return true;
        } else
            return false;
    }

    @OnClick(R.id.etProvince)
    public void onClickProvinceSelect() {
        presenter.onProvinceSelectClick();
    }

    @OnClick(R.id.etBirthday)
    public void onClickBirthday(){
        presenter.onBirthdaySelectClick();
    }

    @OnClick(R.id.etCity)
    public void onCityClick(){
        presenter.onCitySelectClick();
    }

    private void setupViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.etcdrawer_profile));
        // The color list sets the colors the refresh spinner cycles through.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once. Any progress feedback for the reload is left to
                // the presenter's calls back into this view.
                swipeRefreshLayout.setRefreshing(false);
                presenter.onReloadProfileClick();
            }
        });
        etFirstName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFirstName.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etLastName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etLastName.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etCity.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etCity.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        // Email is the only field set to DONE, which is the action the editor handler treats as
        // finishing input.
        etEmail.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        etEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Runs once per view lifetime because setupViews is called only on first attach.
        AnimUtils.setFallDownMotion(activity, linearProfileParent);

    }



    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_user_profile_update));
    }

    @Override
    public void showUserData(ResponseGetProfile.UserProfile userData) {
        // The phone number is shown as given, with no empty check, unlike the fields below.
        tvUserMsisdn.setText(userData.getMsisdn());
        // Free-text fields (names, email) are left blank when empty. Picker-backed fields
        // (province, city, birthday) show the "choose" placeholder instead, so their text is never
        // empty after this method.
        if (TextUtils.isEmpty(userData.getFirstName()))
            etFirstName.setText("");
        else {
            etFirstName.setText(userData.getFirstName());
            // Moves the cursor to the end of the loaded text so that typing appends to it.
            etFirstName.setSelection(etFirstName.length());
        }

        if (TextUtils.isEmpty(userData.getLastName()))
            etLastName.setText("");
        else {
            etLastName.setText(userData.getLastName());
            etLastName.setSelection(etLastName.length());
        }

        if (TextUtils.isEmpty(userData.getProvince()))
            etProvince.setText(getString(R.string.userprofile_default_choose));
        else {
            etProvince.setText(userData.getProvince());
        }

        if (TextUtils.isEmpty(userData.getCity()))
            etCity.setText(getString(R.string.userprofile_default_choose));
        else {
            etCity.setText(userData.getCity());
        }

        if (TextUtils.isEmpty(userData.getBirthday()))
            etBirthday.setText(getString(R.string.userprofile_default_choose));
        else {
            etBirthday.setText(userData.getBirthday());
        }

        if (TextUtils.isEmpty(userData.getEmail()))
            etEmail.setText("");
        else {
            etEmail.setText(userData.getEmail());
            etEmail.setSelection(etEmail.length());
        }

    }

    @Override
    public void setProvinceName(String provinceName) {
        etProvince.setText(provinceName);
    }

    @Override
    public void setSelectedBirthday(String birthday) {
        etBirthday.setText(birthday);
    }

    @Override
    public void setCityName(String cityName) {
        etCity.setText(cityName);
    }

    @Override
    public void showProvincesList(ArrayList<Province> provinces) {
        // The chosen province goes back to the presenter rather than straight into the field; the
        // presenter is then expected to call setProvinceName.
        showDialogFragment(FragmentProvinceList.newInstance(provinces, new FragmentProvinceList.ProvinceSelectListener() {
            @Override
            public void onProvinceSelect(Province selectedProvice) {
                presenter.onNewProvinceSelected(selectedProvice);
            }
        }));
    }

    @Override
    public void showCityList() {
        // Reads the presenter singleton directly instead of the field. With no province chosen,
        // only an error is shown and the city dialog is not opened.
        if (PresenterUserProfile.getInstance().getSelectedProvince()!= null)
            showDialogFragment(FragmentCitySelector.newInstance());
        else
            showError(getString(R.string.userprofile_err_province_empty));
    }

    @Override
    public void showDatePickerDialog(Date date) {
        // Whatever date the presenter passes here becomes the picker's start date, and the
        // confirmed date goes back to the presenter.
        showDialogFragment(FragmentPersianDatePicker.newInstance(date, new FragmentPersianDatePicker.OnPersianDateListener() {
            @Override
            public void onNewDateSelected(Date newDate) {
                presenter.onNewBirthdaySelected(newDate);
            }
        }));
    }
    @Override
    public void showLoadingForUpdate() {
        // Uses the same progress message as showLoading.
        super.showLoading(getString(R.string.progress_user_profile_update));

    }

    @Override
    public void showLoadingForReloadProfile() {
        super.showLoading(getString(R.string.progress_user_profile_load));
    }

    @Override
    public String getFirstName() {
        // Returns the raw field text with no trimming; for a field left empty by showUserData this
        // is an empty string.
        return etFirstName.getText().toString();
    }

    @Override
    public String getLastName() {
        return etLastName.getText().toString();
    }

    @Override
    public String getEmail() {
        return etEmail.getText().toString();
    }

    @Override
    public void showMessageInvalidFirstName() {
        etFirstName.requestFocus();
        showError(getString(R.string.userprofile_err_name));
    }

    @Override
    public void showMessageInvalidLastName() {
        etLastName.requestFocus();
        showError(getString(R.string.userprofile_err_lastname));
    }

    @Override
    public void showMessageProvinceNotSelected() {
        // Opens the province picker before showing the error, so the user lands straight in the
        // missing choice.
        etProvince.performClick();
        showError(getString(R.string.userprofile_err_province_empty));
    }

    @Override
    public void showMessageCityNotSelected() {
        // Unlike the province case, no picker is opened here; only the message is shown.
        showError(getString(R.string.userprofile_err_city_notselected));
    }

    @Override
    public void showInvalidEmailError() {
        etEmail.requestFocus();
        showError(getString(R.string.userprofile_err_email_invalid));
    }

    @Override
    public void showInvalidBirthdayError() {
        // Reopens the birthday picker through its click listener and then shows the error.
        etBirthday.performClick();
        showError(getString(R.string.userprofile_err_birthday_invalid));
    }

    @Override
    public void showFailedProfileLoadError() {
        showError(getString(R.string.userprofile_msg_load_nok));
    }

    @Override
    public void showFailedProfileUpdateError() {
        showError(getString(R.string.userprofile_msg_update_nok));
    }

    @Override
    public void showSuccessfulProfileUpdateMessage() {
        showSuccessMessage(getString(R.string.userprofile_msg_update_ok));
    }

    @Override
    public void showProfileData() {
        coordinatorProfile.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProfileData() {
        // INVISIBLE hides the content but keeps its layout space, so the screen does not reflow
        // when the data comes back.
        coordinatorProfile.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching and nulling the field makes the next onResume treat the recreated view as new.
        // The null check covers a view destroyed before its first resume.
        if (presenter != null){
            presenter.detachView();
            presenter = null;
        }
    }
}
