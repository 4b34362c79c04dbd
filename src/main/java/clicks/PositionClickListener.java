/*
 * Ties a fixed list position to a click callback, so one shared callback can tell which item's
 * view was tapped; each click passes on the stored position and the clicked view.
 */
package clicks;

import android.view.View;

public final class PositionClickListener
    implements View.OnClickListener {

    public final ItemClickCallback callback;
    /**
     * Set once at construction, so a view that comes to show another item needs a new listener.
     */
    public final int position;

    public PositionClickListener(
        ItemClickCallback callback,
        int position
    ) {
        super();
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        callback.onItemClick(this.position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(
            int position,
            View v
        );
    }
}
