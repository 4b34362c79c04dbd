package channels

/**
 * A waiter in the queue that takes an element handed over by a sender.
 */
abstract class SendItem<E> : ed.h(), ChannelWaiter<E> {
    abstract fun resumeClosed(closed: ClosedSend<*>)
    /**
     * Any offer that resumes this waiter reports OFFER_SUCCESS.
     */
    final override fun getResult(): Any = OFFER_SUCCESS
    open fun onUndeliveredElement(value: E): ((Throwable) -> Unit)? = null
}
