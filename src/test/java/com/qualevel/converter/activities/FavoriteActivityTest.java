/*
 * Tests FavoriteActivity on files recorded through the shared helpers in AllPdfListActivityTest.
 * Three PDFs are recorded and two are marked as favourites with toggleFavorite. The activity is
 * started, and the test waits for its adapter to exist. It then checks, one after another, the
 * list contents, the search filter, opening a row in the PDF viewer, and removing both favourites
 * through each row's options dialog until the empty view shows.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.FileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import models.FileModel;

/** The favourites screen: its list, search, opening a row and taking a favourite off. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Before
    public void setUp() throws Exception {
        AllPdfListActivityTest.reset();
    }

    /**
     * Opens a row's options dialog, idles so the dialog is shown, then taps the favourite entry in
     * the dialog the adapter keeps. Tapping it on a favourite removes the mark.
     */
    static void unfavourite(RecyclerView list, String name) {
        AllPdfListActivityTest.row(list, name).findViewById(R.id.show_option_btn).performClick();
        ShadowLooper.idleMainLooper();
        ((app.filelist.FileListAdapter) list.getAdapter()).dialog.findViewById(R.id.favorite_ll).performClick();
    }

    @Test
    public void listsSearchesOpensAndTakesFavouritesOff() throws Exception {
        FileModel first = AllPdfListActivityTest.record("first.pdf", 1);
        // plain.pdf is recorded but never toggled, so it is absent from the favourites list below.
        AllPdfListActivityTest.record("plain.pdf", 1);
        FileHelper.Companion.toggleFavorite(AllPdfListActivityTest.app, first);
        FileHelper.Companion.toggleFavorite(AllPdfListActivityTest.app, AllPdfListActivityTest.record("Second.pdf", 1));
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // The adapter is set after the favourites load in the background, so reading it earlier
        // could give null.
        AllPdfListActivityTest.waitFor(() -> activity.getAdapter() != null);
        RecyclerView list = activity.getBinding().itemsList;
        assertEquals("[first.pdf, Second.pdf]", AllPdfListActivityTest.names(activity.getAdapter()).toString());

        SearchView search = (SearchView) activity.getBinding().toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Lowercase "sec" still matches Second.pdf, so the filter ignores letter case.
        search.setQuery("sec", false);
        assertEquals("[Second.pdf]", AllPdfListActivityTest.names(activity.getAdapter()).toString());
        // Clearing the query brings first.pdf back, which row() needs in order to find it.
        search.setQuery("", false);

        AllPdfListActivityTest.row(list, "first.pdf").findViewById(R.id.main_ll).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), started.getComponent().getClassName());
        // The viewer intent carries a FileModel with the same path as the recorded file.
        assertEquals(first.getPath(), ((FileModel) started.getParcelableExtra("file_model_object")).getPath());

        unfavourite(list, "first.pdf");
        // Removal shows the "removed" toast and drops the row from the adapter at once.
        assertEquals(activity.getString(R.string.removed), ShadowToast.getTextOfLatestToast());
        assertEquals("[Second.pdf]", AllPdfListActivityTest.names(activity.getAdapter()).toString());
        unfavourite(list, "Second.pdf");
        // Once the last favourite is removed, the empty layout is shown and the adapter holds no
        // rows.
        assertEquals(View.VISIBLE, activity.getBinding().withoutDataLayout.getVisibility());
        assertEquals(0, activity.getAdapter().getItemCount());
    }
}
