package app.callbacks;

/**
 * Outcome of writing the images into a PDF: success and the written file's path.
 */
public interface PdfResultListener {
    void onDismissed();

    void onResult(boolean success, String path);
}
