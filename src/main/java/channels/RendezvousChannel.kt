package channels

/**
 * The channel that has no capacity to store elements.
 */
class RendezvousChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractChannel<E>(onUndeliveredElement) {
    // this implementations does not actually have slots for buffered elements
    final override val isBufferAlwaysEmpty: Boolean get() = true
    /**
     * Empty and full at once, so there is never a slot to fill or to take from.
     */
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}
