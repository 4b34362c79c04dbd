/*
 * Base fragment that forwards destroy, pause and resume to an optional AdManager in presenter. Its
 * openActivity starts another activity using the host activity as context and reports any
 * exception to Crashlytics.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ads2.AdManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class BaseFragment : Fragment() {
    @JvmField
    var presenter: AdManager? = null
    fun openActivity(activityClass: Class<*>?, data: Bundle?) {
        try {
            val intent = Intent(
                activity, activityClass
            )
            if (data != null) {
                intent.putExtras(data)
            }
            startActivity(intent)
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null)
            presenter!!.destroy()
    }

    /**
     * Final, so subclasses cannot skip pausing the ad manager.
     */
    final override fun onPause() {
        super.onPause()
        if (presenter != null)
            presenter!!.pause()
    }

    override fun onResume() {
        super.onResume()
        if (presenter != null)
            presenter!!.resume()
    }
}
