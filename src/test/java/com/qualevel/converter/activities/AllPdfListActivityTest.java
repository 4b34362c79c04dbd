/*
 * Covers the PDF list screen and provides helpers that other test classes share. reset gives fresh
 * state, waitFor lets background work land, pdf and record make files and records, and row and
 * names read the list. refresh clicks the Refresh menu item and waits for the progress layout to
 * hide; the tests check that the scan copies outside PDFs into the external documents folder,
 * skips Android/media and data, keeps favourites and drops records of vanished files. The other
 * tests cover case-insensitive search, the three sort options with their saved choice, and opening
 * a row or dropping it when its file is missing.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.filelist.FileListAdapter;
import app.listeners.FavoritesDatabase;
import models.FileModel;
import prefs.PrefsManager;

/** The PDF list: the scan behind Refresh, the list with search and sort, opening a row. */
@RunWith(RobolectricTestRunner.class)
public class AllPdfListActivityTest {
    /**
     * The application context, set by reset and used by the helpers here and by other test
     * classes.
     */
    public static Context app;

    /** Fresh folders, database, prefs and dialogs; FileProvider forgets the roots of earlier tests. */
    @Before
    public void setUp() throws Exception {
        reset();
    }

    public static void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StorageDirs.refresher.refreshDirs();
        FavoritesDatabase.Companion.setInstance(null);
        PrefsManager.instance = null;
        DialogHelper.instance = null;
        AppUtils.instance = null;
        // testFill is static, so it is switched off here and no ad is filled unless a test asks
        // for one.
        MobileAds.testFill = false;
        // Reflection is needed because sCache is a private static field; the map holds one path
        // strategy per provider authority.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Polls the main looper while background work finishes. */
    public static void waitFor(BooleanSupplier done) throws Exception {
        // Polls up to 200 rounds of 50 ms, about 10 seconds, and then returns whether or not done
        // holds. The final idle runs whatever the last round's work posted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A PDF of the given number of pages (more pages, bigger file). */
    public static File pdf(File dir, String name, int pages) throws Exception {
        // mkdirs lets callers name folders that do not exist yet, such as Download under external
        // storage.
        dir.mkdirs();
        File file = new File(dir, name);
        Document document = new Document();
        // The writer binds the document to the stream; closing the document writes the file and
        // closes the stream.
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (int i = 0; i < pages; i++) {
            // Each page carries its own text, so the page count drives the file size that the size
            // sorts compare.
            document.newPage();
            document.add(new Paragraph("page " + i + " of " + name));
        }
        document.close();
        return file;
    }

    /** An app-made PDF (type "1") and its record. */
    public static FileModel record(String name, int pages) throws Exception {
        File file = pdf(StorageDirs.documentsDir, name, pages);
        // The same file is both original and stored path, because an app-made file has no outside
        // source.
        return FileHelper.Companion.createFileModel(app, file, file, "1");
    }

    /** The shown row of the file named name. */
    public static View row(RecyclerView list, String name) {
        // Idling first lets a pending adapter update lay out the rows. Only rows attached as
        // children are searched, so a row scrolled off screen is reported as not shown.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.pdf_name_textv)).getText().toString())) return child;
        }
        throw new AssertionError(name + " not shown");
    }

    /**
     * Reads the adapter's current items, which hold only the matches while a search is active.
     */
    public static List<String> names(FileListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (FileModel model : adapter.items) names.add(model.getName());
        return names;
    }

    static AllPdfListActivity start() throws Exception {
        AllPdfListActivity activity = Robolectric.buildActivity(AllPdfListActivity.class).setup().get();
        waitFor(() -> !activity.getNeedsReload());
        return activity;
    }

    static void refresh(AllPdfListActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The progress layout turns GONE when the scan ends, so waiting on it waits for the whole
        // refresh.
        waitFor(() -> activity.getBinding().progressBinding.rootLayout.getVisibility() == View.GONE);
    }

    @Test
    public void refreshCopiesTheDevicePdfsAndDropsVanishedOnes() throws Exception {
        // Of three PDFs under external storage, only the one in Download should be picked up; the
        // ones under Android/media and data are not.
        File root = Environment.getExternalStorageDirectory();
        File report = pdf(new File(root, "Download"), "report.pdf", 1);
        pdf(new File(root, "Android/media"), "inside.pdf", 1);
        pdf(new File(root, "data"), "hidden.pdf", 1);
        AllPdfListActivity activity = start();
        // Before any refresh nothing is recorded, so the empty layout shows.
        assertEquals(View.VISIBLE, activity.getBinding().withoutDataLayout.getVisibility());

        refresh(activity);
        FileModel found = FileModel.CREATOR.findByName("report.pdf");
        // A scanned file gets type "3", keeps its device path as its original, and is copied into
        // the external documents folder.
        assertEquals("3", found.getFileType());
        assertEquals(report.getAbsolutePath(), found.getOriginalPath());
        assertEquals(new File(StorageDirs.INSTANCE.getExternalDocDir(), "report.pdf").getAbsolutePath(), found.getPath());
        assertTrue(found.getFile().exists());
        assertNull(FileModel.CREATOR.findByName("inside.pdf"));
        assertNull(FileModel.CREATOR.findByName("hidden.pdf"));
        assertEquals("[report.pdf]", names(activity.getAdapter()).toString());
        assertEquals(View.VISIBLE, activity.getBinding().withDataLayout.getVisibility());
        // the menu, hidden while the list was empty, comes back once the files arrive
        assertNotNull(activity.getBinding().toolbar.getMenu().findItem(R.id.action_search));

        // Once the original is gone, a rescan drops the record and the empty layout comes back.
        assertTrue(report.delete());
        refresh(activity);
        assertNull(FileModel.CREATOR.findByName("report.pdf"));
        assertEquals(View.VISIBLE, activity.getBinding().withoutDataLayout.getVisibility());
    }

    /**
     * Favourites survive rescans for an app file and for a scanned file that is still there. The
     * favourite of a scanned file whose original vanished goes, leaving two rows.
     */
    @Test
    public void rescanKeepsTheFavouritesOfFilesStillThere() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        pdf(download, "keep.pdf", 1);
        File gone = pdf(download, "gone.pdf", 1);
        FileHelper.Companion.toggleFavorite(app, record("own.pdf", 1));
        AllPdfListActivity activity = start();
        refresh(activity);
        FileHelper.Companion.toggleFavorite(app, FileModel.CREATOR.findByName("keep.pdf"));
        FileHelper.Companion.toggleFavorite(app, FileModel.CREATOR.findByName("gone.pdf"));
        assertTrue(gone.delete());
        refresh(activity);
        // The second rescan runs over files already copied, and the row count shows it neither
        // loses nor duplicates favourites.
        refresh(activity);
        assertTrue(FileModel.CREATOR.findByName("keep.pdf").getFavorite());
        assertTrue(FileModel.CREATOR.findByName("own.pdf").getFavorite());
        assertEquals(2, FileHelper.Companion.favoritesDatabase().rawQuery("SELECT * FROM tbl_favorites", null).getCount());
    }

    @Test
    public void listSearchesAndSortsInTheStoredOrder() throws Exception {
        // b.pdf has 9 pages, c.pdf 4 and A.pdf 1, so by size the descending order is b, c, A and
        // the ascending order is A, c, b.
        record("b.pdf", 9);
        record("A.pdf", 1);
        record("c.pdf", 4);
        AllPdfListActivity activity = start();
        assertEquals("[A.pdf, b.pdf, c.pdf]", names(activity.getAdapter()).toString());
        assertEquals(app.getString(R.string.name), activity.getBinding().button.getText().toString());

        SearchView search = (SearchView) activity.getBinding().toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // The query "B" finds b.pdf, so search ignores case.
        search.setQuery("B", false);
        assertEquals("[b.pdf]", names(activity.getAdapter()).toString());
        search.setQuery("", false);
        assertEquals(3, activity.getAdapter().getItemCount());

        activity.getBinding().button.performClick();
        ShadowLooper.idleMainLooper();
        ListView options = DialogHelper.instance.dialog.findViewById(R.id.options_lv);
        // The sort dialog offers three options. The one at index 2 sorts by descending size, and
        // it is saved as 2 under all_pdf_sorting.
        assertEquals(3, options.getCount());
        options.getChildAt(2).performClick();
        assertEquals(2, PrefsManager.getInstance().getInt("all_pdf_sorting", 0));
        assertEquals("[b.pdf, c.pdf, A.pdf]", names(activity.getAdapter()).toString());
        assertEquals(app.getString(R.string.sizeDescending), activity.getBinding().button.getText().toString());

        // A new screen reads the saved sort and opens already in descending-size order.
        AllPdfListActivity again = start();
        assertEquals("[b.pdf, c.pdf, A.pdf]", names(again.getAdapter()).toString());
        again.getBinding().button.performClick();
        ShadowLooper.idleMainLooper();
        ((ListView) DialogHelper.instance.dialog.findViewById(R.id.options_lv)).getChildAt(1).performClick();
        assertEquals("[A.pdf, c.pdf, b.pdf]", names(again.getAdapter()).toString());
        assertEquals(app.getString(R.string.sizeAscending), again.getBinding().button.getText().toString());
    }

    /**
     * A tap opens the viewer with from_app set and the row's model. Tapping a row whose file is
     * missing shows a toast instead, and drops both the record and the row.
     */
    @Test
    public void tapOpensTheViewerAndAMissingFileIsDropped() throws Exception {
        FileModel report = record("report.pdf", 2);
        FileModel lost = record("lost.pdf", 1);
        AllPdfListActivity activity = start();
        RecyclerView list = activity.getBinding().recyclerView;
        row(list, "report.pdf").findViewById(R.id.main_ll).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("from_app", false));
        assertEquals(report.getPath(), ((FileModel) started.getParcelableExtra("file_model_object")).getPath());

        // The file is deleted behind the list's back, and its row stays shown until it is tapped.
        assertTrue(lost.getFile().delete());
        row(list, "lost.pdf").findViewById(R.id.main_ll).performClick();
        // No viewer starts for the missing file.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("File doesn't exist", ShadowToast.getTextOfLatestToast());
        assertNull(FileModel.CREATOR.findByName("lost.pdf"));
        assertEquals("[report.pdf]", names(activity.getAdapter()).toString());
    }
}
