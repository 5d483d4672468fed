package ir.dorrora.sesoot.data.remote.model.charge;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Body of the discount-code check of ChargeService; no screen sends one yet.
 */
public class RequestCodeVerify extends BaseRequest {
}
