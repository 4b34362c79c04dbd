package app.callbacks

import com.qualevel.converter.activities.ImageToPdfActivity

class ShowDialogTask(activity: ImageToPdfActivity) {
    private val activity: ImageToPdfActivity
    init {
        this.activity = activity
    }

    /**
     * activity.progressDialog must be set up first, or reading it throws.
     */
    fun run() {
        activity.progressDialog.show()
    }

}
