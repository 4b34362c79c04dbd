/*
 * Wraps a Kotlin two-argument function as a java.util.Comparator, passing both items straight
 * through and reading the returned Number as an int.
 */
package app.callbacks;

import com.qualevel.converter.activities.AllPdfListActivity;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AllPdfListSortComparator implements Comparator {
    public final Function2 comparator;

    public AllPdfListSortComparator(Function2 comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object first,Object second) {
        Function2 comparator = this.comparator;
        Intrinsics.checkNotNullParameter(comparator, "$tmp0");
        // Fractional results are cut toward zero, so 2.7 becomes 2 and -0.5 becomes 0, which
        // counts as equal.
        return ((Number) comparator.invoke(first, second)).intValue();
    }
}
