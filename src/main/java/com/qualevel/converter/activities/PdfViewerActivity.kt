package com.qualevel.converter.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.PdfViewerBinding
import app.callbacks.BaseActivity
import app.callbacks.PdfDeleteClickListener
import app.callbacks.PdfFavoriteClickListener
import app.callbacks.PdfGoToPageClickListener
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import models.FileModel
import java.io.File

/**
 * Shows the PDF given as "file_model_object". The toolbar's options open a sheet to go to a page,
 * share, mark as favorite and delete; favorite and delete are offered only for the app's own
 * files ("from_app").
 */
class PdfViewerActivity : BaseActivity() {

    private lateinit var binding: PdfViewerBinding
    lateinit var fileInfo: FileModel
    @JvmField var pageCount = 0
    @JvmField var favoriteChanged = false
    var fileDeleted = false
    var fromApp = false

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_pdf_viewer, null, false)
        return binding.root
    }

    fun getBinding(): PdfViewerBinding = binding

    override fun initViews(savedInstanceState: Bundle?) {
        fromApp = intent.getBooleanExtra("from_app", false)
        binding.adsInnerLayout.visibility = View.GONE
    }

    override fun initData(savedInstanceState: Bundle?) {
        val model: FileModel? = intent.getParcelableExtra("file_model_object")
        if (model == null || model.path == null) {
            AppUtils.getInstance().showToast(this, getString(R.string.error_file_open))
            finish()
            return
        }
        fileInfo = model
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = null
        binding.toolbar.title = fileInfo.name
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.pdfView.fromFile(File(fileInfo.path!!))
            .defaultPage(DEFAULT_PAGE)
            .onLoad(OnLoadCompleteListener { pages -> pageCount = pages })
            .onError(OnErrorListener { AppUtils.getInstance().showToast(this, getString(R.string.error_file_open)) })
            .load()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, OPTIONS_ITEM, Menu.NONE, "Options")
            .setIcon(R.drawable.ic_action_icon)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == OPTIONS_ITEM) {
            showOptions()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun showOptions() {
        val sheet = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog_pdf, null)
        sheet.setContentView(view)
        view.findViewById<LinearLayout>(R.id.goto_ll).setOnClickListener(PdfGoToPageClickListener(this, sheet))
        view.findViewById<LinearLayout>(R.id.share_button).setOnClickListener {
            sheet.dismiss()
            AppUtils.getInstance().shareFile(
                this, getString(R.string.share_file), getString(R.string.sharing_pdf_file), fileInfo.path
            )
        }
        val favoriteIcon = view.findViewById<ImageView>(R.id.favorite_imgv)
        val favoriteText = view.findViewById<TextView>(R.id.favorite_txtv)
        if (fileInfo.favorite == true) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_red)
            favoriteText.text = getString(R.string.remove_from_favorites)
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_grey)
            favoriteText.text = getString(R.string.add_to_favorites)
        }
        val favoriteLayout = view.findViewById<LinearLayout>(R.id.favorite_ll)
        favoriteLayout.setOnClickListener(PdfFavoriteClickListener(this, favoriteIcon, favoriteText))
        val deleteLayout = view.findViewById<LinearLayout>(R.id.delete_ll)
        deleteLayout.setOnClickListener(PdfDeleteClickListener(this))
        view.findViewById<LinearLayout>(R.id.convert_to_word_ll).visibility = View.GONE
        if (!fromApp) {
            favoriteLayout.visibility = View.GONE
            deleteLayout.visibility = View.GONE
        }
        sheet.show()
    }

    /**
     * Marks the list this viewer came from for reloading; after a delete the viewer closes.
     */
    fun reloadFiles() {
        AppUtils.getInstance().refreshCallback?.onRefresh()
        if (fileDeleted) finish()
    }

    override fun onPause() {
        super.onPause()
        // Asked for while the viewer is being left, before the list below resumes, so a changed
        // favorite shows there at once.
        if (isFinishing && favoriteChanged && !fileDeleted) reloadFiles()
    }

    companion object {
        const val DEFAULT_PAGE = 0
        private const val OPTIONS_ITEM = 1
    }
}
