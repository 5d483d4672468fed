/*
 * Request body that reports the installed app version. It extends BaseRequest, and Gson writes the
 * two fields under the keys current_app_version_name and current_app_version_code.
 */
package ir.dorrora.sesoot.data.remote.model.auth.update.version;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

public class RequestUpdateVersion extends BaseRequest {

    @SerializedName("current_app_version_name")
    private String currentAppVersionName;

    /**
     * This is a primitive int, so an unset code is sent as 0 rather than being left out.
     */
    @SerializedName("current_app_version_code")
    private int currentAppVersionCode;

    public String getCurrentAppVersionName() {
        return currentAppVersionName;
    }

    public void setCurrentAppVersionName(String currentAppVersionName) {
        this.currentAppVersionName = currentAppVersionName;
    }

    public int getCurrentAppVersionCode() {
        return currentAppVersionCode;
    }

    public void setCurrentAppVersionCode(int currentAppVersionCode) {
        this.currentAppVersionCode = currentAppVersionCode;
    }
}
