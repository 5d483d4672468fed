/*
 * Request body that extends BaseRequest with three text fields, sent as cur_version, android_id
 * and v. The setters store values unchecked, and unset fields stay null.
 */
package ir.dorrora.sesoot.data.remote.model.release;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

public class RequestReleaseCheck extends BaseRequest {

  @SerializedName("cur_version")
  private String currentVersion;

  @SerializedName("android_id")
  private String androidId;

  /**
   * The field name does not match its short JSON key "v"; renaming the field leaves the wire
   * format unchanged, but editing the annotation does not.
   */
  @SerializedName("v")
  private String vulnerability;

  public String getCurrentVersion() {
    return currentVersion;
  }

  public void setCurrentVersion(String currentVersion) {
    this.currentVersion = currentVersion;
  }

  public String getAndroidId() {
    return androidId;
  }

  public void setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  public String getVulnerability() {
    return vulnerability;
  }

  public void setVulnerability(String vulnerability) {
    this.vulnerability = vulnerability;
  }
}
