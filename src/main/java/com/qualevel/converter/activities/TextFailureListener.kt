package com.qualevel.converter.activities

import android.view.View
import com.google.android.gms.tasks.OnFailureListener

/**
 * Text recognition failed: the progress overlay goes away and the error is logged.
 */
class TextFailureListener(private val activity: CameraPreviewBLActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        activity.binding.progressBinding.rootLayout.visibility = View.GONE
        e.printStackTrace()
    }
}
