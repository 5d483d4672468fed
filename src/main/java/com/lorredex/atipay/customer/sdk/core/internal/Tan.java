/*
 * Jackson-mapped pair of code and type strings; NON_NULL leaves null fields out of the serialized
 * JSON.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
final class Tan {
    @JsonProperty("code")
    private String code;
    @JsonProperty("type")
    private String type;

    public Tan() {
    }

    /**
     * Equal when code and type both match, with null equal only to null.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Tan)) {
            return false;
        }
        Tan tan = (Tan) o;
        String thisCode = this.code;
        String otherCode = tan.code;
        if (thisCode == null ? otherCode != null : !thisCode.equals(otherCode)) {
            return false;
        }
        String thisType = this.type;
        String otherType = tan.type;
        if (thisType == null ? otherType != null : !thisType.equals(otherType)) {
            return false;
        }
        return true;
    }

    /**
     * Same scheme as ServerResponse: (hash of code, or 43, plus 59) times 59, plus hash of type or
     * 43; two nulls give (43+59)*59 + 43 = 6061.
     */
    @Override
    public final int hashCode() {
        String thisCode = this.code;
        int i = 43;
        int result = ((thisCode == null ? 43 : thisCode.hashCode()) + 59) * 59;
        String thisType = this.type;
        result = result + (thisType != null ? thisType.hashCode() : i);
        return result;
    }

    @Override
    public final String toString() {
        return "Tan(code=" + this.code + ", type=" + this.type + ")";
    }
}
