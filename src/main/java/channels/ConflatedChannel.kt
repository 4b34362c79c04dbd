/*
 * Keeps at most one element in state, guarded by lock: a send hands its element straight to a
 * waiting receiver when nothing is stored, otherwise overwrites the stored one, and a poll takes
 * and clears it. Replaced or cancelled elements go to onUndeliveredElement, whose exceptions are
 * thrown only after state is updated.
 */
package channels

import app.util.mg1
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException

class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false
    val lock = ReentrantLock()

    final override val isBufferEmpty: Boolean
        get() {
            lock.withLock {
                return state === EMPTY
            }
        }

    // the single conflated element, or EMPTY
    var state: Any? = EMPTY

    override fun bufferDebugString(): String = lock.withLock { "(value=$state)" }

    override fun offerInternal(element: E): Any {
        var receive: ChannelWaiter<E>? = null
        lock.withLock {
            // A closed channel returns its closed marker before anything is stored.
            closedForSend?.let { return it }
            // Receivers are only tried while nothing is stored; a waiter whose tryResume gives no
            // token is skipped and the next one is tried.
            if (state === EMPTY) {
                while (true) {
                    val waiter = takeFirstReceiveOrPeekClosed() ?: break
                    if (waiter is ClosedSend<*>) return waiter
                    val token = waiter.tryResume(element)
                    if (token != null) {
                        receive = waiter
                        break
                    }
                }
            }
            if (receive == null) {
                // no receiver took the element: it replaces the stored one
                val old = state
                var result: UndeliveredElementException? = null
                if (old !== EMPTY) {
                    val handler = onUndeliveredElement
                    if (handler != null) result = mg1.h(handler, old, null)
                }
                // The new element is stored before the handler's exception is thrown, so the offer
                // still takes effect.
                state = element
                if (result != null) throw result
                return OFFER_SUCCESS
            }
        }
        // Completion and result run after the lock is released.
        receive!!.completeResume()
        return receive!!.getResult()
    }

    final override fun enqueueSend(send: SendItem<in E>): Boolean = lock.withLock { super.enqueueSend(send) }

    final override fun onCancelIdempotent(wasClosed: Boolean) {
        var result: UndeliveredElementException? = null
        lock.withLock {
            val old = state
            if (old !== EMPTY) {
                val handler = onUndeliveredElement
                if (handler != null) result = mg1.h(handler, old, null)
            }
            state = EMPTY
        }
        // The superclass cancel runs before the handler's exception is thrown, so it is never
        // skipped.
        super.onCancelIdempotent(wasClosed)
        result?.let { throw it }
    }

    final override fun pollInternal(): Any? = lock.withLock {
        val value = state
        if (value === EMPTY) {
            // With nothing stored a poll reports the close marker, or POLL_FAILED while the
            // channel is still open.
            closedForSend ?: POLL_FAILED
        } else {
            state = EMPTY
            value
        }
    }

}
