/*
 * Sends one request to a remote service: once k0 is called, it wraps the payload source's current
 * payload in a ServiceRequest, writes it into a parcel and transacts it with code 2, then releases
 * the client. One lock guards the sent flag and the release, so the request goes out at most once.
 */
package app.core;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import connection.ConnectionStatus;

public final class ServiceConnector implements com.google.android.gms.common.internal.a_2.a_3,
        com.google.android.gms.common.internal.a_2.b_2
{
    public final ServiceClient client;
    public final PayloadSource stateListener;
    public final Object lock = new Object();

    public boolean connectionFailed;
    public boolean messageSent;

    /**
     * Creates a new connector.
     */
    public ServiceConnector(Context context, Looper looper, PayloadSource adConfig) {
        this.connectionFailed = false;
        this.messageSent = false;
        this.stateListener = adConfig;
        this.client = new ServiceClient(context, looper, this, this, /* required client version */ 12800000);
    }

    /**
     * Used to release the client once messages have been sent.
     */
    public final void releaseClient()
    {
        synchronized (lock) {
            // p() runs only when b() or g() reports true; the flush runs either way.
            if (client.b() || client.g()) {
                client.p();
            }

            Binder.flushPendingCommands();
        }
    }

    @Override
    public final void k0(Bundle connectionHint) {
        synchronized (lock) {
            // The flag is set before the send is attempted, so a failed send is not retried on a
            // later call.
            if (messageSent) {
                return;
            }
            messageSent = true;

            try {
                ServiceProxy remote = this.client.D();
                ServiceRequest message = new ServiceRequest(this.stateListener.getPayload());

                // Serialize the request into the outgoing parcel.
                Parcel data = remote.obtainData();
                ParcelUtils.writeParcelable(data, message);
                remote.transact(2, data);
            }
            catch (Exception ignored)
            {
                // Best-effort basis.
            }
            finally {
                // Runs on success and failure; releaseClient takes the same lock again, which Java
                // monitors allow.
                releaseClient();
            }
        }
    }

    @Override
    public final void D(int cause) { }

    @Override
    public final void Z(ConnectionStatus result) {
    }
}
