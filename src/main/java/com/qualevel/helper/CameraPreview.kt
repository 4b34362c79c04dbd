package com.qualevel.helper

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

/**
 * The preview surface of the old camera screen. startPreview shows the camera's preview here as
 * soon as the surface exists; the screen opens and releases the camera itself.
 */
@Suppress("DEPRECATION")
class CameraPreview(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    private var previewCamera: Camera? = null

    init {
        holder.addCallback(this)
    }

    fun setCamera(camera: Camera?) {
        previewCamera = camera
    }

    fun startPreview(camera: Camera?) {
        previewCamera = camera
        if (holder.surface != null && holder.surface.isValid) showPreview()
    }

    override fun surfaceCreated(holder: SurfaceHolder) = showPreview()

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null) return
        try {
            previewCamera?.stopPreview()
        } catch (e: Exception) {
            // not previewing yet
        }
        showPreview()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        try {
            previewCamera?.stopPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPreview() {
        val camera = previewCamera ?: return
        try {
            camera.setPreviewDisplay(holder)
            camera.startPreview()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            // the camera was released meanwhile
            e.printStackTrace()
        }
    }
}
