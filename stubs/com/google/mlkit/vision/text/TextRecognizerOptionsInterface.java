/*
 * Stand-in for ML Kit (com.google.mlkit:text-recognition): options of a text recognizer. Own code.
 */
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
