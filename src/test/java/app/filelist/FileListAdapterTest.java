/*
 * Drives the options sheet that a file row opens, checking share, favourite, rename and delete
 * through the real list screens under Robolectric. Each test starts from
 * AllPdfListActivityTest.reset and seeds files and records with that class's record and pdf
 * helpers. It then builds a list screen and opens a row's sheet with sheet, which clicks the row's
 * option button, idles the main looper and reads the adapter's dialog field. Results are checked
 * on disk, in the FileModel records, in the favourites table that favoriteRows reads back, and in
 * the toasts and the dialogs that DialogHelper holds.
 */
package app.filelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.converter.activities.AllPdfListActivity;
import com.qualevel.converter.activities.AllPdfListActivityTest;
import com.qualevel.converter.activities.FavoriteActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import models.FileModel;

/** The row options sheet: share, favourite, rename and delete. */
@RunWith(RobolectricTestRunner.class)
public class FileListAdapterTest {

    /**
     * Without this reset, the records and favourite rows left by an earlier test would show up in
     * this test's lists and in the favoriteRows output.
     */
    @Before
    public void setUp() throws Exception {
        AllPdfListActivityTest.reset();
    }

    /**
     * Builds the PDF list and waits until its first load is over, which is when getNeedsReload
     * turns false, so the rows are in the adapter before a test looks for them.
     */
    static AllPdfListActivity pdfList() throws Exception {
        AllPdfListActivity activity = Robolectric.buildActivity(AllPdfListActivity.class).setup().get();
        AllPdfListActivityTest.waitFor(() -> !activity.getNeedsReload());
        return activity;
    }

    /** Opens the options sheet of the row showing name. */
    static Dialog sheet(RecyclerView list, String name) {
        // Idling the main looper after the click runs whatever work the click queued there, before
        // the adapter's dialog field is read.
        AllPdfListActivityTest.row(list, name).findViewById(R.id.show_option_btn).performClick();
        ShadowLooper.idleMainLooper();
        return ((FileListAdapter) list.getAdapter()).dialog;
    }

    /**
     * Returns the file names in the favourites table ordered by fld_id and joined by single
     * spaces, so a test can compare the whole table with one string; an empty table gives "".
     */
    static String favoriteRows() {
        Cursor cursor = FileHelper.Companion.favoritesDatabase().rawQuery("SELECT fld_path FROM tbl_favorites ORDER BY fld_id", null);
        StringBuilder paths = new StringBuilder();
        while (cursor.moveToNext()) paths.append(new File(cursor.getString(0)).getName()).append(' ');
        cursor.close();
        return paths.toString().trim();
    }

    /**
     * A recorded PDF's sheet hides the rename area and both conversions. Share sends a content
     * URI, and two taps on the favourite row first add and then remove the favourite in the label,
     * icon, toast, table and record.
     */
    @Test
    public void sheetSharesAndSwitchesTheFavourite() throws Exception {
        FileModel model = AllPdfListActivityTest.record("mine.pdf", 1);
        AllPdfListActivity activity = pdfList();
        Dialog sheet = sheet(activity.getBinding().recyclerView, "mine.pdf");
        assertEquals(View.GONE, sheet.findViewById(R.id.rename_parent_rl).getVisibility());
        // a PDF offers neither conversion
        assertEquals(View.GONE, sheet.findViewById(R.id.convert_to_pdf_ll).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.convert_to_word_ll).getVisibility());

        sheet.findViewById(R.id.share_ll).performClick();
        // Share starts a chooser, and the real send intent is the EXTRA_INTENT carried inside it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a plain file path.
        assertEquals("com.qualevel.converter.jpgtopdf.filemaker.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/mine.pdf"));

        // The label and icon are read once and checked after each click, so the sheet must update
        // these same views.
        TextView label = sheet.findViewById(R.id.favorites_txtv);
        ImageView icon = sheet.findViewById(R.id.favorite_imgv);
        sheet.findViewById(R.id.favorite_ll).performClick();
        assertEquals(activity.getString(R.string.remove_from_favorites), label.getText().toString());
        assertEquals(R.drawable.ic_favorite_red, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.added_to_favorite), ShadowToast.getTextOfLatestToast());
        // After the first click the table holds exactly one row, for this file.
        assertEquals("mine.pdf", favoriteRows());
        assertTrue(FileModel.CREATOR.findByName("mine.pdf").getFavorite());

        // A second click on the same sheet undoes the first.
        sheet.findViewById(R.id.favorite_ll).performClick();
        assertEquals(activity.getString(R.string.add_to_favorites), label.getText().toString());
        assertEquals(R.drawable.ic_favorite_grey, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.removed), ShadowToast.getTextOfLatestToast());
        assertEquals("", favoriteRows());
        assertFalse(FileModel.CREATOR.findByName("mine.pdf").getFavorite());
        // Removing the favourite changes only the table and the record; the file stays on disk.
        assertTrue(model.getFile().exists());
    }

    /**
     * Rename is run from the favourites screen with both files favourited, so the test can see the
     * favourite row follow the new name.
     */
    @Test
    public void renameChecksTheNameThenRenamesTheFileAndItsRows() throws Exception {
        FileModel old = AllPdfListActivityTest.record("old.pdf", 1);
        FileModel taken = AllPdfListActivityTest.record("taken.pdf", 1);
        // taken is favourited before old, so favoriteRows lists taken first and, after the rename,
        // fresh.pdf second.
        FileHelper.Companion.toggleFavorite(AllPdfListActivityTest.app, taken);
        FileHelper.Companion.toggleFavorite(AllPdfListActivityTest.app, old);
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // The favourites screen is ready once its adapter has been set.
        AllPdfListActivityTest.waitFor(() -> favorites.getAdapter() != null);
        Dialog sheet = sheet(favorites.getBinding().itemsList, "old.pdf");

        sheet.findViewById(R.id.rename_ll).performClick();
        AlertDialog dialog = DialogHelper.instance.dialog;
        EditText input = dialog.findViewById(R.id.input_edtxtv);
        // The name field opens with the current name minus its .pdf extension.
        assertEquals("old", input.getText().toString());
        // Each refused name is paired with the toast it must raise: an empty name, a hyphen, a
        // dot, the file's own name, and another file's name. The file's own name and another
        // file's name get different messages.
        String[][] refused = {
                {"", favorites.getString(R.string.must_enter_name)},
                {"new-name", favorites.getString(R.string.name_must_not_contain_special_characters)},
                {"a.pdf", favorites.getString(R.string.name_must_not_contain_special_characters)},
                {"old", favorites.getString(R.string.name_already_exist_please_enter_different_name)},
                {"taken", favorites.getString(R.string.name_already_exist)}};
        for (String[] name : refused) {
            input.setText(name[0]);
            dialog.findViewById(R.id.positive_btn).performClick();
            // The attempted name is the assert message, so a failure shows which name got through.
            assertEquals(name[0], name[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts renamed the file.
        assertTrue(old.getFile().exists());

        sheet.findViewById(R.id.rename_ll).performClick();
        dialog = DialogHelper.instance.dialog;
        ((EditText) dialog.findViewById(R.id.input_edtxtv)).setText("fresh");
        // A valid name renames the file in the documents folder, moves the record to fresh.pdf,
        // and updates both the sheet's title and the favourite row.
        dialog.findViewById(R.id.positive_btn).performClick();
        File fresh = new File(StorageDirs.documentsDir, "fresh.pdf");
        assertTrue(fresh.exists());
        assertFalse(old.getFile().exists());
        assertEquals(fresh.getAbsolutePath(), FileModel.CREATOR.findByName("fresh.pdf").getPath());
        assertNull(FileModel.CREATOR.findByName("old.pdf"));
        assertEquals("fresh.pdf", ((TextView) sheet.findViewById(R.id.file_name_txtv)).getText().toString());
        assertEquals("taken.pdf fresh.pdf", favoriteRows());
    }

    /**
     * A device file (type "3") only gets a notice that it cannot be deleted, and its copy stays on
     * disk. The app's own file is deleted only after the confirm button, not after cancel.
     */
    @Test
    public void deleteAsksFirstAndRefusesDeviceFiles() throws Exception {
        FileModel own = AllPdfListActivityTest.record("own.pdf", 1);
        File device = AllPdfListActivityTest.pdf(new File(AllPdfListActivityTest.app.getCacheDir(), "sd"), "device.pdf", 1);
        File copy = AllPdfListActivityTest.pdf(StorageDirs.INSTANCE.getExternalDocDir(), "device.pdf", 1);
        // The record pairs the outside original with its copy in the external documents folder,
        // using type "3" as the device scan does.
        FileHelper.Companion.createFileModel(AllPdfListActivityTest.app, device, copy, "3");
        AllPdfListActivity activity = pdfList();
        RecyclerView list = activity.getBinding().recyclerView;

        sheet(list, "device.pdf").findViewById(R.id.delete_ll).performClick();
        AlertDialog alert = DialogHelper.instance.dialog;
        assertEquals(activity.getString(R.string.system_file_cannot_be_deleted),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Confirming the notice still leaves the copy on disk.
        alert.findViewById(R.id.positive_btn).performClick();
        assertTrue(copy.exists());

        Dialog sheet = sheet(list, "own.pdf");
        sheet.findViewById(R.id.delete_ll).performClick();
        // Cancelling first proves that deletion waits for the confirm button.
        DialogHelper.instance.dialog.findViewById(R.id.negative_btn).performClick();
        assertTrue(own.getFile().exists());
        sheet.findViewById(R.id.delete_ll).performClick();
        DialogHelper.instance.dialog.findViewById(R.id.positive_btn).performClick();
        assertFalse(own.getFile().exists());
        assertNull(FileModel.CREATOR.findByName("own.pdf"));
        assertEquals(activity.getString(R.string.file_deleted_successfully), ShadowToast.getTextOfLatestToast());
        // Only the device file is left among the adapter's items.
        assertEquals("[device.pdf]", AllPdfListActivityTest.names(activity.getAdapter()).toString());
    }
}
