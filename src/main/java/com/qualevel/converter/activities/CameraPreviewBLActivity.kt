/*
 * Lets the user frame a photo with the device camera or pick one from the gallery, crop it, and
 * pass the cropped image on. The camera opens in onResume and is released in onPause. Preview and
 * capture-button clicks go to CameraPreviewClickListener, and focusing goes through
 * CameraAutoFocusCallback. When the crop view finishes, onCropImageComplete saves the bitmap as a
 * PNG and wraps it in a FileProvider URI. It then returns the image to the caller, runs text
 * recognition on it, or opens ImageToPdfActivity. sourceMode, isReset and resumeEnabled carry
 * state across permission prompts and lifecycle callbacks, so the order in which they are set
 * matters.
 */
package com.qualevel.converter.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.binding.CameraPreviewBLBaseBinding
import app.callbacks.BaseActivity
import app.callbacks.CameraAutoFocusCallback
import app.callbacks.CameraBlTextResultHandler
import app.callbacks.CameraPermissionCallback
import app.callbacks.CameraPictureCallback
import app.callbacks.CameraPreviewClickListener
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
import java.util.concurrent.Executors

class CameraPreviewBLActivity : BaseActivity(), CropImageView.OnSetImageUriCompleteListener,
    CropImageView.OnCropImageCompleteListener {


    //Properties
    private lateinit var mActivityBinding: CameraPreviewBLBaseBinding
    /**
     * Last bitmap the crop view produced. It stays null until a crop succeeds.
     */
    private var croppedBitmap: Bitmap? = null
    /**
     * Exposed as plain Java fields. releaseCamera sets camera back to null, and focusCamera and
     * openCamera test that null to decide whether to reopen.
     */
    @JvmField var camera: Camera? = null
    @JvmField var previewCallback: CameraPictureCallback? = null
    /**
     * Read from the "fromActivity" extra. Only the value "text" sends a cropped image into text
     * recognition instead of to ImageToPdfActivity.
     */
    private var fromActivity: String? = null
    /**
     * Created in initViews and closed in onDestroy.
     */
    private var textRecognizer: TextRecognizerImpl? = null
    var pendingAction = ""


    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Picker results go to PickImageResultCallback.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PickImageResultCallback(this)
    )

    /**
     * Registered the same way as pickImageLauncher; crop results go to CropResultCallback.
     */
    val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CropResultCallback(this)
    )


    /**
     * resetImage deletes tempFile and nulls imageUri. processImageFile only proceeds when tempFile
     * exists on disk.
     */
    @JvmField var tempFile: File? = null
    @JvmField var imagePath: String? = null
    @JvmField var imageUri: Uri? = null
    /**
     * When true, the next onResume clears the crop view. pickFromGallery and processImageFile set
     * it to false, so returning from the picker or starting processing keeps the loaded image.
     */
    private var isReset = true
    /**
     * 0 (DEFAULT_MODE) means camera and 1 means gallery. It decides the 90-degree turn in
     * onSetImageUriComplete and which action follows a storage grant.
     */
    private var sourceMode = DEFAULT_MODE
    /**
     * From the "add_more" extra. When true, the cropped image goes back to the caller through
     * setResult instead of starting a new screen.
     */
    private var addMore = false
    private var resumeEnabled = true


    val binding get() = mActivityBinding

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun createContentView(): View {
        mActivityBinding = CameraPreviewBLBaseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding.handler = BindingCallback()
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) as TextRecognizerImpl

        //Retrieve Data
        addMore = intent.getBooleanExtra("add_more", false)

        val extras = intent.extras
        if (extras != null) {
            fromActivity = extras.getString("fromActivity")
        }
    }

    /**
     * The crop view listeners are attached before any image is set, so both completion callbacks
     * reach this activity. The preview and the capture button each get their own listener
     * instance.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding.cropImageView.setOnSetImageUriCompleteListener(this@CameraPreviewBLActivity)
        binding.cropImageView.setOnCropImageCompleteListener(this@CameraPreviewBLActivity)

        setupCropView()
        binding.cameraPreview.setOnClickListener(CameraPreviewClickListener(this))
        binding.captureButton.setOnClickListener(CameraPreviewClickListener(this))
    }

    /**
     * With an open camera, this starts autofocus and passes forceCapture on to the callback. With
     * no camera, it only opens one, so nothing is focused or captured in that call.
     */
    fun focusCamera(forceCapture: Boolean) {
        camera?.autoFocus(CameraAutoFocusCallback(forceCapture, this)) ?: openCamera()
    }


    /**
     * Returns true when the permission is already granted, or on devices below API 23, where this
     * condition skips the runtime check. Otherwise it shows a confirm dialog when the system says
     * a rationale is due, or asks the system directly. In both of those cases it returns false,
     * and the answer arrives later through onRequestPermissionsResult with the same requestCode.
     */
    fun checkPermission(permission: String, requestCode: Int): Boolean {
        var isGranted = true
        if (ContextCompat.checkSelfPermission(
                activity!!,
                permission
            ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        ) {
            if (shouldShowRequestPermissionRationale(permission)) {
                val dialogParams = DialogHelper.getInstance().buildDialogParams(
                    getString(R.string.grant),
                    getString(R.string.cancel),
                    getString(R.string.title_storage_permission),
                    getString(R.string.message_storage_permission)
                )
                DialogHelper.getInstance().showConfirmDialog(
                    this, true, dialogParams,
                    CameraPermissionCallback(this, permission, requestCode)
                )
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
            }
            isGranted = false
        }
        return isGranted
    }


    fun openCamera() {
        // Camera mode is set before the permission check. This is why onResume has to restore
        // gallery mode after calling this.
        sourceMode = DEFAULT_MODE
        if (checkPermission(
                Manifest.permission.CAMERA,
                11
            )
        ) {
            try {
                // releaseCamera always leaves camera null, so each call opens a fresh instance of
                // camera 0 and attaches it to the preview view.
                releaseCamera()

                if (camera == null) {
                    camera = Camera.open(0)
                    binding.cameraPreview.setCamera(camera)
                }

                // setDisplayOrientation turns only the preview, not the picture data.
                // onSetImageUriComplete applies the matching 90-degree turn to camera images.
                camera?.setDisplayOrientation(90)
                previewCallback = CameraPictureCallback(this)
                binding.cameraPreview.startPreview(camera)

                // CameraStartRunnable is posted to this thread's looper and runs 150 ms after the
                // preview starts.
                Handler().postDelayed(
                    CameraStartRunnable(this),
                    150L
                )
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.instance.showToast(activity, getString(R.string.error_msg_camera))
                finish()
            }
        }
    }

    override fun onCropImageComplete(view: CropImageView?, result: CropImageView.CropResult?) {

        if (result!!.error == null) {
            croppedBitmap = result.bitmap
            if (croppedBitmap != null) {
                // The name comes from the current time in milliseconds, so each crop writes a new
                // file.
                val fileName = "temp-" + Calendar.getInstance().timeInMillis + ".png"
                val file = ImageFiles.saveBitmap(fileName, croppedBitmap!!)

                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws.
                val imageUri = FileProvider.getUriForFile(
                    activity!!,
                    "com.qualevel.converter.jpgtopdf.filemaker.provider",
                    file!!
                )

                // Check if we should add more images or return this one
                if (addMore) {
                    // Return the cropped image to ImageToPdfActivity
                    val resultIntent = Intent(
                        activity,
                        ImageToPdfActivity::class.java
                    )
                    resultIntent.putExtra("imageUri", imageUri.toString())
                    resultIntent.putExtra("imageFile", file.toString())
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    val bundle = Bundle()
                    bundle.putString("imageUri", imageUri.toString())
                    bundle.putString("imageFile", file.toString())

                    // Text mode shows the progress overlay and recognizes text asynchronously,
                    // keeping the activity open. Success goes to CameraBlTextResultHandler and
                    // failure to TextFailureListener. Rotation 0 passes the decoded bitmap as it
                    // stands.
                    if (fromActivity == "text") {
                        val bitmap = ImageFiles.decodeBitmap(file)
                        binding.progressBinding.rootLayout.visibility = View.VISIBLE

                        val image = InputImage.fromBitmap(bitmap, 0)
                        val task = textRecognizer?.process(image)
                        task!!.addOnSuccessListener(
                            CameraBlTextResultHandler(this)
                        )
                        task.addOnFailureListener(TextFailureListener(this))
                    } else {
                        openActivity(ImageToPdfActivity::class.java, bundle)
                        finish()
                    }
                }
            } else {
                AppUtils.instance.showToast(activity, getString(R.string.error_something_general_msg))
            }
        } else {
            // A crop error clears the crop view and goes back to a live camera.
            resetImage(true)
            AppUtils.instance.showToast(activity, getString(R.string.error_occurred_general_msg))
        }

    }

    override fun onDestroy() {
        textRecognizer?.close()
        super.onDestroy()
    }

    /**
     * The camera is released on every pause and reopened by onResume.
     */
    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Code 11 is the camera request and 12 the storage request. A camera denial only keeps
            // the resume that follows it from asking again, which would loop once the user has
            // chosen not to be asked; a storage denial does nothing further.
            11 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                resumeEnabled = false
            }

            12 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A storage grant resumes whichever action asked for it. pickFromGallery sets
                // sourceMode to 1 before requesting code 12, so a grant normally reopens the
                // gallery picker.
                if (sourceMode == DEFAULT_MODE) {
                    openCamera()
                } else if (sourceMode == 1) {
                    pickFromGallery()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumeEnabled) {
            // The crop view is cleared without reopening the camera, because openCamera follows
            // anyway.
            if (isReset) {
                resetImage(false)
            }
            // Reopening the camera resets the source mode, so a gallery pick is restored afterwards
            val isFromGallery = sourceMode == 1
            openCamera()
            if (isFromGallery) {
                sourceMode = 1
            }
        }
        // Only one resume is skipped after a camera denial, so a later return asks again.
        resumeEnabled = true
    }

    /**
     * After an image loads, the crop settings are reapplied. Camera images are turned 90 degrees
     * to match the portrait preview, while gallery images are shown as loaded. A load error
     * returns to the camera.
     */
    override fun onSetImageUriComplete(view: CropImageView?, uri: Uri?, error: Exception?) {
        if (error == null) {
            setupCropView()
            if (sourceMode == DEFAULT_MODE) {
                binding.cropImageView.rotateImage(90)
            }
        } else {
            resetImage(true)
        }
    }

    fun pickFromGallery() {
        try {
            // Gallery mode is set before the permission check, so a later grant under code 12
            // knows to reopen the picker.
            sourceMode = 1
            val hasPermission = checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                12
            )

            if (hasPermission) {
                // This keeps the resume that follows the picker from clearing the image it
                // returns.
                isReset = false

                val intent = Intent().apply {
                    action = Intent.ACTION_GET_CONTENT
                    type = "image/*"
                }

                pickImageLauncher.launch(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.instance.showToast(activity, getString(R.string.error_occurred_general_msg))
        }
    }

    /**
     * Does nothing when no camera is held. The steps run in order: the preview stops, the preview
     * callback is cleared, the camera is released, and then the field is nulled.
     */
    private fun releaseCamera() {
        camera?.run {
            stopPreview()
            setPreviewCallback(null)
            release()
            camera = null
        }
    }


    /**
     * Switches the screen back to the camera layout and deletes any temp file. Callers in the
     * lifecycle pass false when they reopen the camera themselves.
     */
    fun resetImage(shouldOpenCamera: Boolean) {
        isReset = true
        binding.cropImageView.clearImage()
        binding.imagePreviewLayout.visibility = View.GONE
        binding.cameraPreviewLayout.visibility = View.VISIBLE
        if (tempFile != null && tempFile!!.exists()) {
            tempFile?.delete()
        }
        imageUri = null

        if (shouldOpenCamera) {
            openCamera()
        }
    }


    /**
     * Free aspect ratio with FIT_CENTER scaling. It is reapplied after every image load.
     */
    private fun setupCropView() {
        binding.cropImageView.scaleType = CropImageView.ScaleType.FIT_CENTER
        binding.cropImageView.setFixedAspectRatio(false)
    }


    /**
     * With no existing temp file, this hides the progress overlay and marks the screen for reset.
     * Otherwise it shows the overlay and runs ProcessImageRunnable on a new single background
     * thread, giving it a main-looper handler to post back with.
     */
    fun processImageFile() {
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        try {
            if (tempFile == null || !tempFile!!.exists()) {
                isReset = true
                binding.progressBinding.rootLayout.visibility = View.GONE
                return
            }

            isReset = false

            binding.progressBinding.rootLayout.visibility = View.VISIBLE

            executor.execute(
                ProcessImageRunnable(handler, this)
            )
            // The queued task still runs; its thread then ends instead of idling for good.
            executor.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The layout binding set in initViews reaches this activity through the activity property.
     */
    inner class BindingCallback { val activity get() = this@CameraPreviewBLActivity }
}
