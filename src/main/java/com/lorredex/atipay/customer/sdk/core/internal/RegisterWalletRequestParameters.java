/*
 * Carries the JSON fields of a wallet registration request on top of BaseRequest's state: the
 * user's names, email and mobile number, a public key, an app URL scheme and OS and device
 * details. Jackson names each property by its @JsonProperty. equals and hashCode both take in
 * BaseRequest first, through super, and then these ten fields in one fixed order, so two requests
 * match only when the base state and every field here match.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonProperty;

final class RegisterWalletRequestParameters extends BaseRequest {
    @JsonProperty("firstName")
    String firstName;
    @JsonProperty("lastName")
    String lastName;
    @JsonProperty("email")
    String email;
    @JsonProperty("publicKey")
    String publicKey;
    @JsonProperty("appUrlScheme")
    String appUrlScheme;
    @JsonProperty("mobileNo")
    String mobileNo;
    @JsonProperty("os")
    String os;
    @JsonProperty("osVersion")
    String osVersion;
    @JsonProperty("deviceModel")
    String deviceModel;
    @JsonProperty("deviceManufacturer")
    String deviceManufacturer;

    /**
     * No-argument constructor, so Jackson or other code can create an empty request and fill the
     * fields one by one.
     */
    public RegisterWalletRequestParameters() {
    }

    @Override
    public final String toString() {
        // The label reads RegisterWalletRequestParametersBean, and only these ten fields are
        // printed; nothing from BaseRequest appears in the text.
        return "RegisterWalletRequestParametersBean(firstName=" + this.firstName + ", lastName=" + this.lastName + ", email=" + this.email + ", publicKey=" + this.publicKey + ", appUrlScheme=" + this.appUrlScheme + ", mobileNo=" + this.mobileNo + ", os=" + this.os + ", osVersion=" + this.osVersion + ", deviceModel=" + this.deviceModel + ", deviceManufacturer=" + this.deviceManufacturer + ")";
    }

    @Override
    protected final boolean canEqual(Object other) {
        // True for any RegisterWalletRequestParameters and false for null or any other type.
        return other instanceof RegisterWalletRequestParameters;
    }


    /**
     * The instanceof check comes first so the cast below cannot fail. super.equals then requires
     * the BaseRequest state to match as well, before any field here is compared.
     */
    @Override
    public final boolean equals(Object o) {
        // The same object is equal at once, skipping the base and field checks.
        if (o == this) return true;
        if (!(o instanceof RegisterWalletRequestParameters)) return false;
        RegisterWalletRequestParameters other = (RegisterWalletRequestParameters) o;
        if (!super.equals(o)) return false;
        Object this$firstName = this.firstName;
        Object other$firstName = other.firstName;
        // Each field check treats two nulls as equal and one null as unequal, and returns false at
        // the first mismatch, in declaration order.
        if (this$firstName == null ? other$firstName != null : !this$firstName.equals(other$firstName))
            return false;
        Object this$lastName = this.lastName;
        Object other$lastName = other.lastName;
        if (this$lastName == null ? other$lastName != null : !this$lastName.equals(other$lastName))
            return false;
        Object this$email = this.email;
        Object other$email = other.email;
        if (this$email == null ? other$email != null : !this$email.equals(other$email))
            return false;
        Object this$publicKey = this.publicKey;
        Object other$publicKey = other.publicKey;
        if (this$publicKey == null ? other$publicKey != null : !this$publicKey.equals(other$publicKey))
            return false;
        Object this$appUrlScheme = this.appUrlScheme;
        Object other$appUrlScheme = other.appUrlScheme;
        if (this$appUrlScheme == null ? other$appUrlScheme != null : !this$appUrlScheme.equals(other$appUrlScheme))
            return false;
        Object this$mobileNo = this.mobileNo;
        Object other$mobileNo = other.mobileNo;
        if (this$mobileNo == null ? other$mobileNo != null : !this$mobileNo.equals(other$mobileNo))
            return false;
        Object this$os = this.os;
        Object other$os = other.os;
        if (this$os == null ? other$os != null : !this$os.equals(other$os)) return false;
        Object this$osVersion = this.osVersion;
        Object other$osVersion = other.osVersion;
        if (this$osVersion == null ? other$osVersion != null : !this$osVersion.equals(other$osVersion))
            return false;
        Object this$deviceModel = this.deviceModel;
        Object other$deviceModel = other.deviceModel;
        if (this$deviceModel == null ? other$deviceModel != null : !this$deviceModel.equals(other$deviceModel))
            return false;
        // deviceManufacturer is the last field checked; reaching the return true below means the
        // base state and all ten fields matched.
        Object this$deviceManufacturer = this.deviceManufacturer;
        Object other$deviceManufacturer = other.deviceManufacturer;
        if (this$deviceManufacturer == null ? other$deviceManufacturer != null : !this$deviceManufacturer.equals(other$deviceManufacturer))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 1, folds in super.hashCode() first and then each field as result*59 plus its
        // hash, 43 standing in for null, in the same order equals uses; overflow wraps silently.
        // If super.hashCode() were 0 and firstName null, the first two steps give 1*59+0=59 and
        // 59*59+43=3524.
        final int PRIME = 59;
        int result = 1;
        // Mixing in the base hash keeps hashCode in step with equals, which also requires the base
        // state to match.
        result = result * PRIME + super.hashCode();
        Object $firstName = this.firstName;
        result = result * PRIME + ($firstName == null ? 43 : $firstName.hashCode());
        Object $lastName = this.lastName;
        result = result * PRIME + ($lastName == null ? 43 : $lastName.hashCode());
        Object $email = this.email;
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        Object $publicKey = this.publicKey;
        result = result * PRIME + ($publicKey == null ? 43 : $publicKey.hashCode());
        Object $appUrlScheme = this.appUrlScheme;
        result = result * PRIME + ($appUrlScheme == null ? 43 : $appUrlScheme.hashCode());
        Object $mobileNo = this.mobileNo;
        result = result * PRIME + ($mobileNo == null ? 43 : $mobileNo.hashCode());
        Object $os = this.os;
        result = result * PRIME + ($os == null ? 43 : $os.hashCode());
        Object $osVersion = this.osVersion;
        result = result * PRIME + ($osVersion == null ? 43 : $osVersion.hashCode());
        Object $deviceModel = this.deviceModel;
        result = result * PRIME + ($deviceModel == null ? 43 : $deviceModel.hashCode());
        Object $deviceManufacturer = this.deviceManufacturer;
        result = result * PRIME + ($deviceManufacturer == null ? 43 : $deviceManufacturer.hashCode());
        return result;
    }

}
