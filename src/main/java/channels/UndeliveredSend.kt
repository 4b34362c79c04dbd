/*
 * Queued send carrying an undelivered-element handler: when q succeeds the element counts as
 * undelivered and the handler runs on it.
 */
package channels

import app.util.mg1
import zc.a0_2

class UndeliveredSend<E>(
    element: E,
    continuation: zc.h<Unit>,
    val onUndeliveredElement: (E) -> Unit
) : ValueSend<E>(element, continuation) {
    // a send removed from the queue never delivered its element
    override fun q(): Boolean {
        if (!super.q()) return false
        undeliveredElement()
        return true
    }
    override fun undeliveredElement() {
        val context = continuation.context
        val exception = mg1.h(onUndeliveredElement, element, null)
        // An exception returned by mg1.h goes to a0_2.g with the sender's context instead of being
        // thrown.
        if (exception != null) a0_2.g(context, exception)
    }
}
