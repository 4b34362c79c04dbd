package converter.convertedfiles

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import androidx.databinding.DataBindingUtil
import app.binding.ChooseFileBinding
import app.callbacks.BaseFragment
import app.callbacks.ResultCallback
import com.qualevel.converter.activities.TextPdfActivity
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.UriFileResolver
import java.io.File

/**
 * First tab of the text to PDF screen: the user picks a text file, then names the PDF; the
 * conversion runs through FileHelper.copyFileAsync and reports to callback.
 */
class ConvertFragment : BaseFragment() {

    lateinit var mFragmentBinding: ChooseFileBinding
    var selectedFile: File? = null

    @JvmField
    val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                val path = UriFileResolver(requireContext()).getPathFromUri(uri)
                if (path != null) {
                    showSelected(File(path))
                } else {
                    AppUtils.getInstance().showToast(requireContext(), getString(R.string.error_file_open))
                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_process_conversion, container, false)
        mFragmentBinding.setPresenter(Presenter())
        mFragmentBinding.progressBinding.rootLayout.visibility = View.GONE
        showSelected(selectedFile)
        return mFragmentBinding.root
    }

    /** The text file to convert. */
    fun requireSelectedFile(): File = selectedFile!!

    /** Shows the picked file's name and the convert button, or the picker when file is null. */
    fun showSelected(file: File?) {
        selectedFile = file
        if (file != null) {
            mFragmentBinding.fileNameText.text = file.name
            mFragmentBinding.fileSelectedLayout.visibility = View.VISIBLE
            mFragmentBinding.convertLayout.visibility = View.VISIBLE
            mFragmentBinding.selectFileLayout.visibility = View.GONE
        } else {
            mFragmentBinding.fileSelectedLayout.visibility = View.GONE
            mFragmentBinding.convertLayout.visibility = View.GONE
            mFragmentBinding.selectFileLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Ends the conversion: the message is shown; a created PDF clears the choice, marks the
     * converted list stale and opens it.
     */
    val callback = object : ResultCallback {
        override fun onResult(message: String) {
            if (!isAdded) return
            mFragmentBinding.progressBinding.rootLayout.visibility = View.GONE
            AppUtils.getInstance().showToast(requireContext(), message)
            if (message.contains("created", true)) {
                showSelected(null)
                AppUtils.getInstance().refreshCallback?.onRefresh()
                (activity as? TextPdfActivity)?.binding?.viewpager?.currentItem = 1
            }
        }
    }

    inner class Presenter {
        val fragment get() = this@ConvertFragment
    }
}
