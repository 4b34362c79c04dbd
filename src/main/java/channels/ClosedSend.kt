/*
 * Marks a closed channel in the waiter queue as both send element and waiter: each resume attempt
 * returns the ko.y token without effect, and it reports itself as result and element.
 */
package channels

import app.util.ko
import zc.a0_2

class ClosedSend<E>(
    @JvmField val cause: Throwable?
) : SendElement(), ChannelWaiter<E> {
    override val element: Any get() = this
    override fun resumeSendClosed(closed: ClosedSend<*>) {}
    override fun tryResumeSend(): ed.r_2? = ko.y

    override fun completeResumeSend() {}

    override fun tryResume(value: Any?): ed.r_2? = ko.y
    override fun getResult(): Any = this
    override fun completeResume() {}

    override fun toString(): String = "Closed@${a0_2.f(this)}[$cause]"
}
