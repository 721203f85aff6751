/*
 * Binder interface with two requests, extracting packs and fetching pack states; each takes a
 * request Bundle plus the callback proxy.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExtractionService extends IInterface {
    void extractPacks(Bundle bundle, ExtractionCallbackProxy extractionCallbackProxy) throws RemoteException;

    void getPackStates(Bundle bundle, ExtractionCallbackProxy extractionCallbackProxy) throws RemoteException;
}
