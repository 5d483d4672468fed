/*
 * Binder interface for starting a payment across processes. A caller wraps an IBinder with
 * Stub.asInterface and calls startPaymentProcess with a request Bundle and a response handler,
 * whose binder is sent along so the receiving side can answer through IPaymentResponseHandler.
 * Proxy marshals the call and Stub.onTransact unmarshals it. Both must write and read the fields
 * in the same order, under the same descriptor and transaction code.
 */
package ir.dorrora.paymentservices.req;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ir.dorrora.paymentservices.res.IPaymentResponseHandler;

public interface IPaymentRequest extends IInterface {

    void startPaymentProcess(Bundle bundle, IPaymentResponseHandler iPaymentResponseHandler) throws RemoteException;

    abstract class Stub extends Binder implements IPaymentRequest{

        /**
         * Interface token written by Proxy and checked by enforceInterface, so both sides must use
         * the identical string or the transaction is rejected.
         */
        private static final String DESCRIPTOR = "ir.dorrora.paymentservices.req.IPaymentRequest";
        static final int TRANSACTION_startPaymentProcess = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * When the binder belongs to this process, the local object is returned directly with no
         * parceling; otherwise the binder is wrapped in a Proxy.
         */
        public static IPaymentRequest asInterface(IBinder iBinder){
            if (iBinder == null){
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPaymentRequest){
                return (IPaymentRequest) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1) throws RemoteException {
            switch (i){
                case TRANSACTION_startPaymentProcess:{

                    parcel.enforceInterface(DESCRIPTOR);

                    Bundle _bundle;
                    // A leading int says whether a Bundle follows. It matches the 1 or 0 that
                    // Proxy writes, which is how a null bundle survives the trip.
                    if (parcel.readInt() != 0) {
                        _bundle = Bundle.CREATOR.createFromParcel(parcel);
                    } else {
                        _bundle = null;
                    }
                    IPaymentResponseHandler _iPaymentResponseHandler = IPaymentResponseHandler.Stub.asInterface(parcel.readStrongBinder());


                    startPaymentProcess(_bundle, _iPaymentResponseHandler);
                    // No writeNoException is written here, because the proxy sends a one-way call
                    // without a reply parcel.
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION: {
                    parcel1.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(i, parcel, parcel1, i1);
        }

        private static class Proxy implements IPaymentRequest{

            private IBinder remote;

            Proxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startPaymentProcess(Bundle bundle, IPaymentResponseHandler iPaymentResponseHandler) throws RemoteException {

                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeStrongBinder((iPaymentResponseHandler != null ? iPaymentResponseHandler.asBinder() : null));

                    // FLAG_ONEWAY returns without waiting for the service, so exceptions inside
                    // startPaymentProcess never reach the caller. Results come back only through
                    // the handler.
                    remote.transact(Stub.TRANSACTION_startPaymentProcess,data,null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }
        }
    }
}
