/*
 * Holds the fields read from a payment QR code, all as strings. The @SerializedName keys let Gson
 * map a JSON object with keys such as MerName, TermID, Amnt and STAN onto the fields. The public
 * no-argument constructor lets Gson create the object before the fields are set.
 */
package ir.dorrora.sesoot.ui.qrpayment;

import com.google.gson.annotations.SerializedName;

public class PurchaseData {

    @SerializedName("Ver")
    private String version;
    @SerializedName("IM")
    private String initMethod;
    @SerializedName("Lang")
    private String languageCode;
    @SerializedName("MerName")
    private String merchantName;
    @SerializedName("TermID")
    private String terminal;
    /**
     * The amount stays a string: FragmentQrConfirm formats it with comma grouping, and
     * PresenterQrPayment passes it unchanged to payment.
     */
    @SerializedName("Amnt")
    private String amount;
    @SerializedName("Curr")
    private String currencyCode;
    /**
     * The trace number is shown in the confirm dialog and sent to payment as the bill number.
     */
    @SerializedName("STAN")
    private String traceNumber;

    public PurchaseData() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInitMethod() {
        return initMethod;
    }

    public void setInitMethod(String initMethod) {
        this.initMethod = initMethod;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getTraceNumber() {
        return traceNumber;
    }

    public void setTraceNumber(String traceNumber) {
        this.traceNumber = traceNumber;
    }
}
