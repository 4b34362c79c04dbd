package com.qualevel.converter.activities

import android.os.Handler
import android.view.View

/**
 * Runs off the main thread after a capture or pick; the handler then swaps the camera preview for
 * the crop view loaded with the temp image.
 */
class ProcessImageRunnable(private val handler: Handler, private val activity: CameraPreviewBLActivity) : Runnable {
    override fun run() {
        handler.post {
            activity.binding.progressBinding.rootLayout.visibility = View.GONE
            activity.binding.cameraPreviewLayout.visibility = View.GONE
            activity.binding.imagePreviewLayout.visibility = View.VISIBLE
            activity.binding.cropImageView.setImageUriAsync(activity.imageUri)
        }
    }
}
