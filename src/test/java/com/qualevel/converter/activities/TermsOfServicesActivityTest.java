/*
 * Checks the terms screen under Robolectric. It compares the toolbar title and the text view with
 * the app's string resources. It then shows that the back dispatcher and the toolbar's navigation
 * button each finish the activity.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.qualevel.converter.jpgtopdf.filemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsOfServicesActivityTest {
    @Test
    public void showsTheTermsAndBothBackWaysClose() {
        TermsOfServicesActivity activity = Robolectric.buildActivity(TermsOfServicesActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.terms_services), toolbar.getTitle().toString());
        assertEquals(activity.getString(R.string.terms_text),
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        // Back is sent through the OnBackPressedDispatcher, so this runs the same path as the
        // system back key.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh instance is needed because the first one is already finishing. Clicking every
        // ImageButton child of the toolbar reaches its navigation button without looking it up by
        // id.
        TermsOfServicesActivity again = Robolectric.buildActivity(TermsOfServicesActivity.class).setup().get();
        Toolbar bar = again.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(again.isFinishing());
    }
}
