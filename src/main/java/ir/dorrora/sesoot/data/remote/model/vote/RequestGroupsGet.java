package ir.dorrora.sesoot.data.remote.model.vote;

import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;

/**
 * Body of the vote calls: only the device's instance id, like every BaseRequest.
 */
public class RequestGroupsGet extends BaseRequest {
}
