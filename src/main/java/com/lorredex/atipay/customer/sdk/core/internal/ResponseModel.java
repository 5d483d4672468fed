package com.lorredex.atipay.customer.sdk.core.internal;

/**
 * Base of the payload beans the gateway answers inside data.payload.
 */
class ResponseModel extends Placeholder {
}
