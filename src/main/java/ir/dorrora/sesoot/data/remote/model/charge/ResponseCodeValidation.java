package ir.dorrora.sesoot.data.remote.model.charge;

import ir.dorrora.sesoot.data.remote.model.base.BaseResponse;

/**
 * Reply of the discount-code check of ChargeService; only its code is read.
 */
public class ResponseCodeValidation extends BaseResponse {
}
