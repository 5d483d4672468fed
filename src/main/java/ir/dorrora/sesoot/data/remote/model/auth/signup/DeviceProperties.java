/*
 * A Gson data holder for four device facts: the OS API level and codename plus emulator and root
 * flags. @SerializedName maps each field to its JSON key, so osVersionName travels as
 * "os_codename" and isEmulated as "emulated". Gson reads and writes the fields directly, not
 * through the accessors.
 */
package ir.dorrora.sesoot.data.remote.model.auth.signup;

import com.google.gson.annotations.SerializedName;

public class DeviceProperties {

    @SerializedName("os_api_level")
    private int osApiLevel;
    @SerializedName("os_codename")
    private String osVersionName;
    @SerializedName("emulated")
    private boolean isEmulated;
    @SerializedName("rootaccess")
    private boolean rootAccess;

    public int getOsApiLevel() {
        return osApiLevel;
    }

    public void setOsApiLevel(int osApiLevel) {
        this.osApiLevel = osApiLevel;
    }

    public String getOsVersionName() {
        return osVersionName;
    }

    public void setOsVersionName(String osVersionName) {
        this.osVersionName = osVersionName;
    }

    public boolean isEmulated() {
        return isEmulated;
    }

    public void setEmulated(boolean emulated) {
        isEmulated = emulated;
    }

    public boolean isRootAccess() {
        return rootAccess;
    }

    public void setRootAccess(boolean rootAccess) {
        this.rootAccess = rootAccess;
    }
}
