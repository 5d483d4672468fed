/*
 * Empty package-private class: it declares no fields, methods or constructors.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

class Placeholder {
}
