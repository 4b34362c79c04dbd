/*
 * Folding a context with this operation from zero counts its elements.
 */
package flow

import kotlin.coroutines.CoroutineContext

object ElementCounter : (Int, CoroutineContext.Element) -> Int {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int =
        count + 1
}
