/*
 * Abstract base for the premium screen's binding. It stores the views a subclass maps from the
 * layout, the included progress screen as a nested binding, and a bindable ClickHandler presenter.
 * The constructor assigns the references in the order received, without checks, and leaves
 * setPresenter to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.PremiumActivity;

public abstract class PremiumBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final RelativeLayout subscriptionLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final RelativeLayout purchaseLayout;
    @NonNull
    public final ProgressBaseBinding progressScreen;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final View dividerView;
    /**
     * PremiumBinding reads this at click time; while it is null, clicks do nothing.
     */
    @Bindable
    public PremiumActivity.ClickHandler presenter;

    static {
        DEFAULT_VALUE = 0;
    }

    public PremiumBaseBinding(
            Object bindingComponent,
            View root,
            ImageButton backButton,
            TextView subtitleText,
            RelativeLayout subscriptionLayout,
            TextView priceText,
            RelativeLayout purchaseLayout,
            ProgressBaseBinding progressScreen,
            TextView messageText,
            View dividerView) {
        // One local observable field is declared, which matches PremiumBinding's onFieldChange, as
        // that handles only local field 0.
        super(bindingComponent, root, 1);
        this.backButton = backButton;
        this.subtitleText = subtitleText;
        this.subscriptionLayout = subscriptionLayout;
        this.priceText = priceText;
        this.purchaseLayout = purchaseLayout;
        this.progressScreen = progressScreen;
        this.messageText = messageText;
        this.dividerView = dividerView;
    }

    public abstract void setPresenter(@Nullable PremiumActivity.ClickHandler presenter);
}
