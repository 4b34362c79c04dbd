/*
 * Builds a PDF row binding by mapping the views of item_all_pdf into the base class fields. The
 * row has no bound expressions or variables, so the rebind cycle only sets and clears a single
 * dirty bit and never touches the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class PdfItemBindingImpl extends PdfItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        // Seven slots are allocated below: index 0 for the root plus these six ids.
        VIEW_ID_MAP.put(R.id.parent_rl, 1);
        VIEW_ID_MAP.put(R.id.main_ll, 2);
        VIEW_ID_MAP.put(R.id.record_icon_imgv, 3);
        VIEW_ID_MAP.put(R.id.pdf_name_textv, 4);
        VIEW_ID_MAP.put(R.id.pdf_size_txtV, 5);
        VIEW_ID_MAP.put(R.id.show_option_btn, 6);
    }

    public PdfItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_ID_MAP));
    }
    private PdfItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at index 0 is cast to CardView and stored as parentRl.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.parentRl.setTag(null);
        setRootTag(root);
        // Sets 0x1 and requests a rebind; the resulting executeBindings only clears the flag.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so binding just resets the flags under the lock,
        // which makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
