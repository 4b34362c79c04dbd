/*
 * Binding for the converted-PDF screen. It maps thirteen view slots, stores the root, file-name
 * layout and buttons in the base class, and clears their mapping tags. It then installs three
 * click listeners that all call back into onItemClick with an id of 1, 2 or 3. Each click looks up
 * the current view model at that moment and then opens a rename dialog, finishes the activity, or
 * shares the PDF file path. Listeners are attached in executeBindings only after a full
 * invalidation. Setting the view model just marks it dirty and requests a rebind.
 */
package app.binding;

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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import clicks.PositionClickListener;
import com.qualevel.converter.activities.ConvertedPdfActivity;
import com.qualevel.converter.activities.ConvertedPdfRenameListener;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;

import java.util.HashMap;

public final class ConvertedPdfBindingImpl extends ConvertedPdfBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Calls onItemClick with id 3, which shares the file.
     */
    @Nullable
    public final PositionClickListener shareListener;
    /**
     * Calls onItemClick with id 1, which opens the rename dialog.
     */
    @Nullable
    public final PositionClickListener renameListener;
    /**
     * Calls onItemClick with id 2, which finishes the activity.
     */
    @Nullable
    public final PositionClickListener finishListener;
    /**
     * Dirty bits: 0x1 means the view model was set and 0x2 is a full invalidation. The value -1
     * marks everything dirty until the constructor runs.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void onItemClick(int viewId, View clickedView) {
        ConvertedPdfActivity.BindingCallback bindingCallback;
        switch (viewId) {
            case 1: {
                bindingCallback = this.viewModel;
                if (bindingCallback != null) {
                    // the dialog helper is a lazily created shared instance
                    if (DialogHelper.instance == null) {
                        DialogHelper.instance = new DialogHelper();
                    }
                    DialogHelper dialogHelper = DialogHelper.instance;
                    // The button labels and the title come from the activity's resources.
                    String save = bindingCallback.activity.getString(R.string.save);
                    String cancel = bindingCallback.activity.getString(R.string.cancel);
                    String renameFile = bindingCallback.activity.getString(R.string.rename_file);
                    // The texts map together with the current file name is passed to the dialog,
                    // so the edit box opens prefilled with the existing name.
                    HashMap<String, String> dialogTexts = dialogHelper.buildDialogParams(save, cancel, renameFile,
                            bindingCallback.activity.getFileModel().getName());
                    if (DialogHelper.instance == null) {
                        DialogHelper.instance = new DialogHelper();
                    }
                    DialogHelper renameDialogHelper = DialogHelper.instance;
                    ConvertedPdfActivity activity = bindingCallback.activity;
                    // The rename listener receives the result of the dialog and is bound to the
                    // same activity.
                    renameDialogHelper.showEditTextDialog(activity, false, dialogTexts, activity.getFileModel().getName(),
                            new ConvertedPdfRenameListener(bindingCallback.activity));
                }
                return;
            }
            case 2: {
                bindingCallback = this.viewModel;
                if (bindingCallback != null) {
                    // Closes the converted-PDF screen and returns to whatever activity is beneath
                    // it.
                    bindingCallback.activity.finish();
                }
                return;
            }
            case 3: {
                bindingCallback = this.viewModel;
                if (bindingCallback != null) {
                    // the utils object is a lazily created shared instance
                    if (AppUtils.instance == null) {
                        AppUtils.instance = new AppUtils();
                    }
                    AppUtils appUtils = AppUtils.instance;
                    ConvertedPdfActivity activity = bindingCallback.activity;
                    // Shares the file at the file model's path, using the localized chooser title
                    // and message.
                    appUtils.shareFile(activity.getActivity(), activity.getString(R.string.share_file),
                            bindingCallback.activity.getString(R.string.sharing_pdf_file),
                            bindingCallback.activity.getFileModel().getPath());
                }
                return;
            }
        }
    }

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Views without binding tags are found by resource id into slots 4 to 12. Slots 0 to 3
        // hold the root and the tagged views.
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.converted_imgv, 5);
        viewIdMap.put(R.id.msg_txtv, 6);
        viewIdMap.put(R.id.top_ll, 7);
        viewIdMap.put(R.id.filename_txtv, 8);
        viewIdMap.put(R.id.down_ll, 9);
        viewIdMap.put(R.id.ads_layout, 10);
        viewIdMap.put(R.id.ads_inner_ll, 11);
        viewIdMap.put(R.id.adplaceholder_fl, 12);
    }

    public ConvertedPdfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No included layouts, so only the id map and the tags fill the thirteen slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    private ConvertedPdfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                 Object[] bindings) {
        // Slot 1 is the clickable file-name RelativeLayout and slots 2 and 3 are the two buttons.
        // The base constructor's parameter order decides which field each slot becomes.
        super(
                bindingComponent,
                root,
                (FrameLayout) bindings[12],
                (LinearLayout) bindings[11],
                (Button) bindings[2],
                (RelativeLayout) bindings[1],
                (TextView) bindings[8],
                (Button) bindings[3],
                (Toolbar) bindings[4]
        );

        LinearLayout adsLayout = (LinearLayout) bindings[10];
        ImageView convertedImgv = (ImageView) bindings[5];
        LinearLayout downLl = (LinearLayout) bindings[9];
        TextView msgTxtv = (TextView) bindings[6];
        LinearLayout topLl = (LinearLayout) bindings[7];

        // Clears the mapping tags on the three views that take click listeners.
        this.homeButton.setTag(null);
        this.fileNameLayout.setTag(null);
        RelativeLayout rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.shareButton.setTag(null);

        setRootTag(root);
        // The ids must match the switch cases in onItemClick.
        shareListener = new PositionClickListener(this, 3);
        renameListener = new PositionClickListener(this, 1);
        finishListener = new PositionClickListener(this, 2);

        // Sets the full-invalidation bit so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Nothing observable is bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Variable id 1 is the view model, and any other id is rejected with false.
        if (1 == variableId) {
            setViewModel((ConvertedPdfActivity.BindingCallback) object);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ConvertedPdfActivity.BindingCallback callback) {

        // The field is written before the dirty bit is set, so a rebind already queued sees the
        // new callback.
        this.viewModel = callback;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only bit 0x2 attaches listeners. The listeners read viewModel when clicked, so a later
        // setViewModel (0x1) needs no re-attach.
        if ((dirtyFlags & 0x2L) != 0) {
            this.homeButton.setOnClickListener(finishListener);
            this.fileNameLayout.setOnClickListener(renameListener);
            this.shareButton.setOnClickListener(shareListener);
        }
    }
}
