package app.callbacks;

import com.qualevel.converter.activities.AllPdfListActivity;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AllPdfListSortComparator implements Comparator {
    public final Function2 comparator;

    public AllPdfListSortComparator(Function2 function2) {
        this.comparator = function2;
    }

    @Override
    public int compare(Object obj,Object obj2) {
        Function2 function2 = this.comparator;
        Intrinsics.checkNotNullParameter(function2, "$tmp0");
        // Negative, zero or positive from the function orders the pair. A non-Number result throws
        // ClassCastException.
        return ((Number) function2.invoke(obj, obj2)).intValue();
    }
}
