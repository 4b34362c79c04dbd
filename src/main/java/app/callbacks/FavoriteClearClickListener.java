/*
 * Click handler that empties the FavoriteActivity's search query and then asks it to clear its
 * search.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteClearClickListener implements View.OnClickListener {
    public final FavoriteActivity activity;

    public FavoriteClearClickListener(FavoriteActivity favoriteActivity) {
        this.activity = favoriteActivity;
    }

    @Override
    public void onClick(View view) {
        FavoriteActivity favoriteActivity = this.activity;
        Intrinsics.checkNotNullParameter(favoriteActivity, "this$0");
        // The query is reset first so that clearSearch works with the empty string.
        favoriteActivity.searchQuery = "";
        favoriteActivity.clearSearch();
    }
}
