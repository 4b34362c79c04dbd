/*
 * Stand-in for ML Kit (com.google.mlkit:text-recognition): hands out text recognizers, which read
 * with Tesseract (see TextRecognizerImpl). Own code.
 */
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizerImpl();
    }
}
