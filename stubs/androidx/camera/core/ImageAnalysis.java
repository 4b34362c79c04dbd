/*
 * Stand-in for CameraX (androidx.camera:camera-core, not served): the image analysis use case,
 * bound but never given an analyzer by the app, so it does nothing. Own code.
 */
package androidx.camera.core;

public final class ImageAnalysis extends UseCase {
    ImageAnalysis() {
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
