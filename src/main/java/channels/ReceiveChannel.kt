package channels

import java.util.concurrent.CancellationException

/**
 * The close cause can be unwrapped from the received ChannelResult with ChannelResult.getOrThrow.
 */
public interface ReceiveChannel<out E> {
    /**
     * Cancels this channel with an optional [cause].
     */
    public fun cancel(cause: CancellationException?)

    /**
     * Receives an element, wrapped in a [ChannelResult] that can also report a failure.
     */
    public suspend fun receiveCatching(): ChannelResult<E>
}
