/*
 * Response model adding no fields to ResponseModel, for replies without extra data.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

class EmptyBean extends ResponseModel {
}
