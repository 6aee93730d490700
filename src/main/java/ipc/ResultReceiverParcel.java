/*
 * Parcelable that carries a result receiver as a strong binder. Writing it creates a LocalStub the
 * first time, and incoming calls on that stub end in this object's onReceiveResult. Reading it
 * back gives the local IResultReceiver object when the binder is in the same process, or a Proxy
 * around the binder otherwise.
 */
package ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiverParcel implements Parcelable {
    public IResultReceiver receiver;

    public static final Creator<ResultReceiverParcel> CREATOR = new Creator() {
        public ResultReceiverParcel createFromParcel(Parcel parcel) {
            return new ResultReceiverParcel(parcel);
        }

        public ResultReceiverParcel[] newArray(int size) {
            return new ResultReceiverParcel[size];
        }
    };

    public ResultReceiverParcel(Parcel parcel) {
        IResultReceiver iResultReceiver;
        IBinder iBinder = parcel.readStrongBinder();
        // A null binder in the parcel leaves receiver null; writing this object again would then
        // create a fresh LocalStub.
        if (iBinder == null) {
            iResultReceiver = null;
        } else {
            // A local binder registered by Stub under this descriptor is used directly; a remote
            // one is wrapped in Proxy.
            IInterface iInterface = iBinder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (iInterface == null || !(iInterface instanceof IResultReceiver)) {
                iResultReceiver = new IResultReceiver.Stub.Proxy(iBinder);
            } else {
                iResultReceiver = (IResultReceiver) iInterface;
            }
        }
        this.receiver = iResultReceiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The lock keeps two threads writing at once from each creating their own stub; later
        // writes reuse the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new LocalStub();
            }
            parcel.writeStrongBinder(this.receiver.asBinder());
        }
    }

    public class LocalStub extends IResultReceiver.Stub {
        /**
         * Forwards each incoming result to the enclosing ResultReceiverParcel instance.
         */
        public void onReceiveResult(int resultCode, Bundle bundle) {
            ResultReceiverParcel.this.onReceiveResult(resultCode, bundle);
        }
    }

    /**
     * Empty by default; results reach a subclass only if it overrides this method.
     */
    public void onReceiveResult(int resultCode, Bundle bundle) {
    }
}
