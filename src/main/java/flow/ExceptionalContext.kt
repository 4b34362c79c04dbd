/*
 * A context that carries an exception alongside a wrapped context; every operation forwards to the
 * wrapped context, so results of plus and minusKey no longer carry the exception.
 */
package flow

import kotlin.coroutines.CoroutineContext

class ExceptionalContext(
    @JvmField val exception: Throwable,
    @JvmField val context: CoroutineContext
) : CoroutineContext {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return context.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return context[key]
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return context.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return this.context.plus(context)
    }
}
