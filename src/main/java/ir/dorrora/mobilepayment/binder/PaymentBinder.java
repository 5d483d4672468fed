package ir.dorrora.mobilepayment.binder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import ir.dorrora.mobilepayment.binder.activity.PurchaseActivity;
import ir.dorrora.mobilepayment.binder.jalali.CardUtils;
import ir.dorrora.mobilepayment.binder.jalali.Logger;
import ir.dorrora.paymentservices.req.IPaymentRequest;
import ir.dorrora.paymentservices.res.IPaymentResponseHandler;

/**
 * The binder SepPaymentService hands to an accepted caller. Each request opens PurchaseActivity
 * with the caller's Bundle, and the activity's result Bundle goes back through the caller's
 * handler.
 */
class PaymentBinder extends IPaymentRequest.Stub {

    /**
     * Created in onBind, so the service is attached and its preferences can be opened.
     */
    PaymentBinder() {
        CardUtils.init(SepPaymentService.getInstance());
    }

    /**
     * The result is handed over on the main thread of the service's process. A card left
     * selected by an earlier payment is cleared first.
     */
    @Override
    public void startPaymentProcess(Bundle bundle, final IPaymentResponseHandler handler) {
        SepPaymentService service = SepPaymentService.getInstance();
        if (service == null || bundle == null || handler == null) {
            Logger.log("payment request dropped: no service, bundle or handler");
            return;
        }
        CardUtils.setCardNumber("");
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Intent intent = PurchaseActivity.newIntent(service, bundle, new PurchaseActivity.ResultListener() {
            @Override
            public void onResult(final Bundle result) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handler.onResult(result);
                        } catch (RemoteException e) {
                            Logger.log("caller is gone: " + e.getLocalizedMessage());
                        }
                    }
                });
            }
        });
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
