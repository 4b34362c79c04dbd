/*
 * Robolectric tests cover ConvertImageToTextActivity, which is started with the recognized text in
 * the "imageText" extra. They cover saving to a .txt in StorageDirs.documentsDir and returning to
 * the list, the name rules of the save dialog, the toast for empty text, and share, copy and
 * discard. setUp reuses AllTextListActivityTest's setup and then sets a fresh AppUtils instance.
 * start builds the activity from an intent. binding fetches the data binding from the root of the
 * content view, so tests reach the views without the activity exposing them. Answers to the name
 * dialog go through AllTextListActivityTest.answer.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.binding.ConvertImageToTextBinding;
import models.FileModel;

/** The screen showing the text read from a picture: save, share, copy and discard. */
@RunWith(RobolectricTestRunner.class)
public class ConvertImageToTextActivityTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        new AllTextListActivityTest().setUp();
        AppUtils.instance = new AppUtils(); // as the text list, which leads here, leaves it
        app = RuntimeEnvironment.getApplication();
    }

    static ConvertImageToTextActivity start(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertImageToTextActivity.class)
                .putExtra("imageText", text);
        return Robolectric.buildActivity(ConvertImageToTextActivity.class, intent).setup().get();
    }

    static ConvertImageToTextBinding binding(ConvertImageToTextActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of the layout that was set, and it
        // carries the binding.
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    @Test
    public void savedTextGoesBackToTheList() throws Exception {
        // The list is built and left to finish its first load, then paused, since the text screen
        // opens on top of it.
        ActivityController<AllTextListActivity> list = Robolectric.buildActivity(AllTextListActivity.class).setup();
        AllPdfListActivityTest.waitFor(() -> !list.get().getReloadOnResume());
        list.pause();
        ConvertImageToTextActivity activity = start("\nHello OCR World");
        assertEquals("\nHello OCR World", binding(activity).extractedTextView.getText().toString());
        binding(activity).saveLayout.performClick();
        // The typed name "scan" becomes scan.txt in documentsDir.
        AllTextListActivityTest.answer("scan");
        File saved = new File(StorageDirs.documentsDir, "scan.txt");
        assertEquals("\nHello OCR World", new String(Files.readAllBytes(saved.toPath())));
        // The new record is tagged "4", the same type the text file is given in
        // nameRulesAndNoText.
        assertEquals("4", FileModel.CREATOR.findByName("scan.txt").getFileType());
        assertTrue(activity.isFinishing());
        // RESULT_OK is the result that also makes the camera screen finish, as CameraPreviewTest
        // shows.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Text File Saved", ShadowToast.getTextOfLatestToast());

        // Resuming reloads the list, which now holds only the new file.
        list.resume();
        AllPdfListActivityTest.waitFor(() -> !list.get().getReloadOnResume());
        assertEquals("scan.txt", AllTextListActivityTest.names(list.get()));
    }

    @Test
    public void nameRulesAndNoText() throws Exception {
        File taken = new File(StorageDirs.documentsDir, "scan.txt");
        Files.write(taken.toPath(), "old".getBytes());
        // A registered scan.txt holding "old" makes the name "scan" collide.
        com.qualevel.helper.FileHelper.Companion.createFileModel(app, taken, taken, "4");
        ConvertImageToTextActivity activity = start("new text");
        // Each case pairs a name with its expected toast: an empty name, a hyphen counted as a
        // special character, and a name already taken.
        String[][] cases = {{"", app.getString(R.string.must_enter_name)},
                {"my-scan", app.getString(R.string.name_must_not_contain_special_characters)},
                {"scan", app.getString(R.string.name_already_exist_please_enter_different_name)}};
        // The save dialog is opened once, and the three answers follow in turn, each checked
        // against the latest toast.
        binding(activity).saveLayout.performClick();
        for (String[] c : cases) {
            AllTextListActivityTest.answer(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // The rejected names leave the existing file unchanged and the screen open.
        assertEquals("old", new String(Files.readAllBytes(taken.toPath())));
        assertFalse(activity.isFinishing());

        // With empty text, save shows "No Text Found!" in place of asking for a name.
        ConvertImageToTextActivity empty = start("");
        binding(empty).saveLayout.performClick();
        assertEquals("No Text Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesCopiesAndDiscards() {
        ConvertImageToTextActivity activity = start("\nsome words");
        binding(activity).shareLayout.performClick();
        // Share starts a chooser, and the ACTION_SEND intent is inside it as EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("\nsome words", share.getStringExtra(Intent.EXTRA_TEXT));

        binding(activity).copyLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("\nsome words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        binding(activity).discardLayout.performClick();
        // Cancelling the discard dialog keeps the screen; confirming it closes the screen.
        DialogHelper.instance.dialog.findViewById(R.id.negative_btn).performClick();
        assertFalse(activity.isFinishing());
        binding(activity).discardLayout.performClick();
        DialogHelper.instance.dialog.findViewById(R.id.positive_btn).performClick();
        assertTrue(activity.isFinishing());
        // Discarding writes no record named after the text.
        assertNull(FileModel.CREATOR.findByName("some words.txt"));
    }
}
