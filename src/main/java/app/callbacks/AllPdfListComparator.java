package app.callbacks;

import com.qualevel.converter.activities.AllPdfListActivity;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AllPdfListComparator implements Comparator {
    public final Function2 comparator;

    public AllPdfListComparator(Function2 function2) {
        this.comparator = function2;
    }

    @Override
    public int compare(Object obj,Object obj2) {
        Function2 function2 = this.comparator;
        Intrinsics.checkNotNullParameter(function2, "$tmp0");
        // The function must return a Number, or this throws ClassCastException. Its sign gives the
        // order.
        return ((Number) function2.invoke(obj, obj2)).intValue();
    }
}
