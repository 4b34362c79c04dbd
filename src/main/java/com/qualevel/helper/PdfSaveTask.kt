/*
 * execute runs write on a new single-thread executor, then hands the outcome back through a
 * main-looper Handler. Any exception in write, including a null dir, gives success false and a
 * null path.
 */
package com.qualevel.helper

import android.os.Handler
import android.os.Looper
import com.lowagie.text.Document
import com.lowagie.text.Image
import com.lowagie.text.PageSize
import com.lowagie.text.pdf.PdfWriter
import app.callbacks.PdfResultListener
import models.PdfOptions
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

/**
 * Writes options.imagePaths into dir/options.fileName.pdf, one A4 page per image, each image
 * scaled to fit the page inside the margins with its aspect ratio kept and centred. The result
 * reaches listener on the main thread.
 */
class PdfSaveTask(private val options: PdfOptions, private val dir: String?, private val listener: PdfResultListener) {

    fun execute() {
        // The Handler is created on the calling thread but bound to the main looper, so onResult
        // runs on the main thread wherever execute was called.
        val handler = Handler(Looper.getMainLooper())
        Executors.newSingleThreadExecutor().execute {
            var path: String? = null
            val success = try {
                path = write()
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            handler.post { listener.onResult(success, path) }
        }
    }

    private fun write(): String {
        val outDir = File(dir!!)
        if (!outDir.exists()) outDir.mkdirs()
        val outFile = File(outDir, options.fileName + ".pdf")
        val left = options.marginLeft.toFloat()
        val right = options.marginRight.toFloat()
        val top = options.marginTop.toFloat()
        val bottom = options.marginBottom.toFloat()
        val document = Document(PageSize.A4, left, right, top, bottom)
        val out = FileOutputStream(outFile)
        try {
            PdfWriter.getInstance(document, out)
            document.open()
            val pageWidth = document.pageSize.width
            val pageHeight = document.pageSize.height
            for (imagePath in options.imagePaths) {
                val image = Image.getInstance(imagePath)
                // A4 is 595×842 points. With 36-point margins the box is 523×770, so a 1000×500
                // image scales to 523×261.5.
                image.scaleToFit(pageWidth - left - right, pageHeight - top - bottom)
                // Centring within the margins, in that example: x = 36 + (523 − 523)/2 = 36 and y
                // = 36 + (770 − 261.5)/2 = 290.25.
                image.setAbsolutePosition(
                    left + (pageWidth - left - right - image.scaledWidth) / 2,
                    bottom + (pageHeight - top - bottom - image.scaledHeight) / 2
                )
                // newPage comes before add; on a still empty page it adds nothing, so the first
                // image lands on page one.
                document.newPage()
                document.add(image)
            }
        } finally {
            if (document.isOpen) document.close()
            out.close()
        }
        return outFile.absolutePath
    }
}
