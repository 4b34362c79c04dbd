/*
 * Creates the saved image row binding by mapping the row's view tree into four slots and passing
 * them to the base constructor in its parameter order. dirtyFlags is the only state: invalidateAll
 * sets it to 1 and requests a rebind, hasPendingBindings reports whether it is nonzero, and
 * executeBindings resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

/**
 * Binds one saved image item. There are no variables or observed fields, so rebinds only clear the
 * flag.
 */
public final class ItemSavedImagesBindingImpl extends ItemSavedImagesBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        // doc_imgv, counter_textv and delete_imgbutton go to slots 1, 2 and 3. Slot 0 is the root
        // RelativeLayout, which becomes itemLayout.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.doc_imgv, 1);
        VIEW_IDS.put(R.id.counter_textv, 2);
        VIEW_IDS.put(R.id.delete_imgbutton, 3);
    }

    /**
     * Nonzero from the start, so the binding reads as pending until executeBindings clears it.
     */
    public long dirtyFlags = -1;

    public ItemSavedImagesBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private ItemSavedImagesBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // Slot order differs from parameter order: the counter is slot 2, the delete button 3, the
        // image 1 and the root 0. Each cast therefore picks its slot by the id mapping above.
        super(bindingComponent, root, (android.widget.TextView) bindings[2],
                (android.widget.ImageButton) bindings[3],
                (android.widget.ImageView) bindings[1],
                (android.widget.RelativeLayout) bindings[0]);
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

}
