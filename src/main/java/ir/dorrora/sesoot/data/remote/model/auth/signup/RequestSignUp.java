package ir.dorrora.sesoot.data.remote.model.auth.signup;

import com.google.gson.annotations.SerializedName;

/**
 * Body of v1/user/signup. It carries no instance id, since the guid is what signup issues; the
 * device and the msisdn travel in data.signup_data.
 */
public class RequestSignUp {

    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("signup_data")
        private SignupData signupData;

        public void setSignupData(SignupData signupData) {
            this.signupData = signupData;
        }
    }
}
