package channels

/**
 * Represents the waiter node for the [SendChannel.send] operation.
 */
abstract class SendElement : ed.h() {
    /**
     * The element being sent.
     */
    abstract val element: Any?

    /**
     * Resumes the sender because the channel was [closed].
     */
    abstract fun resumeSendClosed(closed: ClosedSend<*>)

    /**
     * Tries to resume the sender, returns `null` if the attempt has failed.
     */
    abstract fun tryResumeSend(): ed.r_2?

    /**
     * Completes the resumption after [tryResumeSend] returned a token.
     */
    abstract fun completeResumeSend()

    /**
     * Called when the element was not delivered.
     */
    open fun undeliveredElement() {}
}
