package adservice.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// proxy for communicate with binder
public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdService {

    public AdvertisingIdProxy(IBinder binder) {
        super(binder);
    }

    // calls to return advertising id
    @Override
    public final String getAdvertisingId() throws RemoteException {
        // The reply comes back owned by this method and is recycled once the string is read.
        Parcel reply = transact(1, initParcel());
        String advertId = reply.readString();
        reply.recycle();
        return advertId;
    }

    // calls to return limit ad tracking state
    @Override
    public final boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException {
        // The interface token is written first so the remote side can check the descriptor before
        // reading arguments.
        Parcel parcel = initParcel();
        // the flag is always sent as true
        parcel.writeInt(1);
        Parcel reply = transact(2, parcel);
        // Any nonzero int counts as true.
        boolean limited = reply.readInt() != 0;
        reply.recycle();
        return limited;
    }

    /**
     * Every request begins with the interface token. Codes 1 and 2 must follow it with the
     * arguments the remote side expects.
     */
    private Parcel initParcel() {
        Parcel parcel= Parcel.obtain();
        parcel.writeInterfaceToken(AdvertisingIdService.SERVICE_INTERFACE_TOKEN);
        return parcel;
    }
}
