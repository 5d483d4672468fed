/*
 * Response model carrying the daily token read from the JSON key dailyToken.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
class DailyTokenResponse extends ResponseModel {

    @JsonProperty("dailyToken")
    String dailyToken;

}
