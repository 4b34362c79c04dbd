/*
 * Runs a capture-and-crop screen: a CameraX preview, a capture button and a gallery picker feed an
 * image into a CropImageView, and the cropped result is saved as a temp PNG behind a FileProvider
 * URI. That URI then goes one of three ways: to ImageToPdfActivity, back to the caller as a result
 * when addMore is set, or through ML Kit text recognition when fromActivity is "text". Every
 * camera or storage access first passes ensurePermission. Request codes 11 and 12, plus
 * permissionRequestType, route the system's answer back to setupCameraProvider or openGallery. The
 * resetOnResume flag decides whether onResume clears the crop view and shows the live preview
 * again.
 */
package com.qualevel.converter.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.binding.CameraPreviewActivityBaseBinding
import app.callbacks.BaseActivity
import app.callbacks.CameraCaptureClickListener
import app.callbacks.CameraPermissionRequest
import app.callbacks.CameraPostRunnable
import app.callbacks.CameraResultCallback
import app.callbacks.CameraTextResultHandler
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.internal.TextRecognizerImpl
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.ImageFiles
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Requires API 21 or higher.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class CameraPreviewActivity : BaseActivity(), CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    /**
     * Assigned only in createContentView; any member that reads binding before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivityBinding: CameraPreviewActivityBaseBinding
    val binding get() = mActivityBinding

    /**
     * Read from the "fromActivity" extra; only the value "text" selects the OCR path in
     * onCropImageComplete, and null falls through to the PDF path.
     */
    var fromActivity: String? = null
    /**
     * From the "add_more" extra, false when absent; when true the cropped image is returned with
     * setResult instead of opening a new screen.
     */
    var addMore = false
    var textRecognizer: TextRecognizerImpl? = null

    /**
     * The three temp fields are set together by prepareTempFile, and resetCapture deletes the file
     * and nulls tempUri.
     */
    @JvmField var tempFile: File? = null
    @JvmField var tempFileName: String? = null
    @JvmField var tempUri: Uri? = null

    companion object {
        const val DEFAULT_MODE = 0
    }

    var croppedBitmap: Bitmap? = null
    /**
     * Filled asynchronously by the listener in setupCameraProvider; bindCamera dereferences it
     * with !!, so it must run only after that future completes.
     */
    var cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider? = null
    /**
     * Says which flow asked for permission: 0 for the camera, 1 for the gallery;
     * onRequestPermissionsResult reads it for request code 12.
     */
    var permissionRequestType = 0

    /**
     * While false, onResume leaves the current image alone; this is needed when returning from the
     * gallery picker or while a captured image is loading.
     */
    @JvmField var resetOnResume: Boolean = true
    var lensFacing: Int = androidx.camera.core.CameraSelector.LENS_FACING_BACK

    @JvmField val executor = java.util.concurrent.Executors.newSingleThreadExecutor()

    var pendingSource = ""

    /**
     * Sets permissionRequestType before ensurePermission, so that a later grant for code 12
     * re-enters this method instead of the camera setup.
     */
    fun openGallery() {
        try {
            permissionRequestType = 1
            if (ensurePermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    12
                )
            ) {
                // Stops the onResume that follows the picker from clearing the view before the
                // picked image arrives.
                resetOnResume = false

                // Open gallery picker
                val intent = Intent()
                intent.action = Intent.ACTION_GET_CONTENT
                intent.type = "image/*"
                galleryLauncher.launch(intent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.showToast(
                activity,
                getString(R.string.error_occurred_general_msg)
            )
        }
    }

    /**
     * Registered in a property initializer, so registration happens during construction; the
     * Activity Result API rejects launchers registered once the activity is STARTED.
     */
    val galleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), CameraResultCallback(this, 0)
    )

    val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), { if (it.resultCode == RESULT_OK) finish() }
    )


    /**
     * Returns true when the permission is already held, and also below API 23 without checking
     * further. Otherwise it shows either a rationale dialog or the system prompt and returns
     * false; the caller must then wait for onRequestPermissionsResult with the same requestCode to
     * continue.
     */
    fun ensurePermission(permission: String, requestCode: Int): Boolean {
        val granted = ContextCompat.checkSelfPermission(
            activity!!, permission
        ) == PackageManager.PERMISSION_GRANTED
        if (!granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(
                    permission
                )
            ) {
                // Explain why the permission is needed before asking for it again
                if (DialogHelper.instance == null) {
                    DialogHelper.instance = DialogHelper()
                }
                val dialogParams = DialogHelper.instance!!.buildDialogParams(
                    getString(R.string.grant),
                    getString(R.string.cancel),
                    getString(R.string.title_storage_permission),
                    getString(R.string.message_storage_permission)
                )
                if (DialogHelper.instance == null) {
                    DialogHelper.instance = DialogHelper()
                }
                DialogHelper.instance!!.showConfirmDialog(
                    this,
                    true,
                    dialogParams,
                    CameraPermissionRequest(
                        this, permission, requestCode
                    )
                )
            } else {
                // No rationale needed, request the permission directly
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
            return false
        }
        return true
    }

    /**
     * Inflates the binding and assigns mActivityBinding, which later methods rely on.
     */
    override fun createContentView(): View {
        mActivityBinding = CameraPreviewActivityBaseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.viewModel = ClickHandler()
        // A single recognizer with Latin options is created per activity and closed in onDestroy.
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) as TextRecognizerImpl
        addMore=intent.getBooleanExtra("add_more",false)
        // Get the extras from the intent
        val extras = intent.extras
        if (extras != null) {
            fromActivity = extras.getString("fromActivity")
        }
    }

    /**
     * Crop listeners are attached before the camera starts, so a load or crop callback can never
     * arrive without a handler.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Set up callbacks
        binding.capturedImgv.setOnSetImageUriCompleteListener(this)
        binding.capturedImgv.setOnCropImageCompleteListener(this)

        applyCropSettings()
        setupCameraProvider()
    }

    fun setupCameraProvider() {
        permissionRequestType = 0
        if (ensurePermission(
                Manifest.permission.CAMERA,
                11
            )
        ) {
            // The listener runs on the main executor once the future completes, so get() returns
            // without blocking and bindCamera touches views on the UI thread.
            val cameraProviderFuture: ListenableFuture<androidx.camera.lifecycle.ProcessCameraProvider> = androidx.camera.lifecycle.ProcessCameraProvider.getInstance(this)

            cameraProviderFuture.addListener(
                { cameraProvider = cameraProviderFuture.get(); bindCamera() },
                ContextCompat.getMainExecutor(this)
            )
        }
    }

    /**
     * Binds preview, analysis and capture use cases to this activity's lifecycle for the lens in
     * lensFacing. The capture use case takes the display rotation current at bind time, and the
     * capture button is handed the new ImageCapture on every bind.
     */
    fun bindCamera() {
        val preview = androidx.camera.core.Preview.Builder().build()

        val cameraSelector = androidx.camera.core.CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        val imageAnalysis = androidx.camera.core.ImageAnalysis.Builder().build()

        val imageCapture = ImageCapture.Builder().setTargetRotation(windowManager.defaultDisplay.rotation).build()

        preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)

        cameraProvider!!.bindToLifecycle(
            this, cameraSelector, preview, imageAnalysis, imageCapture
        )

        binding.captureImgbtn.setOnClickListener(CameraCaptureClickListener(this, imageCapture))
    }

    /**
     * Names the file from the current epoch milliseconds, e.g. "temp-123456.png", so two captures
     * in different milliseconds do not collide. getUriForFile throws IllegalArgumentException
     * unless the authority matches a declared FileProvider that covers the file's directory.
     */
    fun prepareTempFile() {
        tempFileName = "temp-" + Calendar.getInstance().timeInMillis.toString() + ".png"
        tempFile = ImageFiles.createImageFile(tempFileName!!)
        tempUri =
            FileProvider.getUriForFile(activity!!, "com.qualevel.converter.jpgtopdf.filemaker.provider", tempFile!!)
    }

    // Callback for crop image set complete
    override fun onSetImageUriComplete(
        view: CropImageView?,
        uri: Uri?,
        exception: Exception?
    ) {
        // A failed image load falls back to the live camera and binds it again.
        if (exception == null) {
            // Image loaded, reapply the crop settings
            applyCropSettings()
        } else {
            resetCapture(true)
        }
    }

    // Callback for crop image complete
    override fun onCropImageComplete(
        view: CropImageView?,
        result: CropImageView.CropResult?
    ) {
        if (result!!.error == null) {
            croppedBitmap = result.bitmap
            if (croppedBitmap != null) {
                val fileName = "temp-${Calendar.getInstance().timeInMillis}.png"

                // Each crop is written to its own millisecond-named PNG, separate from the capture
                // temp file.
                val file = ImageFiles.saveBitmap(fileName, croppedBitmap!!)
                val uri =
                    FileProvider.getUriForFile(activity!!, "com.qualevel.converter.jpgtopdf.filemaker.provider", file!!)
                if (!addMore) {

                    val bundle = Bundle()

                    bundle.putString("imageUri", uri.toString())
                    bundle.putString("imageFile", file.toString())

                    // Kotlin's equals on a nullable String returns false for null, so a missing
                    // extra takes the PDF branch.
                    if (fromActivity.equals("text")) {
                        val bitmap = ImageFiles.decodeBitmap(file)

                        // The progress overlay stays up until recognition finishes; the failure
                        // listener hides it here and success is left to CameraTextResultHandler.
                        binding.progressScreen.rootLayout.visibility = View.VISIBLE

                        val image = InputImage.fromBitmap(bitmap, 0)
                        val task = textRecognizer?.process(image)!!
                        task.addOnSuccessListener(CameraTextResultHandler(this))
                        task.addOnFailureListener { binding.progressScreen.rootLayout.visibility = View.GONE; it.printStackTrace() }
                    } else {
                        // Start the target activity with the Bundle
                        openActivity(ImageToPdfActivity::class.java, bundle)
                        // Finishing after launching keeps this screen out of the back stack.
                        finish()
                    }
                } else {
                    // The intent only carries the same two keys as the bundle back to the caller;
                    // setResult does not start ImageToPdfActivity.
                    val intent = Intent(activity, ImageToPdfActivity::class.java)
                    intent.putExtra("imageUri", uri.toString())
                    intent.putExtra("imageFile", file.toString())
                    setResult(RESULT_OK, intent)
                    // Finish the activity
                    finish()
                }
            } else {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.showToast(
                    activity,
                    getString(R.string.error_something_general_msg)
                )
            }
        } else {
            // A crop error discards the image, rebinds the camera and then tells the user.
            resetCapture(true)
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.showToast(
                activity,
                getString(R.string.error_occurred_general_msg)
            )
        }
    }

    /**
     * CameraX calls back off the main thread, so onImageSaved posts loadTempImage to the main
     * looper before any view is touched.
     */
    class ImageSaveCallback(val activity: CameraPreviewActivity) : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            Handler(Looper.getMainLooper()).post { activity.loadTempImage() }
        }

        override fun onError(exception: ImageCaptureException) {
            exception.printStackTrace()
        }
    }

    /**
     * The recognizer is closed before super.onDestroy so its resources are released while the
     * activity still exists.
     */
    override fun onDestroy() {
        // Close the TextRecognizer when the activity is destroyed to free up resources
        textRecognizer?.close()

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            11 -> {
                // grantResults can be empty when the request is interrupted, hence the size check
                // before reading index 0.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, proceed with the functionality
                    setupCameraProvider()
                }
            }

            12 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, proceed with the functionality
                    if (permissionRequestType == 0) {
                        setupCameraProvider()
                    } else if (permissionRequestType == 1) {
                        openGallery()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Here resetCapture is called with false: the view is cleared but the camera is not bound
        // again.
        if (resetOnResume) {
            resetCapture(false)
        }
    }

    /**
     * Clears the crop view, swaps the image pane for the camera pane, deletes any capture temp
     * file and forgets its URI. It also re-arms resetOnResume, and rebinds the camera only when
     * asked.
     */
    fun resetCapture(bindCamera: Boolean) {
        resetOnResume = true
        binding.capturedImgv.clearImage()
        binding.imagePreviewRl.visibility = View.GONE
        binding.cameraPreviewRl.visibility = View.VISIBLE
        if (tempFile != null && tempFile!!.exists()) {
            tempFile?.delete()
        }
        tempUri = null
        if (bindCamera) {
            setupCameraProvider()
        }
    }

    fun applyCropSettings() {
        // Configure CropImageView properties
        binding.capturedImgv.setScaleType(CropImageView.ScaleType.FIT_CENTER)
        binding.capturedImgv.setFixedAspectRatio(false)
    }

    fun loadTempImage() {
        // A fresh single-thread executor per call, separate from the executor field, runs
        // CameraPostRunnable off the main thread with a main-looper handler for its results.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        try {
            if (tempFile != null && tempFile!!.exists()) {
                // Keeps onResume from wiping the view while the background load is running.
                resetOnResume = false
                binding.progressScreen.rootLayout.visibility = View.VISIBLE
                executor.execute(CameraPostRunnable(handler, this))
                // The queued load still runs; its thread then ends instead of idling for good.
                executor.shutdown()
            } else {
                // When there is no capture file, the overlay is hidden and the next onResume may
                // reset the screen again.
                resetOnResume = true
                binding.progressScreen.rootLayout.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Bound to the layout as its view model
    inner class ClickHandler { val activity get() = this@CameraPreviewActivity }
}
