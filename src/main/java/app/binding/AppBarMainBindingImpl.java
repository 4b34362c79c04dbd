/*
 * Concrete binding for the app bar layout. It maps the inflated tree into a four-slot array: the
 * root coordinator, the content include, the progress include and the toolbar. It passes those
 * slots to the base constructor and registers both includes as contained bindings. Invalidation,
 * pending-binding checks, lifecycle owner and execution are all forwarded to the two child
 * bindings. Dirty bits are set on invalidation or when a child reports a whole-object change, but
 * no bit selects any work here. executeBindings simply clears them and runs both children.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class AppBarMainBindingImpl extends AppBarMainBinding {

    /**
     * Dirty bits: 0x1 means the content child changed, 0x2 means the progress child changed, and
     * 0x4 is a full invalidation. The value -1 marks everything dirty until the constructor's
     * invalidateAll overwrites it.
     */
    public long dirtyFlags = -1L;

    @Nullable
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(4);

    static {
        // Inside the view at slot 0, the content_main include fills slot 1 and the
        // transparent_progress_screen include fills slot 2. The array indexes line up with the
        // layout ids in the last argument.
        includedLayouts.setIncludes(
                0,
                new String[]{"content_main","transparent_progress_screen"},
                new int[]{1,2},
                new int[]{R.layout.content_main,R.layout.transparent_progress_screen});
    }

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The toolbar has no binding tag, so it is found by resource id and stored in slot 3.
        viewIdMap.put(R.id.toolbar, 3);
    }

    public AppBarMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root at 0, the two includes at 1 and 2, and the toolbar at 3. The
        // private constructor casts each slot by these indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private AppBarMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                Object[] bindings) {
        super(
                bindingComponent,
                root,
                (ContentMainBinding) bindings[1],
                (ProgressBaseBinding) bindings[2],
                (Toolbar) bindings[3]
        );

        // Registering the child makes it use this binding's lifecycle and pending-binding
        // handling.
        setContainedBinding(contentMainBinding);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapping used to locate the root coordinator.
        coordinatorLayout.setTag(null);

        setContainedBinding(progressBinding);

        setRootTag(root);
        // Starts with all bits dirty so the first frame runs both child bindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The assignment, not an OR, drops any child-change bits, because 0x4 already implies
            // a full pass.
            dirtyFlags = 0x4L;
        }
        // Children are invalidated outside the lock so their own work does not hold this object's
        // monitor.
        contentMainBinding.invalidateAll();
        progressBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending if this binding or either child still has work, checking its own
            // flags first.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (contentMainBinding.hasPendingBindings()) {
            return true;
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
        contentMainBinding.setLifecycleOwner(lifecycleOwner);
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the order of the two observed children: 0 is the content binding and 1 is
        // the progress binding.
        switch (localFieldId) {
            case 0: {
                return onChangeContentMainBinding((ContentMainBinding) object, fieldId);
            }
            case 1: {
                return onChangeProgressBinding((ProgressBaseBinding) object, fieldId);
            }
        }

        return false;
    }

    private boolean onChangeContentMainBinding(ContentMainBinding binding, int fieldId) {
        // Field id 0 is the whole-object change id. Any other field change of the child is not
        // treated as a change here.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeProgressBinding(ProgressBaseBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }

            return true;
        }

        return false;
    }
    @Override
    public final void executeBindings() {

        synchronized (this) {
            // Flags are cleared without being read, since no expression here depends on them. Both
            // children are executed every time.
            dirtyFlags = 0;
        }

        executeBindingsOn(contentMainBinding);
        executeBindingsOn(progressBinding);
    }

}
