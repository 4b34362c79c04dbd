package app.listeners;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator2 implements Comparator {
    public final Function2 function;

    public FunctionComparator2(Function2 function2) {
        this.function = function2;
    }

    @Override
    public final int compare(Object o, Object o2) {
        // The function must return a Number. Only the sign of its int value orders the elements.
        return ((Number) function.invoke(o, o2)).intValue();
    }
}
