package com.lorredex.atipay.customer.sdk.core.data.request;

import lombok.Builder;
import lombok.Getter;

/**
 * The user and device data of a first-time wallet registration, as the host gives them.
 */
@Getter
@Builder
public final class RegisterWalletBean {

    private final String firstName;
    private final String lastName;
    private final String email;
    private final String mobileNo;
    private final String os;
    private final String osVersion;
    private final String deviceModel;
    private final String deviceManufacturer;
}
