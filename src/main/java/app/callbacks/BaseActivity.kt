/*
 * Base for the app's activities: a fixed onCreate makes sure a PrefsManager exists, stores the
 * screen width in dp under "ad_width" while none is stored, and then builds the UI through three
 * abstract hooks. An optional AdManager in presenter is destroyed, paused and resumed along with
 * the activity. The open helpers start another activity, either directly or through a result
 * launcher, and send any exception to Crashlytics instead of throwing it.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.ads2.AdManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import prefs.PrefsManager

abstract class BaseActivity : AppCompatActivity() {
    // Deliberately skips the superclass call so that no instance state is saved
    @SuppressLint("MissingSuperCall")
    final override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Set to this in onCreate, so it stays null until onCreate runs.
     */
    @JvmField
    var activity: BaseActivity? = null

    /** The activity field for Java callers that read it through a getter. */
    fun getActivity(): BaseActivity? = activity
    /**
     * Left null here; while it is null, the destroy, pause and resume forwards below do nothing.
     */
    @JvmField
    var presenter: AdManager? = null

    abstract fun createContentView(): View
    abstract fun initViews(savedInstanceState: Bundle?)
    abstract fun initData(savedInstanceState: Bundle?)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this

        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        val prefs = PrefsManager.instance!!
        // A stored 0 means no width has been measured yet. Example: widthPixels 1080 at density
        // 2.625 gives 411.43, which toInt truncates to 411.
        if (prefs.getInt("ad_width", 0) == 0) {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putInt("ad_width", adWidth)
        }

        // The content view is set before initViews and initData so that both hooks can reach the
        // views; initData runs last.
        setContentView(this.createContentView())
        initViews(savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null)
            presenter!!.destroy()
    }

    override fun onPause() {
        super.onPause()
        if (presenter != null)
            presenter!!.pause()
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null)
            presenter!!.resume()
    }

    /**
     * A null data bundle adds no extras. Any exception from building or starting the intent is
     * recorded to Crashlytics, and the call returns without rethrowing.
     */
    fun openActivity(activityClass: Class<*>?, data: Bundle?) {
        try {
            val intent = Intent(
                this, activityClass
            )
            if (data != null) {
                intent.putExtras(data)
            }
            startActivity(intent)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Delegates to the extras variant, passing null, so the intent carries no extras.
     */
    fun openActivityForResult(resultLauncher: ActivityResultLauncher<Intent>, activityClass: Class<*>?) {
        this.openActivityForResultWithExtras(resultLauncher, activityClass, null)
    }

    fun openActivityForResultWithExtras(
        resultLauncher: ActivityResultLauncher<Intent>,
        activityClass: Class<*>?,
        data: Bundle?
    ) {
        try {
            val intent = Intent(
                this, activityClass
            )
            if (data != null) {
                intent.putExtras(data)
            }
            resultLauncher.launch(intent)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
}
