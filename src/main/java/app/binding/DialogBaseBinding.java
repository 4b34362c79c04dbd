/*
 * Abstract binding for a file-conversion dialog layout. It holds references to the select-file and
 * file-selected layouts, the file-name text, the action button, the ad containers and an included
 * progress binding. It also has a bindable presenter field that a generated subclass sets through
 * setPresenter.
 */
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

    /**
     * Constant zero kept on the base class; nothing shown here reads it.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bindable, so a subclass's setter can notify observers when the presenter changes. Null is
     * allowed.
     */
    @Bindable
    @Nullable
    public ConvertFragment.Presenter presenter;

    @NonNull
    public final RelativeLayout selectFileLayout;

    @NonNull
    public final RelativeLayout fileSelectedLayout;

    @NonNull
    public final FrameLayout adPlaceholder;

    @NonNull
    public final TextView fileNameText;

    @NonNull
    public final LinearLayout adsInnerLayout;

    @NonNull
    public final ProgressBaseBinding progressBinding;

    @NonNull
    public final Button actionButton;

    public DialogBaseBinding(Object dataBindingComponent,
                             View root,
                             FrameLayout adPlaceholder,
                             LinearLayout adsInnerLayout,
                             RelativeLayout fileSelectedLayout,
                             TextView fileNameText,
                             ProgressBaseBinding progressBinding,
                             Button actionButton,
                             RelativeLayout selectFileLayout) {

        // One local observable field is declared for change tracking.
        super(dataBindingComponent, root, 1);
        this.adPlaceholder = adPlaceholder;
        this.adsInnerLayout = adsInnerLayout;
        this.fileSelectedLayout = fileSelectedLayout;
        this.fileNameText = fileNameText;
        this.progressBinding = progressBinding;
        this.actionButton = actionButton;
        this.selectFileLayout = selectFileLayout;
    }

    /**
     * Subclasses store the presenter, mark it dirty and request a rebind.
     */
    public abstract void setPresenter(@Nullable ConvertFragment.Presenter presenter);
}
