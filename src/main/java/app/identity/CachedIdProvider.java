package app.identity;

import android.content.Context;

import device.DeviceIds;

/**
 * Caches and returns a device identifier from `DeviceIds`.
 *
 * @param context Android context used to resolve device ID
 */
public class CachedIdProvider implements IdProvider {

    private final Context context;
    private boolean loaded = false;
    private String cachedId;

    public CachedIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        // The lookup runs at most once per instance. A null result is cached too, so a missing id
        // is never retried.
        if (!loaded) {
            cachedId = DeviceIds.getDeviceId(context);
            loaded = true;
        }
        return cachedId;
    }
}
