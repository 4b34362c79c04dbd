/*
 * Stand-in for CameraX (androidx.camera:camera-core, not served): the still capture use case.
 * There is no camera: the picture "taken" is an image file the run chooses, ImageCapture.picture
 * (a test sets it) or else the file named by the system property camerax.picture. takePicture
 * copies it to the requested output file and reports it through the callback. Own code.
 */
package androidx.camera.core;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;

    /** The image file the camera hands on; null means the system property camerax.picture. */
    public static File picture;

    private final int targetRotation;

    ImageCapture(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            String property = System.getProperty("camerax.picture");
            File source = picture != null ? picture : property != null ? new File(property) : null;
            if (source == null) {
                callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED,
                        "No picture chosen (ImageCapture.picture or -Dcamerax.picture)", null));
            } else {
                try {
                    Files.copy(source.toPath(), outputFileOptions.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the picture", e));
                    return;
                }
                callback.onImageSaved(new OutputFileResults(Uri.fromFile(outputFileOptions.file)));
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private int targetRotation;

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(targetRotation);
        }
    }
}
