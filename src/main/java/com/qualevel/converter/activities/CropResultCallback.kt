package com.qualevel.converter.activities

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the recognized-text screen opened after a crop: once the text was saved (RESULT_OK)
 * the camera screen closes too.
 */
class CropResultCallback(private val activity: CameraPreviewBLActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.finish()
    }
}
