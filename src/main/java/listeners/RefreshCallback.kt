package listeners

/**
 * Set by a list screen on AppUtils.refreshCallback; onRefresh marks its list for reloading.
 */
interface RefreshCallback {
    fun onRefresh()
}
