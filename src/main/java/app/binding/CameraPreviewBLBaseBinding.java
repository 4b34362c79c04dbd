/*
 * Declares the camera preview screen's views, its nullable handler and an abstract setter for it;
 * CameraPreviewBLBinding supplies the views from its mapped array and implements setHandler.
 * inflate builds the binding from activity_bl_camera_preview with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.CameraPreviewBLActivity;
import com.qualevel.helper.CameraPreview;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.qualevel.converter.jpgtopdf.filemaker.R;

/**
 * Holds the camera preview views plus the included progress screen binding.
 */
public abstract class CameraPreviewBLBaseBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final RelativeLayout cameraPreviewLayout;

  @NonNull
  public final ImageButton captureButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageButton galleryButton;

  @NonNull
  public final RelativeLayout imagePreviewLayout;

  /**
   * May be null. Clicks check it before use.
   */
  @Bindable
  public CameraPreviewBLActivity.BindingCallback handler;

  /**
   * This is a whole binding rather than a view; the subclass registers it as a contained binding
   * so its changes reach onFieldChange.
   */
  @NonNull
  public final ProgressScreenBinding progressBinding;

  /**
   * The fields are final and assigned only here, so a subclass must pass views whose types match
   * the layout.
   */
  public CameraPreviewBLBaseBinding(Object _bindingComponent, View _root,
      CameraPreview cameraPreview, RelativeLayout cameraPreviewLayout, ImageButton captureButton,
      CropImageView cropImageView, ImageButton galleryButton, RelativeLayout imagePreviewLayout,
      ProgressScreenBinding progressBinding) {
    // 1 observed local field: the progress include, which arrives as local id 0 in onFieldChange.
    super(_bindingComponent, _root, 1);
    this.cameraPreview = cameraPreview;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.captureButton = captureButton;
    this.cropImageView = cropImageView;
    this.galleryButton = galleryButton;
    this.imagePreviewLayout = imagePreviewLayout;
    this.progressBinding = progressBinding;
  }

  /**
   * CameraPreviewBLBinding stores the handler, sets dirty bit 0x2 and requests a rebind.
   */
  public abstract void setHandler(@Nullable CameraPreviewBLActivity.BindingCallback handler);

  public static CameraPreviewBLBaseBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach set to false, the caller must add the returned binding's root
    // to a view hierarchy itself.
    return inflateInternal(inflater, R.layout.activity_bl_camera_preview, null, false, DataBindingUtil.getDefaultComponent());
  }
}
