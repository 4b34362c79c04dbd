/*
 * Binds a toolbar layout that has a ConstraintLayout root and no variables, and passes only the
 * toolbar on to the base binding. The constructor maps four slots, clears the root's tag and calls
 * invalidateAll. executeBindings afterwards just clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class ToolbarTextBinding extends ToolbarBaseBinding {
    
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is handed to the base as the toolbar; slots 2 and 3 are mapped but not stored.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bulit1_imgv, 2);
        sViewsWithIds.put(R.id.textView, 3);
    }
    
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets 0x1.
     */
    public long mDirtyFlags = -1L;
    
    public ToolbarTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    
    // The views are mapped once, before the base binding is constructed.
    private ToolbarTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Toolbar) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and the value is dropped, since nothing is bound.
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only from invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to update, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
