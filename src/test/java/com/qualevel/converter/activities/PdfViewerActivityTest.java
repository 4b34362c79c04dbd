/*
 * Robolectric tests for the PDF viewer as the lists open it: "from_app" set, "fromActivity" set to
 * "view", and the FileModel under "file_model_object". Files, records, the reset and the wait loop
 * come from AllPdfListActivityTest's static helpers. Each test opens the toolbar's options sheet
 * with menu item 1 and acts on its rows. The dialogs that follow are read from
 * DialogHelper.instance.dialog. The tests cover page navigation with its bounds, favouriting as
 * seen back in the list, sharing through the file provider, deleting an app record, and refusing
 * to delete a device file.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import models.FileModel;

/** The viewer opened from the lists: pages, go to page, favourite, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {

    @Before
    public void setUp() throws Exception {
        // Uses the list tests' reset so records and files from another test don't show up here.
        AllPdfListActivityTest.reset();
    }

    /** Opens the viewer as the lists do and waits for the page count. */
    static ActivityController<PdfViewerActivity> viewerOf(FileModel model) throws Exception {
        Intent intent = new Intent(AllPdfListActivityTest.app, PdfViewerActivity.class)
                .putExtra("from_app", true).putExtra("fromActivity", "view").putExtra("file_model_object", model);
        ActivityController<PdfViewerActivity> viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup();
        // The page count is filled in asynchronously, so the viewer is only returned once it is
        // above zero.
        AllPdfListActivityTest.waitFor(() -> viewer.get().pageCount > 0);
        return viewer;
    }

    static PdfViewerActivity open(FileModel model) throws Exception {
        return viewerOf(model).get();
    }

    /** The options sheet of the toolbar's button. */
    static Dialog options(PdfViewerActivity viewer) {
        // Idling lets the sheet actually show before the latest dialog is fetched; otherwise an
        // older dialog or none would be returned.
        shadowOf(viewer).clickMenuItem(1);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static void goTo(AlertDialog dialog, String page) {
        ((EditText) dialog.findViewById(R.id.input_edtxtv)).setText(page);
        // Idling after the click lets the toast or the page jump run before the caller asserts.
        dialog.findViewById(R.id.positive_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsThePagesAndGoesToAPageInRange() throws Exception {
        PdfViewerActivity viewer = open(AllPdfListActivityTest.record("three.pdf", 3));
        assertEquals(3, viewer.pageCount);
        assertEquals(0, viewer.getBinding().pdfView.getCurrentPage());
        options(viewer).findViewById(R.id.goto_ll).performClick();
        AlertDialog dialog = DialogHelper.instance.dialog;
        // The hint counts pages from 1, so a 3-page file reads "Pages 1 to 3".
        assertEquals("Pages 1 to 3", ((EditText) dialog.findViewById(R.id.input_edtxtv)).getHint().toString());
        // Empty text, 0, 4 and a number too long for a long are each rejected with the same toast,
        // and the dialog stays open for another try.
        for (String wrong : new String[] {"", "0", "4", "99999999999999999999"}) {
            goTo(dialog, wrong);
            assertEquals("Page number must be between 1 to 3", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // Page "3" as typed is index 2 in the zero-based view, and a valid entry closes the
        // dialog.
        goTo(dialog, "3");
        assertEquals(2, viewer.getBinding().pdfView.getCurrentPage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void favouritesSharesAndDeletesFromTheViewer() throws Exception {
        FileModel model = AllPdfListActivityTest.record("mine.pdf", 1);
        ActivityController<AllPdfListActivity> list = Robolectric.buildActivity(AllPdfListActivity.class).setup();
        // The list must finish loading and then be paused, so the viewer sits on top of it as
        // after a real tap.
        AllPdfListActivityTest.waitFor(() -> !list.get().getNeedsReload());
        list.pause();
        ActivityController<PdfViewerActivity> shown = viewerOf(model);
        PdfViewerActivity viewer = shown.get();

        Dialog sheet = options(viewer);
        sheet.findViewById(R.id.favorite_ll).performClick();
        // A favourite turns the row's label into the remove text at once, and the record is
        // updated in the database.
        assertEquals(viewer.getString(R.string.remove_from_favorites), ((TextView) sheet.findViewById(R.id.favorite_txtv)).getText().toString());
        assertEquals(viewer.getString(R.string.added_to_favorite), ShadowToast.getTextOfLatestToast());
        assertTrue(FileModel.CREATOR.findByName("mine.pdf").getFavorite());

        // back to the list, which resumes before the viewer is destroyed, and shows the change
        viewer.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(viewer.isFinishing());
        // The list resumes while the viewer is only paused and not yet destroyed, the same order
        // Android uses when going back, and its resume reload must pick up the new favourite.
        shown.pause();
        list.resume();
        AllPdfListActivityTest.waitFor(() -> !list.get().getNeedsReload());
        AllPdfListActivityTest.row(list.get().getBinding().recyclerView, "mine.pdf").findViewById(R.id.show_option_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(viewer.getString(R.string.remove_from_favorites),
                ((TextView) list.get().getAdapter().dialog.findViewById(R.id.favorites_txtv)).getText().toString());
        // The old viewer is destroyed only now, and the list is paused again before a fresh viewer
        // for the same record is opened.
        shown.stop().destroy();
        list.pause();
        viewer = open(model);

        sheet.findViewById(R.id.share_button).performClick();
        // Share goes through a chooser; the wrapped ACTION_SEND carries a PDF stream whose Uri
        // uses the app's file provider authority.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals("com.qualevel.converter.jpgtopdf.filemaker.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        options(viewer).findViewById(R.id.delete_ll).performClick();
        ((Button) DialogHelper.instance.dialog.findViewById(R.id.positive_btn)).performClick();
        assertFalse(model.getFile().exists());
        assertNull(FileModel.CREATOR.findByName("mine.pdf"));
        assertTrue(viewer.isFinishing());
        // the list below reloads on its return
        list.resume();
        AllPdfListActivityTest.waitFor(() -> !list.get().getNeedsReload());
        assertEquals(android.view.View.VISIBLE, list.get().getBinding().withoutDataLayout.getVisibility());
    }

    @Test
    public void aDeviceFileIsNotDeleted() throws Exception {
        // Two files with the same name in different cache folders are passed to FileHelper's
        // createFileModel, giving the model a device file and a copy.
        File device = AllPdfListActivityTest.pdf(new File(AllPdfListActivityTest.app.getCacheDir(), "sd"), "device.pdf", 1);
        File copy = AllPdfListActivityTest.pdf(new File(AllPdfListActivityTest.app.getCacheDir(), "doc"), "device.pdf", 1);
        PdfViewerActivity viewer = open(FileHelper.Companion.createFileModel(AllPdfListActivityTest.app, device, copy, "3"));
        options(viewer).findViewById(R.id.delete_ll).performClick();
        AlertDialog alert = DialogHelper.instance.dialog;
        // For this model delete only shows the system-file message; confirming it leaves the copy
        // in place and the viewer open.
        assertEquals(viewer.getString(R.string.system_file_cannot_be_deleted),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.findViewById(R.id.positive_btn).performClick();
        assertTrue(copy.exists());
        assertFalse(viewer.isFinishing());
    }
}
