/*
 * Response envelope whose Data holds the has_receipt_today value as a String rather than a
 * boolean.
 */
package ir.dorrora.sesoot.data.remote.model.trafficplan;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseTodayReceiptCheck extends BaseResponse<ResponseTodayReceiptCheck.Data> {

  public static class Data {
    /**
     * Kept as raw text, so callers compare the string themselves; it is null if the key is absent.
     */
    @SerializedName("has_receipt_today")
    private String receiptStatus;

    public String getReceiptStatus() {
      return receiptStatus;
    }

    public void setReceiptStatus(String receiptStatus) {
      this.receiptStatus = receiptStatus;
    }
  }
}
