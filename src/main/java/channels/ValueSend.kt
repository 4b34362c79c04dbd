/*
 * A queued send holding its element and the sender's continuation: closing resumes the sender with
 * the close cause or a ClosedSendChannelException; tryResumeSend gives null if continuation.k()
 * returns null, else ko.y.
 */
package channels

import app.util.ko
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.ClosedSendChannelException
import zc.a0_2

open class ValueSend<E>(
    final override val element: E,
    val continuation: zc.h<Unit>
) : SendElement() {
    final override fun resumeSendClosed(closed: ClosedSend<*>) {
        continuation.resumeWithException(closed.cause ?: ClosedSendChannelException())
    }
    final override fun tryResumeSend(): ed.r_2? =
        if (continuation.k() == null) null else ko.y
    final override fun completeResumeSend() {
        continuation.b()
    }
    final override fun toString(): String = "${this::class.java.simpleName}@${a0_2.f(this)}($element)"
}
