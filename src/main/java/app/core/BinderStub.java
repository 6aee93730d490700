package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface
{
    /**
     * attachInterface registers this object under descriptor s. This makes queryLocalInterface(s)
     * return it for in-process callers.
     */
    public BinderStub(final String s) {
        this.attachInterface(this, s);
    }
    
    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        // 16777215 is 0x00FFFFFF, the top of the user transaction code range. Higher codes are
        // system transactions such as interface queries, which go to Binder first.
        if (n > 16777215) {
            if (super.onTransact(n, parcel, parcel2, n2)) {
                return true;
            }
        }
        else {
            // User codes must carry the matching interface token; enforceInterface throws
            // SecurityException when it does not.
            parcel.enforceInterface(this.getInterfaceDescriptor());
        }
        // A system code that Binder did not handle also arrives here.
        return this.onLegacyTransact(n, parcel, parcel2, n2);
    }
    
    /**
     * Subclasses must override this; the base version throws NullPointerException.
     */
    public boolean onLegacyTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        throw null;
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
