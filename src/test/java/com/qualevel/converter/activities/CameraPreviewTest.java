/*
 * A Robolectric test follows the text-reading path, starting at AllTextListActivity's fab, which
 * opens CameraPreviewActivity with fromActivity "text". A rendered PNG of words, put in
 * ImageCapture.picture, is captured and cropped there. The result is either
 * ConvertImageToTextActivity showing the text that was read, or a "No Text Found!" toast. setUp
 * reuses AllTextListActivityTest's setup and grants CAMERA, and tearDown clears the static
 * picture. photo builds the input image, and captureAndCrop runs the camera screen from start to
 * finish and returns it for inspection.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;

import com.qualevel.converter.jpgtopdf.filemaker.R;

import app.binding.AllTextListBinding;
import app.binding.CameraPreviewActivityBinding;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Reading text from a photo: the text list's camera button, capture, crop, recognition. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPreviewTest {

    @Before
    public void setUp() throws Exception {
        new AllTextListActivityTest().setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        ImageCapture.picture = null;
    }

    /** A photo of the words, black on white; null words give a blank page. */
    static File photo(String words) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first so the words draw black on white; with null words the page
        // stays blank, which is the case where no text is found.
        canvas.drawColor(Color.WHITE);
        if (words != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(64);
            canvas.drawText(words, 30, 120, paint);
        }
        File file = File.createTempFile("shot", ".png");
        // deleteOnExit removes the temp photo when the JVM exits.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the glyph edges pass into the capture without JPEG artifacts.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Takes the photo on the camera screen the intent opens, and crops it. */
    static CameraPreviewActivity captureAndCrop(Intent intent, String words) throws Exception {
        // The picture must be set before the activity is built and the capture runs, because the
        // capture reads it.
        ImageCapture.picture = photo(words);
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();
        AllPdfListActivityTest.waitFor(() -> activity.getCameraProvider() != null);
        CameraPreviewActivityBinding binding = (CameraPreviewActivityBinding) activity.getBinding();
        binding.captureImgbtn.performClick();
        // This is the same empty-task wait on the activity's executor as in
        // CameraPreviewActivityTest.capture.
        activity.executor.submit(() -> { }).get();
        AllPdfListActivityTest.waitFor(() -> binding.capturedImgv.getCroppedImage() != null);
        binding.cropLayout.performClick();
        // The wait ends on either outcome: a started screen when text was read, or the progress
        // overlay hidden again when nothing was read.
        AllPdfListActivityTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || binding.progressScreen.rootLayout.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void photoTextIsReadAndShown() throws Exception {
        AllTextListActivity list = AllTextListActivityTest.start();
        // The list starts empty, showing its no-data layout.
        assertEquals(View.VISIBLE, list.getBinding().withoutDataLayout.getVisibility());
        ((AllTextListBinding) list.getBinding()).fab.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CameraPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The "text" extra is what sends this camera screen to text reading instead of the PDF
        // flow.
        assertEquals("text", intent.getStringExtra("fromActivity"));

        CameraPreviewActivity camera = captureAndCrop(intent, "Hello OCR World");
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(ConvertImageToTextActivity.class.getName(), next.getComponent().getClassName());
        ConvertImageToTextActivity shown = Robolectric.buildActivity(ConvertImageToTextActivity.class, next).setup().get();
        TextView text = shown.findViewById(R.id.text_from_image_txtv);
        // The shown text begins with a newline before the recognized words.
        assertEquals("\nHello OCR World", text.getText().toString());
        // a saved or discarded text closes the camera too, back to the list
        shadowOf(camera).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());

        CameraPreviewActivity blank = captureAndCrop(intent, null);
        assertNull(shadowOf(blank).getNextStartedActivity());
        assertEquals("No Text Found!", ShadowToast.getTextOfLatestToast());
        // With no text, nothing is started and the camera stays open for another try.
        assertFalse(blank.isFinishing());
    }
}
