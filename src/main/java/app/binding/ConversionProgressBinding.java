/*
 * Binds the conversion progress layout, which has no variables or observed fields. The constructor
 * finds the root RelativeLayout through mapBindings, and after that the class only tracks whether
 * a pass is pending. invalidateAll sets the single dirty bit and requests a rebind, and
 * executeBindings clears it without binding anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class ConversionProgressBinding extends RelativeRootBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    public ConversionProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: slot 0 is the root handed to the base class, and slots 1 and 2
        // are the views listed in viewIdMap.
        super(bindingComponent, root,(RelativeLayout) androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap) [0]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.conversion_txtv, 1);
        viewIdMap.put(R.id.process_imgv, 2);
    }

    /**
     * 1 means a pass is pending and 0 means none; invalidateAll replaces the constructor's -1 at
     * once.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as taken, and the value is ignored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
