/*
 * Ties a channel's lifetime to a coroutine: completion closes the channel, cancellation closes it
 * with the cause, and a0_2.g gets the cause only if that close fails and the cause was unhandled.
 */
package channels

import kotlin.coroutines.CoroutineContext
import zc.a0_2

class ActorCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel), ActorChannel<E> {
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!channel.close(cause) && !handled) {
            a0_2.g(context, cause)
        }
    }

    override fun onCompleted(value: Unit) {
        channel.close(null)
    }

    override val isActive: Boolean
        get() = super.isActive

}
