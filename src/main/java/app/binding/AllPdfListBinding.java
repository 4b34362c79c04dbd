/*
 * Binds the PDF list screen. The constructor maps the inflated views into a 14-slot array, passes
 * the typed views to the base class and registers the included progress screen as a nested
 * binding. The button gets a PositionClickListener with id 1, which calls onItemClick; that method
 * opens a sort dialog through the presenter stored by setPdfList. In dirtyFlags, bit 1 marks a
 * change from the nested binding, bit 2 a new presenter and bit 4 a full invalidation, and
 * executeBindings reads and clears these bits under the object lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseActivity;
import clicks.PositionClickListener;
import com.qualevel.converter.activities.AllPdfListActivity;
import com.qualevel.converter.activities.AllPdfSortListener;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AllPdfListBinding extends AllPdfListBaseBinding
        implements PositionClickListener.ItemClickCallback {
    @Nullable
    public final PositionClickListener callback;
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 4.
     */
    public long dirtyFlags = -1L;

    static {
        // Slot 0 is the root, slot 1 the button, slot 2 the included progress screen (placed
        // inside slot 0), and slots 3 to 13 the ids in viewIdMap, 14 slots in all.
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        includedLayouts.setIncludes(0, new String[]{"transparent_progress_screen"}, new int[]{2}, new int[]{R.layout.transparent_progress_screen});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.with_data_rl, 4);
        viewIdMap.put(R.id.ads_layout, 5);
        viewIdMap.put(R.id.ads_inner_ll, 6);
        viewIdMap.put(R.id.adplaceholder_fl, 7);
        viewIdMap.put(R.id.filter_rl, 8);
        viewIdMap.put(R.id.sortby_txtv, 9);
        viewIdMap.put(R.id.inner_filter_rl, 10);
        viewIdMap.put(R.id.pdf_files_rv, 11);
        viewIdMap.put(R.id.without_data_rl, 12);
        viewIdMap.put(R.id.ic_document_imgv, 13);
    }

    public AllPdfListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    // The views are mapped once and then handed to the base constructor.
    private AllPdfListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[7], (LinearLayout) bindings[6], (RecyclerView) bindings[11], (ProgressBaseBinding) bindings[2], (Button) bindings[1], (Toolbar) bindings[3], (RelativeLayout) bindings[4], (RelativeLayout) bindings[12]);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.setContainedBinding(this.progressBinding);
        this.button.setTag(null);
        this.setRootTag(root);
        this.callback = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        AllPdfListActivity.ClickHandler presenter = this.pdfList;
        if (presenter != null) {
            String[] sortList = new String[]{"Name", "Size Ascending", "Size Descending"};

            if (DialogHelper.instance == null) {
                DialogHelper.instance = new DialogHelper();
            }

            DialogHelper helper = DialogHelper.instance;
            Intrinsics.checkNotNull(helper);
            BaseActivity activity = presenter.owner.getActivity();
            // checkNotNull throws a NullPointerException when getActivity returns null, so the
            // click fails instead of showing the dialog.
            Intrinsics.checkNotNull(activity);
            AllPdfListActivity owner = presenter.owner;
            // Shows the three labels with the owner's current sort mode, and gives an
            // AllPdfSortListener bound to the same owner to receive the choice.
            helper.showOptionsDialog(activity, false, "Sort By:", owner.getSortMode(), sortList, new AllPdfSortListener(owner));
        }
    }

    @Override
    public final void setPdfList(@Nullable AllPdfListActivity.ClickHandler pdfList) {
        this.pdfList = pdfList;
        synchronized(this) {
            // Example: after a pass the flags are 0 and become 2 here. The bit-4 test in
            // executeBindings fails, so the listener is not attached again, but it reads pdfList
            // at click time, so the new presenter still takes effect.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock means any flag set later in this method is kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 4L) != 0L) {
            this.button.setOnClickListener(this.callback);
        }

        ViewDataBinding.executeBindingsOn(this.progressBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.progressBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so any earlier bits are replaced by the single
            // full-rebind bit.
            this.dirtyFlags = 4L;
        }

        this.progressBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        ProgressBaseBinding binding;
        boolean changed;
        switch(localFieldId) {
            case 0:
                // Only local field 0 with fieldId 0 sets bit 1 and reports a change. The cast
                // object is not used after this.
                binding = (ProgressBaseBinding)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1L;
                    }

                    changed = true;
                } else {
                    changed = false;
                }

                return changed;
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        var handled = true;
        // Variable id 1 is the PDF list presenter. Any other id returns false to report that it
        // was not handled, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            this.setPdfList((AllPdfListActivity.ClickHandler)value);
        } else {
            handled = false;
        }

        return handled;
    }
}
