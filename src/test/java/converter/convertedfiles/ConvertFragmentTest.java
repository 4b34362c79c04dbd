/*
 * Drives the first tab of TextPdfActivity end to end. The choose button opens a text/plain picker,
 * whose result is fed back through the shadow activity. The convert button opens a name dialog,
 * and the PDF written to the documents directory is read back with PdfReader and PdfTextExtractor.
 * Storage access is set through the AppOpsManager shadow, because a denial sends the user to
 * PermissionActivity. setUp resets the static singletons and FileProvider's root cache so each
 * test resolves paths against its own directories.
 */
package converter.convertedfiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.qualevel.converter.activities.PermissionActivity;
import com.qualevel.converter.activities.TextPdfActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.listeners.FavoritesDatabase;
import models.FileModel;
import prefs.PrefsManager;

/** The first tab of the text to PDF screen: choose a text file, name the PDF, convert. */
@RunWith(RobolectricTestRunner.class)
public class ConvertFragmentTest {
    /**
     * The application context, set in setUp.
     */
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the splash screen makes it at the app's start
        AppUtils.instance = new AppUtils();
        // A fresh PrefsManager and a null DialogHelper keep settings and dialogs from earlier
        // tests out. The /sdcard external dir is added before refreshDirs runs.
        PrefsManager.instance = new PrefsManager();
        DialogHelper.instance = null;
        ShadowEnvironment.addExternalDir("/sdcard");
        StorageDirs.refresher.refreshDirs();
        FavoritesDatabase.Companion.setInstance(null);
        // FileProvider keeps the storage roots of an earlier test
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app op for this uid and package. MODE_ALLOWED lets the
     * picker open, and MODE_ERRORED makes the choose button start PermissionActivity, as the
     * second test checks.
     */
    void storageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Checks done up to 200 times, with a 20 ms sleep and a looper idle between checks, about 4 s
     * in all. It then asserts the condition, so a timeout fails here.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the activity with no extras, so it opens on the first tab. It then idles so posted
     * work is done before the fragments are looked up.
     */
    static TextPdfActivity start() {
        TextPdfActivity activity = Robolectric.buildActivity(TextPdfActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Relies on the convert tab being the first fragment in the manager.
     */
    static ConvertFragment firstTab(TextPdfActivity activity) {
        return (ConvertFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Chooses the file in the picker that the choose button opens. */
    static void pick(TextPdfActivity activity, ConvertFragment convert, Uri uri) {
        // The picker must ask for GET_CONTENT limited to text/plain. The result then comes back as
        // RESULT_OK carrying the given uri.
        convert.mFragmentBinding.actionButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertArrayEquals(new String[]{"text/plain"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Enters the PDF name in the dialog that the convert button opens. */
    static void convert(ConvertFragment convert, String name) {
        // The convert row opens DialogHelper's input dialog. The name is typed without an
        // extension, and note becomes note.pdf in the first test.
        convert.mFragmentBinding.convertLayout.performClick();
        AlertDialog dialog = DialogHelper.getInstance().dialog;
        ((EditText) dialog.findViewById(R.id.input_edtxtv)).setText(name);
        dialog.findViewById(R.id.positive_btn).performClick();
    }

    @Test
    public void chosenTextFileBecomesAPdfInTheSecondTab() throws Exception {
        storageAccess(AppOpsManager.MODE_ALLOWED);
        // The registered input stream lets the fragment read the file through the content
        // resolver. The name shown afterwards is note.txt, the uri's last segment.
        Uri picked = Uri.parse("content://com.example.files/shared/note.txt");
        shadowOf(app.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream("some text\nsecond line".getBytes()));
        TextPdfActivity activity = start();
        // The second tab's fragment is taken before any conversion, so waitFor can watch its
        // adapter appear.
        ConvertedFilesFragment converted = activity.getPagerAdapter().getConvertedFilesFragment();
        // the second tab seen empty first, then back to the first
        activity.getBinding().tabLayoutTb.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        activity.getBinding().tabLayoutTb.getTabAt(0).select();
        ConvertFragment convert = firstTab(activity);

        pick(activity, convert, picked);
        assertEquals("note.txt", convert.mFragmentBinding.fileNameText.getText().toString());
        assertEquals(View.VISIBLE, convert.mFragmentBinding.fileSelectedLayout.getVisibility());
        // no close button beside the chosen file: nothing clears it
        ImageView rotate = convert.getView().findViewById(R.id.rotate_imgview);
        // The chosen-file row shows the rotate drawable, matched by resource id through the
        // drawable's shadow.
        assertEquals(R.drawable.ic_rotate, shadowOf(rotate.getDrawable()).getCreatedFromResId());
        convert(convert, "note");
        // The conversion is done once the second tab has an adapter. By then the success toast is
        // shown, the pager is on page 1, and the list holds one file.
        waitFor(() -> converted.getAdapter() != null);
        assertEquals(app.getString(R.string.pdf_file_created_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getBinding().viewpager.getCurrentItem());
        assertEquals(1, converted.getAdapter().getItemCount());
        // The new PDF is recorded with file type 2, the type the second tab lists.
        assertEquals("2", FileModel.CREATOR.findByName("note.pdf").getFileType());
        File pdf = new File(StorageDirs.documentsDir, "note.pdf");
        // Page 1 must contain both input lines, however the extractor breaks them. The message
        // argument prints the extracted text on failure.
        String text = new PdfTextExtractor(new PdfReader(pdf.getAbsolutePath())).getTextFromPage(1);
        assertTrue(text, text.contains("some text") && text.contains("second line"));
        // ready for the next file
        assertEquals(View.VISIBLE, convert.mFragmentBinding.selectFileLayout.getVisibility());
    }

    @Test
    public void choosingNeedsStorageAccessAndTheNameMustBeNew() throws Exception {
        // With storage access errored, the choose button starts PermissionActivity instead of a
        // picker.
        storageAccess(AppOpsManager.MODE_ERRORED);
        TextPdfActivity activity = start();
        ConvertFragment convert = firstTab(activity);
        convert.mFragmentBinding.actionButton.performClick();
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        storageAccess(AppOpsManager.MODE_ALLOWED);
        File text = new File(StorageDirs.documentsDir, "draft.txt");
        Files.write(text.toPath(), "draft".getBytes());
        File taken = new File(StorageDirs.documentsDir, "draft.pdf");
        Files.write(taken.toPath(), "%PDF".getBytes());
        // draft.pdf is on disk and recorded as type 2, so the name draft is taken. Convert then
        // shows name_already_exist and the progress view stays hidden.
        FileHelper.Companion.createFileModel(app, taken, taken, "2");
        pick(activity, convert, Uri.fromFile(text));
        convert(convert, "draft");
        assertEquals(app.getString(R.string.name_already_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, convert.mFragmentBinding.progressBinding.rootLayout.getVisibility());

        // a file gone before converting gets the error, and the screen stays as it was
        assertTrue(text.delete());
        // This wait watches the progress view hide, not an adapter, since a failed conversion adds
        // nothing to the list. The pager stays on page 0 and the chosen name stays draft.txt.
        convert(convert, "other");
        waitFor(() -> convert.mFragmentBinding.progressBinding.rootLayout.getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error Occurred"));
        assertFalse(new File(StorageDirs.documentsDir, "other.pdf").exists());
        assertEquals(0, activity.getBinding().viewpager.getCurrentItem());
        assertEquals("draft.txt", convert.mFragmentBinding.fileNameText.getText().toString());
    }
}
