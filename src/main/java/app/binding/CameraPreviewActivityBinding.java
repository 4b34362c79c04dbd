/*
 * Wires the camera preview layout to a click handler. The constructor maps the view tree into a
 * 13-slot array, keeps the views, and builds four click listeners that each carry a source id and
 * call back into onItemClick. A full invalidation sets the bit that makes executeBindings attach
 * those listeners, while setViewModel only records the handler, which onItemClick reads at click
 * time to reach its activity. The included progress screen follows this binding through
 * invalidation, lifecycle owner, pending checks and execution.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import clicks.PositionClickListener;
import com.qualevel.converter.activities.CameraPreviewActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class CameraPreviewActivityBinding extends CameraPreviewActivityBaseBinding implements PositionClickListener.ItemClickCallback {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    static {
        // The root in slot 0 includes the progress screen layout, whose binding is placed in slot
        // 5.
        sIncludes.setIncludes(0, new String[] {"transparent_progress_screen"}, new int[] {5}, new int[] {R.layout.transparent_progress_screen});
    }
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Listed ids take slots 6 to 12; slots 1 to 4, the gallery button and the three option
        // layouts, are not listed and get their tags cleared after mapping.
        sViewsWithIds.put(R.id.image_preview_rl, 6);
        sViewsWithIds.put(R.id.captured_imgv, 7);
        sViewsWithIds.put(R.id.img_prv_bottom_btns_ll, 8);
        sViewsWithIds.put(R.id.camera_preview_rl, 9);
        sViewsWithIds.put(R.id.camera_preview, 10);
        sViewsWithIds.put(R.id.bottom_options_rl, 11);
        sViewsWithIds.put(R.id.capture_imgbtn, 12);
    }
    
    /**
     * Bits: 0x1 is a progress screen change, 0x2 a new handler and 0x4 a full invalidation; -1
     * sets every bit until the constructor's invalidateAll replaces it.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout captureLayout;
    @NonNull
    public final LinearLayout rotateLayout;
    @NonNull
    public final LinearLayout cropLayout;
    // listeners
    @Nullable
    public final PositionClickListener mListenerReset;
    @Nullable
    public final PositionClickListener mListenerCrop;
    @Nullable
    public final PositionClickListener mListenerCamera;
    @Nullable
    public final PositionClickListener mListenerGallery;
    
    public CameraPreviewActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    
    // The views are mapped once, before the base binding is constructed.
    private CameraPreviewActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (PreviewView) bindings[10], (RelativeLayout) bindings[9], (ImageButton) bindings[12], (CropImageView) bindings[7], (ImageButton) bindings[4], (RelativeLayout) bindings[6], (ProgressScreenBinding) bindings[5]);
        this.galleryButton.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.captureLayout = (LinearLayout) bindings[1];
        this.captureLayout.setTag(null);
        this.rotateLayout = (LinearLayout) bindings[2];
        this.rotateLayout.setTag(null);
        this.cropLayout = (LinearLayout) bindings[3];
        this.cropLayout.setTag(null);
        setContainedBinding(progressScreen);
        setRootTag(root);
        // listeners
        mListenerReset = new PositionClickListener(this, 2);
        mListenerGallery = new PositionClickListener(this, 4);
        mListenerCamera = new PositionClickListener(this, 1);
        mListenerCrop = new PositionClickListener(this, 3);
        invalidateAll();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1 is taken; any other id returns false and leaves the handler
        // unchanged.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((CameraPreviewActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public final void setViewModel(@Nullable CameraPreviewActivity.ClickHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No branch of executeBindings reads bit 0x2, because the listeners read the handler
            // only when clicked; a new handler is used on the next click without reattaching any
            // listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressScreen.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, leaving only the bit that makes executeBindings attach the
            // listeners.
            mDirtyFlags = 0x4L;
        }
        progressScreen.invalidateAll();
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included progress screen counts too, even when this binding's own
        // flags are clear.
        if (progressScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressScreen((ProgressScreenBinding) object, fieldId);
        }
        return false;
    }
    
    private boolean onChangeProgressScreen(ProgressScreenBinding progressScreen, int fieldId) {
        boolean progressScreenDirtyFlagSet = false;
        // Only field id 0 sets bit 0x1 and returns true; other ids change nothing and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    progressScreenDirtyFlagSet = true;
            }
        }
        return progressScreenDirtyFlagSet;
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under one lock keeps any flag set while bindings run for the
            // next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after a full invalidation, which the constructor always triggers, so the
        // listeners are attached once per invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            // galleryButton gets source id 4, which opens the gallery.
            this.galleryButton.setOnClickListener(this.mListenerGallery);
            this.captureLayout.setOnClickListener(this.mListenerCamera);
            this.rotateLayout.setOnClickListener(this.mListenerReset);
            this.cropLayout.setOnClickListener(this.mListenerCrop);
        }
        executeBindingsOn(progressScreen);
    }
    
    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // Each case copies the handler to a local before the null check, so the check and the call
        // see the same object; a null handler or an unknown source id does nothing.
        switch (sourceId) {
            case 1: {
                CameraPreviewActivity.ClickHandler viewModel = this.viewModel;
                if (viewModel != null) {
                    // Reached from the capture layout.
                    viewModel.getActivity().resetCapture(true);
                }
                break;
            }
            case 2: {
                CameraPreviewActivity.ClickHandler viewModel = this.viewModel;
                if (viewModel != null) {
                    // Reached from the rotate layout; the image view is fetched through the
                    // activity's binding, and each click turns it by another 90 degrees.
                    viewModel.getActivity().getBinding().capturedImgv.rotateImage(90);
                }
                break;
            }
            case 3: {
                CameraPreviewActivity.ClickHandler viewModel = this.viewModel;
                if (viewModel != null) {
                    // Reached from the crop layout; asks for the crop asynchronously with
                    // requested width 2000 and height 3500, so no result comes back here.
                    viewModel.getActivity().getBinding().capturedImgv.getCroppedImageAsync(2000, 3500);
                }
                break;
            }
            case 4: {
                CameraPreviewActivity.ClickHandler viewModel = this.viewModel;
                if (viewModel != null) {
                    // Reached from the gallery button.
                    viewModel.getActivity().openGallery();
                }
                break;
            }
        }
    }
}
