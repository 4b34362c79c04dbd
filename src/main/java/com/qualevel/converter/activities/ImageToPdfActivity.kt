/*
 * Builds a PDF from a horizontal list of images. The list starts with a fixed "Add" tile at index
 * 0, followed by the image passed in the launch extras. Adding more images opens a camera screen,
 * whose result goes to ImageResultHandler. Deleting an image removes the file and its list entry.
 * startConversion copies the images into imagesList, downscaling them unless the quality is
 * "high", and fills pdfOptions. onResult then receives the outcome, opens ConvertedPdfActivity on
 * success and closes this screen. Banner, native and interstitial ads run through presenter, which
 * is set only when ads are not removed. initData relies on initViews having already read the
 * extras.
 */
package com.qualevel.converter.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.filelist.AllImagesAdapter
import app.ads2.AdManager
import app.ads2.applyBannerHeight
import app.ads2.getAdSizeName
import app.callbacks.BaseActivity
import app.callbacks.ImageToPdfActionClickListener
import androidx.core.os.bundleOf
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AdConfig
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import com.qualevel.helper.ImageFiles
import com.qualevel.helper.AppUtils as MessageHelper
import com.qualevel.helper.StorageDirs
import app.binding.ImageToPdfBinding
import java.io.File
import listeners.AdEventListener
import app.callbacks.DialogCallback
import app.callbacks.PdfResultListener
import models.FileModel
import models.PdfOptions
import prefs.PrefsManager
import results.ImageResultHandler

class ImageToPdfActivity : BaseActivity(), PdfResultListener {
    /**
     * Both values are read in initViews from the extras "imageUri" and "imageFile" and default to
     * an empty string. If either is null or empty, initData shows a toast and finishes.
     */
    private var imageUriString: String? = ""
    private var imageFile: String? = ""
    lateinit var imageDataAdapter: AllImagesAdapter
    /**
     * Index 0 is always the "Add" tile, whose file is null. Real images start at index 1, so every
     * loop over files starts there to avoid the null.
     */
    val imagesData = ArrayList<FileModel>()
    lateinit var binding: ImageToPdfBinding
    private lateinit var imageUri: Uri
    lateinit var progressDialog: ProgressDialog
    private lateinit var pdfFilePath: String
    var fileName: String = ""
    lateinit var pdfOptions: PdfOptions
    /**
     * Rebuilt on each startConversion and then handed to pdfOptions.imagePaths as the list of page
     * images.
     */
    private lateinit var imagesList: ArrayList<String>
    val lowQuality = "low"
    val mediumQuality = "medium"
    val highQuality = "high"
    /**
     * startConversion maps each setting to a decode sample size: "low" uses 4, "medium" uses 2,
     * and "high" keeps the original files.
     */
    var imageQuality = mediumQuality

    override fun onDismissed() {
    }

    /**
     * The progress dialog is dismissed on both outcomes. A success with a null path is treated as
     * a failure: it shows a toast and the screen stays open.
     */
    override fun onResult(success: Boolean, path: String?) {
        progressDialog.dismiss()
        if (success && path != null) {
            pdfFilePath = path
            val file: File = File(pdfFilePath)
            // The saved PDF is wrapped as a FileModel and passed to the next screen under
            // "file_model_object".
            val fileModel = FileHelper.createFileModel(activity!!, file, file,  "1")
            val bundle = Bundle()
            bundle.putParcelable("file_model_object", fileModel)
            openActivity(ConvertedPdfActivity::class.java, bundle)
            val adManager = presenter
            // The interstitial is shown only when StorageDirs.interstitialAllowed is already true. The first
            // eligible result just sets the flag, so the ad is skipped that time and shown on
            // later results.
            if (adManager != null && AdConfig.imageToPdfInterstitialEnabled) {
                if (StorageDirs.interstitialAllowed) adManager.showInterstitial()
                else StorageDirs.interstitialAllowed = true
            } else StorageDirs.interstitialAllowed = true
            // Runs after the new screen opens and after the ad step, so a successful save always
            // leaves this screen.
            finish()
        } else {
            if (MessageHelper.instance == null) MessageHelper.instance = MessageHelper()
            MessageHelper.instance!!.showToast(activity, getString(R.string.error_something_general_msg))
        }
    }

    override fun createContentView(): View {
        binding = ImageToPdfBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    override fun initViews(data: Bundle?) {
        AdConfig.fetcher.fetch()
        imagesList = ArrayList()
        binding.setViewModel(ClickHandler())
        // Resource URI for the add-more icon, used only as the thumbnail of the "Add" tile.
        val uri = Uri.parse("android.resource://" + "com.qualevel.converter.jpgtopdf.filemaker" + '/' + "drawable" + '/' + "ic_add_more")
        imagesData.add(FileModel("Add", uri, null))
        binding.filesRecyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        val extras = intent.extras
        if (extras != null) {
            imageUriString = extras.getString("imageUri", "")
            imageFile = extras.getString("imageFile", "")
        }
        // Routes back presses through confirmCancel, so the back button never closes the screen
        // without a "Yes".
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = confirmCancel()
        })
    }

    override fun initData(bundle: Bundle?) {
        if (TextUtils.isEmpty(imageUriString) || TextUtils.isEmpty(imageFile)) {
            if (MessageHelper.instance == null) MessageHelper.instance = MessageHelper()
            MessageHelper.instance!!.showToast(activity!!, getString(R.string.error_something_general_msg))
            finish()
            return
        }
        imageUri = Uri.parse(imageUriString)
        // The !! cannot fail here, because the emptiness check above returned early when imageFile
        // was null.
        imagesData.add(FileModel("", imageUri, File(imageFile!!)))
        imageDataAdapter = AllImagesAdapter(this, imagesData, imageActionListener)
        binding.filesRecyclerView.setAdapter(imageDataAdapter)
        progressDialog = ProgressDialog(activity)
        val message = SpannableString(getString(R.string.please_wait))
        message.setSpan(ForegroundColorSpan(Color.BLACK), 0, message.length, 0)
        message.setSpan(RelativeSizeSpan(1.2f), 0, message.length, 0)
        progressDialog.setMessage(message)
        setSupportActionBar(binding.toolbar)
        // Clears the action bar title; the toolbar title is set further down instead.
        if (getSupportActionBar() != null) getSupportActionBar()!!.setTitle(null as CharSequence?)
        if (PrefsManager.instance == null) PrefsManager.instance = PrefsManager()
        // When "is_ad_removed" is true, the ad area is hidden and presenter is not assigned here.
        // updateAds and onResult check presenter for null and skip ad work.
        if (PrefsManager.instance!!.getBoolean("is_ad_removed", false))
            binding.adsInnerLayout.setVisibility(View.GONE)
        else {
            val adManager = AdManager(this)
            presenter = adManager
            // interstitialListener calls updateAds again once the interstitial has loaded.
            adManager.setInterstitialConfig(getString(R.string.admob_interstitial_id_image_to_pdf), interstitialListener)
        }
        val analyticsBundle = bundleOf("item_name" to "Image To Pdf Screen")
        (application as Global).analytics!!.logEvent("view_item", analyticsBundle)
        binding.toolbar.setTitle(getString(R.string.Save_Image_as_PDF))
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener(ImageToPdfActionClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        updateAds()
        if (MessageHelper.instance == null) MessageHelper.instance = MessageHelper()
        MessageHelper.instance!!.screenAdListener = bannerListener
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener set in onResume, unless a newer screen has already set its own.
        if (MessageHelper.instance?.screenAdListener === bannerListener) MessageHelper.instance!!.screenAdListener = null
    }

    /**
     * With a presenter set, this loads the interstitial if it is enabled. It then sizes the
     * placeholder for AdConfig.imageToPdfAdSize and loads a banner when the size name is "banner",
     * or a native ad of that size otherwise. When the screen ad is disabled, the ad area is
     * hidden.
     */
    fun updateAds() {
        presenter?.let {
            if (AdConfig.imageToPdfInterstitialEnabled) it.loadInterstitial()
            if (AdConfig.imageToPdfAdEnabled) {
                applyBannerHeight(activity!!, binding.adPlaceholderLayout, AdConfig.imageToPdfAdSize)
                if (getAdSizeName(AdConfig.imageToPdfAdSize) == "banner") presenter?.loadBanner(binding.adPlaceholderLayout)
                else presenter?.loadNativeAd(getString(R.string.admob_native_id_image_to_pdf), getAdSizeName(AdConfig.imageToPdfAdSize), binding.adPlaceholderLayout)
            } else binding.adsInnerLayout.setVisibility(View.GONE)
        }
    }

    /**
     * "Yes" finishes the activity, and "No" leaves it as it is.
     */
    fun confirmCancel() {
        if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
        val params = DialogHelper.instance!!.buildDialogParams("Yes", "No", "", getString(R.string.are_you_sure_you_want_to_cancel))
        if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
        DialogHelper.instance!!.showCustomButtonsDialog(activity, params, object : DialogCallback {
            override fun onConfirm() = finish()
            override fun onCancel() {
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImageResultHandler(this))

    private val imageActionListener = object : AllImagesAdapter.ImageSelectListener {
        override fun onAddMore() {
            val bundle = Bundle()
            bundle.putBoolean("add_more", true)
            // Opens CameraPreviewActivity on Lollipop and later, and CameraPreviewBLActivity below
            // that. Either way the "add_more" extra is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) openActivityForResultWithExtras(resultLauncher, CameraPreviewActivity::class.java, bundle)
            else openActivityForResultWithExtras(resultLauncher, CameraPreviewBLActivity::class.java, bundle)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onDeleteRequested(file: File, position: Int) {
            if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
            val params = DialogHelper.instance!!.buildDialogParams("Yes", "No", "", getString(R.string.are_you_sure_you_want_to_delete))
            if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
            DialogHelper.instance!!.showCustomButtonsDialog(activity, params, object : DialogCallback {
                override fun onConfirm() {
                    // The entry is removed only when the file is actually deleted; if the deletion
                    // fails, the file and the list stay unchanged. position indexes imagesData,
                    // which includes the "Add" tile.
                    if (file.delete()) {
                        imagesData.removeAt(position)
                        imageDataAdapter.notifyDataSetChanged()
                    }
                }

                override fun onCancel() {
                    if (DialogHelper.instance == null) DialogHelper.instance = DialogHelper()
                    // Closes the dialog explicitly when "No" is chosen.
                    DialogHelper.instance!!.dismissDialog()
                }
            })
        }
    }

    /**
     * Bound as the layout's view model so bindings can reach this activity.
     */
    inner class ClickHandler { val activity get() = this@ImageToPdfActivity }

    /** Shows the progress dialog on the main thread; the save task calls it from a worker. */
    fun showProgress() {
        runOnUiThread { progressDialog.show() }
    }

    // Shows the interstitial only every other time: a skipped call re-arms the flag for the next one.
    fun showInterstitialAd() {
        val adManager = presenter
        if (adManager != null && AdConfig.imageToPdfInterstitialEnabled && StorageDirs.interstitialAllowed) {
            adManager.showInterstitial()
            return
        }
        // Also reached when there is no presenter or the interstitial is disabled, so the flag is
        // set to true on every path that shows no ad.
        StorageDirs.interstitialAllowed = true
    }

    /**
     * Runs when the save checks pass, with fileName already set. A quality value other than the
     * three known ones adds no images.
     */
    fun startConversion() {
        // A repeated save starts from an empty list. Index 0 holds the "Add" item, so the images
        // start at index 1
        imagesList.clear()
        // For example, a 4000x3000 photo at "low" (inSampleSize 4) is decoded as 1000x750. At
        // "medium" (2) it is decoded as 2000x1500.
        if (imageQuality == lowQuality) saveResizedImages(4)
        else if (imageQuality == mediumQuality) saveResizedImages(2)
        else if (imageQuality == highQuality) for (i in 1 until imagesData.size) imagesList.add(imagesData.get(i).file!!.absolutePath)

        // Fixed page settings: A4, zero margins on all sides, compression "30", orientation -1 and
        // aspect-preserving scaling. Only the image paths and fileName vary between saves.
        pdfOptions = PdfOptions()
        pdfOptions.margin = 0
        pdfOptions.pageSize = "a4"
        pdfOptions.compression = "30"
        pdfOptions.orientation = -1
        pdfOptions.marginTop = 0
        pdfOptions.marginBottom = 0
        pdfOptions.marginLeft = 0
        pdfOptions.marginRight = 0
        pdfOptions.scaleType = "maintain_aspect_ratio"
        pdfOptions.imagePaths = imagesList
        pdfOptions.fileName = fileName
    }

    private fun saveResizedImages(inSampleSize: Int) {
        for (i in 1 until imagesData.size) {
            // Saved under a new name, so the source image keeps its full size.
            val fileName = "resized-" + imagesData.get(i).file!!.name
            // inJustDecodeBounds is false, so full pixel data is decoded at the reduced size
            // rather than only the bounds.
            val savedFile = ImageFiles.saveBitmap(fileName, BitmapFactory.decodeFile(imagesData.get(i).file!!.absolutePath, BitmapFactory.Options().apply { this.inSampleSize = inSampleSize
                inJustDecodeBounds = false
            }))
            // When saveBitmap returns null, that image is left out, so the PDF can have fewer
            // pages than there are images in the list.
            savedFile?.let { imagesList.add(it.absolutePath) }
        }
    }

    private val interstitialListener = object : AdEventListener {
        override fun onAdLoaded() = updateAds()
        override fun onAdFailedToLoad() {
        }
        override fun onAdShown() {
        }
        override fun onAdDismissed() {
        }
    }

    /**
     * Registered in onResume as the shared screenAdListener. It shows the ad container when an ad
     * loads and hides it when loading fails.
     */
    private val bannerListener = object : AdEventListener {
        override fun onAdLoaded() = binding.adsInnerLayout.setVisibility(View.VISIBLE)
        override fun onAdFailedToLoad() = binding.adsInnerLayout.setVisibility(View.GONE)
        override fun onAdShown() {
        }
        override fun onAdDismissed() {
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
