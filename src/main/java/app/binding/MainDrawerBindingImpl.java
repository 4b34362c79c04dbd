/*
 * Concrete drawer binding that embeds the app bar layout as a child binding. It forwards
 * lifecycle, invalidation and pending-binding checks to that child. The drawer has no variables of
 * its own, so executeBindings only resets dirtyFlags and runs the app bar's bindings. Changes in
 * the app bar arrive through onFieldChange as local field 0 and set bit 0x1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class MainDrawerBindingImpl extends MainDrawerBinding {

    @Nullable
    public static final IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDED_LAYOUTS = new IncludedLayouts(3);
        // The root, in slot 0, includes app_bar_main into slot 1, and nav_view is mapped by id to
        // slot 2, making three slots in all.
        INCLUDED_LAYOUTS.setIncludes(0, new String[] {"app_bar_main"}, new int[] {1}, new int[] {R.layout.app_bar_main});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.nav_view, 2);
    }

    public long dirtyFlags = -1;

    public MainDrawerBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private MainDrawerBindingImpl(final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        super(bindingComponent, root, (AppBarMainBinding) bindings[1],
                (androidx.drawerlayout.widget.DrawerLayout) bindings[0],
                (com.google.android.material.navigation.NavigationView) bindings[2]);
        // Registers appBar as the child watched through local field 0, so its changes call
        // onFieldChange here.
        setContainedBinding(appBar);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The app bar observes data under the same lifecycle owner as the drawer.
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind, and the app bar is invalidated as well so both rebind
            // together.
            dirtyFlags = 2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeAppBar((AppBarMainBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeAppBar(final AppBarMainBinding appBar, final int fieldId) {
        // Field id 0 means the whole child binding changed. Returning true makes the library
        // schedule a rebind of the drawer, while other field ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The app bar's pending bindings run on every pass, since the drawer has no expressions of
        // its own.
        executeBindingsOn(appBar);
    }
}
