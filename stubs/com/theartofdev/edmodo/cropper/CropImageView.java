/*
 * Stand-in for Android Image Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper,
 * not served): a plain frame showing the bitmap in an ImageView, with no crop window drawn. It
 * really crops and rotates: the crop rectangle (in the shown bitmap's pixels, the whole image
 * unless setCropRect narrows it) is cut out of the bitmap, and rotateImage turns the bitmap (and
 * the rectangle) by quarter turns. As in the library, the async calls report to their listeners
 * on the main thread. Own code.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends FrameLayout {
    private final ImageView imageView;
    private Bitmap bitmap;
    private Rect cropRect;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean fixAspectRatio;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        imageView.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        cropRect = null;
        imageView.setImageBitmap(bitmap);
    }

    /** Loads the image at uri; the listener hears of it (with the error, if any) on the main thread. */
    public void setImageUriAsync(Uri uri) {
        Bitmap loaded = null;
        Exception error = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            loaded = BitmapFactory.decodeStream(in);
            if (loaded == null) {
                throw new IOException("Failed to load sampled bitmap: " + uri);
            }
        } catch (Exception e) {
            error = e;
        }
        Bitmap image = loaded;
        Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null) {
                setImageBitmap(image);
            }
            if (onSetImageUriCompleteListener != null) {
                onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
            }
        });
    }

    public void clearImage() {
        setImageBitmap(null);
    }

    public Rect getCropRect() {
        return bitmap == null ? null : cropRect != null ? new Rect(cropRect) : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
    }

    /** Rotates the image clockwise by the given degrees (a multiple of 90; negative turns back). */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        for (int turns = ((degrees / 90) % 4 + 4) % 4; turns > 0; turns--) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            int[] turned = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    turned[x * height + (height - 1 - y)] = pixels[y * width + x];
                }
            }
            Rect rect = cropRect;
            setImageBitmap(Bitmap.createBitmap(turned, height, width, Bitmap.Config.ARGB_8888));
            if (rect != null) {
                cropRect = new Rect(height - rect.bottom, rect.left, height - rect.top, rect.right);
            }
        }
    }

    /** The part of the image inside the crop rectangle, or null when there is no image. */
    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        if (rect == null) {
            return null;
        }
        int[] pixels = new int[rect.width() * rect.height()];
        bitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
        return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Crops, scales the result down to fit inside reqWidth x reqHeight if it is larger, and hands
     * it to the crop listener on the main thread.
     */
    public void getCroppedImageAsync(int reqWidth, int reqHeight) {
        Bitmap cropped = getCroppedImage();
        if (cropped == null) {
            return;
        }
        if (cropped.getWidth() > reqWidth || cropped.getHeight() > reqHeight) {
            float scale = Math.min(reqWidth / (float) cropped.getWidth(), reqHeight / (float) cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (cropped.getWidth() * scale)),
                    Math.max(1, (int) (cropped.getHeight() * scale)), true);
        }
        CropResult result = new CropResult(cropped, null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onCropImageCompleteListener != null) {
                onCropImageCompleteListener.onCropImageComplete(this, result);
            }
        });
    }

    public enum ScaleType {
        FIT_CENTER, CENTER, CENTER_CROP, CENTER_INSIDE
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }
}
