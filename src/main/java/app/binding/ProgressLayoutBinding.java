/*
 * Concrete binding for the external-file-handler layout. It maps a two-slot tree, with the root
 * RelativeLayout at 0 and the progress include at 1, and registers the include as a contained
 * binding. Invalidation, pending-binding checks, lifecycle owner and execution are forwarded to
 * that child. Dirty bits are kept, but executeBindings only clears them and then runs the child.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class ProgressLayoutBinding extends ProgressLayoutBaseBinding {

    /**
     * Dirty bits: 0x1 means the progress child changed and 0x2 is a full invalidation. The value
     * -1 marks everything dirty until the constructor runs.
     */
    public long dirtyFlags = -1L;

    @Nullable
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(2);

    static {
        // The transparent_progress_screen include inside root slot 0 fills slot 1.
        includedLayouts.setIncludes(
                0,
                new String[]{"transparent_progress_screen"},
                new int[]{1},
                new int[]{R.layout.transparent_progress_screen});
    }

    public ProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, because the root and the include are the only mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, null));
    }

    private ProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                  Object[] bindings) {
        super(
                bindingComponent,
                root,
                (ProgressBaseBinding) bindings[1]
        );

        RelativeLayout rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapping used to find the root.
        rootLayout.setTag(null);

        setContainedBinding(progressBinding);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The assignment drops the child-change bit, because a full pass covers it.
            dirtyFlags = 0x2L;
        }
        progressBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (progressBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        // Stores nothing and reports true for every variable id.
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the progress child, the only observed field.
        switch (localFieldId) {
            case 0: {
                return onChangeProgressBinding((ProgressBaseBinding) object, fieldId);
            }
        }

        return false;
    }

    private boolean onChangeProgressBinding(ProgressBaseBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }
    @Override
    public final void executeBindings() {

        // Flags are cleared without being read, since the child is executed on every pass.
        synchronized (this) {
            dirtyFlags = 0;
        }

        executeBindingsOn(progressBinding);
    }

}
