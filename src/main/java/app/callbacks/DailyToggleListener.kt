/*
 * Handles the daily on/off choice picked in an options dialog for MainActivity. Position 0 turns
 * daily mode on and any other position turns it off. The choice is always copied to
 * activity.isDaily. Only when it differs from the stored "is_daily" value (default true) is it
 * saved, the daily alarm scheduled or cancelled through AppUtils, and an analytics select event
 * logged as "On" or "Off".
 */
package app.callbacks

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualevel.converter.activities.MainActivity
import com.qualevel.converter.jpgtopdf.filemaker.Global
import com.qualevel.helper.AppUtils
import app.callbacks.OptionsCallback
import prefs.PrefsManager

class DailyToggleListener(private val activity: MainActivity) : OptionsCallback {
    override fun onCancel() {
    }

    fun onPositionChanged(position: Int) {
    }

    override fun onOptionSelected(position: Int) {
        activity.isDaily = (position == 0)
        if (PrefsManager.instance == null) {
            PrefsManager.instance = PrefsManager()
        }
        val isDaily =
            PrefsManager.instance!!.getBoolean("is_daily", true)
        // Example: the stored value is true and the user picks position 1, so isDaily is false.
        // Because the value differs, false is saved, the alarm is cancelled and "Off" is logged.
        // Picking position 0 would leave everything stored unchanged.
        if (isDaily != activity.isDaily) {
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager()
            }
            PrefsManager.instance!!.putBoolean("is_daily", activity.isDaily)
            val toggle = if (activity.isDaily) {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.scheduleDailyAlarm(activity)
                "On"
            } else {
                if (AppUtils.instance == null) {
                    AppUtils.instance = AppUtils()
                }
                AppUtils.instance!!.cancelDailyAlarm(activity)
                "Off"
            }
            val bundle = Bundle().apply { putString(FirebaseAnalytics.Param.CONTENT_TYPE, toggle) }
            val global = (activity.application as Global)
            if (global.analytics != null) {
                global.analytics!!.logEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    bundle)
            }
        }
    }
}
