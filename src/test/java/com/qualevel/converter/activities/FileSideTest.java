package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Map;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.listeners.FavoritesDatabase;
import models.FileModel;

/** The file side: the text reader. */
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
    public void readerShowsTheTextFile() throws Exception {
        File text = new File(StorageDirs.documentsDir, "notes.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("first line\nsecond line");
        }
        Intent intent = new Intent(app, DocumentReaderActivity.class)
                .putExtra("file_model_object", FileHelper.Companion.createFileModel(app, text, text, "4"));
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
        TextView view = reader.textView;
        waitFor(() -> view.getText().length() > 0);
        assertEquals("first line\nsecond line\n", view.getText().toString());
    }
}
