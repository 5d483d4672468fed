/*
 * Groups three plain values, a group string, a method string and a PayloadFormat mode, with value
 * equality, hashing and a text form over them. Its fields carry no Jackson annotations, unlike the
 * other beans in this package.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

final class RequestConfig {
    String group;
    String method;
    PayloadFormat mode;


    public RequestConfig() {
    }


    @Override
    public final boolean equals(final Object o) {
        // Equal only when group, method and mode all match, two nulls counting as a match; mode is
        // compared with equals.
        if (o == this) return true;
        if (!(o instanceof RequestConfig)) return false;
        final RequestConfig other = (RequestConfig) o;
        final Object this$group = this.group;
        final Object other$group = other.group;
        if (this$group == null ? other$group != null : !this$group.equals(other$group))
            return false;
        final Object this$method = this.method;
        final Object other$method = other.method;
        if (this$method == null ? other$method != null : !this$method.equals(other$method))
            return false;
        final Object this$mode = this.mode;
        final Object other$mode = other.mode;
        if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds group, method and mode in that order as result*59 plus each hash, 43 for null;
        // with all three null the steps give 102, 6061 and 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $group = this.group;
        result = result * PRIME + ($group == null ? 43 : $group.hashCode());
        final Object $method = this.method;
        result = result * PRIME + ($method == null ? 43 : $method.hashCode());
        final Object $mode = this.mode;
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "RequestConfigBean(group=" + this.group + ", method=" + this.method + ", mode=" + this.mode + ")";
    }
}
