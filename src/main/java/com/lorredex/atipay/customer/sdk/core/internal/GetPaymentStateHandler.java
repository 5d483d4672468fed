package com.lorredex.atipay.customer.sdk.core.internal;

final class GetPaymentStateHandler extends BluetoothBaseCommand {
    GetPaymentStateHandler() {
        super(CommandType.TERMINAL_NO_OK);
    }

    @Override
    final void execute(CharacteristicWriteObject convertedValue) {
        AppState.state = OperationType.PAYMENT_NOT_OK;
        Long posSessionId = convertedValue.posSessionId;
        AppState.state = OperationType.GET_PAYMENT_STATE;
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.mode = RequestMode.FULL;
        requestConfig.group = "PosSessionService";
        requestConfig.method = "getPaymentState";
        GetPaymentStateRequestBean getPaymentStateRequestBean = new GetPaymentStateRequestBean();
        getPaymentStateRequestBean.posSessionId = posSessionId;
        RequestDispatcher.requestBuilder(requestConfig, getPaymentStateRequestBean, SessionPayload.class, new PaymentResultHandler());
    }
}
