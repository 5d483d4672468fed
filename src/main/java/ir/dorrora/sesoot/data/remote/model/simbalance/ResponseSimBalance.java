/*
 * Response envelope for a SIM bill lookup: Gson fills Data, whose only field is the SimBill object
 * under the "bill" key. SimBill holds the mid-term and end-term amount, payment id and bill id as
 * raw strings. Nothing is parsed or checked here, so callers read amounts as text and must handle
 * null when the server omits the bill or any of its keys.
 */
package ir.dorrora.sesoot.data.remote.model.simbalance;

import com.google.gson.annotations.SerializedName;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

public class ResponseSimBalance extends BaseResponse<ResponseSimBalance.Data> {

  public static class Data {
    /**
     * A null simBill means the response had no "bill" object, so callers of getSimBill must check
     * it before reading either term.
     */
    @SerializedName("bill")
    private SimBill simBill;

    public SimBill getSimBill() {
      return simBill;
    }

    public void setSimBill(SimBill simBill) {
      this.simBill = simBill;
    }
  }

  public static class SimBill {

    /**
     * Amounts stay strings, so any numeric conversion or formatting belongs to the caller.
     */
    @SerializedName("mid_term_amount")
    private String midTermAmount;

    @SerializedName("mid_term_payid")
    private String midTermPaymentId;

    @SerializedName("mid_term_billid")
    private String midTermBillId;

    @SerializedName("end_term_amount")
    private String endTermAmount;

    @SerializedName("end_term_payid")
    private String endTermPaymentId;

    @SerializedName("end_term_billid")
    private String endTermBillId;

    public String getMidTermAmount() {
      return midTermAmount;
    }

    public void setMidTermAmount(String midTermAmount) {
      this.midTermAmount = midTermAmount;
    }

    public String getMidTermPaymentId() {
      return midTermPaymentId;
    }

    public void setMidTermPaymentId(String midTermPaymentId) {
      this.midTermPaymentId = midTermPaymentId;
    }

    public String getMidTermBillId() {
      return midTermBillId;
    }

    public void setMidTermBillId(String midTermBillId) {
      this.midTermBillId = midTermBillId;
    }

    public String getEndTermAmount() {
      return endTermAmount;
    }

    public void setEndTermAmount(String endTermAmount) {
      this.endTermAmount = endTermAmount;
    }

    public String getEndTermPaymentId() {
      return endTermPaymentId;
    }

    public void setEndTermPaymentId(String endTermPaymentId) {
      this.endTermPaymentId = endTermPaymentId;
    }

    public String getEndTermBillId() {
      return endTermBillId;
    }

    public void setEndTermBillId(String endTermBillId) {
      this.endTermBillId = endTermBillId;
    }
  }
}
