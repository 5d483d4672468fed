/*
 * Defines the two sides of the user profile screen. The presenter receives click and selection
 * events from the view. The view offers display and message methods, and the current text of the
 * name and email fields.
 */
package ir.dorrora.sesoot.ui.userprofile.profile;

import ir.dorrora.sesoot.data.remote.model.auth.profile.ResponseGetProfile;
import ir.dorrora.sesoot.data.remote.model.sepcard.Province;
import ir.dorrora.sesoot.data.remote.model.sepcard.ResponseGetCity;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;
import java.util.Date;

public interface UserProfileContract {

    interface PresenterContract extends AbstractContract.BasePresenter {

        void onProvinceSelectClick();

        void onCitySelectClick();

        void onBirthdaySelectClick();

        void onUpdateProfileClick();

        void onReloadProfileClick();
        /**
         * Called with the value the user picked in a list or in the date dialog; the presenter
         * stores it as the current selection used by validation and submission.
         */
        void onNewProvinceSelected(Province newProvince);
        void onNewCitySelected(ResponseGetCity.City newCity);
        void onNewBirthdaySelected(Date newBirthday);
    }

    interface ViewContract extends AbstractContract.BaseView {
        /**
         * There are separate loading indicators for fetching the profile and for submitting an
         * update; hideLoading, which the presenter also calls, comes from BaseView.
         */
        void showLoadingForReloadProfile();
        void showLoadingForUpdate();
        void hideProfileData();
        void showProfileData();
        void setSelectedBirthday(String dateWithNames);
        void showUserData(ResponseGetProfile.UserProfile userProfile);
        void showProvincesList(ArrayList<Province> provinces);
        void showCityList();

        void setProvinceName(String name);
        void setCityName(String name);
        void showDatePickerDialog(Date birthday);

        void showFailedProfileUpdateError();
        void showFailedProfileLoadError();
        void showSuccessfulProfileUpdateMessage();

        /**
         * The presenter reads these during validation and again when it builds the update request.
         */
        String getFirstName();
        String getLastName();
        String getEmail();

        void showMessageInvalidFirstName();
        void showMessageInvalidLastName();
        void showMessageCityNotSelected();
        void showMessageProvinceNotSelected();
        void showInvalidBirthdayError();
        void showInvalidEmailError();

    }

}
