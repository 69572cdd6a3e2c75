package adservice.binder;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

    /**
     * This must match the remote service's descriptor exactly, or the remote side rejects the
     * call.
     */
    String SERVICE_INTERFACE_TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    String getAdvertisingId() throws RemoteException; // call for return advertising Id

    boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException;
    // call to check ads limit ad tracking status
}
