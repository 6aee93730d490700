/*
 * Binder interface for delivering a result code and an optional Bundle across processes, under a
 * fixed descriptor string. Stub registers itself as the local implementation for that descriptor.
 * Its onTransact answers descriptor queries and decodes the first call transaction into
 * onReceiveResult. Proxy only wraps a remote binder and returns it from asBinder.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    abstract class Stub extends Binder implements IResultReceiver {
        public static final int f = 0;

        public Stub() {
            // Registering this object under the descriptor makes queryLocalInterface with the same
            // string return it in-process, which ResultReceiverParcel relies on.
            this.attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

           switch (code) {
               case INTERFACE_TRANSACTION: {
                   reply.writeString("android.support.v4.os.IResultReceiver");
                   return true;
               }

               case IBinder.FIRST_CALL_TRANSACTION: {
                   data.enforceInterface("android.support.v4.os.IResultReceiver");
                   int result_code = data.readInt();
                   Bundle bundle;
                   // The sender writes an int flag before the Bundle; zero means no Bundle follows
                   // and null is passed on.
                   if (data.readInt() != 0) {
                       bundle = Bundle.CREATOR.createFromParcel(data);
                   } else {
                       bundle = null;
                   }

                   // The cast means only ResultReceiverParcel.LocalStub instances can handle this
                   // call; any other Stub subclass throws ClassCastException here.
                   ResultReceiverParcel.LocalStub that = (ResultReceiverParcel.LocalStub) this;
                   that.onReceiveResult(result_code, bundle);
                   return true;
               }
           }

            // Any other transaction code is left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IResultReceiver {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
