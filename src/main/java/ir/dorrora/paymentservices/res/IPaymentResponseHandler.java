/*
 * Binder callback through which a payment service hands its result Bundle back to the requester.
 * The requester implements Stub and passes it to IPaymentRequest.startPaymentProcess, and the
 * service calls onResult on the Proxy it gets from asInterface. Unlike the request, this call is
 * synchronous: the proxy waits for a reply and rethrows any exception the reply reports.
 */
package ir.dorrora.paymentservices.res;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPaymentResponseHandler extends  IInterface {

    void onResult(Bundle bundle) throws RemoteException ;

    abstract class Stub extends Binder implements IPaymentResponseHandler{

        private static final String DESCRIPTOR = "ir.dorrora.paymentservices.res.IPaymentResponseHandler";

        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * As with the request interface, a handler in the same process is called directly and a
         * remote one is wrapped in a Proxy.
         */
        public static IPaymentResponseHandler asInterface(IBinder iBinder){
            if (iBinder == null){
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPaymentResponseHandler){
                return (IPaymentResponseHandler) iInterface;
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
                case TRANSACTION_onResult:{
                    parcel.enforceInterface(DESCRIPTOR);
                    Bundle _bundle;
                    // A flag int of 0 means the sender passed a null bundle, so no Bundle data is
                    // read.
                    if (parcel.readInt() != 0){
                        _bundle = Bundle.CREATOR.createFromParcel(parcel);
                    } else {
                        _bundle = null;
                    }
                    this.onResult(_bundle);
                    // Records success in the reply, which the proxy checks with readException.
                    parcel1.writeNoException();
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION: {
                    parcel1.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(i, parcel, parcel1, i1);
        }

        private static class Proxy implements IPaymentResponseHandler{

            private IBinder remote;

            Proxy(IBinder remote){
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes this a blocking call, so the calling thread waits until
                    // onResult has run in the other process.
                    remote.transact(Stub.TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels are recycled even if transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
