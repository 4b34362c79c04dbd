/*
 * Click handler that expands the FavoriteActivity's search view, opening the search field.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.qualevel.converter.activities.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteSearchClickListener implements View.OnClickListener {
    public final FavoriteActivity activity;

    public FavoriteSearchClickListener(FavoriteActivity favoriteActivity) {
        this.activity = favoriteActivity;
    }

    @Override
    public void onClick(View view) {
        FavoriteActivity favoriteActivity = this.activity;
        Intrinsics.checkNotNullParameter(favoriteActivity, "this$0");
        SearchView searchView = favoriteActivity.searchView;
        // A missing search view makes the click a no-op instead of an exception.
        if (searchView != null) {
            searchView.onActionViewExpanded();
        }
    }
}
