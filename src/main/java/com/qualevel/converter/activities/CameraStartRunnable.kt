package com.qualevel.converter.activities

import app.callbacks.CameraAutoFocusCallback

/**
 * Posted shortly after the preview starts: focuses the camera once, without taking a picture.
 */
class CameraStartRunnable(private val activity: CameraPreviewBLActivity) : Runnable {
    override fun run() {
        activity.camera?.autoFocus(CameraAutoFocusCallback(false, activity))
    }
}
