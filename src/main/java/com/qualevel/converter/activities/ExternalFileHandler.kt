package com.qualevel.converter.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ProgressLayoutBaseBinding
import app.callbacks.ExternalFileTask
import models.FileModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.StorageDirs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ExternalFileHandler : AppCompatActivity() {

    lateinit var binding: ProgressLayoutBaseBinding

    var fileUri: Uri? = null
    var filePath: String = ""

    companion object {
        const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Inflate the layout using data binding
        @Suppress("DEPRECATION")
        binding = ProgressLayoutBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            // Hide the main content and show the progress bar
            binding.progressBinding.messageView.visibility = View.GONE
            binding.progressBinding.rootLayout.visibility = View.VISIBLE

            // Launch the coroutine to open the file asynchronously
            lifecycleScope.launch(Dispatchers.IO) {
                ExternalFileTask(this@ExternalFileHandler).run()
            }

        } catch (e: Exception) {
            // Only failures while setting up the views and starting the coroutine land here; an
            // exception thrown inside the launched block does not reach this catch.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            if (AppUtils.instance == null) {
                AppUtils.instance = AppUtils()
            }
            AppUtils.instance!!.showToast(this, getString(R.string.error_file_open))
        }

        // Disable the back press action
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is enabled and does nothing, so back presses are ignored while this
            // screen is showing.
            override fun handleOnBackPressed() {
                /* Not in use */
            }
        })

    }

    fun openFile() {
        val intent: Intent

        // Extract the bundle data
        val bundle = Bundle()
        // "from_app" is false here, telling the viewer the file came from outside the app.
        bundle.putBoolean("from_app", false)

        var openedFile = File(filePath)
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider authority.
        val fileUri = FileProvider.getUriForFile(this, "com.qualevel.converter.jpgtopdf.filemaker.provider", openedFile)

        // Determine whether the file is a PDF or another document type
        if (filePath.endsWith(".pdf")) {
            // PDFs from outside the app are copied into the temp folder
            if (!filePath.contains(packageName)) {
                val fileName = openedFile.name
                var copiedFile: File? = null
                try {
                    val tempDir = StorageDirs.tempDir!!
                    // If the temp folder is missing and mkdirs fails, tempFile stays null.
                    val tempDirExists = tempDir.exists() || StorageDirs.tempDir!!.mkdirs()
                    val tempFile = if (tempDirExists) {
                        File(StorageDirs.tempDir!!.absolutePath, fileName) // Temp file
                    } else null

                    // Open an input stream to read from the source file; use closes each stream
                    // whether or not the copy succeeds
                    contentResolver.openInputStream(fileUri)!!.use { inputStream ->
                        // Open an output stream to write to the destination file
                        FileOutputStream(tempFile).use { outputStream ->
                            // Copy the data from the inputStream to the outputStream
                            val buffer = ByteArray(1024)
                            var length: Int
                            // read returns -1 at end of stream, so the loop stops there; each pass
                            // copies at most 1024 bytes.
                            while (inputStream.read(buffer).also { length = it } > 0) {
                                outputStream.write(buffer, 0, length)
                            }

                            outputStream.flush()
                        }
                    }

                    // Set only after the whole copy has been flushed and closed, so a partial copy
                    // leaves it null.
                    copiedFile = tempFile
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // If the copy threw, copiedFile is still null here and this line throws a
                // NullPointerException, so a failed copy never reaches the viewer. The viewer
                // opens the copy.
                openedFile = copiedFile!!
            }
            intent = Intent(this, PdfViewerActivity::class.java)
        } else {
            intent = Intent(this, DocumentReaderActivity::class.java)
        }

        // Built from the opened file (the temp copy for an outside PDF); date and size are left
        // empty.
        val fileModelObject = FileModel(
            name = openedFile.name,
            modified = "",
            size = "",
            path = openedFile.absolutePath,
            originalPath = openedFile.absolutePath,
            file = openedFile,
            uri = fileUri,
            favorite = false,
            fileType = "3"
        )


        // Prepare the bundle and start the appropriate activity
        bundle.putParcelable("file_model_object", fileModelObject)
        intent.putExtras(bundle)
        startActivity(intent)
    }

}
