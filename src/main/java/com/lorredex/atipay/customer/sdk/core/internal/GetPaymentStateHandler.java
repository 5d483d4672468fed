/*
 * Handles the terminal's not-OK command: takes the POS session id from the decoded write, calls
 * PosSessionService.getPaymentState with it, and hands the SessionPayload reply to
 * PaymentResultHandler.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

final class GetPaymentStateHandler extends BluetoothBaseCommand {
    GetPaymentStateHandler() {
        super(CommandType.TERMINAL_NO_OK);
    }

    @Override
    final void execute(CharacteristicWriteObject convertedValue) {
        // Overwritten two lines later, so AppState.state holds GET_PAYMENT_STATE when sendRequest
        // runs.
        AppState.state = FlowState.PAYMENT_NOT_OK;
        Long posSessionId = convertedValue.posSessionId;
        AppState.state = FlowState.GET_PAYMENT_STATE;
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.mode = PayloadFormat.FULL;
        requestConfig.group = "PosSessionService";
        requestConfig.method = "getPaymentState";
        GetPaymentStateRequestBean getPaymentStateRequestBean = new GetPaymentStateRequestBean();
        getPaymentStateRequestBean.posSessionId = posSessionId;
        RequestDispatcher.sendRequest(requestConfig, getPaymentStateRequestBean, SessionPayload.class, new PaymentResultHandler());
    }
}
