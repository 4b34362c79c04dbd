/*
 * Adapts a Kotlin two-argument function to java.util.Comparator by calling it with both items and
 * turning its numeric result into an int.
 */
package app.callbacks;

import com.qualevel.converter.activities.AllPdfListActivity;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AllPdfListComparator implements Comparator {
    public final Function2 comparator;

    public AllPdfListComparator(Function2 comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object first,Object second) {
        Function2 comparator = this.comparator;
        Intrinsics.checkNotNullParameter(comparator, "$tmp0");
        // The function must return a Number: any other type throws ClassCastException, and a null
        // result throws on intValue.
        return ((Number) comparator.invoke(first, second)).intValue();
    }
}
