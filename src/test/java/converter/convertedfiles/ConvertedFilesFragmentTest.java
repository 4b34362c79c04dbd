/*
 * Tests the list of text-made PDFs on TextPdfActivity's second tab. pdf writes a zero-filled file
 * of a given size and records it with a type. openList starts the screen on page 1 and waits for
 * loading to end, and sortBy picks a row of the sort dialog. The tests check that only type 2
 * files are listed and that text_to_pdf_sorting sets the order and the button label. They also
 * check that search filters the list and is on only for this tab when files exist, and that a row
 * opens PdfViewerActivity.
 */
package converter.convertedfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.qualevel.converter.activities.PdfViewerActivity;
import com.qualevel.converter.activities.TextPdfActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.StorageDirs;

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
import org.robolectric.shadows.ShadowLooper;

import app.binding.FilesFragmentBaseBinding;
import app.filelist.FileListAdapter;
import app.listeners.FavoritesDatabase;
import models.FileModel;
import prefs.PrefsManager;

/** The second tab of the text to PDF screen: the PDFs made from text files (type "2"). */
@RunWith(RobolectricTestRunner.class)
public class ConvertedFilesFragmentTest {
    /**
     * Set by setUp and openList. Each openList call replaces activity, fragment and binding, so a
     * second call works on a new screen.
     */
    Context app;
    TextPdfActivity activity;
    ConvertedFilesFragment fragment;
    FilesFragmentBaseBinding binding;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the splash screen makes it at the app's start
        AppUtils.instance = new AppUtils();
        PrefsManager.instance = new PrefsManager();
        DialogHelper.instance = null;
        StorageDirs.refresher.refreshDirs();
        FavoritesDatabase.Companion.setInstance(null);
        // FileProvider keeps the storage roots of an earlier test
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes size zero bytes and records the file with the given type. For example,
     * pdf("scan.pdf", 500, "1") makes a 500-byte file that the second tab must leave out.
     */
    void pdf(String name, int size, String type) throws Exception {
        File file = new File(StorageDirs.documentsDir, name);
        Files.write(file.toPath(), new byte[size]);
        FileHelper.Companion.createFileModel(app, file, file, type);
    }

    /** Opens the screen on its second tab and waits for the list. */
    void openList() throws Exception {
        // pager_pos 1 opens the screen on this tab.
        Intent intent = new Intent(app, TextPdfActivity.class).putExtra("pager_pos", 1);
        activity = Robolectric.buildActivity(TextPdfActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        fragment = activity.getPagerAdapter().getConvertedFilesFragment();
        binding = DataBindingUtil.getBinding(fragment.requireView());
        // Polls up to 200 times, 20 ms apart (about 4 s), while the progress view is visible. The
        // next assertion fails if loading never ended.
        for (int i = 0; i < 200 && binding.progressBinding.rootLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, binding.progressBinding.rootLayout.getVisibility());
    }

    /** Picks a row of the Sort By dialog. */
    void sortBy(int position) {
        // Clicking the row's view from the list adapter picks that option, and the dialog must
        // then close by itself.
        binding.sortButton.performClick();
        ListView options = DialogHelper.getInstance().dialog.findViewById(R.id.options_lv);
        options.getAdapter().getView(position, null, options).performClick();
        assertFalse(DialogHelper.getInstance().dialog.isShowing());
    }

    static String names(FileListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        // Joins the adapter's current names with spaces, for example beta.pdf alpha.pdf, so an
        // order check is one string comparison.
        for (FileModel model : adapter.items) names.append(model.getName()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void listsSortsSearchesAndOpensTextPdfs() throws Exception {
        pdf("alpha.pdf", 300, "2");
        pdf("beta.pdf", 900, "2");
        pdf("scan.pdf", 500, "1");
        openList();
        FileListAdapter adapter = fragment.getAdapter();
        // scan.pdf has type 1, so only the two type 2 files are listed, and the button starts on
        // recentlyAdded.
        assertEquals(2, adapter.getItemCount());
        assertEquals(app.getString(R.string.recentlyAdded), binding.sortButton.getText().toString());

        // Row 3 stores 3 under text_to_pdf_sorting and sorts by size descending, so beta (900
        // bytes) comes before alpha (300).
        sortBy(3);
        assertEquals(3, PrefsManager.getInstance().getInt("text_to_pdf_sorting", 1));
        assertEquals("beta.pdf alpha.pdf", names(adapter));
        assertEquals(app.getString(R.string.sizeDescending), binding.sortButton.getText().toString());
        // Row 2 puts alpha.pdf (300 bytes) back before beta.pdf (900).
        sortBy(2);
        assertEquals("alpha.pdf beta.pdf", names(adapter));

        // The query BET matches beta.pdf regardless of case, and the adapter is filtered before
        // any looper idle.
        activity.searchView.setQuery("BET", false);
        assertEquals("beta.pdf", names(adapter));
        // Idling lays out the filtered list so row 0's view holder exists.
        ShadowLooper.idleMainLooper();
        FileListAdapter.FileViewHolder row =
                (FileListAdapter.FileViewHolder) binding.pdfFilesList.findViewHolderForAdapterPosition(0);
        // The options button opens the adapter's own dialog. The row body then opens the viewer
        // with from_app true and the FileModel under file_model_object.
        row.getBinding().showOptionBtn.performClick();
        assertTrue(adapter.dialog.isShowing());
        row.getBinding().mainLl.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getBooleanExtra("from_app", false));
        assertEquals("beta.pdf", ((FileModel) viewer.getParcelableExtra("file_model_object")).getName());
    }

    @Test
    public void emptyViewThenTheStoredOrder() throws Exception {
        // With no files, the empty layout shows and search stays off.
        openList();
        assertEquals(View.VISIBLE, binding.withoutDataLayout.getVisibility());
        assertEquals(View.GONE, binding.withDataLayout.getVisibility());
        assertFalse(activity.getSearchEnabled());

        pdf("b.pdf", 100, "2");
        pdf("a.pdf", 200, "2");
        // The stored sort value 0 is read by the next openList. It gives a.pdf before b.pdf,
        // though a.pdf was added later, and the button reads name.
        PrefsManager.getInstance().putInt("text_to_pdf_sorting", 0);
        openList();
        assertEquals("a.pdf b.pdf", names(fragment.getAdapter()));
        assertEquals(app.getString(R.string.name), binding.sortButton.getText().toString());
        // search belongs to the second tab only
        assertTrue(activity.getSearchEnabled());
        activity.getBinding().tabLayoutTb.getTabAt(0).select();
        assertFalse(activity.getSearchEnabled());
    }
}
