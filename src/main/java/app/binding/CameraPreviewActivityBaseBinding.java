/*
 * Declares the view fields and the bindable click handler for the camera preview screen, and
 * leaves variable handling and rebinding to a concrete subclass. A subclass maps the inflated
 * views and passes them to the constructor, which stores them in final fields. Callers then supply
 * the handler through setViewModel, and inflate builds an unattached instance from the camera
 * preview layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.CameraPreviewActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public abstract class CameraPreviewActivityBaseBinding extends ViewDataBinding {
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final RelativeLayout cameraPreviewRl;

  @NonNull
  public final ImageButton captureImgbtn;

  @NonNull
  public final CropImageView capturedImgv;

  @NonNull
  public final ImageButton galleryButton;

  @NonNull
  public final RelativeLayout imagePreviewRl;

  @NonNull
  public final ProgressScreenBinding progressScreen;

  /**
   * The subclass below reads this field only when a click happens, so a null value turns clicks
   * into no-ops.
   */
  @Bindable
  public CameraPreviewActivity.ClickHandler viewModel;

  public CameraPreviewActivityBaseBinding(Object _bindingComponent, View _root,
      PreviewView cameraPreview, RelativeLayout cameraPreviewRl, ImageButton captureImgbtn,
      CropImageView capturedImgv, ImageButton galleryButton, RelativeLayout imagePreviewRl,
      ProgressScreenBinding progressScreen) {
    // The count of 1 reserves one observed local field, which the subclass uses for the included
    // progress screen.
    super(_bindingComponent, _root, 1);
    this.cameraPreview = cameraPreview;
    this.cameraPreviewRl = cameraPreviewRl;
    this.captureImgbtn = captureImgbtn;
    this.capturedImgv = capturedImgv;
    this.galleryButton = galleryButton;
    this.imagePreviewRl = imagePreviewRl;
    this.progressScreen = progressScreen;
  }

  public abstract void setViewModel(@Nullable CameraPreviewActivity.ClickHandler viewModel);

  public static CameraPreviewActivityBaseBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflateInternal(inflater, R.layout.activity_camera_preview, null, false, DataBindingUtil.getDefaultComponent());
  }
}
