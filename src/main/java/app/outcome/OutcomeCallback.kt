/*
 * Declares a one-method callback taking an event string, an Int, OutcomeParams and a y3_2.
 */
package app.outcome

import com.onesignal.y3_2

public interface OutcomeCallback {

    fun onOutcomeSent(event: String, rId: Int, params: OutcomeParams, id: y3_2)

}
