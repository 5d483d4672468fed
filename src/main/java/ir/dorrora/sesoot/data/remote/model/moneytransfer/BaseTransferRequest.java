/*
 * Gson-mapped request body for card transfers: each private string field is written under the JSON
 * key in its @SerializedName. Every field has a plain getter and setter with no checks, so values
 * go out exactly as set, and fields never set stay null.
 */
package ir.dorrora.sesoot.data.remote.model.moneytransfer;

import com.google.gson.annotations.SerializedName;

public class BaseTransferRequest {

  @SerializedName("guid")
  private String guid;

  /**
   * The JSON key differs from the field name: outboundCard is sent as "Destination", and
   * inboundCard below is sent as "Source". The annotation, not the field name, decides what the
   * server receives.
   */
  @SerializedName("Destination")
  private String outboundCard;

  @SerializedName("Source")
  private String inboundCard;

  /**
   * The amount is held as text, so no numeric formatting or range check happens here; the caller
   * decides its format.
   */
  @SerializedName("Amount")
  private String amount;

  @SerializedName("Pin2")
  private String pin2;

  @SerializedName("Cvv2")
  private String cvv2;

  @SerializedName("ExpireDate")
  private String expireDate;

  /**
   * msisdn travels under the key "CellNumber".
   */
  @SerializedName("CellNumber")
  private String msisdn;

  @SerializedName("Platform")
  private String platform;

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getOutboundCard() {
    return outboundCard;
  }

  public void setOutboundCard(String outboundCard) {
    this.outboundCard = outboundCard;
  }

  public String getInboundCard() {
    return inboundCard;
  }

  public void setInboundCard(String inboundCard) {
    this.inboundCard = inboundCard;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public String getPin2() {
    return pin2;
  }

  public void setPin2(String pin2) {
    this.pin2 = pin2;
  }

  public String getCvv2() {
    return cvv2;
  }

  public void setCvv2(String cvv2) {
    this.cvv2 = cvv2;
  }

  public String getExpireDate() {
    return expireDate;
  }

  public void setExpireDate(String expireDate) {
    this.expireDate = expireDate;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }
}
