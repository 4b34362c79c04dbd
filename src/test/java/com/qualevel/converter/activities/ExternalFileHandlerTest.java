package com.qualevel.converter.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.StorageDirs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import models.FileModel;

/** Files opened from other apps: VIEW intents for PDF and text files. */
@RunWith(RobolectricTestRunner.class)
public class ExternalFileHandlerTest {
    Context app;
    File downloads;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StorageDirs.refresher.refreshDirs();
        // FileProvider keeps the storage roots of an earlier test
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Download on external storage is where the tests place outside files, so they sit outside
        // the app's own folders; mkdirs lets later tests reuse the folder.
        downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
    }

    /** Sends the VIEW intent another app sends, as Android resolves it, and lets the task end. */
    ExternalFileHandler open(Uri uri, String type) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        // resolveActivity picks the manifest entry that accepts this action, data and MIME type,
        // and setComponent makes the intent explicit for Robolectric. If no entry matches,
        // resolveActivity returns null and the chain fails here.
        intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        ExternalFileHandler handler = Robolectric.buildActivity(ExternalFileHandler.class, intent).setup().get();
        // Gives the handler up to 200 polls of 20 ms, about 4 s. The sleep lets background copying
        // move on, and idle() runs whatever it posted back to the main thread.
        for (int i = 0; i < 200 && !handler.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the screen always ends itself, so back from the viewer leaves to the other app
        assertTrue(handler.isFinishing());
        return handler;
    }

    /**
     * Call this only once per open: getNextStartedActivity removes the intent it returns.
     */
    static FileModel opened(ExternalFileHandler handler, Class<?> viewer) {
        Intent started = shadowOf(handler).getNextStartedActivity();
        assertEquals(viewer.getName(), started.getComponent().getClassName());
        // The default is true, so this passes only when the handler put from_app into the intent
        // and set it to false.
        assertFalse(started.getBooleanExtra("from_app", true));
        return started.getParcelableExtra("file_model_object");
    }

    @Test
    public void outsidePdfOpensItsCopyInTheViewer() throws Exception {
        File pdf = new File(downloads, "outside.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 outside".getBytes());
        ExternalFileHandler handler = open(Uri.fromFile(pdf), "application/pdf");
        // The copy keeps the source file's name and goes into the temp directory.
        File copy = new File(StorageDirs.INSTANCE.getTempDir(), "outside.pdf");
        assertEquals(copy.getAbsolutePath(), opened(handler, PdfViewerActivity.class).getPath());
        // Comparing the bytes shows the copy is a full copy, not a truncated one.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void contentPdfTextFileAndUnreadableFile() throws Exception {
        // a content URI from another app's provider is copied into TEMP_DIRECTORY and opened there
        Uri content = Uri.parse("content://com.example.mail.attachments/42/mailed.pdf");
        // The shadow content resolver serves these bytes when the handler opens this URI. No real
        // provider exists for the authority.
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream("%PDF-1.4 mailed".getBytes()));
        FileModel model = opened(open(content, "application/pdf"), PdfViewerActivity.class);
        assertEquals("%PDF-1.4 mailed", new String(Files.readAllBytes(new File(model.getPath()).toPath())));
        // A content URI has no file path of its own, so the viewer gets a file under the temp
        // directory.
        assertTrue(model.getPath().startsWith(StorageDirs.INSTANCE.getTempDir().getPath()));

        File text = new File(downloads, "readme.txt");
        Files.write(text.toPath(), "plain words".getBytes());
        // Text files are not copied: the reader gets the original absolute path.
        assertEquals(text.getAbsolutePath(),
                opened(open(Uri.fromFile(text), "text/plain"), DocumentReaderActivity.class).getPath());

        // gone.pdf is never written, so reading it fails. The handler still finishes, but only
        // shows the error toast.
        ExternalFileHandler handler = open(Uri.fromFile(new File(downloads, "gone.pdf")), "application/pdf");
        assertNull(shadowOf(handler).getNextStartedActivity());
        assertEquals(app.getString(R.string.error_file_open), ShadowToast.getTextOfLatestToast());
    }
}
