/*
 * Wraps a single request data object under the JSON key data, with equality, hashing and text form
 * all resting on that one object.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

final class RequestBean {
    @JsonProperty("data")
    RequestDataBean data;

    public RequestBean() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RequestBean)) return false;
        RequestBean other = (RequestBean) o;
        // Equality depends only on data, so two beans whose data is null are equal.
        Object this$requestDataBean = this.data;
        Object other$requestDataBean = other.data;
        if (this$requestDataBean == null ? other$requestDataBean != null : !this$requestDataBean.equals(other$requestDataBean))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // With data null the hash is 1*59+43=102; otherwise it is 59 plus the data object's own
        // hash.
        final int PRIME = 59;
        int result = 1;
        Object $requestDataBean = this.data;
        result = result * PRIME + ($requestDataBean == null ? 43 : $requestDataBean.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // The text labels the field requestDataBean even though its JSON key is data.
        return "RequestBean(requestDataBean=" + this.data + ")";
    }
}
