// Stand-in for CameraX (camera-core) in this project: a preview use case; it stores the surface
// provider and never produces frames.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    /**
     * CameraX's SurfaceProvider declares onSurfaceRequested; this one declares nothing, so a
     * lambda cannot implement it.
     */
    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
    }

    /** Where preview frames would go (PreviewView supplies one); the stand-in sends none. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
