/*
 * Starts the text to PDF activity and checks its tab layout and view pager. The titles come from
 * the tabTitles array. A ConvertFragment and a ConvertedFilesFragment are the pages. The pager
 * opens on page 0 unless the intent carries pager_pos. setUp resets the shared singletons so each
 * activity is built on fresh state.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.AppUtils;
import com.qualevel.helper.StorageDirs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.listeners.FavoritesDatabase;
import converter.convertedfiles.ConvertFragment;
import converter.convertedfiles.ConvertedFilesFragment;
import prefs.PrefsManager;

/** The text to PDF screen: its two tabs and the page it opens on. */
@RunWith(RobolectricTestRunner.class)
public class TextPdfActivityTest {

    @Before
    public void setUp() {
        // the splash screen makes it at the app's start
        AppUtils.instance = new AppUtils();
        // Static holders outlive a single test in the same JVM, so they are reset before each
        // activity is built.
        PrefsManager.instance = null;
        StorageDirs.refresher.refreshDirs();
        FavoritesDatabase.Companion.setInstance(null);
    }

    static TextPdfActivity start(Intent intent) {
        TextPdfActivity activity = Robolectric.buildActivity(TextPdfActivity.class, intent).setup().get();
        // setup() runs the lifecycle through resume, but work posted to the main looper runs only
        // once the looper is idled.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void twoTabsOpenOnTheAskedPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextPdfActivity.class);
        TextPdfActivity activity = start(intent);
        String[] titles = activity.getResources().getStringArray(R.array.tabTitles);
        TabLayout tabs = activity.getBinding().tabLayoutTb;
        assertEquals(2, tabs.getTabCount());
        assertEquals(titles[0], tabs.getTabAt(0).getText().toString());
        assertEquals(titles[1], tabs.getTabAt(1).getText().toString());
        assertEquals(0, activity.getBinding().viewpager.getCurrentItem());
        // The assertions rely on the fragment manager listing the first tab's fragment before the
        // second's.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof ConvertFragment);
        assertTrue(pages.get(1) instanceof ConvertedFilesFragment);

        // as the text list sends it after a conversion
        activity = start(intent.putExtra("pager_pos", 1));
        // putExtra changes the same intent object, so the second start reuses it with pager_pos 1.
        // Both the pager and the selected tab must then be on page 1.
        assertEquals(1, activity.getBinding().viewpager.getCurrentItem());
        assertEquals(1, activity.getBinding().tabLayoutTb.getSelectedTabPosition());
    }
}
