/*
 * On a global layout, it removes itself from the view pager's tree observer and moves the pager to
 * the activity's pagerPosition, so the jump happens once.
 */
package app.callbacks

import android.view.ViewTreeObserver
import com.qualevel.converter.activities.TextPdfActivity

class LayoutOnceListener(activity: TextPdfActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    private val activity: TextPdfActivity

    init {
        this.activity = activity
    }

    override fun onGlobalLayout() {
        val vto = activity.binding.viewpager.getViewTreeObserver()
        vto.removeOnGlobalLayoutListener(this)
        activity.runOnUiThread { activity.binding.viewpager.currentItem = activity.pagerPosition }
    }

}
