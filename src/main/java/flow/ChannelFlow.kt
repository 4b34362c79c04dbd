/*
 * Turns a channel-backed flow into a cold collect: each collect opens a coroutine scope, picks a
 * channel from capacity and onBufferOverflow, starts a ProducerCoroutine that runs collectTo, and
 * emits everything it receives to the collector. The suppression allows using kotlinx.coroutines
 * internals such as ArrayChannel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ArrayChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedChannel
import kotlinx.coroutines.channels.LinkedListChannel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.RendezvousChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A [Flow] whose values are produced by [collectTo] in a producer coroutine
 * and handed to the collector through a [Channel].
 */
abstract class ChannelFlow<T>(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    onBufferOverflow: BufferOverflow
) : Flow<T> {
    @JvmField
    val onBufferOverflow: BufferOverflow = onBufferOverflow

    /**
     * Runs inside the producer coroutine and sends values into its channel.
     */
    abstract suspend fun collectTo(scope: ProducerScope<T>)

    final override suspend fun collect(collector: FlowCollector<T>) {
        coroutineScope {
            var channelCapacity = capacity
            if (channelCapacity == Channel.OPTIONAL_CHANNEL) channelCapacity = Channel.BUFFERED // the default capacity is created as a buffered channel

            val onBufferOverflow = onBufferOverflow
            val channel: Channel<T> = when (channelCapacity) {
                Channel.BUFFERED -> {
                    // A dropping policy gets one slot, e.g. BUFFERED with DROP_OLDEST yields
                    // ArrayChannel(1, DROP_OLDEST); SUSPEND gets the default capacity.
                    val bufferSize = if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.CHANNEL_DEFAULT_CAPACITY else 1
                    ArrayChannel(bufferSize, onBufferOverflow, null)
                }
                Channel.UNLIMITED -> LinkedListChannel(null)
                Channel.CONFLATED -> {
                    // Conflation already keeps only the latest value, so other policies fail with
                    // IllegalArgumentException.
                    require(onBufferOverflow == BufferOverflow.SUSPEND) {
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    }
                    ConflatedChannel(null)
                }

                Channel.RENDEZVOUS -> if (onBufferOverflow == BufferOverflow.SUSPEND)
                    RendezvousChannel(null)
                else
                    ArrayChannel(1, onBufferOverflow, null) // support buffer overflow with buffered channel
                else -> {
                    // Capacity 1 with DROP_OLDEST is conflation; capacity 5 with DROP_LATEST
                    // becomes ArrayChannel(5, DROP_LATEST).
                    if (channelCapacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST)
                        ConflatedChannel(null)
                    else
                        ArrayChannel(channelCapacity, onBufferOverflow, null)
                }
            }
            // The flow context is merged into this scope's context, so the producer is a child of
            // coroutineScope and is cancelled with it.
            val producer = ProducerCoroutine(newCoroutineContext(context), channel)
            // ATOMIC start cannot be cancelled before collectTo begins running.
            producer.start(CoroutineStart.ATOMIC, producer) { collectTo(this) }
            // Receives until the producer closes the channel.
            collector.emitAll(producer)
        }
    }

    // debug toString
    override fun toString(): String {
        val props = ArrayList<String>(4)
        // Only non-default settings are listed; capacity 10 alone gives "SimpleName[capacity=10]".
        if (context !== EmptyCoroutineContext) props.add("context=$context")
        if (capacity != Channel.OPTIONAL_CHANNEL) props.add("capacity=$capacity")
        if (onBufferOverflow != BufferOverflow.SUSPEND) props.add("onBufferOverflow=$onBufferOverflow")
        return "${javaClass.simpleName}[${props.joinToString(", ")}]"
    }
}
