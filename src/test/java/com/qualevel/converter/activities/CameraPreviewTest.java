package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.camera.core.ImageCapture;

import app.binding.CameraPreviewActivityBinding;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The CameraX screen in text mode: the chosen picture is captured, shown, cropped and read. */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {
    @Test
    public void capturedPictureIsCroppedAndRead() throws Exception {
        BufferedImage image = new BufferedImage(600, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font("SansSerif", Font.PLAIN, 40));
        g.drawString("Hello OCR World", 20, 70);
        g.dispose();
        File picture = File.createTempFile("shot", ".png");
        ImageIO.write(image, "png", picture);
        ImageCapture.picture = picture;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        CameraPreviewActivity activity = Robolectric.buildActivity(CameraPreviewActivity.class,
                new Intent().putExtra("fromActivity", "text")).setup().get();
        FileSideTest.waitFor(() -> activity.getCameraProvider() != null);
        CameraPreviewActivityBinding binding = (CameraPreviewActivityBinding) activity.getBinding();
        binding.captureImgbtn.performClick();
        activity.executor.submit(() -> { }).get();
        FileSideTest.waitFor(() -> binding.capturedImgv.getCroppedImage() != null);
        assertEquals(View.VISIBLE, binding.imagePreviewRl.getVisibility());
        assertEquals(600, binding.capturedImgv.getCroppedImage().getWidth());

        binding.rotateLayout.performClick();
        assertEquals(120, binding.capturedImgv.getCroppedImage().getWidth());
        binding.rotateLayout.performClick();
        binding.rotateLayout.performClick();
        binding.rotateLayout.performClick();
        binding.cropLayout.performClick();
        FileSideTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConvertImageToTextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("\nHello OCR World", next.getStringExtra("imageText"));
    }
}
