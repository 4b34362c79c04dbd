package channels

/**
 * Result of a channel operation: either the value itself or a [ChannelFailure],
 * where [Closed] carries the cause of the closing.
 */
class ChannelResult<out T>(
    @JvmField val holder: Any?
) {
    /** Base of all failed results. */
    open class ChannelFailure

    /** Failed result of a closed channel, with the optional close [cause]. */
    class Closed(
        @JvmField val cause: Throwable?
    ) : ChannelFailure() {
        override fun toString(): String = "Closed($cause)"
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * Kotlin's hashCode on a nullable gives 0 for null, so Closed(null) hashes to 0.
         */
        override fun hashCode(): Int = cause.hashCode()
    }

    override fun toString(): String =
        if (holder is Closed) holder.toString() else "Value($holder)"

    override fun equals(other: Any?): Boolean = other is ChannelResult<*> && holder == other.holder

    override fun hashCode(): Int = holder.hashCode()

    companion object {
        /**
         * Returns [holder] if it is a value, rethrows the cause of a closed result
         * and throws [IllegalStateException] for any other failure.
         */
        @JvmStatic
        fun getOrThrow(holder: Any?): Any? {
            // Any holder that is not a ChannelFailure is the value itself, null included.
            if (holder !is ChannelFailure) return holder
            // A Closed with a cause rethrows that cause. A Closed without one falls through to the
            // error below.
            if (holder is Closed) holder.cause?.let { throw it }
            error("Trying to call 'getOrThrow' on a failed channel result: $holder")
        }
    }
}
