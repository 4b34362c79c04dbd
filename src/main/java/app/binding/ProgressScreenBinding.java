/*
 * Binds a progress screen layout. Five slots are mapped: the RelativeLayout root at 0 and the ids
 * in viewIdMap at 1 to 4; only the root and the TextView in slot 4 go to the base class. There are
 * no variables or bound expressions, so executeBindings only clears dirtyFlags. A binding that
 * contains this one therefore sees it as pending only from an invalidation until the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class ProgressScreenBinding extends ProgressBaseBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * A value of -1 marks every bit; the constructor's invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.progress_ll, 1);
        viewIdMap.put(R.id.progress_bar_blue, 2);
        viewIdMap.put(R.id.progress_bar_white, 3);
        viewIdMap.put(R.id.progress_msg_txtv, 4);
    }

    public ProgressScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // The views are mapped once and then handed to the base constructor.
    private ProgressScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[4], (RelativeLayout) bindings[0]);
        // Clears the tag that mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
