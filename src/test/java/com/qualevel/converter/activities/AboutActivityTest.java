package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.qualevel.converter.jpgtopdf.filemaker.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsVersionAndCopyrightYearsAndBackCloses() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = controller.get();
        TextView version = activity.findViewById(R.id.version_txtv);
        TextView copyRight = activity.findViewById(R.id.copy_right_txtv);
        assertEquals(activity.getString(R.string.version).replace("#", "1.7"), version.getText().toString());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(activity.getString(R.string.copy_right).replace("#", year + " - " + (year + 1)),
                copyRight.getText().toString());
        // These checks do not use the templates, so they also fail if a template has no "#" and
        // the screen shows it unchanged.
        assertTrue(version.getText().toString().contains("1.7"));
        assertTrue(copyRight.getText().toString().contains(year + " - " + (year + 1)));
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Finishing proves the back callback closes the screen.
        assertTrue(activity.isFinishing());
    }
}
