// Stand-in for CameraX (camera-core) in this project: metadata of an ImageProxy frame.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
