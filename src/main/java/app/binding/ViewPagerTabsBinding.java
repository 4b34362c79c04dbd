/*
 * Binds the tabbed pager layout, which has a ConstraintLayout root and no variables. The
 * constructor maps five slots and hands four of them to the base in its parameter order, which
 * differs from slot order. It then clears the root's tag and requests a first pass, and that pass
 * only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.CustomViewPager;

public final class ViewPagerTabsBinding extends ViewPagerTabsBaseBinding {
    
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots follow this table: toolbar 1, pager 2, view2 3, tab layout 4.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.view2, 3);
        sViewsWithIds.put(R.id.tablayout_tb, 4);
    }
    
    public long mDirtyFlags = -1L;
    
    public ViewPagerTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    
    // The views are mapped once, before the base binding is constructed.
    private ViewPagerTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is tab layout, toolbar, view, pager, so the indices run 4, 1, 3, 2;
        // changing the table above means changing these indices too.
        super(bindingComponent, root, (TabLayout) bindings[4], (Toolbar) bindings[1], (View) bindings[3], (CustomViewPager) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and keeps nothing.
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The pass has no views to update, so it only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
