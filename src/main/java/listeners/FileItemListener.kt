package listeners

import models.FileModel

/**
 * What a file list tells its screen: a row was tapped, the list size changed (0 means it is
 * empty now), a conversion started or ended, and a conversion created a file.
 */
interface FileItemListener {
    fun onItemClick(position: Int, model: FileModel)
    fun onItemCountChanged(count: Int)
    fun setLoading(loading: Boolean)
    fun onCreated()
}
