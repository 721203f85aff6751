package fragment.ext

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/** Extension form of [FragmentResultsKt.registerForResult] for Kotlin callers. */
fun Fragment.registerForResult(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> =
    FragmentResultsKt.registerForResult(this, callback)
