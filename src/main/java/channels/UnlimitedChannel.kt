/*
 * Unbounded channel that keeps pending elements as SendBuffered nodes in the waiter queue rather
 * than in a buffer, so the buffer reports itself always empty and never full. A send first tries a
 * direct handoff to a receiver, then appends to the queue; closing walks the leftover sends and
 * routes buffered elements to onUndeliveredElement.
 */
package channels

import app.util.mg1
import java.util.ArrayList
import kotlinx.coroutines.internal.UndeliveredElementException

class UnlimitedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true

    override fun offerInternal(element: E): Any {
        var result: Any
        while (true) {
            result = super.offerInternal(element)
            if (result === OFFER_SUCCESS) return OFFER_SUCCESS
            // Any result other than success or OFFER_FAILED leaves the loop and must be a
            // ClosedSend.
            if (result !== OFFER_FAILED) break
            // no receiver took the element: append it to the queue unless a waiter shows up first
            val head = queue
            val send = AbstractSendChannel.SendBuffered(element)
            var waiter: ChannelWaiter<*>? = null
            while (true) {
                val prev = head.m()
                // If head.m() yields a ChannelWaiter the element is not queued and the waiter is
                // handled below; if prev.h returns false the check repeats.
                if (prev is ChannelWaiter<*>) {
                    waiter = prev
                    break
                }
                if (prev.h(send, head)) break
            }
            if (waiter == null) return OFFER_SUCCESS
            // A receiver waiter sends control back to the outer loop so the element is offered to
            // it directly again.
            if (waiter is ClosedSend<*>) return waiter
        }
        check(result is ClosedSend<*>) { "Invalid offerInternal result $result" }
        return result
    }

    // Resumes the sends still queued at closing; buffered elements go to the undelivered-element handler.
    override fun onClosedIdempotent(list: Any?, closed: ClosedSend<*>) {
        var undeliveredElementException: UndeliveredElementException? = null
        if (list != null) {
            // list is null, one SendElement, or an ArrayList of them.
            if (list !is ArrayList<*>) {
                val send = list as SendElement
                if (send is AbstractSendChannel.SendBuffered<*>) {
                    val handler = onUndeliveredElement
                    if (handler != null) {
                        undeliveredElementException = mg1.h(handler, send.element, null)
                    }
                } else {
                    send.resumeSendClosed(closed)
                }
            } else {
                // Walked from last to first; each handler call receives the exception gathered so
                // far, which is thrown only after every send is processed.
                for (i in list.size - 1 downTo 0) {
                    val send = list[i] as SendElement
                    if (send is AbstractSendChannel.SendBuffered<*>) {
                        val handler = onUndeliveredElement
                        undeliveredElementException = if (handler != null) {
                            mg1.h(handler, send.element, undeliveredElementException)
                        } else {
                            null
                        }
                    } else {
                        send.resumeSendClosed(closed)
                    }
                }
            }
        }
        if (undeliveredElementException != null) throw undeliveredElementException
    }
}
