package app.callbacks

import com.qualevel.converter.activities.ImageToPdfActivity

class ShowDialogTask(activity: ImageToPdfActivity) {
    private val activity: ImageToPdfActivity
    init {
        this.activity = activity
    }

    /**
     * activity.dialog must be set first, or the !! throws.
     */
    fun run() {
        activity.dialog!!.show()
    }

}
