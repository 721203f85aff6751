/*
 * Wraps a map of API keys to ConnectionResult values and builds the exception message from it on
 * each getMessage call: one "name: result" entry per key, joined by semicolons, after one of two
 * opening sentences.
 */
package app.ads.exception;

import android.text.TextUtils;

import java.util.ArrayList;

import l0.ArrayMap;

import w5.ConnectionResult;

public class AvailabilityException extends Exception {
    private final ArrayMap<com.google.android.gms.common.api.internal.b_2<?>, ConnectionResult> availabilityMap;

    public AvailabilityException(ArrayMap<com.google.android.gms.common.api.internal.b_2<?>, ConnectionResult> availabilityMap) {
        this.availabilityMap = availabilityMap;
    }

    @Override
    public String getMessage() {
        ArrayList<String> problems = new ArrayList<>();
        // Stays true only if i() is false for every entry; an empty map also leaves it true,
        // giving the "None" sentence with no entries after it.
        boolean isSomeUnavailable = true;
        for (com.google.android.gms.common.api.internal.b_2<?> apiKey : this.availabilityMap.keySet()) {
            ConnectionResult availability = com.google.android.gms.common.internal.j_2.i(this.availabilityMap.get(apiKey));
            isSomeUnavailable &= !availability.i();
            String apiName = apiKey.b();
            String valueOf = String.valueOf(availability);
            int length = String.valueOf(apiName).length();
            // Capacity is the name length, two for the separator, and the result text length.
            problems.add(new StringBuilder(length + 2 + valueOf.length()).append(apiName).append(": ").append(valueOf).toString());
        }
        StringBuilder sb = new StringBuilder();
        if (isSomeUnavailable) {
            sb.append("None of the queried APIs are available. ");
        } else {
            sb.append("Some of the queried APIs are unavailable. ");
        }
        sb.append(TextUtils.join("; ", problems));
        return sb.toString();
    }
}
