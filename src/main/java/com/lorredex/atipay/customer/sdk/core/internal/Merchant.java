/*
 * Holds merchant details that Jackson maps to and from JSON, with value-based equals, hashCode and
 * toString over all seven fields. NON_NULL drops null fields when serializing. allowTip is a
 * primitive boolean, so it is always written and stays false when the JSON omits it.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
final class Merchant {
    @JsonProperty("zip")
    private String zip;

    @JsonProperty("mandatorId")
    private Long mandatorId;

    @JsonProperty("street")
    private String street;

    /**
     * company is package-private, unlike the other fields, so code in the same package can read it
     * directly; Jackson reaches the private fields through their annotations.
     */
    @JsonProperty("company")
    String company;

    @JsonProperty("posSystemId")
    private Long posSystemId;

    @JsonProperty("allowTip")
    private boolean allowTip;

    @JsonProperty("city")
    private String city;

    /**
     * Jackson needs this no-argument constructor to create an instance before it fills the
     * annotated fields.
     */
    public Merchant() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Merchant)) return false;
        final Merchant other = (Merchant) o;
        final Object this$zip = this.zip;
        final Object other$zip = other.zip;
        // Two merchants are equal only when every field matches, and two nulls count as equal; for
        // example, a null zip equals only another null zip.
        if (this$zip == null ? other$zip != null : !this$zip.equals(other$zip)) return false;
        final Object this$mandatorId = this.mandatorId;
        final Object other$mandatorId = other.mandatorId;
        if (this$mandatorId == null ? other$mandatorId != null : !this$mandatorId.equals(other$mandatorId))
            return false;
        final Object this$street = this.street;
        final Object other$street = other.street;
        if (this$street == null ? other$street != null : !this$street.equals(other$street)) return false;
        final Object this$company = this.company;
        final Object other$company = other.company;
        if (this$company == null ? other$company != null : !this$company.equals(other$company)) return false;
        final Object this$posSystemId = this.posSystemId;
        final Object other$posSystemId = other.posSystemId;
        if (this$posSystemId == null ? other$posSystemId != null : !this$posSystemId.equals(other$posSystemId))
            return false;
        if (this.allowTip != other.allowTip) return false;
        final Object this$city = this.city;
        final Object other$city = other.city;
        if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses 59 as the multiplier, 43 for a null field, and 79 or 97 for allowTip, so objects
        // that are equal under equals get the same hash.
        final int PRIME = 59;
        int result = 1;
        final Object $zip = this.zip;
        result = result * PRIME + ($zip == null ? 43 : $zip.hashCode());
        final Object $mandatorId = this.mandatorId;
        result = result * PRIME + ($mandatorId == null ? 43 : $mandatorId.hashCode());
        final Object $street = this.street;
        result = result * PRIME + ($street == null ? 43 : $street.hashCode());
        final Object $company = this.company;
        result = result * PRIME + ($company == null ? 43 : $company.hashCode());
        final Object $posSystemId = this.posSystemId;
        result = result * PRIME + ($posSystemId == null ? 43 : $posSystemId.hashCode());
        result = result * PRIME + (this.allowTip ? 79 : 97);
        final Object $city = this.city;
        result = result * PRIME + ($city == null ? 43 : $city.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Merchant(" +
                "zip=" + zip +
                ", mandatorId=" + mandatorId +
                ", street=" + street +
                ", company=" + company +
                ", posSystemId=" + posSystemId +
                ", allowTip=" + allowTip +
                ", city=" + city +
                ")";
    }
}
