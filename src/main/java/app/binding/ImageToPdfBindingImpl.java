/*
 * Binds the image-to-PDF screen and carries out its five actions inside the binding: choosing low,
 * medium or high image quality, cancelling, and converting. Construction maps the layout's views,
 * builds one PositionClickListener per action with source ids 1 to 5, and invalidates so that
 * executeBindings attaches them. Each click reads the current viewModel, reaches the activity
 * through it, and updates activity state and the three check images. Convert also hides the
 * keyboard and launches the save task on a background coroutine. mDirtyFlags is read and written
 * only under the instance lock.
 */
package app.binding;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwnerKt;

import app.callbacks.ImageToPdfSaveTask;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.qualevel.converter.activities.ImageToPdfActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;

/**
 * Binds the image-to-PDF screen. Five click targets go through PositionClickListener to
 * onItemClick, which acts on the current viewModel.
 */
public final class ImageToPdfBindingImpl extends ImageToPdfBinding implements clicks.PositionClickListener.ItemClickCallback  {

    @Nullable
    public static final android.util.SparseIntArray VIEW_ID_MAP = new android.util.SparseIntArray();
    static {
        // Indexes 6 to 23 are views reached by id. Index 0 is the root, and 1 to 5 are the three
        // quality rows and the two buttons, which are found without an id entry.
        VIEW_ID_MAP.put(R.id.toolbar, 6);
        VIEW_ID_MAP.put(R.id.top_ll, 7);
        VIEW_ID_MAP.put(R.id.inner_ll, 8);
        VIEW_ID_MAP.put(R.id.title_txtv, 9);
        VIEW_ID_MAP.put(R.id.rename_editText, 10);
        VIEW_ID_MAP.put(R.id.constraintLayout, 11);
        VIEW_ID_MAP.put(R.id.selected_title_txtv, 12);
        VIEW_ID_MAP.put(R.id.pdf_files_rv, 13);
        VIEW_ID_MAP.put(R.id.relativeLayout, 14);
        VIEW_ID_MAP.put(R.id.imageQuality_txtv, 15);
        VIEW_ID_MAP.put(R.id.quality_selection_rl, 16);
        VIEW_ID_MAP.put(R.id.view, 17);
        VIEW_ID_MAP.put(R.id.low_imgv, 18);
        VIEW_ID_MAP.put(R.id.medium_imgv, 19);
        VIEW_ID_MAP.put(R.id.high_imgv, 20);
        VIEW_ID_MAP.put(R.id.ads_layout, 21);
        VIEW_ID_MAP.put(R.id.ads_inner_ll, 22);
        VIEW_ID_MAP.put(R.id.adplaceholder_fl, 23);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout lowQualityLayout;
    @NonNull
    public final android.widget.LinearLayout mediumQualityLayout;
    @NonNull
    public final android.widget.LinearLayout highQualityLayout;
    // listeners
    @Nullable
    public final clicks.PositionClickListener cancelListener;
    @Nullable
    public final clicks.PositionClickListener mediumQualityListener;
    @Nullable
    public final clicks.PositionClickListener convertListener;
    @Nullable
    public final clicks.PositionClickListener highQualityListener;
    @Nullable
    public final clicks.PositionClickListener lowQualityListener;

    public ImageToPdfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots cover indexes 0 through 23, the highest value placed in VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, VIEW_ID_MAP));
    }
    private ImageToPdfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.EditText) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.view.View) bindings[17]
            );
        // Clears the tags used to locate these views during mapping.
        this.cancelButton.setTag(null);
        this.convertButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.lowQualityLayout = (android.widget.LinearLayout) bindings[1];
        this.lowQualityLayout.setTag(null);
        this.mediumQualityLayout = (android.widget.LinearLayout) bindings[2];
        this.mediumQualityLayout.setTag(null);
        this.highQualityLayout = (android.widget.LinearLayout) bindings[3];
        this.highQualityLayout.setTag(null);
        setRootTag(root);
        // listeners
        cancelListener = new clicks.PositionClickListener(this, 4);
        mediumQualityListener = new clicks.PositionClickListener(this, 2);
        convertListener = new clicks.PositionClickListener(this, 5);
        highQualityListener = new clicks.PositionClickListener(this, 3);
        lowQualityListener = new clicks.PositionClickListener(this, 1);
        // Starts the first rebind with 0x2 set, which attaches all five listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending viewModel bit is dropped; executeBindings
                // ignores that bit anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Stays true from construction until executeBindings clears the flags, since invalidateAll
        // and setViewModel each leave a bit set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel, and the cast throws ClassCastException if another type is passed
        // for it; other ids return false.
        if (1 == variableId) {
            setViewModel((ImageToPdfActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ImageToPdfActivity.ClickHandler viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Marks the viewModel dirty and requests a rebind, but clicks fetch this.viewModel
            // themselves, so no listener has to change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setViewModel arriving during the bind
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so listeners are attached once per full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelButton.setOnClickListener(cancelListener);
            this.convertButton.setOnClickListener(convertListener);
            this.lowQualityLayout.setOnClickListener(lowQualityListener);
            this.mediumQualityLayout.setOnClickListener(mediumQualityListener);
            this.highQualityLayout.setOnClickListener(highQualityListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        // Copied to a local so a concurrent setViewModel cannot swap it between the null check and
        // its use.
        ImageToPdfActivity.ClickHandler viewModel = this.viewModel;

        switch(sourceId) {
            // For each quality choice, the activity stores the value from its matching getter and
            // exactly one of the three check images is shown filled. For example, id 2 stores
            // getMediumQuality() and fills only mediumQualityCheck.
            case 1: {
                if (viewModel != null) {
                    ImageToPdfActivity activity = viewModel.getActivity();
                    activity.setImageQuality(activity.getLowQuality());
                    viewModel.getActivity().getBinding().lowQualityCheck.setImageResource(R.drawable.ic_filled_check);
                    viewModel.getActivity().getBinding().mediumQualityCheck.setImageResource(R.drawable.ic_unfilled_check);
                    viewModel.getActivity().getBinding().highQualityCheck.setImageResource(R.drawable.ic_unfilled_check);
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    ImageToPdfActivity activity = viewModel.getActivity();
                    activity.setImageQuality(activity.getMediumQuality());
                    viewModel.getActivity().getBinding().lowQualityCheck.setImageResource(R.drawable.ic_unfilled_check);
                    viewModel.getActivity().getBinding().mediumQualityCheck.setImageResource(R.drawable.ic_filled_check);
                    viewModel.getActivity().getBinding().highQualityCheck.setImageResource(R.drawable.ic_unfilled_check);
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    ImageToPdfActivity activity = viewModel.getActivity();
                    activity.setImageQuality(activity.getHighQuality());
                    viewModel.getActivity().getBinding().lowQualityCheck.setImageResource(R.drawable.ic_unfilled_check);
                    viewModel.getActivity().getBinding().mediumQualityCheck.setImageResource(R.drawable.ic_unfilled_check);
                    viewModel.getActivity().getBinding().highQualityCheck.setImageResource(R.drawable.ic_filled_check);
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    // Cancel is handed entirely to the activity's confirmCancel.
                    viewModel.getActivity().confirmCancel();
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    // Store the entered file name, hide the keyboard and start the save task.
                    ImageToPdfActivity activity = viewModel.getActivity();
                    // The name is read at click time, before the save task is launched, so the
                    // activity holds the text as typed at that moment.
                    activity.setFileName(activity.getBinding().fileNameEditText.getText().toString());
                    // Creates the shared AppUtils instance on first use if nothing has set it yet.
                    if (AppUtils.instance == null) {
                        AppUtils.instance = new AppUtils();
                    }
                    // The keyboard is hidden only when the binding has the name field; the save
                    // task launches either way.
                    View renameEditText = activity.getBinding().fileNameEditText;
                    if (renameEditText != null) {
                        // The string literal equals Context.INPUT_METHOD_SERVICE; if the manager
                        // comes back null, hiding the keyboard is skipped.
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                        if (inputMethodManager != null) {
                            // On API 26 and above, the focused view's window token is used when
                            // one exists, with the name field's token as the fallback; older
                            // versions always use the name field.
                            if (Build.VERSION.SDK_INT >= 26) {
                                if (activity.getCurrentFocus() != null) {
                                    View currentFocus = activity.getCurrentFocus();
                                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                                } else {
                                    inputMethodManager.hideSoftInputFromWindow(renameEditText.getWindowToken(), 0);
                                }
                            } else {
                                inputMethodManager.hideSoftInputFromWindow(renameEditText.getWindowToken(), 0);
                            }
                        }
                    }
                    // Runs ImageToPdfSaveTask on the IO dispatcher within the activity's
                    // lifecycleScope, so the work leaves the main thread and is cancelled when
                    // that lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(),
                            CoroutineStart.DEFAULT, (scope, continuation) -> new ImageToPdfSaveTask(activity).run(continuation));
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
