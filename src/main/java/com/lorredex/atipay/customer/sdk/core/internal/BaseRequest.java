package com.lorredex.atipay.customer.sdk.core.internal;

import lombok.EqualsAndHashCode;

/**
 * Base of the parameter beans sent in a request's payload; Jackson writes the subclass's fields.
 */
@EqualsAndHashCode
abstract class BaseRequest {
}
