/*
 * Binds the file-detail layout, whose slot 0 is a LinearLayout passed to the base class. No
 * variables or fields are observed, so the class only records whether a binding pass is pending.
 * invalidateAll sets the one dirty bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class FileDetailBinding extends LinearBaseBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    public FileDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are fifteen slots: slot 0 goes to the base class, and slots 1 to 14 hold the views
        // listed in viewIdMap.
        super(bindingComponent, root,(LinearLayout) androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap) [0]);
        this.buttonsLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.file_image_view, 1);
        viewIdMap.put(R.id.file_name_txtv, 2);
        viewIdMap.put(R.id.share_ll, 3);
        viewIdMap.put(R.id.share_button, 4);
        viewIdMap.put(R.id.favorite_ll, 5);
        viewIdMap.put(R.id.favorite_imgv, 6);
        viewIdMap.put(R.id.favorites_txtv, 7);
        viewIdMap.put(R.id.convert_to_pdf_ll, 8);
        viewIdMap.put(R.id.convert_to_pdf_imgv, 9);
        viewIdMap.put(R.id.convert_to_pdf_txtv, 10);
        viewIdMap.put(R.id.rename_parent_rl, 11);
        viewIdMap.put(R.id.rename_ll, 12);
        viewIdMap.put(R.id.convert_to_word_ll, 13);
        viewIdMap.put(R.id.delete_ll, 14);
    }

    /**
     * Initialised to -1, but the constructor's invalidateAll replaces it with 1 before any pass; 0
     * means nothing is pending.
     */
    public long dirtyFlags = -1L;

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
