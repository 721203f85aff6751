/*
 * Client-side binder proxy for an extraction callback: each method writes its Bundle arguments
 * into a parcel from obtainParcel and passes it to transact with a fixed code, 2 for state, 3 for
 * completion and 4 for errors.
 */
package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ExtractionCallbackProxy extends BinderProxy {
    ExtractionCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
    }

    public final void reportState(Bundle bundle, Bundle bundle2) throws RemoteException {
        Parcel parcel = obtainParcel();
        // The receiver reads the bundles back in write order, so these two writes must stay in
        // this sequence.
        Parcels.writeParcelable(parcel, bundle);
        Parcels.writeParcelable(parcel, bundle2);
        transact(2, parcel);
    }

    public final void reportCompleted(Bundle bundle) throws RemoteException {
        Parcel parcel = obtainParcel();
        Parcels.writeParcelable(parcel, bundle);
        transact(3, parcel);
    }

    public final void reportError(Bundle bundle) throws RemoteException {
        Parcel parcel = obtainParcel();
        Parcels.writeParcelable(parcel, bundle);
        transact(4, parcel);
    }
}
