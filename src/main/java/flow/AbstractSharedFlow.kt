/*
 * Base class storing the slot array, initially null, plus collector and index counters.
 */
package flow

public abstract class AbstractSharedFlow<S: AbstractSharedFlowSlot<*>> {
    @JvmField
    var slots: Array<S?>? = null

    @JvmField
    var nCollectors = 0

    @JvmField
    var nextIndex = 0
}
