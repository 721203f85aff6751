// Stand-in for CameraX (camera-core) in this project: the common type of Preview and
// ImageAnalysis that ProcessCameraProvider.bindToLifecycle accepts.
package androidx.camera.core;

public abstract class UseCase {
}
