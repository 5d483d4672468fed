/*
 * Gson maps the profile reply into three nested holders: Data holds Profile, and Profile holds
 * UserProfile, so the fields are reached through getProfile().getUserProfile(). Each level is null
 * when its key is missing from the JSON, so reading down the chain needs a null check at every
 * step. Only province, city and birthday can be changed after parsing; the other fields are
 * read-only.
 */
package ir.dorrora.sesoot.data.remote.model.auth.profile;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * Reply of v1/user/profile/get. The fields sit two levels down, in data.profile.user_profile.
 */
public class ResponseGetProfile extends BaseResponse<ResponseGetProfile.Data> {

    public static class Data {

        @SerializedName("profile")
        private Profile profile;

        public Profile getProfile() {
            return profile;
        }
    }

    public static class Profile {

        @SerializedName("user_profile")
        private UserProfile userProfile;

        public UserProfile getUserProfile() {
            return userProfile;
        }
    }

    /**
     * Unset fields come as empty strings or are absent (null). PresenterUserProfile rewrites
     * province, city and birthday in place before showing them.
     */
    public static class UserProfile {

        @SerializedName("msisdn")
        private String msisdn;

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        @SerializedName("province")
        private String province;

        @SerializedName("city")
        private String city;

        /**
         * "yyyy-MM-dd HH:mm:ss", the form PersianDateUtils.ISO8601ToDate reads.
         */
        @SerializedName("birthday")
        private String birthday;

        @SerializedName("email")
        private String email;

        public String getMsisdn() {
            return msisdn;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getProvince() {
            return province;
        }

        /**
         * The setters replace the parsed value in place, with no copy of the object. Any later
         * read sees the rewritten display text, not the value the server sent.
         */
        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * The result is whatever the server sent, or the rewritten value once setBirthday has run;
         * it may be null or empty when the user never set a birthday.
         */
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEmail() {
            return email;
        }
    }
}
