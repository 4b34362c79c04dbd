/*
 * Tests ImageToPdfActivity, the screen that turns camera images into a PDF. The static helpers
 * reset shared state, write JPEG and PDF files, poll the looper, and build the crop-result extras
 * the screen expects; other test classes reuse reset and waitFor. Tests start the screen with one
 * cropped image, then add, delete, rescale and save images. The written file is then checked with
 * PdfReader for page count and A4 size. Each input file is given a .png name but holds JPEG data.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.binding.ImageToPdfBindingImpl;
import app.listeners.FavoritesDatabase;
import models.FileModel;

/** The image strip, the quality choice, the name checks and the PDF written from the images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToPdfActivityTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        reset();
    }

    /** Fresh folders, database and FileProvider roots for each test. */
    static void reset() throws Exception {
        // Storage folders are refreshed first, so the roots FileProvider builds again point at the
        // new paths.
        StorageDirs.refresher.refreshDirs();
        FavoritesDatabase.Companion.setInstance(null);
        DialogHelper.instance = null;
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A plain JPEG of the given size. */
    static File jpeg(File file, int width, int height) throws Exception {
        // A solid blue ARGB_8888 bitmap compressed as JPEG at quality 90. Only its pixel size
        // matters to the tests.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static BitmapFactory.Options size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    static File writePdf(File file) throws Exception {
        // A Document with no size given uses A4, and the single paragraph gives the file one page.
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph("hello"));
        document.close();
        return file;
    }

    /** Polls the main looper while background work finishes. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s. Slow background work makes a test fail on
        // its next assertion instead of hanging.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs the callbacks posted after the condition turned true, and the state
        // is also settled when the loop timed out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The extras the camera screen sends with a cropped image. */
    static Intent cropResult(Context context, File image) {
        // The authority must match the provider declared for the app. getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured roots. Both extras
        // are sent as strings.
        return new Intent()
                .putExtra("imageUri", FileProvider.getUriForFile(context, "com.qualevel.converter.jpgtopdf.filemaker.provider", image).toString())
                .putExtra("imageFile", image.toString());
    }

    ImageToPdfActivity start(File image) {
        // The same extras the camera returns also serve as the launch intent, with the class set
        // so it is explicit.
        Intent intent = cropResult(app, image).setClass(app, ImageToPdfActivity.class);
        return Robolectric.buildActivity(ImageToPdfActivity.class, intent).setup().get();
    }

    /**
     * Taps Yes on whatever dialog DialogHelper showed last, so call it right after the action that
     * opens that dialog.
     */
    static void clickYes() {
        ((Button) DialogHelper.instance.dialog.findViewById(R.id.positive_btn)).performClick();
    }

    static void save(ImageToPdfActivity activity, String name) {
        activity.binding.fileNameEditText.setText(name);
        activity.binding.convertButton.performClick();
    }

    @Test
    public void imagesBecomeAPdfWithOnePagePerImage() throws Exception {
        // 800×400 is landscape; the two images added below are 400×800 portrait.
        File first = jpeg(new File(StorageDirs.INSTANCE.getPicturesDir(), "temp-1.png"), 800, 400);
        long firstSize = first.length();
        ImageToPdfActivity activity = start(first);
        RecyclerView strip = activity.binding.filesRecyclerView;

        // the Add tile asks the camera for one more image, twice
        for (int i = 2; i <= 3; i++) {
            // Position 0 is the Add tile, so the images start at position 1.
            strip.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent camera = shadowOf(activity).getNextStartedActivity();
            assertEquals(CameraPreviewActivity.class.getName(), camera.getComponent().getClassName());
            assertTrue(camera.getBooleanExtra("add_more", false));
            File added = jpeg(new File(StorageDirs.INSTANCE.getPicturesDir(), "temp-" + i + ".png"), 400, 800);
            // Feeds the camera's crop result back as if CameraPreviewActivity had returned
            // RESULT_OK.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, cropResult(app, added));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Four entries: the Add tile plus three images.
        assertEquals(4, activity.getImagesData().size());

        // the second image is deleted after Yes
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_imgbutton).performClick();
        clickYes();
        assertEquals(3, activity.getImagesData().size());
        // Deleting from the strip also deletes the image file.
        assertFalse(new File(StorageDirs.INSTANCE.getPicturesDir(), "temp-2.png").exists());

        ((ImageToPdfBindingImpl) activity.binding).lowQualityLayout.performClick(); // low quality
        save(activity, "album");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The progress dialog is the last dialog shown during the save.
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConvertedPdfActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        File pdf = new File(StorageDirs.INSTANCE.getDocumentsPath(), "album.pdf");
        FileModel model = next.getParcelableExtra("file_model_object");
        assertEquals(pdf.getAbsolutePath(), model.getPath());
        // The saved PDF is recorded in the database with type "1", the type the image-PDF list
        // shows.
        assertEquals("1", FileModel.CREATOR.findByName("album.pdf").getFileType());
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        // Two pages, one for each image left: temp-1 and temp-3.
        assertEquals(2, reader.getNumberOfPages());
        // Page 1 comes from the landscape image and still has A4 width; page 2 comes from the
        // portrait image and has A4 height. So pages stay A4 in both orientations.
        assertEquals(PageSize.A4.getWidth(), reader.getPageSize(1).getWidth(), 0.1);
        assertEquals(PageSize.A4.getHeight(), reader.getPageSize(2).getHeight(), 0.1);
        // The original image keeps its size, so scaling works on a copy.
        assertEquals(firstSize, first.length());
    }

    @Test
    public void qualityDividesEachSide() throws Exception {
        File image = jpeg(new File(StorageDirs.INSTANCE.getPicturesDir(), "temp-5.png"), 800, 400);
        ImageToPdfActivity activity = start(image);
        // For an 800×400 source, low quality gives 200 (800/4), medium 400 (800/2) and high the
        // full 800. Each height is half the width.
        int[] widths = {200, 400, 800};
        ImageToPdfBindingImpl binding = (ImageToPdfBindingImpl) activity.binding;
        android.view.View[] choices = {binding.lowQualityLayout, binding.mediumQualityLayout, binding.highQualityLayout};
        for (int i = 0; i < 3; i++) {
            choices[i].performClick();
            // startConversion fills pdfOptions with the image paths to write, so the sizes can be
            // read without saving a PDF.
            activity.startConversion();
            // inJustDecodeBounds reads each written size from the file header.
            BitmapFactory.Options written = size(activity.pdfOptions.getImagePaths().get(0));
            assertEquals(widths[i], written.outWidth);
            assertEquals(widths[i] / 2, written.outHeight);
        }
        // After the last choice, high, the path is the original file itself, so full quality uses
        // the image unscaled.
        assertEquals(image.getAbsolutePath(), activity.pdfOptions.getImagePaths().get(0));
        // The source still measures 800 wide after the low and medium runs, so those scalings did
        // not overwrite it.
        assertEquals(800, size(image.getAbsolutePath()).outWidth);
    }

    @Test
    public void nameIsCheckedBeforeSaving() throws Exception {
        File pdf = writePdf(new File(StorageDirs.documentsDir, "taken.pdf"));
        // Recording taken.pdf puts its name in the database, so "taken" counts as a name already
        // in use below.
        FileHelper.Companion.createFileModel(app, pdf, pdf, "1");
        ImageToPdfActivity activity = start(jpeg(new File(StorageDirs.INSTANCE.getPicturesDir(), "temp-6.png"), 80, 40));

        save(activity, "");
        // Either signal ends the wait, because an empty name is reported on the field and other
        // problems as toasts.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || activity.binding.fileNameEditText.getError() != null);
        assertEquals(app.getString(R.string.enter_name), activity.binding.fileNameEditText.getError().toString());

        // The error is cleared so the next check sees only what the next save sets.
        activity.binding.fileNameEditText.setError(null);
        // "trip-1" contains a hyphen and is rejected with a toast, leaving the field error unset.
        save(activity, "trip-1");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.name_not_contains_special_characters), ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.binding.fileNameEditText.getError());
        // Clearing the toast matters: otherwise the next waitFor would return at once on the old
        // toast.
        ShadowToast.reset();

        save(activity, "taken");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.name_already_exist), ShadowToast.getTextOfLatestToast());
        // A name already in use gets both the toast and a field error.
        assertEquals(app.getString(R.string.enter_unique_name), activity.binding.fileNameEditText.getError().toString());

        // Position 1 holds the only image; after it is deleted only the Add tile is left.
        activity.binding.filesRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_imgbutton).performClick();
        clickYes();
        ShadowToast.reset();
        save(activity, "fresh");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no images, saving shows add_image, writes no file and starts no screen.
        assertEquals(app.getString(R.string.add_image), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StorageDirs.INSTANCE.getDocumentsPath(), "fresh.pdf").exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        ImageToPdfActivity activity = start(jpeg(new File(StorageDirs.INSTANCE.getPicturesDir(), "temp-7.png"), 80, 40));
        // Back opens a confirmation dialog instead of finishing; the screen finishes only after
        // Yes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertNotNull(DialogHelper.instance.dialog);
        clickYes();
        assertTrue(activity.isFinishing());
    }
}
