/*
 * Concrete binding for the notification layout. It maps the view tree into seven slots, clears the
 * root's binding tag and stores itself on the root, but keeps no views or variables. dirtyFlags is
 * its only state, set to 1 by invalidateAll and reset to 0 by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class NotificationLayoutBindingImpl extends NotificationLayoutBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS;

    static {
        // Six view ids map to slots 1 through 6. Slot 0 is the root RelativeLayout, which gives
        // the seven slots requested from mapBindings.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.content_rl, 1);
        VIEW_IDS.put(R.id.large_icon_imgv, 2);
        VIEW_IDS.put(R.id.title_txtv, 3);
        VIEW_IDS.put(R.id.msg_txtv, 4);
        VIEW_IDS.put(R.id.ad_attribute_txtv, 5);
        VIEW_IDS.put(R.id.big_pic_imgv, 6);
    }

    public long dirtyFlags = -1;

    public NotificationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private NotificationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Storing the binding on the root lets DataBindingUtil.getBinding find it from the view
        // later.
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
