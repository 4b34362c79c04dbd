/*
 * Concrete binding for the dialog buttons layout, with no variables or observed fields, so
 * dirtyFlags is its only state. The constructor maps the view tree, clears the root's binding tag,
 * stores itself on the root and marks everything dirty. executeBindings then only resets the flag,
 * since there are no expressions to evaluate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class DialogButtonsBindingImpl extends DialogButtonsBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags = -1;

    static {
        // Maps the negative_btn and positive_btn view ids to binding slots 1 and 2. Slot 0 is
        // always the root, which becomes buttonsLayout.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.negative_btn, 1);
        VIEW_IDS.put(R.id.positive_btn, 2);
    }

    public DialogButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private DialogButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (android.widget.LinearLayout) bindings[0]);
        this.buttonsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction onward, so this reports pending work until executeBindings
            // clears it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
}
