package adservice.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Wraps a remote IBinder. Every call goes through transact, which consumes the request parcel and
 * hands back a reply the caller owns.
 */
public class BinderProxy implements IInterface {

    // remote binder the calls are sent to
    public final IBinder binder;

    public BinderProxy(IBinder binder) {
        this.binder = binder;
    }

    // sends the parcel and returns the reply, which the caller must recycle
    public final Parcel transact(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking two-way call rather than a one-way call.
            binder.transact(code, parcel, reply, 0);
            // Rethrows an exception the remote side wrote into the reply. On a RuntimeException
            // the reply is recycled before rethrowing.
            reply.readException();
        } catch (RuntimeException exc) {
            reply.recycle();
            throw exc;
        } finally {
            parcel.recycle();
        }
        return reply;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return binder;
    }
}
