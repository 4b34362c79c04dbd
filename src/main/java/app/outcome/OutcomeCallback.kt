package app.outcome

import com.onesignal.y3_2

public interface OutcomeCallback {

    /**
     * The parameter called name is an OutcomeParams, not a String.
     */
    fun onOutcomeSent(event: String, rId: Int, name: OutcomeParams, id: y3_2)

}
