/*
 * Shows a searchable file list in a RecyclerView and gives each row its own bottom options sheet
 * for sharing, favoriting, renaming, deleting and converting. setData fills two lists: allItems
 * keeps the full set, and items holds the rows on screen, which filter rebuilds from allItems. The
 * rename, delete and convert callbacks act on these lists and fields, then call updateStatus,
 * which hides or retitles the open sheet and reports the full count. The source string picks which
 * sheet options each row offers.
 */
package app.filelist

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PdfItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qualevel.converter.jpgtopdf.filemaker.R
import com.qualevel.helper.AppUtils
import com.qualevel.helper.DialogHelper
import com.qualevel.helper.FileHelper
import listeners.FileItemListener
import app.callbacks.ResultCallback
import models.FileModel
import java.util.Locale

class FileListAdapter(
    @JvmField var activity: Activity?,
    @JvmField var source: String,
    @JvmField var callback: FileItemListener?
) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {

    /**
     * Rows currently displayed; bind positions and the item count refer to this list.
     */
    @JvmField var items = ArrayList<FileModel>()
    /**
     * Full unfiltered set that filter searches and whose size updateStatus reports.
     */
    @JvmField var allItems = ArrayList<FileModel>()
    /**
     * Receives async file-operation results: it needs callback to be non-null, and it turns
     * loading off and toasts the message before the created check below.
     */
    val listener = object : ResultCallback {
        override fun onResult(message: String) {
            callback!!.setLoading(false)
            if (AppUtils.instance == null) AppUtils.instance = AppUtils()
            AppUtils.instance!!.showToast(activity, message)
            // a finished conversion reports the newly created file
            if (message.contains("created", true)) {
                callback?.onCreated()
            }
        }
    }
    /**
     * The sheet updateStatus acts on, only while it is non-null and showing.
     */
    @JvmField var dialog: BottomSheetDialog? = null
    @JvmField var favoriteIcon: ImageView? = null
    @JvmField var favoriteText: TextView? = null
    /**
     * Title of that sheet, which updateStatus replaces with a non-empty new name.
     */
    @JvmField var sheetNameText: TextView? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: ArrayList<FileModel>) {
        items.clear()
        allItems.clear()
        items.addAll(data)
        allItems.addAll(data)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filter(text: String?) {
        // Text must be non-null; both sides are lowercased with Locale.ROOT, so "INV" matches
        // "Invoice.pdf" through contains.
        val filter = text!!.lowercase(Locale.ROOT)
        items.clear()
        // An empty query restores every item in allItems order.
        if (TextUtils.isEmpty(filter)) {
            items.addAll(allItems)
        } else {
            for (file: FileModel in allItems) {
                if (file.name!!.lowercase(Locale.ROOT).contains(filter)) {
                    items.add(file)
                }
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateStatus(clearSelection: Boolean, name: String?) {
        if (dialog != null && dialog!!.isShowing) {
            if (clearSelection) dialog!!.hide()
            else if (sheetNameText != null && !TextUtils.isEmpty(name)) sheetNameText!!.text = name
        }
        callback?.onItemCountChanged(allItems.size)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file: FileModel = items[position]
        val fileName = file.name!!
        holder.binding.pdfNameTextv.text = fileName
        holder.binding.pdfSizeTxtv.text = file.size.toString()
        // A new sheet and its view are built on each bind, so every row owns one, and its click
        // listeners capture this file and this bind-time position.
        val sheetDialog = BottomSheetDialog(activity!!, R.style.BottomSheetDialogTheme)
        val sheetView: View = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_dialog, null)
        sheetDialog.setContentView(sheetView)
        val fileImage: ImageView = sheetView.findViewById(R.id.file_image_view)
        val fileNameText: TextView = sheetView.findViewById(R.id.file_name_txtv)
        val shareLL: LinearLayout = sheetView.findViewById(R.id.share_ll)
        val favoriteLL: LinearLayout = sheetView.findViewById(R.id.favorite_ll)
        val favoriteText: TextView = sheetView.findViewById(R.id.favorites_txtv)
        val renameLL: LinearLayout = sheetView.findViewById(R.id.rename_ll)
        val convertToWordLL: LinearLayout = sheetView.findViewById(R.id.convert_to_word_ll)
        val convertToPdfLL: LinearLayout = sheetView.findViewById(R.id.convert_to_pdf_ll)
        val deleteLL: LinearLayout = sheetView.findViewById(R.id.delete_ll)
        val favoriteIcon: ImageView = sheetView.findViewById(R.id.favorite_imgv)
        val renameParentRL: RelativeLayout = sheetView.findViewById(R.id.rename_parent_rl)
        // pdfFragment and view hide the rename section; text swaps in the text icons, hides
        // favorites and shows convert to PDF; any other source shows rename and favorites and
        // hides both convert options.
        when (source) {
            "pdfFragment", "view" -> {
                renameParentRL.visibility = View.GONE
            }

            "text" -> {
                holder.binding.recordIconImgv.setImageResource(R.drawable.ic_text_file_icon)
                fileImage.setImageResource(R.drawable.ic_text_file_icon)
                favoriteLL.visibility = View.GONE
                convertToPdfLL.visibility = View.VISIBLE
            }

            else -> {
                renameLL.visibility = View.VISIBLE
                convertToWordLL.visibility = View.GONE
                favoriteLL.visibility = View.VISIBLE
                convertToPdfLL.visibility = View.GONE
            }
        }
        fileNameText.text = fileName
        // A null favorite flag counts as not a favorite.
        if (file.favorite == true) {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_red)
            favoriteText.text = activity!!.getString(R.string.remove_from_favorites)
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorite_grey)
            favoriteText.text = activity!!.getString(R.string.add_to_favorites)
        }
        shareLL.setOnClickListener(ShareOrDismissListener(this, file, 0))
        // FavoriteClickListener toggles the flag once through FileHelper.toggleFavorite and redraws.
        favoriteLL.setOnClickListener(FavoriteClickListener(this, favoriteIcon, favoriteText, file))
        renameLL.setOnClickListener(RenameClickListener(this, file))
        // position is the index in items at bind time, which DeleteFileCallback removes from
        // items.
        deleteLL.setOnClickListener(DeleteClickListener(this, file, position))
        // Conversion asks for the new PDF's name in an empty text dialog.
        convertToPdfLL.setOnClickListener(ConvertClickListener(this, file))
        // remember the open sheet so that updateStatus can refresh or hide it
        holder.binding.showOptionBtn.setOnClickListener(BottomSheetClickListener(this, sheetDialog, fileNameText))
        // Tapping the row goes to the screen's onItemClick; the options come only from the button.
        holder.binding.mainLl.setOnClickListener(FileItemClickListener(this, position, file))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = PdfItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileViewHolder(binding)
    }

    inner class FileViewHolder(var binding: PdfItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

}
