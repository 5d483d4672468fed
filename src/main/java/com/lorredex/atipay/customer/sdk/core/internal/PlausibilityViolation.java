/*
 * Has no fields, so any two instances are equal, every hash is 1 and toString is fixed, which
 * keeps equals and hashCode consistent with each other.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

final class PlausibilityViolation {

    public PlausibilityViolation() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PlausibilityViolation)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public final String toString() {
        return "PlausibilityViolation()";
    }
}
