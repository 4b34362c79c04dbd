/*
 * Abstract binding for the external-file-handler activity layout, which exposes only its included
 * progress binding. The static inflate creates it with the default binding component, with no
 * parent and without attaching it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.jpgtopdf.filemaker.R;

/**
 * Base class for data binding implementations.
 */
public abstract class ProgressLayoutBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final ProgressBaseBinding progressBinding;

    public ProgressLayoutBaseBinding(Object dataBindingComponent,
                                     View root,
                                     ProgressBaseBinding progressBinding) {

        // One observable local field, the included progress binding.
        super(dataBindingComponent, root, 1);
        this.progressBinding = progressBinding;
    }

    public static ProgressLayoutBaseBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the caller must set the returned root as the
        // content view itself.
        return inflateInternal(inflater, R.layout.activity_external_file_handler, null, false, DataBindingUtil.getDefaultComponent());
    }
}
