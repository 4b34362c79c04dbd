/*
 * Binds the file-actions layout, whose root is a LinearLayout. It has no variables or observed
 * fields, so once the constructor has located the root it only tracks whether a binding pass is
 * pending. invalidateAll sets the single dirty bit and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class FileActionsBinding extends LinearRootBinding {


    @Nullable
    public static final SparseIntArray viewIdMap;

    public FileActionsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,  @NonNull View root)  {
        // There are eight slots: slot 0 is the root passed to the base class, and slots 1 to 7 are
        // the views listed in viewIdMap.
        super(bindingComponent, root,(LinearLayout) androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap) [0]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.goto_ll, 1);
        viewIdMap.put(R.id.share_button, 2);
        viewIdMap.put(R.id.favorite_ll, 3);
        viewIdMap.put(R.id.favorite_imgv, 4);
        viewIdMap.put(R.id.favorite_txtv, 5);
        viewIdMap.put(R.id.delete_ll, 6);
        viewIdMap.put(R.id.convert_to_word_ll, 7);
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
            return this.dirtyFlags != 0L ;
        }
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every variable id is reported as taken, and the value is ignored.
        return true;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId)
    {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }


}
