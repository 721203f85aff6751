/*
 * Registers a fragment for a StartActivityForResult launcher, so that Intent results arrive at the
 * given callback.
 */
package fragment.ext;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers for registering activity result launchers on fragments.
 */
public final class FragmentResultsKt {
    /**
     * AndroidX requires this to run before the fragment is created, for example in a field
     * initializer, onAttach or onCreate; a later call throws IllegalStateException.
     */
    public static final ActivityResultLauncher<Intent> registerForResult(Fragment fragment,
            ActivityResultCallback<ActivityResult> callback) {
        // Each check throws on a null argument and reports the name given, with "<this>" standing
        // for the receiver fragment.
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ActivityResultLauncher<Intent> registerForActivityResult = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), callback);
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResult");
        return registerForActivityResult;
    }
}
