/*
 * Feeds a RecyclerView from the images list, inflating item_saved_images for each row and finding
 * its three views once per holder. Row 0 loads its picture from the model's uri and hides the
 * counter and delete button. Later rows load the model's file through Glide. Delete taps go to a
 * FileSelectClickListener built with this adapter, the row's model and its position.
 */
package app.filelist

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualevel.converter.jpgtopdf.filemaker.R
import models.FileModel
import java.io.File

/**
 * The images chosen for a PDF. Row 0 is the "Add" tile, which asks for another image; every
 * other row shows its image, its number and a delete button.
 */
class AllImagesAdapter(
    val activity: Activity,
    val images: ArrayList<FileModel>,
    @JvmField var listener: ImageSelectListener?
) : RecyclerView.Adapter<AllImagesAdapter.ImageViewHolder>() {

    interface ImageSelectListener {
        fun onAddMore()
        fun onDeleteRequested(file: File, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_saved_images, parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = images[position]
        // Holders are recycled, so each branch sets both visibilities and the row click itself
        // instead of relying on earlier state.
        if (position == 0) {
            holder.imageView.setImageURI(image.uri)
            holder.counterText.visibility = View.GONE
            holder.deleteButton.visibility = View.GONE
            holder.itemView.setOnClickListener { listener?.onAddMore() }
        } else {
            Glide.with(activity).load(image.file).into(holder.imageView)
            holder.counterText.visibility = View.VISIBLE
            // Numbering follows position, so with the tile at 0 the first image reads 1.
            holder.counterText.text = position.toString()
            holder.deleteButton.visibility = View.VISIBLE
            holder.deleteButton.setOnClickListener(FileSelectClickListener(this, image, position))
            // Clears the add-more click that a holder may keep from having shown row 0.
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int = images.size

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.doc_imgv)
        val counterText: TextView = view.findViewById(R.id.counter_textv)
        val deleteButton: ImageButton = view.findViewById(R.id.delete_imgbutton)
    }
}
