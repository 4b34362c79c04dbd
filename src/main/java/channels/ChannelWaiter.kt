package channels

interface ChannelWaiter<in E> {
    /**
     * A non-null token claims this waiter. completeResume follows, outside the caller's lock.
     */
    fun tryResume(value: Any?): ed.r_2?

    /**
     * The result an offer returns after this waiter was resumed.
     */
    fun getResult(): Any

    fun completeResume()
}
