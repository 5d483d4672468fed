/*
 * Builds the body of a profile update: the caller fills a Data object through its setters,
 * including the instance id it inherits, and passes it to setData so Gson writes every field under
 * the data key.
 */
package ir.dorrora.sesoot.data.remote.model.auth.update.profile;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Body of v1/user/update/profile. Unlike most requests, the instance id is inside data, next to
 * the edited fields.
 */
public class RequestUpdateProfile {

    @SerializedName("data")
    private Data data;

    /**
     * Must be called before the request is sent, or data stays null and no profile field reaches
     * the server.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public static class Data extends BaseRequest {

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        /**
         * As PersianDateUtils.formatDate writes it, e.g. "1990-03-21T00:00:00.000+03:30".
         */
        @SerializedName("birthday")
        private String birthday;

        @SerializedName("province")
        private String province;

        @SerializedName("city")
        private String city;

        @SerializedName("email")
        private String email;

        /**
         * Each setter overwrites one field and checks nothing, so the caller is responsible for
         * trimming and validating.
         */
        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        /**
         * Stored as given with no parsing, so the caller must already hold the formatted text.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
