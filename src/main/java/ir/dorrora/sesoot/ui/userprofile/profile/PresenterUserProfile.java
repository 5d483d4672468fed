/*
 * Runs the user profile screen: one shared presenter fetches the profile, turns its ISO 8601
 * birthday into a named Persian date, matches the province and city names against known lists, and
 * validates and submits edits. attachView stores the view and starts the load. The profile request
 * ends in handleProfile, then bindProfile, which may send a second request for the province's
 * cities that ends in handleCities. The fields profile, birthday, province and city hold the
 * current state. The load path and the user's picks both write them, and validateInputs and
 * submitUpdate read them, so a submit needs a province, a city and a birthday set first. Network
 * callbacks count as cancelled once detachView has set the view to null.
 */
package ir.dorrora.sesoot.ui.userprofile.profile;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.profile.ResponseGetProfile;
import ir.dorrora.sesoot.data.remote.model.auth.update.profile.RequestUpdateProfile;
import ir.dorrora.sesoot.data.remote.model.auth.update.profile.ResponseUpdateProfile;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.data.remote.model.sepcard.RequestGetCity;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.data.remote.service.AuthService;
import ir.dorrora.sesoot.data.remote.service.SepcardService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.GeoUtils;
import ir.dorrora.sesoot.utils.PersianDateUtils;
import ir.dorrora.sesoot.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

public class PresenterUserProfile implements UserProfileContract.PresenterContract {

    /**
     * getInstance returns this object until detachView clears it; the next call then builds a
     * fresh presenter.
     */
    private static PresenterUserProfile instance = null;
    private UserProfileContract.ViewContract view;
    /**
     * Blocks overlapping loads. It is set before the profile request and again before the city
     * request, and cleared in their callbacks.
     */
    private boolean loading = false;
    private ResponseGetProfile.UserProfile profile;
    private Date birthday;
    private Province province;
    private ResponseGetCity.City city;
    /**
     * Filled once at construction by copying GeoUtils's list; matchProvince searches this copy.
     */
    private ArrayList<Province> provinces = new ArrayList<>();

    private PresenterUserProfile() {
        provinces.addAll(GeoUtils.getProvincesList());
    }

    /**
     * Creates the presenter on the first call and hands back the same object on later calls.
     */
    public static PresenterUserProfile getInstance() {
        if (instance == null) {
            instance = new PresenterUserProfile();
        }
        return instance;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException if the view does not implement ViewContract. Each
        // attach calls loadProfile, which skips itself when proceeding is not allowed or a load is
        // already running.
        this.view = (UserProfileContract.ViewContract) view;
        loadProfile();
    }

    private void loadProfile() {
        // Returns without doing anything while a load is in flight, so repeated reload clicks do
        // not send duplicate requests.
        if (isAllowedToProceed() && !loading) {
            loading = true;
            view.showLoadingForReloadProfile();
            BaseRequest request = new BaseRequest();
            request.setInstanceId(AppDataManager.getInstance().getGuid());

            AuthService.getInstance().getUserProfile(request, new OnResponseListener<ResponseGetProfile>() {
                @Override
                public void onSuccess(ResponseGetProfile data) {
                    handleProfile(data);
                }

                @Override
                public void onError(String messageRes) {
                    view.hideLoading();
                    view.hideProfileData();
                    view.showFailedProfileLoadError();
                    loading = false;
                }

                @Override
                public boolean isCallCanceled() {
                    // Each callback counts as cancelled once detachView has set view to null.
                    return view == null;
                }
            });
        }
    }

    private void handleProfile(ResponseGetProfile responseGetProfile) {
        // Cleared first, so that a bad response still leaves reload possible; loadCities may set
        // it again.
        loading = false;
        // Every level of the nested response is checked, and a null at any level is handled the
        // same way as a network error.
        if (responseGetProfile != null &&
                responseGetProfile.getData() != null &&
                responseGetProfile.getData().getProfile() != null &&
                responseGetProfile.getData().getProfile().getUserProfile() != null) {

            profile = responseGetProfile.getData().getProfile().getUserProfile();
            bindProfile();
            view.showProfileData();
        } else {
            view.hideLoading();
            view.hideProfileData();
            view.showFailedProfileLoadError();
        }
    }

    private void bindProfile() {
        // Order matters. matchProvince must run before loadCities, because loadCities reads the
        // province it sets. The profile is shown here before the city check finishes, and the city
        // path shows it again once the city is matched or cleared.
        convertBirthday();
        matchProvince();
        loadCities();
        view.showUserData(profile);
    }

    private void matchProvince() {
        // Names must match exactly. If several provinces share a name, the last one wins. A
        // province kept from an earlier load or selection is cleared first.
        province = null;
        for (Province tempProvince : provinces) {
            if (tempProvince.getName().equals(profile.getProvince())) {
                province = tempProvince;
            }
        }
        if (province == null) {
            // If couldn't find province, clear it
            profile.setProvince("");
        }
    }

    private void loadCities() {
        if (province == null) {
            // Without a province the city can't be matched, clear it
            view.hideLoading();
            profile.setCity("");
        } else {
            // When a province matched but the city is blank, there is nothing to match, so no city
            // request is sent.
            if (!TextUtils.isEmpty(profile.getCity())) {
                loading = true;
                RequestGetCity requestGetCity = new RequestGetCity();
                // Cities are requested by the matched province's id.
                requestGetCity.setProvinceId(province.getId());
                requestGetCity.setInstanceId(AppDataManager.getInstance().getGuid());
                SepcardService.getInstance().getCities(requestGetCity, new OnResponseListener<ResponseGetCity>() {
                    @Override
                    public void onSuccess(ResponseGetCity data) {
                        handleCities(data);
                    }

                    @Override
                    public void onError(String messageRes) {
                        // A failed city request shows the load error, but the profile data shown
                        // earlier stays on screen.
                        view.hideLoading();
                        loading = false;
                        view.showFailedProfileLoadError();
                    }

                    @Override
                    public boolean isCallCanceled() {
                        return view == null;
                    }
                });
            } else {
                view.hideLoading();
                view.showUserData(profile);
            }
        }
    }

    private void handleCities(ResponseGetCity responseGetCity) {
        loading = false;
        // An empty city list is treated as a failed load, not as a city missing from the province.
        if (responseGetCity != null && responseGetCity.getData() != null &&
                responseGetCity.getData().getCities() != null && responseGetCity.getData().getCities().size() != 0) {

            // Uses the same exact name matching as provinces. The city stays null when its name is
            // not in the returned list; a city kept from an earlier load is cleared first.
            city = null;
            for (ResponseGetCity.City tempCity : responseGetCity.getData().getCities()) {
                if (tempCity.getName().equals(profile.getCity())) {
                    city = tempCity;
                }
            }

            view.hideLoading();
            if (city == null) {
                // If couldn't find city in the province, clear it
                profile.setCity("");
            }
            view.showUserData(profile);
        } else {
            view.hideLoading();
            view.showFailedProfileLoadError();
        }
        loading = false;
    }

    private void convertBirthday() {
        // birthday keeps the parsed Date for the picker, validation and the update request. The
        // profile's birthday text is replaced with the named Persian form used for display.
        birthday = PersianDateUtils.ISO8601ToDate(profile.getBirthday());
        profile.setBirthday(PersianDateUtils.getDateWithNames(new PersianDate(birthday)));
    }

    @Override
    public void onProvinceSelectClick() {
        // Passes GeoUtils's list, not the provinces field of this presenter.
        view.showProvincesList(GeoUtils.getProvincesList());
    }

    @Override
    public void onCitySelectClick() {
        // Passes no data; outside code can reach the current province only through
        // getSelectedProvince.
        view.showCityList();
    }

    @Override
    public void onBirthdaySelectClick() {
        // The picker opens at the parsed or last picked birthday. That value is null before a
        // profile has loaded and after detachView.
        view.showDatePickerDialog(birthday);
    }

    @Override
    public void onUpdateProfileClick() {
        // Validation stops at the first failing field and shows only that field's message.
        if (validateInputs()) {
            submitUpdate();
        }
    }

    @Override
    public void onReloadProfileClick() {
        loadProfile();
    }

    @Override
    public void onNewProvinceSelected(Province newProvince) {
        // A new province invalidates the chosen city, so city is reset and must be picked again
        // before validateInputs passes.
        province = newProvince;
        view.setProvinceName(province.getName());
        city = null;
        view.setCityName("");
    }

    @Override
    public void onNewCitySelected(ResponseGetCity.City newCity) {
        city = newCity;
        view.setCityName(city.getName());
    }

    private boolean validateInputs() {
        // Each name must pass both the general name check and the Persian name check.
        if (!ValidationUtils.validateName(view.getFirstName()) || !ValidationUtils.validatePersianName(view.getFirstName())) {
            view.showMessageInvalidFirstName();
            return false;
        }

        if (!ValidationUtils.validateName(view.getLastName()) || !ValidationUtils.validatePersianName(view.getLastName())) {
            view.showMessageInvalidLastName();
            return false;
        }

        // These null checks are what let submitUpdate call getName on province and city.
        if (province == null) {
            view.showMessageProvinceNotSelected();
            return false;
        }

        if (city == null) {
            view.showMessageCityNotSelected();
            return false;
        }

        if (!ValidationUtils.validateBirthday(birthday)) {
            view.showInvalidBirthdayError();
            return false;
        }

        if (!ValidationUtils.validateEmail(view.getEmail())) {
            view.showInvalidEmailError();
            return false;
        }
        return true;
    }

    private void submitUpdate() {
        // Names and email are read from the view fields, not from the loaded profile.
        if (isAllowedToProceed()) {
            view.showLoadingForUpdate();
            RequestUpdateProfile requestUpdateProfile = new RequestUpdateProfile();
            RequestUpdateProfile.Data data = new RequestUpdateProfile.Data();
            data.setInstanceId(AppDataManager.getInstance().getGuid());
            data.setFirstName(view.getFirstName());
            data.setLastName(view.getLastName());
            // The birthday is sent through formatDate from the Date, not as the Persian display
            // text stored in the profile.
            data.setBirthday(PersianDateUtils.formatDate(birthday));
            // Province and city are sent by name, the same key the load path matches on.
            data.setProvince(province.getName());
            data.setCity(city.getName());
            data.setEmail(view.getEmail());
            requestUpdateProfile.setData(data);

            AuthService.getInstance().updateUserProfile(requestUpdateProfile, new OnResponseListener<ResponseUpdateProfile>() {
                @Override
                public void onSuccess(ResponseUpdateProfile data) {
                    handleUpdate(data);
                }

                @Override
                public void onError(String messageRes) {
                    // Unlike load failures, an update failure shows the service's message text
                    // directly.
                    view.hideLoading();
                    view.showError(messageRes);
                }

                @Override
                public boolean isCallCanceled() {
                    return view == null;
                }
            });
        }
    }

    private void handleUpdate(ResponseUpdateProfile responseUpdateProfile) {
        view.hideLoading();
        // Success needs a non-null data part whose isUpdateResult is true; anything else is
        // reported as a failed update.
        if (responseUpdateProfile != null && responseUpdateProfile.getData() != null && responseUpdateProfile.getData().isUpdateResult()) {
            view.showSuccessfulProfileUpdateMessage();
            // The stored user name becomes the first and last name joined by one space.
            String name = view.getFirstName() + " " + view.getLastName();
            AppDataManager.getInstance().setUserName(name);
        } else {
            view.showFailedProfileUpdateError();
        }
    }

    @Override
    public void detachView() {
        // The view, selections and shared instance are cleared, so the next getInstance starts
        // from empty state. The profile and loading fields of this object are not reset.
        view = null;
        city = null;
        birthday = null;
        province = null;
        instance = null;
    }

    @Override
    public void onNewBirthdaySelected(Date newBirthday) {
        birthday = newBirthday;
        // Stores the Date for validation and submission, and shows it to the user as a named
        // Persian date.
        view.setSelectedBirthday(PersianDateUtils.getDateWithNames(new PersianDate(birthday)));
    }

    /**
     * Returns the matched or picked province, or null when there is none.
     */
    public Province getSelectedProvince() {
        return province;
    }
}
