/*
 * Binds the text-file list screen's views and routes three click targets to a presenter. The
 * constructor maps the view tree into a 16-slot array, keeps typed references, wires one included
 * progress-screen binding and creates three PositionClickListeners whose ids feed onItemClick.
 * invalidateAll sets bit 0x4, and the next executeBindings then attaches those listeners.
 * setPresenter only stores the presenter, which the click cases read when a click arrives, so the
 * listeners never need reattaching. Each bindings pass, pending check and invalidation also covers
 * the included progress screen.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualevel.converter.activities.AllTextListActivity;
import com.qualevel.converter.activities.AllTextSortListener;
import com.qualevel.helper.DialogHelper;
import com.qualevel.converter.jpgtopdf.filemaker.R;

import app.callbacks.BaseActivity;
import clicks.PositionClickListener;

import java.util.Objects;

public final class AllTextListBinding extends AllTextListBaseBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Declares one include under root slot 0, the transparent_progress_screen layout, whose
     * binding is stored in slot 4 of the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps view ids to slots 5 to 15 of the bindings array; slots 0 to 4 are not in this map.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x1 means the progress screen changed, 0x2 means the presenter was set and 0x4
     * means a full invalidation. The initial -1 sets every bit, but the constructor's
     * invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    @Nullable
    public final PositionClickListener fabClickListener;

    @Nullable
    public final PositionClickListener backClickListener;

    @Nullable
    public final PositionClickListener sortClickListener;

    @NonNull
    public final FloatingActionButton fab;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(16);
        INCLUDES.setIncludes(0, new String[] { "transparent_progress_screen" }, new int[] { 4 }, new int[] { R.layout.transparent_progress_screen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.without_data_rl, 6);
        sViewsWithIds.put(R.id.ic_document_imgv, 7);
        sViewsWithIds.put(R.id.with_data_rl, 8);
        sViewsWithIds.put(R.id.ads_layout, 9);
        sViewsWithIds.put(R.id.ads_inner_ll, 10);
        sViewsWithIds.put(R.id.adplaceholder_fl, 11);
        sViewsWithIds.put(R.id.filter_rl, 12);
        sViewsWithIds.put(R.id.sortby_txtv, 13);
        sViewsWithIds.put(R.id.inner_filter_rl, 14);
        sViewsWithIds.put(R.id.text_files_rv, 15);
    }

    public AllTextListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 16, INCLUDES, sViewsWithIds));
    }

    private AllTextListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[11], (LinearLayout) bindings[10],
            (FloatingActionButton) bindings[1]

            , (ProgressScreenBinding) bindings[4]

            , (Button) bindings[2], (RecyclerView) bindings[15]

            , (Toolbar) bindings[5]

            , (RelativeLayout) bindings[8], (RelativeLayout) bindings[6]
        );
        ((RelativeLayout) bindings[0]).setTag(null);
        this.fab = (FloatingActionButton) bindings[3];
        this.fab.setTag(null);
        this.addButton.setTag(null);
        setContainedBinding(this.progressScreen);
        this.retryButton.setTag(null);
        setRootTag(root);
        // The second argument is the id that onItemClick switches on: 3 for the fab, 1 for
        // addButton and 2 for retryButton, matching how executeBindings assigns these listeners.
        this.fabClickListener = new PositionClickListener(this, 3);
        this.backClickListener = new PositionClickListener(this, 1);
        this.sortClickListener = new PositionClickListener(this, 2);
        // Sets bit 0x4 so that the first bindings pass attaches the click listeners.
        invalidateAll();
    }

    /**
     * Dispatches on the listener id, and each case does nothing while presenter is null. Ids 3 and
     * 1 both call launchCamera, and id 2 opens the sort dialog.
     */
    @Override
    public final void onItemClick(int sourceView, View view) {
        switch(sourceView) {
            case 3: {
                if (presenter != null) {
                    presenter.launchCamera();
                }
                break;
            }
            case 1: {
                if (presenter != null) {
                    presenter.launchCamera();
                }
                break;
            }
            case 2: {
                if (presenter != null) {
                    // The four labels are passed in this order, together with the activity's
                    // current sort mode and an AllTextSortListener built on the same activity.
                    String[] sortOptions = {"Recently Added", "Name", "Size Ascending", "Size Descending"};
                    // The dialog helper is a lazily created shared instance
                    if (DialogHelper.instance == null) {
                        DialogHelper.instance = new DialogHelper();
                    }
                    DialogHelper dialogHelper = DialogHelper.instance;
                    AllTextListActivity activity = presenter.getActivity();
                    // Throws NullPointerException if the activity returns no host BaseActivity, so
                    // no dialog is shown in that case.
                    BaseActivity hostActivity = Objects.requireNonNull(activity.getActivity());
                    dialogHelper.showOptionsDialog(hostActivity, false, "Sort By:", activity.getSortMode(), sortOptions, new AllTextSortListener(activity));
                }
                break;
            }
        }
    }

    @Override
    public final void setPresenter(@Nullable AllTextListActivity.CameraLauncher presenter) {
        this.presenter = presenter;
        // The flag update is locked because executeBindings reads and clears the same field under
        // the same monitor.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 1 is the same variable id that setVariable routes to setPresenter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a bit set while this pass
            // runs is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation attaches the listeners. A presenter change (0x2) does not,
        // because each click looks up the presenter itself.
        if ((dirtyFlags & 0x4L) != 0) {
                    this.fab.setOnClickListener(fabClickListener);
                    this.addButton.setOnClickListener(backClickListener);
                    this.retryButton.setOnClickListener(sortClickListener);
        }
        // The included binding runs on every pass, whatever the flags say.
        ViewDataBinding.executeBindingsOn(progressScreen);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included progress screen also counts as pending here.
        if (progressScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding too, so the next pass rebinds both.
        progressScreen.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the progress-screen include. Returning true tells
                // ViewDataBinding that the change needs a rebind.
                return onChangeProgressScreen((ProgressScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressScreen(ProgressScreenBinding ProgressScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

        @Override
        public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
            super.setLifecycleOwner(lifecycleOwner);
            // Forwarded so that the included binding follows the same lifecycle owner.
            progressScreen.setLifecycleOwner(lifecycleOwner);
        }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable was not accepted.
        if (1 == variableId) {
            setPresenter((AllTextListActivity.CameraLauncher) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
