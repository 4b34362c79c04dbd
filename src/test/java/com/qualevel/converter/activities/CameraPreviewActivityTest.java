/*
 * Robolectric tests walk CameraPreviewActivity from a JPEG to the start of ImageToPdfActivity. The
 * JPEG either comes from the camera capture, which reads ImageCapture.picture, or from a gallery
 * pick of a file in StorageDirs.documentsDir, and then passes through the crop view. Each test
 * prepares its input and grants permissions before building the activity, because the activity
 * reads both during setup. The helpers capture and cropToPdfScreen carry the shared steps: capture
 * clicks the shutter and waits until the crop view holds an image, and cropToPdfScreen presses
 * crop and measures the file handed on.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.camera.core.ImageCapture;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.StorageDirs;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.binding.CameraPreviewActivityBinding;

/** The CameraX screen in image mode: capture or gallery pick, crop view, then the PDF screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPreviewActivityTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Uses ImageToPdfActivityTest's per-test reset, so this class starts from the same shared
        // state as that one.
        ImageToPdfActivityTest.reset();
    }

    @After
    public void tearDown() {
        // ImageCapture.picture is static and would outlive this test, so it is nulled and a later
        // test does not capture this test's photo.
        ImageCapture.picture = null;
    }

    static void capture(CameraPreviewActivity activity, CameraPreviewActivityBinding binding) throws Exception {
        binding.captureImgbtn.performClick();
        // Waiting on an empty task submitted to activity.executor gives the capture work queued
        // ahead of it its turn before the crop view is polled.
        activity.executor.submit(() -> { }).get();
        // waitFor polls until the crop view has an image, which is the sign that the capture has
        // been shown.
        ImageToPdfActivityTest.waitFor(() -> binding.capturedImgv.getCroppedImage() != null);
    }

    /** Crops and returns the image file handed to ImageToPdfActivity. */
    static BitmapFactory.Options cropToPdfScreen(CameraPreviewActivity activity, CameraPreviewActivityBinding binding) throws Exception {
        binding.cropLayout.performClick();
        // peek leaves the intent in place, so the getNextStartedActivity call below can still take
        // it.
        ImageToPdfActivityTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageToPdfActivity.class.getName(), next.getComponent().getClassName());
        // The image goes on as a content URI, while the imageFile extra holds the path whose
        // header size() reads.
        assertEquals("content", Uri.parse(next.getStringExtra("imageUri")).getScheme());
        return ImageToPdfActivityTest.size(next.getStringExtra("imageFile"));
    }

    @Test
    public void capturedPhotoIsRotatedRetakenAndCropped() throws Exception {
        // The capture will return this 300x200 JPEG, so the sizes asserted below follow from it.
        ImageCapture.picture = ImageToPdfActivityTest.jpeg(File.createTempFile("shot", ".jpg"), 300, 200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        ImageToPdfActivityTest.waitFor(() -> activity.getCameraProvider() != null);
        CameraPreviewActivityBinding binding = (CameraPreviewActivityBinding) activity.getBinding();

        capture(activity, binding);
        assertEquals(View.VISIBLE, binding.imagePreviewRl.getVisibility());
        // Uncropped, the crop view returns the full width of 300.
        assertEquals(300, binding.capturedImgv.getCroppedImage().getWidth());
        File firstShot = activity.tempFile;

        // Retake goes back to the live preview and deletes the first shot's temp file.
        binding.captureLayout.performClick(); // retake
        assertEquals(View.GONE, binding.imagePreviewRl.getVisibility());
        assertEquals(View.VISIBLE, binding.cameraPreviewRl.getVisibility());
        assertFalse(firstShot.exists());

        capture(activity, binding);
        // A quarter turn swaps the sides: 300 wide by 200 high becomes 200 by 300, as the next
        // asserts check.
        binding.rotateLayout.performClick();
        BitmapFactory.Options cropped = cropToPdfScreen(activity, binding);
        assertEquals(200, cropped.outWidth);
        assertEquals(300, cropped.outHeight);
    }

    @Test
    public void galleryImageIsCroppedTheSameWay() throws Exception {
        // The gallery image is 120x90 and is not rotated, so the crop keeps that size.
        File picked = ImageToPdfActivityTest.jpeg(new File(StorageDirs.documentsDir, "picked.jpg"), 120, 90);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        CameraPreviewActivityBinding binding = (CameraPreviewActivityBinding) activity.getBinding();

        assertEquals(activity.getString(R.string.gallery), binding.galleryButton.getContentDescription());
        assertEquals(R.drawable.ic_gallery, shadowOf(binding.galleryButton.getDrawable()).getCreatedFromResId());
        binding.galleryButton.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The pick result is fed back with a file URI to the 120x90 image, standing for the user's
        // choice.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageToPdfActivityTest.waitFor(() -> binding.capturedImgv.getCroppedImage() != null);
        assertEquals(View.VISIBLE, binding.imagePreviewRl.getVisibility());

        BitmapFactory.Options cropped = cropToPdfScreen(activity, binding);
        assertEquals(120, cropped.outWidth);
        assertEquals(90, cropped.outHeight);
    }
}
