/*
 * Click listener that asks its camera preview activity to focus the camera, passing true,
 * whichever view was clicked.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.CameraPreviewBLActivity;

public final class CameraPreviewClickListener implements View.OnClickListener {
    public final CameraPreviewBLActivity activity;


    public CameraPreviewClickListener(CameraPreviewBLActivity cameraPreviewBLActivity) {
        this.activity = cameraPreviewBLActivity;
    }

    @Override
    public final void onClick(View view) {
        CameraPreviewBLActivity activity = this.activity;
        activity.focusCamera(true);
    }
}
