/*
 * Recognises text in a SourceImage and returns a PendingResult; once registered as a lifecycle
 * observer, close runs on the ON_DESTROY event.
 */
package app.text.bounds;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import app.image.SourceImage;
import app.tasks.PendingResult;

public interface TextRecognizer extends Closeable, LifecycleObserver {
    PendingResult<TextResult> process(SourceImage image);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
