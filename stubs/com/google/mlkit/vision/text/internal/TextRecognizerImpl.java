/*
 * Stand-in for ML Kit's text recognizer (com.google.mlkit:text-recognition, native Android code
 * that cannot run on the JVM). The image's bitmap is handed to Tesseract through Tess4J
 * (net.sourceforge.tess4j, with Debian's tesseract-ocr and its English data), so the text is
 * really read; the app passes upright bitmaps (rotation 0). The reading happens when process is
 * called; the task's listeners run on the main thread as ML Kit's do. Tesseract's data folder is
 * the system property tessdata.dir, else Debian's. Own code.
 */
package com.google.mlkit.vision.text.internal;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;

import net.sourceforge.tess4j.Tesseract;

import java.awt.image.BufferedImage;

public class TextRecognizerImpl implements TextRecognizer {
    @Override
    public Task<Text> process(InputImage image) {
        try {
            Bitmap bitmap = image.getBitmapInternal();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            picture.setRGB(0, 0, width, height, pixels, 0, width);
            Tesseract tesseract = new Tesseract();
            tesseract.setDatapath(System.getProperty("tessdata.dir", "/usr/share/tesseract-ocr/5/tessdata"));
            tesseract.setLanguage("eng");
            return Tasks.forResult(new Text(tesseract.doOCR(picture).strip()));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public void close() {
    }
}
