/*
 * Stand-in for ShimmerRecyclerView (com.cooltechworks:shimmerrecyclerview, not served): a plain
 * RecyclerView with no shimmer placeholder rows; showing the shimmer takes the list's adapter away
 * and hiding it gives the adapter back, as the library does with its demo adapter. Own code.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    private Adapter actualAdapter;
    private boolean shimmering;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showShimmerAdapter() {
        if (!shimmering) {
            actualAdapter = getAdapter();
            setAdapter(null);
            shimmering = true;
        }
    }

    public void hideShimmerAdapter() {
        if (shimmering) {
            setAdapter(actualAdapter);
            shimmering = false;
        }
    }
}
