/*
 * Makes binder calls to a remote object from the client side. A caller takes a request parcel
 * already headed with the interface token, appends its arguments, then passes it to one of two
 * transact helpers. Both helpers recycle the request parcel on every path, so it must not be
 * touched afterwards. Both also rethrow any exception that the remote side recorded in the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteStub implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Returns the reply positioned just after the exception header, and the caller owns it and
     * must recycle it after reading. If a RuntimeException occurs, the reply is recycled here
     * before the exception is rethrown.
     */
    public final Parcel transactAndRead(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                // Flag 0 makes this a blocking two-way call, so the reply holds the remote result
                // when transact returns.
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * For calls with no result: the reply is checked for a remote exception and then recycled at
     * once, together with the request.
     */
    public final void transactAndRecycle(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RemoteStub(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Passes checked exceptions such as RemoteException on without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
