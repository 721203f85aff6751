// Stand-in for CameraX (camera-core) in this project: one camera frame as an analyzer gets it.
// The stand-in camera makes none; a test may implement this interface to feed one.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    int getWidth();

    int getHeight();

    /** The underlying image, or null. */
    Image getImage();

    ImageInfo getImageInfo();
}
