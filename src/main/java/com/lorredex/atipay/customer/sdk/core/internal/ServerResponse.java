/*
 * Value holder pairing a server reply body and headers with the DataHolder and RequestConfig of
 * the request, compared and hashed over all four fields.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import okhttp3.Headers;

final class ServerResponse {
    DataHolder dataHolder;
    Headers headers;
    RequestConfig requestConfigBean;
    String response;

    public ServerResponse() {
    }

    /**
     * Equal only when all four fields are equal or both null, checked in the order response,
     * headers, dataHolder, requestConfigBean.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ServerResponse)) {
            return false;
        }
        ServerResponse serverResponse = (ServerResponse) o;
        String thisResponse = this.response;
        String otherResponse = serverResponse.response;
        if (thisResponse == null ? otherResponse != null : !thisResponse.equals(otherResponse)) {
            return false;
        }
        Headers thisHeaders = this.headers;
        Headers otherHeaders = serverResponse.headers;
        if (thisHeaders == null ? otherHeaders != null : !thisHeaders.equals(otherHeaders)) {
            return false;
        }
        DataHolder thisDataHolder = this.dataHolder;
        DataHolder otherDataHolder = serverResponse.dataHolder;
        if (thisDataHolder == null ? otherDataHolder != null : !thisDataHolder.equals(otherDataHolder)) {
            return false;
        }
        RequestConfig thisRequestConfig = this.requestConfigBean;
        RequestConfig otherRequestConfig = serverResponse.requestConfigBean;
        if (thisRequestConfig == null ? otherRequestConfig != null : !thisRequestConfig.equals(otherRequestConfig)) {
            return false;
        }
        return true;
    }

    /**
     * Each field hash, or 43 for null, is added to the running total and multiplied by 59, the
     * first seeded as (h + 59) * 59 and the last added without multiplying; all four null gives
     * (43+59)*59 = 6018, (6018+43)*59 = 357599, (357599+43)*59 = 21100878, plus 43 = 21100921.
     * Overflow wraps in int arithmetic.
     */
    @Override
    public final int hashCode() {
        String thisResponse = this.response;
        int i = 43;
        int result = ((thisResponse == null ? 43 : thisResponse.hashCode()) + 59) * 59;
        Headers thisHeaders = this.headers;
        result = (result + (thisHeaders == null ? 43 : thisHeaders.hashCode())) * 59;
        DataHolder thisDataHolder = this.dataHolder;
        result = (result + (thisDataHolder == null ? 43 : thisDataHolder.hashCode())) * 59;
        RequestConfig requestConfig = this.requestConfigBean;
        result = result + (requestConfig != null ? requestConfig.hashCode() : i);
        return result;
    }

    @Override
    public final String toString() {
        return "ServerResponse(response=" + this.response + ", headers=" + this.headers + ", dataHolder=" + this.dataHolder + ", requestConfigBean=" + this.requestConfigBean + ")";
    }
}
