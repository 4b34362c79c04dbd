/*
 * Concrete binding for the image-to-PDF list screen. It maps the layout's views, embeds the
 * transparent progress screen as an included binding, and wires the add and done buttons to click
 * listeners that call back into onItemClick. Each listener carries a number, 2 for cameraListener
 * and 1 for sortListener, and onItemClick switches on that number, reading the current handler at
 * click time. State changes set bits in dirtyFlags under the instance lock. executeBindings takes
 * and clears those bits, attaches the listeners on a full rebind, and then runs the progress
 * binding's own pending bindings.
 */
package app.binding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks.BaseActivity;
import clicks.PositionClickListener;
import com.qualevel.converter.activities.CameraPreviewActivity;
import com.qualevel.converter.activities.CameraPreviewBLActivity;
import com.qualevel.converter.activities.ImageToPdfListActivity;
import com.qualevel.converter.activities.ImageToPdfSortListener;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ImageToPdfListBindingImpl extends ImageToPdfListBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Fifteen slots, matching the binding count passed to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(15);
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Bit 0x1 means progressBinding changed, 0x2 means the handler changed, and 0x4 means a full rebind.
     * The value starts at -1 until the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;
    // click listeners
    @Nullable
    public final PositionClickListener cameraListener;
    /**
     * Both listeners are created once in the constructor and reused on every full rebind.
     */
    @Nullable
    public final PositionClickListener sortListener;

    static {
        // The root, in slot 0, includes transparent_progress_screen, whose binding lands in slot
        // 3. Slots 1 and 2 are absent from VIEW_ID_MAP, so those two buttons are found by their
        // binding tags rather than by ids.
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"transparent_progress_screen"}, new int[]{3}, new int[]{R.layout.transparent_progress_screen});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.toolbar, 4);
        VIEW_ID_MAP.put(R.id.with_data_rl, 5);
        VIEW_ID_MAP.put(R.id.ads_layout, 6);
        VIEW_ID_MAP.put(R.id.ads_inner_ll, 7);
        VIEW_ID_MAP.put(R.id.adplaceholder_fl, 8);
        VIEW_ID_MAP.put(R.id.filter_rl, 9);
        VIEW_ID_MAP.put(R.id.sortby_txtv, 10);
        VIEW_ID_MAP.put(R.id.inner_filter_rl, 11);
        VIEW_ID_MAP.put(R.id.pdf_files_rv, 12);
        VIEW_ID_MAP.put(R.id.without_data_rl, 13);
        VIEW_ID_MAP.put(R.id.ic_document_imgv, 14);
    }

    public ImageToPdfListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the 15-slot array first, then hands it to the private constructor, which casts
        // each slot to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private ImageToPdfListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (android.widget.FrameLayout) bindings[8],
                (android.widget.LinearLayout) bindings[7],
                (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2],
                (androidx.recyclerview.widget.RecyclerView) bindings[12],
                (ProgressBaseBinding) bindings[3],
                (android.widget.Button) bindings[1],
                (androidx.appcompat.widget.Toolbar) bindings[4],
                (android.widget.RelativeLayout) bindings[5],
                (android.widget.RelativeLayout) bindings[13]);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        this.addButton.setTag("1");
        // Makes the progress binding a child of this one, so its changes reach onFieldChange as
        // local field 0 and its rebinds run from executeBindings.
        setContainedBinding(this.progressBinding);
        this.doneButton.setTag(null);
        setRootTag(root);
        // listeners
        cameraListener = new PositionClickListener(this, 2);
        // The numbers 1 and 2 are the cases that onItemClick switches on, so changing one requires
        // changing the matching case.
        sortListener = new PositionClickListener(this, 1);
        // Sets the full-rebind bit 0x4, so the first executeBindings attaches cameraListener and
        // sortListener to the buttons.
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included progress binding, so both observe data under one
        // lifecycle.
        progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work in the included binding, so a pending-bindings check is not
        // skipped when only the progress screen is dirty.
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning 4 rather than OR-ing drops any partial bits, since a full rebind covers
            // them. The child binding is invalidated too.
            dirtyFlags = 4L;
        }
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included progress binding.
                return onChangeAdLayout((ProgressBaseBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means the included binding changed as a whole. Setting bit 0x1 and returning true
     * tells the library to schedule a rebind, while other field ids are ignored.
     */
    private boolean onChangeAdLayout(ProgressBaseBinding AdLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the handler variable, the same id that setHandler passes to
        // notifyPropertyChanged. Any other id returns false to report the variable as unknown.
        if (1 == variableId) {
            setHandler((com.qualevel.converter.activities.ImageToPdfListActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setHandler(@Nullable com.qualevel.converter.activities.ImageToPdfListActivity.ClickHandler handler) {
        // Only the field is stored. The click listeners read it when a click happens, so no
        // listener is replaced. Bit 0x2 and the rebind request still follow, and
        // notifyPropertyChanged(1) informs property observers.
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that changes made while bindings run set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 4, so the first pass attaches both listeners.
        // A later setHandler yields 2, and since 2 & 4 is 0, the listeners are left as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            this.addButton.setOnClickListener(cameraListener);
            this.doneButton.setOnClickListener(sortListener);
        }
        // Runs on every pass, whatever bits were set, so the included progress screen is brought
        // up to date along with this binding.
        executeBindingsOn(progressBinding);
    }

    @Override
    public final void onItemClick(int position, View view) {

        // With a null handler, either case does nothing, and a position other than 1 or 2 matches
        // no case.
        switch (position){
            case 1:{
                // sort button: show the sort order dialog
                com.qualevel.converter.activities.ImageToPdfListActivity.ClickHandler handler = ImageToPdfListBindingImpl.this.handler;
                if (handler != null) {
                    // The dialog shows these four labels under the title "Sort By:", receives
                    // activity.getSortOrder() alongside them, and passes the selection to
                    // ImageToPdfSortListener.
                    String[] sortOptions = {"Name", "Recently Added", "Size Ascending", "Size Descending"};
                    // The shared DialogHelper is created on first use and reused afterward.
                    if (DialogHelper.instance == null) {
                        DialogHelper.instance = new DialogHelper();
                    }
                    DialogHelper dialogHelper = DialogHelper.instance;
                    // Intrinsics.checkNotNull throws a NullPointerException on null, here for the
                    // helper and for the activity returned by getActivity().getActivity().
                    Intrinsics.checkNotNull(dialogHelper);
                    BaseActivity baseActivity = handler.getActivity().getActivity();
                    Intrinsics.checkNotNull(baseActivity);
                    ImageToPdfListActivity activity = handler.getActivity();
                    dialogHelper.showOptionsDialog(baseActivity, false, "Sort By:", activity.getSortOrder(), sortOptions, new ImageToPdfSortListener(activity));
                }
                break;
            }
            case 2:{
                // camera button: open the camera preview matching the API level
                com.qualevel.converter.activities.ImageToPdfListActivity.ClickHandler handler = ImageToPdfListBindingImpl.this.handler;
                if (handler != null) {
                    BaseActivity baseActivity = handler.getActivity();
                    // API level 21 and above opens CameraPreviewActivity, while a device on API
                    // 19, for example, gets CameraPreviewBLActivity. The second argument is null
                    // in both cases.
                    if (Build.VERSION.SDK_INT >= 21) {
                        baseActivity.openActivity(CameraPreviewActivity.class, null);
                    } else {
                        baseActivity.openActivity(CameraPreviewBLActivity.class, null);
                    }
                }
                break;
            }
        }
    }
}
