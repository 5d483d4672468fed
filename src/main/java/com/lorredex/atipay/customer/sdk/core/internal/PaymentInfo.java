/*
 * Payment information response mapped by Jackson: invoice, payment cards, an encrypted AES value,
 * and merchant and gateway details. Lists stay null when absent, and null fields are omitted on
 * serialization.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
class PaymentInfo extends ResponseModel {

    @JsonProperty("reservedCards")
    private List<Object> reservedCards = null;

    @JsonProperty("invoice")
    String invoice;

    @JsonProperty("paymentCards")
    List<PaymentCard> paymentCards = null;

    @JsonProperty("loyaltyCards")
    private List<Object> loyaltyCards = null;

    @JsonProperty("couponPrograms")
    private List<Object> couponPrograms = null;

    @JsonProperty("participatingBonusPrograms")
    private List<Object> participatingBonusPrograms = null;

    @JsonProperty("encryptedAes")
    String encryptedAes;

    /**
     * These two Java names differ from their JSON keys pspMerchantId and pspPaymentGatewayVersion;
     * search by the key.
     */
    @JsonProperty("pspMerchantId")
    String acceptanceCode;

    @JsonProperty("pspPaymentGatewayVersion")
    String portalVersion;

}
