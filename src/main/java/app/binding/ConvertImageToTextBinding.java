/*
 * Binds the image-to-text screen. The constructor maps the layout's 16 view slots, hands the ad,
 * progress, text and toolbar views to the base binding, and creates one PositionClickListener per
 * action row with positions 1 to 4. executeBindings attaches those listeners when the
 * full-invalidate bit is set. Each click comes back into onItemClick, which reads the viewModel
 * current at that moment and saves, shares, copies or discards the extracted text. dirtyFlags is
 * guarded by synchronizing on this and is shared by every setter and pass, and the included
 * progress screen is invalidated, queried and executed alongside this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import clicks.PositionClickListener;
import com.qualevel.converter.activities.ConvertImageToTextActivity;
import com.qualevel.converter.activities.SaveTextListener;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import app.callbacks.ConvertTextCallback;

import java.util.HashMap;

public final class ConvertImageToTextBinding extends ConvertImageToTextBaseBinding implements PositionClickListener.ItemClickCallback {
    @NonNull
    public final RelativeLayout discardLayout;
    @Nullable
    public final PositionClickListener discardListener;
    @NonNull
    public final RelativeLayout saveLayout;
    @Nullable
    public final PositionClickListener saveListener;
    @Nullable
    public final PositionClickListener shareListener;
    @NonNull
    public final RelativeLayout shareLayout;
    @Nullable
    public final PositionClickListener copyListener;
    @NonNull
    public final RelativeLayout copyLayout;


    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    /**
     * Bit 1 marks a change in the included progress screen, bit 2 a new view model and bit 4 a
     * full invalidate; -1 sets every bit until the constructor's invalidateAll replaces it with 4.
     */
    public long dirtyFlags = -1L;

    static {
        // 16 is the size of the slot array mapBindings fills: slot 0 is the root, 1 to 4 the
        // action rows, 5 the included progress screen and 6 to 15 the views in viewIdMap below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        // Declares that slot 0 includes transparent_progress_screen, whose binding lands in slot
        // 5.
        includedLayouts.setIncludes(
                0,
                new String[]{"transparent_progress_screen"},
                new int[]{5},
                new int[]{R.layout.transparent_progress_screen});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 6);
        viewIdMap.put(R.id.image_to_text_rl, 7);
        viewIdMap.put(R.id.text_from_image_txtv, 8);
        viewIdMap.put(R.id.save_imgv, 9);
        viewIdMap.put(R.id.share_imgv, 10);
        viewIdMap.put(R.id.copy_imgv, 11);
        viewIdMap.put(R.id.discard_imgv, 12);
        viewIdMap.put(R.id.ads_layout, 13);
        viewIdMap.put(R.id.ads_inner_ll, 14);
        viewIdMap.put(R.id.adplaceholder_fl, 15);
    }


    public ConvertImageToTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // map the layout's views once and hand them on
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }

    /**
     * Slot indexes must match the static tables above; a view of another type in any slot throws
     * ClassCastException here.
     */
    private ConvertImageToTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, ((FrameLayout)bindings[15])
            , ((LinearLayout)bindings[14])
            , ((ProgressScreenBinding) bindings[5])
            , ((TextView)bindings[8])
            , ((Toolbar)bindings[6])
        );
        final ImageView copyImgv = (ImageView)bindings[11];
        final ImageView discardImgv = (ImageView)bindings[12];
        final RelativeLayout imageToTextRl = (RelativeLayout)bindings[7];
        final ImageView saveImgv = (ImageView)bindings[9];
        final ImageView shareImgv = (ImageView)bindings[10];
        final LinearLayout adsLayout = (LinearLayout)bindings[13];
        // Clears the tags on the root and the four rows once mapping has used them.
        RelativeLayout buttonsLayout = ((RelativeLayout)bindings[0]);
        buttonsLayout.setTag(null);

        this.saveLayout = ((RelativeLayout)bindings[1]);
        this.saveLayout.setTag(null);
        this.shareLayout = ((RelativeLayout)bindings[2]);
        this.shareLayout.setTag(null);
        this.copyLayout = ((RelativeLayout)bindings[3]);
        this.copyLayout.setTag(null);
        this.discardLayout = ((RelativeLayout)bindings[4]);
        this.discardLayout.setTag(null);
        // Registers the included progress screen as a child binding of this one.
        setContainedBinding(this.progressScreen);
        setRootTag(root);
        // listeners
        this.discardListener = new PositionClickListener(this, 4);
        this.saveListener = new PositionClickListener(this, 1);
        this.shareListener = new PositionClickListener(this, 2);
        this.copyListener = new PositionClickListener(this, 3);
        // Sets bit 4 so the first binding pass attaches the listeners built just above.
        invalidateAll();
    }


    /**
     * Every case does nothing when no view model is set, so clicks before setViewModel are
     * ignored.
     */
    @Override
    public final void onItemClick(int position, View view) {
        switch (position) {
            case 1: {
                ConvertImageToTextActivity.BindingCallback callback = viewModel;
                //  if callback is not null
                if (callback != null) {
                    // Only non-empty text opens the file-name dialog; an extraction of length 0
                    // shows a toast instead.
                    if (callback.activity.getExtractedText().length() > 0) {
                        // DialogHelper and AppUtils are created lazily through their static
                        // instance fields on first use.
                        if (DialogHelper.instance == null) DialogHelper.instance = new DialogHelper();
                        DialogHelper dialogHelper = DialogHelper.instance;
                        String saveText = callback.activity.getString(R.string.save);
                        String cancelText = callback.activity.getString(R.string.cancel);
                        String fileNameText = callback.activity.getString(R.string.file_name);
                        // Dialog labels come from the save, cancel and file-name strings with an
                        // empty fourth text; a SaveTextListener built from the same activity is
                        // handed to showEditTextDialog.
                        HashMap<String, String> dialogTexts = dialogHelper.buildDialogParams(saveText, cancelText, fileNameText, "");
                        if (DialogHelper.instance == null) DialogHelper.instance = new DialogHelper();
                        DialogHelper saveDialogHelper = DialogHelper.instance;
                        ConvertImageToTextActivity convertImageToTextActivity = callback.activity;
                        saveDialogHelper.showEditTextDialog(convertImageToTextActivity, false, dialogTexts, "", new SaveTextListener(convertImageToTextActivity));
                        break;
                    } else {
                        if (AppUtils.instance == null) AppUtils.instance = new AppUtils();
                        AppUtils appUtils = AppUtils.instance;
                        appUtils.showToast(callback.activity.getActivity(), "No Text Found!");
                    }
                }
                break;
            }
            case 2: {
                ConvertImageToTextActivity.BindingCallback callback = viewModel;
                if (callback != null) {
                    if (AppUtils.instance == null) AppUtils.instance = new AppUtils();
                    AppUtils appUtils = AppUtils.instance;
                    ConvertImageToTextActivity convertImageToTextActivity = callback.activity;
                    // Share and copy pass the extracted text as it stands, without the emptiness
                    // check that saving makes.
                    appUtils.shareText(convertImageToTextActivity.getActivity(), "Image To PDF Converter", convertImageToTextActivity.getExtractedText());
                }
                break;
            }
            case 3: {
                ConvertImageToTextActivity.BindingCallback callback = viewModel;
                if (callback != null) {
                    if (AppUtils.instance == null) AppUtils.instance = new AppUtils();
                    AppUtils appUtils = AppUtils.instance;
                    ConvertImageToTextActivity convertImageToTextActivity = callback.activity;
                    appUtils.copyToClipboard(convertImageToTextActivity.getActivity(), "Image To PDF Converter", convertImageToTextActivity.getExtractedText());
                }
                break;
            }
            case 4: {
                ConvertImageToTextActivity.BindingCallback callback = viewModel;
                if (callback != null) {
                    ConvertImageToTextActivity convertImageToTextActivity = callback.activity;
                    if (DialogHelper.instance == null) DialogHelper.instance = new DialogHelper();
                    DialogHelper dialogHelper = DialogHelper.instance;
                    String discardMessage = convertImageToTextActivity.getString(R.string.are_you_sure_you_want_to_discard);
                    // Discard asks for confirmation with Yes and No labels, an empty third text
                    // and the discard question as the fourth; a ConvertTextCallback built from the
                    // activity goes to the dialog.
                    HashMap<String, String> dialogTexts = dialogHelper.buildDialogParams("Yes", "No", "", discardMessage);
                    if (DialogHelper.instance == null) DialogHelper.instance = new DialogHelper();
                    DialogHelper discardDialogHelper = DialogHelper.instance;
                    discardDialogHelper.showCustomButtonsDialog(convertImageToTextActivity, dialogTexts, new ConvertTextCallback(convertImageToTextActivity));
                }
                break;
            }
        }
    }

    /**
     * Stores the callback, sets bit 2 and notifies id 1, the id setVariable uses. executeBindings
     * acts only on bit 4, so a new view model reaches clicks through the field onItemClick reads,
     * not through rebinding.
     */
    @Override
    public final void setViewModel(@Nullable ConvertImageToTextActivity.BindingCallback bindingCallback) {
        this.viewModel = bindingCallback;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock, so changes made during the pass wait for the
     * next one. With j = 4 the four rows get their listeners; with only bit 1 or 2 no listener
     * work is done, yet the included screen is always executed.
     */
    @Override
    public final void executeBindings() {
        long j;
        synchronized(this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((j & 4L) != 0L) {
            this.saveLayout.setOnClickListener(this.saveListener);
            this.shareLayout.setOnClickListener(this.shareListener);
            this.copyLayout.setOnClickListener(this.copyListener);
            this.discardLayout.setOnClickListener(this.discardListener);
        }
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.progressScreen);
    }

    /**
     * Either this binding's own flags or pending work in the included screen makes this true.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.progressScreen.hasPendingBindings();
    }

    /**
     * Replaces any pending bits with 4 and cascades to the included screen before scheduling a
     * pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        this.progressScreen.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        return localFieldId == 0 && onChangeProgressScreen((ProgressBaseBinding) object, i);
    }

    private boolean onChangeProgressScreen(ProgressBaseBinding localProgressScreen, int dirtyFlag) {
        // Only change id 0 sets bit 1 and counts as handled.
        if (dirtyFlag == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.progressScreen.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setViewModel((ConvertImageToTextActivity.BindingCallback) variable);
        } else {
            return false;
        }
        return true;
    }
}
