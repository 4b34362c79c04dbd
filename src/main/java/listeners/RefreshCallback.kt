package listeners

/**
 * Set by a list screen on AppUtils.adLoader; onRefresh marks its list for reloading.
 */
interface RefreshCallback {
    fun onRefresh()
}
