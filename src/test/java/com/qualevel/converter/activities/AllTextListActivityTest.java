/*
 * Covers the text file list: the empty state, the sort dialog and its saved choice, search,
 * opening a file in the reader, and the row sheet's convert, share, rename and delete. textFile
 * writes files into the documents folder as type "4" with a set modification time, and start
 * builds the screen and waits for its reload flag to clear. list gives the RecyclerView an exact
 * size and lays it out, so names and row can read its rows. choose and answer drive the options
 * list and the name dialog that DialogHelper holds.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Map;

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

/** The text list: listing, sorting, search, opening, and the row sheet's actions. */
@RunWith(RobolectricTestRunner.class)
public class AllTextListActivityTest {
    /**
     * Application context for this test, set anew in setUp.
     */
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrefsManager.instance = null;
        DialogHelper.instance = null;
        AppUtils.instance = null;
        StorageDirs.refresher.refreshDirs();
        FavoritesDatabase.Companion.setInstance(null);
        // FileProvider keeps its roots in a private static cache; clearing it makes share URIs
        // resolve against this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * modified sets the time that the default order uses, newest first: with 3e12, 2e12 and 1e12
     * ms, the list shows beta, alpha, gamma.
     */
    static FileModel textFile(Context app, String name, String text, long modified) throws Exception {
        File file = new File(StorageDirs.documentsDir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        file.setLastModified(modified);
        return FileHelper.Companion.createFileModel(app, file, file, "4");
    }

    static AllTextListActivity start() throws Exception {
        AllTextListActivity activity = Robolectric.buildActivity(AllTextListActivity.class).setup().get();
        // getReloadOnResume turns false once the load the screen started has finished.
        AllPdfListActivityTest.waitFor(() -> !activity.getReloadOnResume());
        return activity;
    }

    static RecyclerView list(AllTextListActivity activity) {
        RecyclerView view = activity.getBinding().recyclerView;
        // Without a measured size the list would lay out no rows. An exact 1000 by 4000 px lets it
        // bind enough rows to read them as children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
        return view;
    }

    static String names(AllTextListActivity activity) {
        RecyclerView view = list(activity);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView name = view.getChildAt(i).findViewById(R.id.pdf_name_textv);
            // The names are joined by single spaces in on-screen order; with no row shown the
            // result is "".
            names.append(i == 0 ? "" : " ").append(name.getText());
        }
        return names.toString();
    }

    static void choose(int option) {
        ListView options = DialogHelper.instance.dialog.findViewById(R.id.options_lv);
        // The option's view comes straight from the list's adapter instead of the ListView's
        // children, which need not exist before a layout pass; clicking it fires that option.
        options.getAdapter().getView(option, null, options).performClick();
    }

    static void answer(String name) {
        AlertDialog dialog = DialogHelper.instance.dialog;
        ((EditText) dialog.findViewById(R.id.input_edtxtv)).setText(name);
        // Types name into the shared name dialog and presses its positive button.
        dialog.findViewById(R.id.positive_btn).performClick();
    }

    static FileListAdapter.FileViewHolder row(AllTextListActivity activity, int position) {
        // Lays the list out again and returns the holder bound at position, or null if that
        // position is not shown.
        return (FileListAdapter.FileViewHolder) list(activity).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsSortsSearchesAndOpens() throws Exception {
        AllTextListActivity empty = start();
        assertEquals(View.VISIBLE, empty.getBinding().withoutDataLayout.getVisibility());

        textFile(app, "beta.txt", "bb", 3_000_000_000_000L);
        textFile(app, "alpha.txt", "aaaaaaaaaaaaaaa", 2_000_000_000_000L);
        textFile(app, "gamma.txt", "g\nsecond", 1_000_000_000_000L);
        AllTextListActivity activity = start();
        assertEquals(View.VISIBLE, activity.getBinding().withDataLayout.getVisibility());
        assertEquals("beta.txt alpha.txt gamma.txt", names(activity));
        assertEquals(app.getString(R.string.recentlyAdded), activity.getBinding().retryButton.getText().toString());

        // Mode 1 sorts by name, mode 2 by ascending size and mode 3 by descending size. beta holds
        // 2 bytes, gamma 8 and alpha 15, so mode 2 gives beta, gamma, alpha; index 0 is only a
        // placeholder for mode 0, which is not tried.
        String[] expected = {"", "alpha.txt beta.txt gamma.txt", "beta.txt gamma.txt alpha.txt",
                "alpha.txt gamma.txt beta.txt"};
        for (int mode = 1; mode <= 3; mode++) {
            activity.getBinding().retryButton.performClick();
            choose(mode);
            assertEquals(expected[mode], names(activity));
            // Picking an option closes the dialog.
            assertFalse(DialogHelper.instance.dialog.isShowing());
        }
        // The last pick, 3, is saved under all_text_sorting, and a new screen starts with it.
        assertEquals(3, PrefsManager.instance.getInt("all_text_sorting", 0));
        activity = start();
        assertEquals(app.getString(R.string.sizeDescending), activity.getBinding().retryButton.getText().toString());
        assertEquals(expected[3], names(activity));

        // "AMM" matches gamma.txt regardless of case.
        activity.getSearchView().setQuery("AMM", false);
        assertEquals("gamma.txt", names(activity));
        // After the search, position 0 holds the only match.
        row(activity, 0).getBinding().mainLl.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentReaderActivity.class.getName(), intent.getComponent().getClassName());
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
        // The reader loads the text in the background and ends each line with a newline, so
        // "g\nsecond" reads back with a trailing one.
        AllPdfListActivityTest.waitFor(() -> reader.textView.getText().length() > 0);
        assertEquals("g\nsecond\n", reader.textView.getText().toString());
    }

    @Test
    public void sheetConvertsToPdf() throws Exception {
        textFile(app, "letter.txt", "Dear reader\nsecond line", 1_000_000_000_000L);
        AllTextListActivity activity = start();
        row(activity, 0).getBinding().showOptionBtn.performClick();
        // Convert asks for a name in the name dialog; "letter" becomes letter.pdf in the documents
        // folder.
        activity.getAdapter().dialog.findViewById(R.id.convert_to_pdf_ll).performClick();
        answer("letter");
        // The conversion runs off the main thread, so the test waits until it starts the next
        // screen.
        AllPdfListActivityTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextPdfActivity.class.getName(), intent.getComponent().getClassName());
        // pager_pos is 1, and the TextPdfActivity built from this intent shows item 1 of its
        // viewpager.
        assertEquals(1, intent.getIntExtra("pager_pos", 0));
        assertEquals(app.getString(R.string.pdf_file_created_successfully), ShadowToast.getTextOfLatestToast());
        File pdf = new File(StorageDirs.documentsDir, "letter.pdf");
        String text = new PdfTextExtractor(new PdfReader(pdf.getAbsolutePath())).getTextFromPage(1);
        // Whitespace is collapsed because the extractor's line breaks need not match the source
        // text.
        assertEquals("Dear reader second line", text.replaceAll("\\s+", " ").trim());
        // A PDF made from text is recorded as type "2".
        assertEquals("2", FileModel.CREATOR.findByName("letter.pdf").getFileType());
        assertEquals(View.GONE, activity.getBinding().progressScreen.rootLayout.getVisibility());
        TextPdfActivity pdfs = Robolectric.buildActivity(TextPdfActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pdfs.getBinding().viewpager.getCurrentItem());
    }

    @Test
    public void sheetSharesRenamesAndDeletes() throws Exception {
        textFile(app, "memo.txt", "memo", 1_000_000_000_000L);
        textFile(app, "other.txt", "other", 2_000_000_000_000L);
        AllTextListActivity activity = start();
        // Rows are newest first, so position 1 is the older memo.txt.
        row(activity, 1).getBinding().showOptionBtn.performClick();
        BottomSheetDialog sheet = activity.getAdapter().dialog;
        assertTrue(sheet.isShowing());
        // A text file's sheet has no favourite entry, and PDF is its only conversion.
        assertEquals(View.GONE, sheet.findViewById(R.id.favorite_ll).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.convert_to_pdf_ll).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.convert_to_word_ll).getVisibility());

        sheet.findViewById(R.id.share_ll).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share goes through a chooser; the inner intent is typed text/plain and streams the
        // file's URI under the app's provider authority.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(FileProvider.getUriForFile(app, "com.qualevel.converter.jpgtopdf.filemaker.provider",
                new File(StorageDirs.documentsDir, "memo.txt")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        sheet.findViewById(R.id.rename_ll).performClick();
        assertEquals("memo", ((EditText) DialogHelper.instance.dialog.findViewById(R.id.input_edtxtv)).getText().toString());
        // "other" is taken by other.txt, so the rename is refused with name_already_exist.
        answer("other");
        assertEquals(app.getString(R.string.name_already_exist), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.rename_ll).performClick();
        answer("note");
        File renamed = new File(StorageDirs.documentsDir, "note.txt");
        assertTrue(renamed.exists());
        assertFalse(new File(StorageDirs.documentsDir, "memo.txt").exists());
        assertEquals(renamed.getAbsolutePath(), FileModel.CREATOR.findByName("note.txt").getPath());
        // The open sheet's title follows the rename.
        assertEquals("note.txt", ((TextView) sheet.findViewById(R.id.file_name_txtv)).getText().toString());

        sheet.findViewById(R.id.delete_ll).performClick();
        // Deletion needs the confirm button; afterwards only other.txt remains in the list.
        DialogHelper.instance.dialog.findViewById(R.id.positive_btn).performClick();
        assertFalse(renamed.exists());
        assertNull(FileModel.CREATOR.findByName("note.txt"));
        assertEquals(app.getString(R.string.file_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("other.txt", names(activity));
    }
}
