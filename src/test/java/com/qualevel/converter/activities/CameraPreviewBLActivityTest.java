/*
 * Robolectric tests cover CameraPreviewBLActivity, the screen that drives android.hardware.Camera.
 * The first test grants CAMERA and runs a tap through autofocus and onPictureTaken by hand, using
 * a generated 300x200 JPEG. It then follows the photo through the crop view to ImageToPdfActivity.
 * The second test grants nothing, so setup itself asks for the permission with request code 11. It
 * then checks that the pause and resume which the permission request brings do not make the screen
 * ask a second time.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import com.qualevel.converter.jpgtopdf.filemaker.R;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The old camera screen: android.hardware.Camera capture, the crop view, then the PDF screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPreviewBLActivityTest {
    @Before
    public void setUp() throws Exception {
        ImageToPdfActivityTest.reset();
    }

    @Test
    public void photoIsTurnedUprightCroppedAndHandedOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraPreviewBLActivity activity = Robolectric.buildActivity(CameraPreviewBLActivity.class).setup().get();
        // The camera is opened during setup only because CAMERA was granted before the activity
        // was built.
        Camera camera = activity.camera;
        assertNotNull(camera);
        // the screen is reachable: the app runs below Lollipop, where it is the one camera screen
        assertTrue(activity.getApplicationInfo().minSdkVersion < Build.VERSION_CODES.LOLLIPOP);
        ImageButton gallery = activity.getBinding().galleryButton;
        assertEquals(activity.getString(R.string.gallery), gallery.getContentDescription());
        assertEquals(R.drawable.ic_gallery, shadowOf(gallery.getDrawable()).getCreatedFromResId());

        // a tap focuses and then takes the picture; Robolectric's camera hands over no bytes, so
        // the test delivers the photo itself
        activity.getBinding().captureButton.performClick();
        // The tap only requests focus; the picture is taken once the focus callback reports
        // success.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The callback gets the JPEG bytes directly, just as the camera would hand them over.
        activity.previewCallback.onPictureTaken(jpeg.toByteArray(), camera);
        ImageToPdfActivityTest.waitFor(() -> activity.getBinding().cropImageView.getCroppedImage() != null);
        assertEquals(View.VISIBLE, activity.getBinding().imagePreviewLayout.getVisibility());
        // Turned upright, the 300x200 photo is 200 wide in the crop view.
        assertEquals(200, activity.getBinding().cropImageView.getCroppedImage().getWidth());

        ((app.binding.CameraPreviewBLBinding) activity.getBinding()).cropLayout.performClick();
        ImageToPdfActivityTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageToPdfActivity.class.getName(), next.getComponent().getClassName());
        BitmapFactory.Options cropped = ImageToPdfActivityTest.size(next.getStringExtra("imageFile"));
        // The file handed to the PDF screen keeps the upright 200x300 size.
        assertEquals(200, cropped.outWidth);
        assertEquals(300, cropped.outHeight);
        // The camera screen closes once it has handed the photo on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraDenialIsNotAskedForAgainByTheResumeItBrings() throws Exception {
        ActivityController<CameraPreviewBLActivity> controller = Robolectric.buildActivity(CameraPreviewBLActivity.class).setup();
        CameraPreviewBLActivity activity = controller.get();
        // Without a grant, setup requests CAMERA, and the request shows up as a started-for-result
        // intent with request code 11.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, asked.requestCode);

        // the permission screen covers this one and answers "denied" (the user chose not to be asked)
        controller.pause();
        // The answer lists CAMERA with PERMISSION_DENIED, in the names and results extras the
        // platform uses.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
        // The resume that follows the denial must not trigger a new request, and no camera is
        // opened.
        controller.resume();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(activity.camera);

        // a later return to the screen asks again
        controller.pause().resume();
        assertEquals(11, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
