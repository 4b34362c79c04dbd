package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import converter.convertedfiles.ConvertFragment;

/**
 * Base class for data binding implementations.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays null until setPresenter is called.
     */
    @Bindable
    @Nullable
    public ConvertFragment.Presenter presenter;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout buttonsLayout;

    /**
     * Included binding; progressBinding is the only binding-typed field here.
     */
    @NonNull
    public final ProgressBaseBinding progressBinding;

    @NonNull
    public final Button actionButton;

    public DialogBaseBinding(Object dataBindingComponent,
                             View root,
                             FrameLayout rootLayout,
                             LinearLayout buttonsLayout,
                             RelativeLayout contentLayout,
                             TextView titleText,
                             ProgressBaseBinding progressBinding,
                             Button actionButton,
                             RelativeLayout footerLayout) {

        // One tracked field, matching the single included progress binding.
        super(dataBindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.buttonsLayout = buttonsLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.progressBinding = progressBinding;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
    }

    public abstract void setPresenter(@Nullable ConvertFragment.Presenter presenter);
}
