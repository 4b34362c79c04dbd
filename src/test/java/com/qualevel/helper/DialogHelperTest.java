/*
 * Checks two things reached through AboutActivity. DialogHelper's custom-buttons dialog must call
 * onConfirm from its positive button and onCancel from its negative one. A sort order stored
 * through putInt must read back the same from a new PrefsManager, through getInt, and through
 * getData.
 */
package com.qualevel.helper;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.qualevel.converter.activities.AboutActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.DialogCallback;
import prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /** Records which answer a dialog gave. */
    static final class Answer implements DialogCallback {
        /**
         * Starts empty and each callback appends its word, so a double call or a wrong call shows
         * in the string. For example, confirm followed by cancel gives confirmcancel.
         */
        String value = "";

        @Override
        public void onConfirm() {
            value += "confirm";
        }

        @Override
        public void onCancel() {
            value += "cancel";
        }
    }

    @Test
    public void positiveButtonsConfirmAndNegativeButtonsCancel() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        DialogHelper helper = DialogHelper.getInstance();

        // showConfirmDialog's buttons are covered through the main screen's rate/exit dialog
        // (MainActivityTest).
        Answer yes = new Answer();
        // helper.dialog holds the dialog just shown, so its buttons are found by id after each
        // show. A new Answer per dialog keeps the two results apart.
        helper.showCustomButtonsDialog(activity, helper.buildDialogParams("Yes", "No", "", "Delete?"), yes);
        ((Button) helper.dialog.findViewById(R.id.positive_btn)).performClick();
        assertEquals("confirm", yes.value);

        Answer no = new Answer();
        helper.showCustomButtonsDialog(activity, helper.buildDialogParams("Yes", "No", "", "Delete?"), no);
        ((Button) helper.dialog.findViewById(R.id.negative_btn)).performClick();
        assertEquals("cancel", no.value);
    }

    @Test
    public void sortOrderWrittenByOneNameIsReadByTheOther() {
        PrefsManager.instance = null;
        Robolectric.buildActivity(AboutActivity.class).setup();
        PrefsManager.getInstance().putInt("all_pdf_sorting", 2);
        // Nulling the singleton between the write and the reads shows the value was stored, not
        // only held in the old instance.
        PrefsManager.instance = null;
        assertEquals(2, new PrefsManager().getInt("all_pdf_sorting", 0));
        assertEquals(2, PrefsManager.getInstance().getData("all_pdf_sorting", 0));
    }
}
