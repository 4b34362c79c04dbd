package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.listeners.FavoritesDatabase;
import converter.convertedfiles.ConvertFragment;
import models.FileModel;

/** The file side: records, the image PDF writer, the viewers and opening an outside file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileSideTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StorageDirs.refresher.refreshDirs();
        // each test opens its own database, and FileProvider forgets the roots of earlier tests
        FavoritesDatabase.Companion.setInstance(null);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static File writePdf(File file) throws Exception {
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph("hello"));
        document.close();
        return file;
    }

    /** Polls the main looper while background work finishes. */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsFavoritesAndDeletes() throws Exception {
        File pdf = writePdf(new File(StorageDirs.documentsDir, "report.pdf"));
        FileModel model = FileHelper.Companion.createFileModel(app, pdf, pdf, "1");
        assertTrue(model.getId() >= 1);
        assertNotNull(FileModel.CREATOR.findByName("report.pdf"));
        assertEquals(1, FileModel.CREATOR.loadFiles("").size());
        assertTrue(FileHelper.Companion.toggleFavorite(app, model));
        assertTrue(FileModel.CREATOR.getFiles("1").get(0).getFavorite());
        assertFalse(FileHelper.Companion.toggleFavorite(app, model));
        assertTrue(FileHelper.Companion.deleteItem(app, model));
        assertFalse(pdf.exists());
        assertEquals(0, FileModel.CREATOR.getFiles("1").size());
    }

    @Test
    public void imageToPdfWritesAPageAndKeepsTheSource() throws Exception {
        File image = new File(StorageDirs.INSTANCE.getPicturesDir(), "temp-1.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", image);
        long sourceSize = image.length();
        Intent intent = new Intent(app, ImageToPdfActivity.class)
                .putExtra("imageUri", Uri.fromFile(image).toString())
                .putExtra("imageFile", image.getAbsolutePath());
        ImageToPdfActivity activity = Robolectric.buildActivity(ImageToPdfActivity.class, intent).setup().get();
        activity.binding.fileNameEditText.setText("album");
        activity.binding.cancelButton.performClick();
        File out = new File(StorageDirs.INSTANCE.getDocumentsPath(), "album.pdf");
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals(1, new PdfReader(out.getAbsolutePath()).getNumberOfPages());
        assertEquals("1", FileModel.CREATOR.findByName("album.pdf").getFileType());
        assertEquals(sourceSize, image.length());
    }

    @Test
    public void viewersShowTheFiles() throws Exception {
        File pdf = writePdf(new File(StorageDirs.documentsDir, "view.pdf"));
        Intent intent = new Intent(app, PdfViewerActivity.class)
                .putExtra("file_model_object", FileHelper.Companion.createFileModel(app, pdf, pdf, "1"));
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        waitFor(() -> viewer.pageCount > 0);
        assertEquals(1, viewer.pageCount);

        File text = new File(StorageDirs.documentsDir, "notes.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("first line\nsecond line");
        }
        intent = new Intent(app, DocumentReaderActivity.class)
                .putExtra("file_model_object", FileHelper.Companion.createFileModel(app, text, text, "4"));
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
        TextView view = reader.textView;
        waitFor(() -> view.getText().length() > 0);
        assertEquals("first line\nsecond line\n", view.getText().toString());
    }

    @Test
    public void outsidePdfOpensItsCopy() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
        File pdf = writePdf(new File(downloads, "outside.pdf"));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf), app, ExternalFileHandler.class);
        ExternalFileHandler handler = Robolectric.buildActivity(ExternalFileHandler.class, intent).setup().get();
        waitFor(handler::isFinishing);
        Intent started = shadowOf(handler).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        FileModel model = started.getParcelableExtra("file_model_object");
        assertEquals(new File(StorageDirs.INSTANCE.getTempDir(), "outside.pdf").getAbsolutePath(), model.getPath());
    }

    @Test
    public void favoriteRowOpensTheViewer() throws Exception {
        File pdf = writePdf(new File(StorageDirs.documentsDir, "fav.pdf"));
        assertTrue(FileHelper.Companion.toggleFavorite(app, FileHelper.Companion.createFileModel(app, pdf, pdf, "1")));
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        waitFor(() -> activity.getBinding().itemsList.getChildCount() == 1);
        activity.getBinding().itemsList.getChildAt(0).findViewById(R.id.main_ll).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void textFileBecomesAPdfInTheConvertedTab() throws Exception {
        File text = new File(StorageDirs.documentsDir, "note.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("some text");
        }
        TextPdfActivity activity = Robolectric.buildActivity(TextPdfActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConvertFragment convert = (ConvertFragment) activity.getPagerAdapter().instantiateItem(activity.getBinding().viewpager, 0);
        convert.showSelected(text);
        FileHelper.Companion.copyFileAsync(activity, "note.pdf", convert.targetDir(), convert.getCallback());
        waitFor(() -> activity.getBinding().viewpager.getCurrentItem() == 1
                && activity.getPagerAdapter().getConvertedFilesFragment().getAdapter() != null);
        assertEquals("2", FileModel.CREATOR.findByName("note.pdf").getFileType());
        assertEquals(1, activity.getPagerAdapter().getConvertedFilesFragment().getAdapter().getItemCount());
    }
}
