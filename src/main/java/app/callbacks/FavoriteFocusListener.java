/*
 * Focus listener that calls clearSearch on its FavoriteActivity when the watched view loses focus.
 */
package app.callbacks;

import android.view.View;

import com.qualevel.converter.activities.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteFocusListener implements View.OnFocusChangeListener {
    public final FavoriteActivity activity;

    public FavoriteFocusListener(FavoriteActivity favoriteActivity) {
        this.activity = favoriteActivity;
    }

    @Override
    public void onFocusChange(View view,boolean hasFocus) {
        FavoriteActivity favoriteActivity = this.activity;
        Intrinsics.checkNotNullParameter(favoriteActivity, "this$0");
        // Only a loss of focus clears the search; gaining focus changes nothing.
        if (!hasFocus) {
            favoriteActivity.clearSearch();
        }
    }
}
