/*
 * A Robolectric test covers ConvertedPdfActivity, opened with a FileModel in the
 * "file_model_object" extra. It checks the shown name, a rename rejected because another record
 * already has that name, a rename that moves the file, the share chooser and the home button. Both
 * PDFs are written into StorageDirs.documentsDir and registered as type "1" through
 * FileHelper.createFileModel before the activity is built, so the name check has a record to
 * collide with. rename fills in and confirms the dialog that DialogHelper last opened.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import models.FileModel;

/** The screen after a save: the new file's name, rename to a unique name, share and done. */
@RunWith(RobolectricTestRunner.class)
public class ConvertedPdfActivityTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ImageToPdfActivityTest.reset();
    }

    /**
     * This works only after a click on fileNameLayout has opened the rename dialog, because
     * DialogHelper.instance.dialog is read at call time.
     */
    static void rename(String name) {
        ((EditText) DialogHelper.instance.dialog.findViewById(R.id.input_edtxtv)).setText(name);
        ((Button) DialogHelper.instance.dialog.findViewById(R.id.positive_btn)).performClick();
    }

    @Test
    public void newPdfIsRenamedSharedAndClosed() throws Exception {
        File other = ImageToPdfActivityTest.writePdf(new File(StorageDirs.documentsDir, "other.pdf"));
        // other.pdf is registered so that renaming to "other" hits an existing name.
        FileHelper.Companion.createFileModel(app, other, other, "1");
        File pdf = ImageToPdfActivityTest.writePdf(new File(StorageDirs.documentsDir, "album.pdf"));
        Intent intent = new Intent(app, ConvertedPdfActivity.class)
                .putExtra("file_model_object", FileHelper.Companion.createFileModel(app, pdf, pdf, "1"));
        ConvertedPdfActivity activity = Robolectric.buildActivity(ConvertedPdfActivity.class, intent).setup().get();
        assertEquals("album.pdf", activity.getBinding().fileNameText.getText().toString());
        // Opening the screen announces the new PDF with a toast.
        assertEquals(app.getString(R.string.pdf_file_created_successfully), ShadowToast.getTextOfLatestToast());

        activity.getBinding().fileNameLayout.performClick();
        rename("other");
        assertEquals(app.getString(R.string.name_already_exist), ShadowToast.getTextOfLatestToast());
        // The rejected rename leaves album.pdf where it was.
        assertTrue(pdf.exists());

        activity.getBinding().fileNameLayout.performClick();
        rename("trip");
        // The rename adds the .pdf extension, moves the file, and updates both the label and the
        // record.
        File renamed = new File(StorageDirs.documentsDir, "trip.pdf");
        assertTrue(renamed.exists());
        assertFalse(pdf.exists());
        assertEquals("trip.pdf", activity.getBinding().fileNameText.getText().toString());
        assertNotNull(FileModel.CREATOR.findByName("trip.pdf"));

        activity.getBinding().shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        // The shared stream URI ends in the new name, so share uses the renamed file.
        assertEquals("trip.pdf", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getLastPathSegment());

        activity.getBinding().homeButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
