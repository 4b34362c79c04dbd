/*
 * Binds the camera preview and crop screen's views and routes four click targets to the activity
 * through a handler. The constructor fills a 13-slot array, keeps typed references, wires one
 * included progress-screen binding and creates four PositionClickListeners whose ids drive
 * onItemClick: 1 retakes, 2 rotates, 3 crops and 4 opens the gallery. invalidateAll sets bit 0x4,
 * and the next executeBindings attaches the listeners. The handler is read when a click arrives
 * rather than when the listeners are bound. The included progress screen is invalidated, bound and
 * checked for pending work together with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.qualevel.converter.activities.CameraPreviewBLActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.CameraPreview;
import com.theartofdev.edmodo.cropper.CropImageView;

import clicks.PositionClickListener;

public final class CameraPreviewBLBinding extends CameraPreviewBLBaseBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Declares one include under root slot 0, the transparent_progress_screen layout, which is
     * held in slot 5.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps view ids to slots 6 to 12; slots 0 to 5 are not in this map.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x1 means the progress screen changed, 0x2 means the handler was set and 0x4
     * means a full invalidation. The constructor's invalidateAll replaces the initial -1 with 0x4.
     */
    public long mDirtyFlags = -1L;

    @Nullable
    public final PositionClickListener galleryClickListener;

    @Nullable
    public final PositionClickListener rotateClickListener;

    @Nullable
    public final PositionClickListener cropClickListener;

    @Nullable
    public final PositionClickListener retakeClickListener;

    @NonNull
    public final LinearLayout retakeLayout;

    @NonNull
    public final LinearLayout rotateLayout;

    @NonNull
    public final LinearLayout cropLayout;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(0, new String[] { "transparent_progress_screen" }, new int[] { 5 }, new int[] { R.layout.transparent_progress_screen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_preview_rl, 6);
        sViewsWithIds.put(R.id.captured_imgv, 7);
        sViewsWithIds.put(R.id.img_prv_bottom_btns_ll, 8);
        sViewsWithIds.put(R.id.camera_preview_rl, 9);
        sViewsWithIds.put(R.id.camera_preview_bl, 10);
        sViewsWithIds.put(R.id.bottom_options_rl, 11);
        sViewsWithIds.put(R.id.capture_imgbtn, 12);
    }

    public CameraPreviewBLBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 13, INCLUDES, sViewsWithIds));
    }

    private CameraPreviewBLBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CameraPreview) bindings[10]

            , (RelativeLayout) bindings[9]

            , (ImageButton) bindings[12]

            , (CropImageView) bindings[7]

            , (ImageButton) bindings[4], (RelativeLayout) bindings[6]

            , (ProgressScreenBinding) bindings[5]
        );
        this.galleryButton.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Slots 1 to 3 hold the retake, rotate and crop layouts, which serve as click targets.
        this.retakeLayout = (LinearLayout) bindings[1];
        this.retakeLayout.setTag(null);
        this.rotateLayout = (LinearLayout) bindings[2];
        this.rotateLayout.setTag(null);
        this.cropLayout = (LinearLayout) bindings[3];
        this.cropLayout.setTag(null);
        setContainedBinding(this.progressBinding);
        setRootTag(root);
        // Each id is the case that onItemClick runs for that view: 4 for galleryButton, 2 for
        // rotate, 3 for crop and 1 for retake.
        this.galleryClickListener = new PositionClickListener(this, 4);
        this.rotateClickListener = new PositionClickListener(this, 2);
        this.cropClickListener = new PositionClickListener(this, 3);
        this.retakeClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Each case is skipped while handler is null, and each reaches the activity through
     * handler.getActivity().
     */
    @Override
    public final void onItemClick(int sourceView, View view) {
        switch(sourceView) {
            case 2: {
                if (handler != null) {
                    // Each click turns the image in the crop view by a further 90 degrees.
                    handler.getActivity().getBinding().cropImageView.rotateImage(90);
                }
                break;
            }
            case 1: {
                if (handler != null) {
                    handler.getActivity().resetImage(true);
                }
                break;
            }
            case 3: {
                if (handler != null) {
                    // Starts an asynchronous crop with a requested size of 2000 by 3500 pixels.
                    // CropImageView delivers the result later, so nothing is returned here.
                    handler.getActivity().getBinding().cropImageView.getCroppedImageAsync(2000, 3500);
                }
                break;
            }
            case 4: {
                if (handler != null) {
                    handler.getActivity().pickFromGallery();
                }
                break;
            }
        }
    }

    @Override
    public final void setHandler(@Nullable CameraPreviewBLActivity.BindingCallback handler) {
        this.handler = handler;
        // Locked because executeBindings swaps the same field under this monitor.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 1 is the variable id that setVariable routes to setHandler.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step keeps any bit set during the pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Listeners are attached only after invalidateAll. Setting the handler (0x2) leaves them
        // as they are.
        if ((dirtyFlags & 0x4L) != 0) {
                    this.galleryButton.setOnClickListener(galleryClickListener);
                    this.retakeLayout.setOnClickListener(retakeClickListener);
                    this.rotateLayout.setOnClickListener(rotateClickListener);
                    this.cropLayout.setOnClickListener(cropClickListener);
        }
        // Runs the included progress-screen binding on every pass.
        ViewDataBinding.executeBindingsOn(progressBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the include also makes this binding pending.
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, so both rebind on the next pass.
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included progress screen, and a true result asks
                // ViewDataBinding for a rebind.
                return onChangeProgressBinding((ProgressScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgressBinding(ProgressScreenBinding ProgressBinding, int fieldId) {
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
            // Keeps the include on the same lifecycle owner as this binding.
            progressBinding.setLifecycleOwner(lifecycleOwner);
        }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, and every other id returns false.
        if (1 == variableId) {
            setHandler((CameraPreviewBLActivity.BindingCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
