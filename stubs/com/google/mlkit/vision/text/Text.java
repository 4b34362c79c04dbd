/*
 * Stand-in for ML Kit's text recognition result (com.google.mlkit:text-recognition): the text read
 * from an image. Own code.
 */
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
