package channels

/**
 * The sending side of a channel.
 */
public interface SendChannel<in E> {
    /**
     * Returns `true` if this channel no longer accepts elements.
     */
    public val isClosedForSend: Boolean

    /**
     * Sends the specified [element] to this channel.
     */
    public suspend fun send(element: E)

    /**
     * Closes this channel with an optional [cause].
     */
    public fun close(cause: Throwable?): Boolean
}
