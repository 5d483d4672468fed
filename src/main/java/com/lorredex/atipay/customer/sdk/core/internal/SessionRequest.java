package com.lorredex.atipay.customer.sdk.core.internal;

import lombok.EqualsAndHashCode;

/**
 * Base of the parameter beans of a terminal session's requests.
 */
@EqualsAndHashCode(callSuper = true)
abstract class SessionRequest extends BaseRequest {
}
