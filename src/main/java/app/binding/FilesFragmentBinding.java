/*
 * Binding for the converted-files fragment. It maps thirteen slots, including the progress overlay
 * as an included binding in slot 2. The sort button calls back into onItemClick, which opens a
 * sort-options dialog through the current click handler, preselects the fragment's sort mode and
 * hands the choice to a SortOptionListener. Invalidation, lifecycle owner and execution are
 * forwarded to the progress child. The listener is attached only on a full invalidation, so
 * replacing the handler takes effect at the next click without a re-attach.
 */
package app.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import clicks.PositionClickListener;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import converter.convertedfiles.ConvertedFilesFragment;
import converter.convertedfiles.SortOptionListener;

public final class FilesFragmentBinding extends FilesFragmentBaseBinding implements PositionClickListener.ItemClickCallback {

    /**
     * The only listener here, created with id 1. onItemClick ignores the id for that reason.
     */
    @Nullable
    public final PositionClickListener sortClickListener;
    /**
     * Dirty bits: 0x1 means the progress child changed, 0x2 means the handler was set, and 0x4 is
     * a full invalidation. The value -1 marks everything dirty until the constructor runs.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void onItemClick(int viewId, View clickedView) {
        // The handler is read once into a local, so one click uses a single handler even if it is
        // replaced concurrently.
        ConvertedFilesFragment.ClickHandler handler = this.handler;
        if (handler != null) {
            // The dialog uses this order as positions, and fragment.sortMode picks the preset
            // entry. Reordering changes what a stored position means.
            String[] sortOptions = {"Name", "Recently Added", "Size Ascending", "Size Descending"};
            // the dialog helper is a lazily created shared instance
            if (DialogHelper.instance == null) {
                DialogHelper.instance = new DialogHelper();
            }
            DialogHelper dialogHelper = DialogHelper.instance;
            // requireContext throws if the fragment is not attached, so a click after detach fails
            // here rather than opening a dialog.
            Context context = handler.fragment.requireContext();
            ConvertedFilesFragment fragment = handler.fragment;
            // Because false is passed and the current sort mode is given, the dialog opens with
            // the stored choice selected.
            dialogHelper.showOptionsDialog(context, false, "Sort By:", fragment.getSortMode(), sortOptions,
                    new SortOptionListener(fragment));
        }
    }

    /**
     * Thirteen slots. Root slot 0 contains the transparent_progress_screen include in slot 2.
     */
    @Nullable
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(13);

    static {
        includedLayouts.setIncludes(
                0,
                new String[]{"transparent_progress_screen"},
                new int[]{2},
                new int[]{R.layout.transparent_progress_screen});
    }

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Untagged views found by resource id fill slots 3 to 12. Slots 0, 1 and 2 are the root,
        // the sort button and the include.
        viewIdMap.put(R.id.with_data_rl, 3);
        viewIdMap.put(R.id.ads_layout, 4);
        viewIdMap.put(R.id.ads_inner_ll, 5);
        viewIdMap.put(R.id.adplaceholder_fl, 6);
        viewIdMap.put(R.id.filter_rl, 7);
        viewIdMap.put(R.id.sortby_txtv, 8);
        viewIdMap.put(R.id.inner_filter_rl, 9);
        viewIdMap.put(R.id.pdf_files_rv, 10);
        viewIdMap.put(R.id.without_data_rl, 11);
        viewIdMap.put(R.id.ic_document_imgv, 12);
    }

    public FilesFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }

    private FilesFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                 Object[] bindings) {
        // Slot 0 is the root frame, slot 1 the sort button, slot 2 the progress include, slot 3
        // the with-data layout and slot 11 the without-data layout. These must match the two maps
        // above.
        super(
                bindingComponent,
                root,
                (FrameLayout) bindings[6],
                (LinearLayout) bindings[5],
                (FrameLayout) bindings[0],
                (RecyclerView) bindings[10],
                (ProgressBaseBinding) bindings[2],
                (Button) bindings[1],
                (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[11]
        );

        LinearLayout adsLayout = (LinearLayout) bindings[4];
        RelativeLayout filterRl = (RelativeLayout) bindings[7];
        ImageView icDocumentImgv = (ImageView) bindings[12];
        RelativeLayout innerFilterRl = (RelativeLayout) bindings[9];
        TextView sortbyTxtv = (TextView) bindings[8];

        // Clears the mapping tags on the root and, below, on the sort button.
        this.rootLayout.setTag(null);

        // Makes the included progress binding follow this binding's lifecycle and rebind
        // scheduling.
        setContainedBinding(progressBinding);

        this.sortButton.setTag(null);

        setRootTag(root);
        // The id 1 is passed back to onItemClick, which ignores it.
        sortClickListener = new PositionClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The assignment replaces the other bits, because a full pass covers them.
            dirtyFlags = 0x4L;
        }
        // The child is invalidated outside the lock, so its work does not run while this monitor
        // is held.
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
        boolean variableSet = true;
        // Variable id 1 is the click handler, and any other id is rejected with false.
        if (1 == variableId) {
            setHandler((ConvertedFilesFragment.ClickHandler) object);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setHandler(@Nullable ConvertedFilesFragment.ClickHandler handler) {

        // The field is written before the dirty bit, so a queued rebind sees the new handler.
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included progress binding, the single observed field declared by
        // the base class.
        switch (localFieldId) {
            case 0: {
                return onChangeProgressBinding((ProgressBaseBinding) object, fieldId);
            }
        }

        return false;
    }

    private boolean onChangeProgressBinding(ProgressBaseBinding binding, int fieldId) {
        // Only the whole-object change id 0 marks the child dirty.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only bit 0x4 attaches the listener. Bits 0x1 and 0x2 alone leave the existing listener
        // in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.sortButton.setOnClickListener(sortClickListener);
        }

        // Runs the progress child on every pass, whatever the dirty bits are.
        executeBindingsOn(progressBinding);
    }

}
