package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface
{
    /**
     * attachInterface registers this object under descriptor. This makes
     * queryLocalInterface(descriptor) return it for in-process callers.
     */
    public BinderStub(final String descriptor) {
        this.attachInterface(this, descriptor);
    }
    
    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // LAST_CALL_TRANSACTION (0x00FFFFFF) tops the user transaction code range. Higher codes are
        // system transactions such as interface queries, which go to Binder first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        }
        else {
            // User codes must carry the matching interface token; enforceInterface throws
            // SecurityException when it does not.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        // A system code that Binder did not handle also arrives here.
        return this.onLegacyTransact(code, data, reply, flags);
    }
    
    /**
     * Subclasses must override this; the base version throws NullPointerException.
     */
    public boolean onLegacyTransact(final int code, final Parcel data, final Parcel reply, final int flags) {
        throw null;
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
