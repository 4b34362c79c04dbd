/*
 * Binds the file-choosing layout: mapBindings collects its views and an included progress screen
 * into one slot array, and the private constructor hands them to the base binding. Two click
 * listeners are attached on the first full binding pass. Pending work is kept as bits in
 * dirtyFlags (0x4 full rebind, 0x2 new presenter, 0x1 a change reported for the progress binding),
 * and executeBindings reads and clears them under the object lock. Clicks come back to
 * onItemClick, which acts only once a presenter has been set through setPresenter or setVariable;
 * until then both clicks do nothing.
 */
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.callbacks.BaseFragment;
import clicks.PositionClickListener;
import converter.convertedfiles.ConvertFragment;
import converter.convertedfiles.FileNameInputListener;
import com.qualevel.converter.activities.PermissionActivity;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;
import com.qualevel.converter.jpgtopdf.filemaker.R;

import java.util.HashMap;

public final class ChooseFileBinding extends DialogBaseBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Describes the single include, transparent_progress_screen, whose binding is stored in slot 3
     * under the view in slot 0.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps the ids of views that the layout does not tag for binding to slots 4 to 14 of the same
     * 15-slot array.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any binding pass.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final RelativeLayout convertLayout;
    /**
     * Carries source id 2, the onItemClick case that opens the file-name dialog; pickFileListener
     * carries id 1.
     */
    @Nullable
    public final PositionClickListener convertListener;
    @Nullable
    public final PositionClickListener pickFileListener;

    static
    {
        // 15 is the slot count and matches the count given to mapBindings in the constructor.
        includes = new  androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        String[] layouts = new String[1];
        layouts[0] = "transparent_progress_screen";
        int[] indexes = new int[1];
        indexes[0] = 3;
        int[] layoutIds = new int[1];
        layoutIds[0] = R.layout.transparent_progress_screen;
        ChooseFileBinding.includes.setIncludes(0, layouts, indexes, layoutIds);
        viewIdMap = new SparseIntArray();
        ChooseFileBinding.viewIdMap.put(R.id.ads_layout, 4);
        ChooseFileBinding.viewIdMap.put(R.id.ads_inner_ll, 5);
        ChooseFileBinding.viewIdMap.put(R.id.adplaceholder_fl, 6);
        ChooseFileBinding.viewIdMap.put(R.id.select_file_rl, 7);
        ChooseFileBinding.viewIdMap.put(R.id.inner_rl, 8);
        ChooseFileBinding.viewIdMap.put(R.id.plus_imgview, 9);
        ChooseFileBinding.viewIdMap.put(R.id.choose_file_text, 10);
        ChooseFileBinding.viewIdMap.put(R.id.file_selected_rl, 11);
        ChooseFileBinding.viewIdMap.put(R.id.file_imgv, 12);
        ChooseFileBinding.viewIdMap.put(R.id.filename_txtv, 13);
        ChooseFileBinding.viewIdMap.put(R.id.rotate_imgview, 14);
    }

    public ChooseFileBinding(@Nullable DataBindingComponent bindingComponent,  @NonNull View root) {
        // mapBindings walks the view tree once and returns all 15 slots, which the private
        // constructor casts to their view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, ChooseFileBinding.includes, ChooseFileBinding.viewIdMap));
    }

    // The views are looked up once and then handed to the base binding.
    private ChooseFileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] mapBindings) {
        // Each index must agree with the static tables: slot 3 is the include from includes, and
        // slots 5, 6, 7, 11 and 13 come from viewIdMap. A wrong index gives a ClassCastException
        // or a null view.
        super(bindingComponent, root, (FrameLayout) mapBindings[6], (LinearLayout) mapBindings[5], (RelativeLayout) mapBindings[11], (TextView) mapBindings[13], (ProgressBaseBinding) mapBindings[3], (Button) mapBindings[1], (RelativeLayout) mapBindings[7]);
        final RelativeLayout relativeLayout = (RelativeLayout) mapBindings[0];
        // The root, convertLayout and the action button lose the tags that mapBindings used to
        // find them.
        relativeLayout.setTag(null);
        (this.convertLayout = (RelativeLayout) mapBindings[2]).setTag(null);
        // Makes the included progress binding a child of this one, so its rebinds run inside this
        // binding's pass.
        this.setContainedBinding(this.progressBinding);
        this.actionButton.setTag(null);
        this.setRootTag(root);
        this.convertListener = new PositionClickListener(this, 2);
        this.pickFileListener = new PositionClickListener(this, 1);
        // Sets bit 0x4, so the first executeBindings attaches both click listeners.
        invalidateAll();
    }

    @Override
    public final void setPresenter(@Nullable ConvertFragment.Presenter presenter) {

        this.presenter = presenter;
        synchronized(this) {
            this.dirtyFlags |= 0x2L;
        }

        // Id 1 is the same variable id that setVariable routes here.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means bits set while this pass runs are
            // kept for the next pass and not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Listeners are attached only on a full invalidation. A new presenter needs no reattach,
        // because clicks read this.presenter at the moment they happen.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.convertLayout.setOnClickListener(this.convertListener);
            this.actionButton.setOnClickListener(this.pickFileListener);
        }
        // The included progress screen's pending bindings run in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.progressBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

        }
        // Pending work inside the included binding also counts, even when this binding's own bits
        // are zero.
        if (this.progressBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR: any earlier bits are replaced by 0x4, which on its
            // own makes executeBindings reattach both listeners.
            this.dirtyFlags = 0x4L;
        }

        // The included binding is invalidated too, so the next pass also rebinds the progress
        // screen.
        this.progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Local field 0 is the included progress binding; no other id is handled, so any other id
        // reports no change.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeProgress((ProgressBaseBinding) observable, fieldId);
            }
        }
    }

    private boolean onChangeProgress(final ProgressBaseBinding progressBaseBinding, final int fieldId) {
        // Only field id 0 sets bit 0x1; other field ids of the progress binding return false and
        // leave the flags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on gives the included progress binding the same lifecycle owner as
        // this one.
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Only id 1 is accepted. Other ids return false so the caller knows the variable was not
        // taken, and a value that is not a Presenter throws ClassCastException.
        if (1 == variableId) {
            this.setPresenter((ConvertFragment.Presenter) variable);
        } else {
            return false;
        }
        return true;
    }

    // 1: pick a file (or ask for the permission first), 2: ask for the PDF file name
    @Override
    public final void onItemClick(final int sourceId, final View view) {
        switch (sourceId) {
            case 1: {
                // With no presenter the code falls through to the break below, so the click is
                // ignored.
                ConvertFragment.Presenter presenter = this.presenter;
                if (presenter != null) {
                    // The shared AppUtils instance is created on first use and reused afterwards.
                    if (AppUtils.instance == null) {
                        AppUtils.instance = new AppUtils();
                    }
                    AppUtils appUtils = AppUtils.instance;
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when the click happens.
                    Context context = presenter.getFragment().requireContext();
                    if (appUtils.hasStoragePermission(context)) {
                        ConvertFragment fragment = presenter.getFragment();
                        try {
                            String[] mimeTypes = {"text/plain"};
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.GET_CONTENT");
                            // The wildcard type is narrowed by the MIME-types extra, which here
                            // lists only text/plain.
                            intent.setType("*/*");
                            intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                            // The picked result goes to the fragment's own launcher, not to this
                            // binding.
                            fragment.filePickerLauncher.launch(intent);
                        } catch (Exception e) {
                            // A failed launch is logged and reported with the general error
                            // message, so the click does not end with an exception.
                            e.printStackTrace();
                            if (AppUtils.instance == null) {
                                AppUtils.instance = new AppUtils();
                            }
                            AppUtils errorUtils = AppUtils.instance;
                            errorUtils.showMessage(fragment.getContext(), fragment.getString(R.string.error_occurred_general_msg));
                        }
                    } else {
                        BaseFragment baseFragment = presenter.getFragment();
                        // Without storage permission, the permission screen opens with no extras
                        // and no picker is launched.
                        baseFragment.openActivity(PermissionActivity.class, null);
                    }
                    return;
                }
                break;
            }
            case 2: {
                ConvertFragment.Presenter presenter = this.presenter;
                if (presenter != null) {
                    if (DialogHelper.instance == null) {
                        DialogHelper.instance = new DialogHelper();
                    }
                    DialogHelper textHelper = DialogHelper.instance;
                    String convertText = presenter.getFragment().getString(R.string.convert);
                    String cancelText = presenter.getFragment().getString(R.string.cancel);
                    String hintText = presenter.getFragment().getString(R.string.enter_pdf_file_name);
                    // The convert and cancel labels and the hint come from the fragment's
                    // resources; the fourth argument is an empty string.
                    HashMap<String, String> dialogTexts = textHelper.buildDialogParams(convertText, cancelText, hintText, "");
                    if (DialogHelper.instance == null) {
                        DialogHelper.instance = new DialogHelper();
                    }
                    DialogHelper dialogHelper = DialogHelper.instance;
                    FragmentActivity activity = presenter.getFragment().requireActivity();
                    // The listener is given the fragment, so the name entered in the dialog is
                    // handled there.
                    dialogHelper.showEditTextDialog(activity, true, dialogTexts, "", new FileNameInputListener(presenter.getFragment()));
                    return;
                }
                break;
            }
        }
    }

}
