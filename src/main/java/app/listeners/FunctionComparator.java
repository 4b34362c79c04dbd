/*
 * Adapts a Kotlin two-argument function into a Comparator; the function must return a Number, and
 * its intValue becomes the comparison result.
 */
package app.listeners;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final Function2 function;

    public FunctionComparator(Function2 function) {
        this.function = function;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) function.invoke(first, second)).intValue();
    }
}
