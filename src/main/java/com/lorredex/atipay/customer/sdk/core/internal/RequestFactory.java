/*
 * Builds the request envelope sent to the gateway: the config's method and group go into a header,
 * and the parameter bean, if given, goes into a payload, both held by the data bean.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import androidx.annotation.AnyThread;

@AnyThread
final class RequestFactory {

    static RequestBean buildRequest(RequestConfig requestConfig, BaseRequest parametersBean) {

        RequestBean request = new RequestBean();
        RequestHeaderBean requestHeaderBean = new RequestHeaderBean();

        requestHeaderBean.method = requestConfig.method;
        requestHeaderBean.group = requestConfig.group;
        RequestDataBean requestDataBean = new RequestDataBean();
        requestDataBean.requestHeaderBean = requestHeaderBean;

        // A null parameter bean leaves requestPayloadBean unset, so the request carries only the
        // header.
        if (parametersBean != null) {
            RequestPayloadBean<BaseRequest> payload = new RequestPayloadBean<>();
            payload.parametersBean = parametersBean;
            requestDataBean.requestPayloadBean = payload;
        }

        request.data = requestDataBean;

        return request;
    }
}
