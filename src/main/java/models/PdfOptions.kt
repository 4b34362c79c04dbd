package models

/**
 * What PdfSaveTask writes: the images (one page each), the page size and margins, how images
 * are scaled, and the output name without ".pdf".
 */
class PdfOptions {
    var margin: Int = 0
    var pageSize: String = "a4"
    var compression: String = ""
    var orientation: Int = -1
    var marginTop: Int = 0
    var marginBottom: Int = 0
    var marginLeft: Int = 0
    var marginRight: Int = 0
    var scaleType: String = "maintain_aspect_ratio"
    var imagePaths: ArrayList<String> = ArrayList()
    var fileName: String = ""
}
