/*
 * Stand-in for CameraX (androidx.camera:camera-core, not served): the preview use case. No frames
 * are produced; it only keeps the surface provider it is given. Own code.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Where the preview would be drawn (a PreviewView hands one out). */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
