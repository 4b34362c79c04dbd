/*
 * Tests ImageToPdfListActivity, which lists image PDFs. It starts empty, then four PDFs are
 * recorded and the list is reloaded by pausing and resuming. Only the three type "1" files show.
 * The test steps through the sort options in the DialogHelper dialog, reading the order from the
 * adapter and the label on the sort button. It then filters with the search view, opens a row in
 * the viewer and checks that the add button opens the camera.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import models.FileModel;
import prefs.PrefsManager;

/** The list of image PDFs: empty view, sort orders, search, opening a file and adding one. */
@RunWith(RobolectricTestRunner.class)
public class ImageToPdfListActivityTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ImageToPdfActivityTest.reset();
        // Dropping PrefsManager means no saved sort order carries over from another test, so the
        // list starts in the default order.
        PrefsManager.instance = null;
    }

    /** An image PDF of the given number of pages, recorded as type "1" with the given date. */
    File record(String name, int pages, long modified, String type) throws Exception {
        File file = new File(StorageDirs.documentsDir, name);
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages; i++) {
            document.newPage();
            document.add(new Paragraph("page " + i));
        }
        document.close();
        file.setLastModified(modified);
        FileHelper.Companion.createFileModel(app, file, file, type);
        return file;
    }

    static List<String> names(ImageToPdfListActivity activity) {
        List<String> names = new ArrayList<>();
        for (FileModel model : activity.getListAdapter().items) {
            names.add(model.getName());
        }
        return names;
    }

    static void sortBy(int option) {
        // Clicks the row view that the dialog list's adapter builds at that index, so the index
        // selects the sort option.
        ListView options = DialogHelper.instance.dialog.findViewById(R.id.options_lv);
        options.getAdapter().getView(option, null, options).performClick();
    }

    @Test
    public void listSortsSearchesAndOpensFiles() throws Exception {
        ActivityController<ImageToPdfListActivity> controller = Robolectric.buildActivity(ImageToPdfListActivity.class).setup();
        ImageToPdfListActivity activity = controller.get();
        // Loading ends when the progress overlay is hidden; with nothing recorded yet, the empty
        // layout shows.
        ImageToPdfActivityTest.waitFor(() -> activity.activityBinding.progressBinding.rootLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.activityBinding.withoutDataLayout.getVisibility());
        assertEquals(View.GONE, activity.activityBinding.withDataLayout.getVisibility());

        record("beta.pdf", 1, 1_700_000_002_000L, "1");
        record("alpha.pdf", 3, 1_700_000_001_000L, "1");
        record("gamma.pdf", 2, 1_700_000_003_000L, "1");
        // text.pdf is recorded as type "2", so it stays out of this list and the list holds three
        // files.
        record("text.pdf", 1, 1_700_000_004_000L, "2");
        // Pausing and resuming makes the screen load the list again and see the new records.
        controller.pause().resume();
        ImageToPdfActivityTest.waitFor(() -> activity.getListAdapter() != null && activity.getListAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.activityBinding.withDataLayout.getVisibility());
        // The default is newest first by modification date: gamma (…003), beta (…002), alpha
        // (…001).
        assertEquals(List.of("gamma.pdf", "beta.pdf", "alpha.pdf"), names(activity));
        assertEquals(app.getString(R.string.recentlyAdded), activity.activityBinding.doneButton.getText().toString());

        activity.activityBinding.doneButton.performClick();
        // Option 0 sorts by name ascending and stores 0 under image_to_pdf_sorting.
        sortBy(0);
        assertEquals(List.of("alpha.pdf", "beta.pdf", "gamma.pdf"), names(activity));
        assertEquals(app.getString(R.string.name), activity.activityBinding.doneButton.getText().toString());
        assertEquals(0, PrefsManager.getInstance().getInt("image_to_pdf_sorting", 1));
        activity.activityBinding.doneButton.performClick();
        // Option 2 sorts by size ascending: beta has 1 page, gamma 2 and alpha 3.
        sortBy(2);
        assertEquals(List.of("beta.pdf", "gamma.pdf", "alpha.pdf"), names(activity));
        activity.activityBinding.doneButton.performClick();
        // Option 3 reverses that order and labels the button as size descending.
        sortBy(3);
        assertEquals(List.of("alpha.pdf", "gamma.pdf", "beta.pdf"), names(activity));
        assertEquals(app.getString(R.string.sizeDescending), activity.activityBinding.doneButton.getText().toString());

        activity.searchView.setQuery("gam", false);
        assertEquals(List.of("gamma.pdf"), names(activity));
        activity.searchView.setQuery("", false);
        // Clearing the query brings back all three files.
        assertEquals(3, names(activity).size());

        // Idling lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition does
        // not return null.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is alpha.pdf because the size-descending order is still in effect.
        activity.activityBinding.pdfFilesRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_ll).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("alpha.pdf", viewer.<FileModel>getParcelableExtra("file_model_object").getName());

        activity.activityBinding.addButton.performClick();
        assertEquals(CameraPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
