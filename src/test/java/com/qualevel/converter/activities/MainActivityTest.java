/*
 * Tests MainActivity. On first run, with all-files access denied, it sends the user to
 * PermissionActivity. After access is granted it scans storage for PDFs once, sets once_shown, and
 * does not check again on later starts. The other tests set once_shown first to skip that path.
 * They check the tool tiles, drawer and toolbar items, and back handling. The helpers idle the
 * main looper before reading started intents or the DialogHelper dialog, because the screen posts
 * this work. setUp resets preferences, dialogs, the database and storage folders so no test sees
 * state from another.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.DialogHelper;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.binding.PermissionBinding;
import app.listeners.FavoritesDatabase;
import prefs.PrefsManager;

/** The main screen: first-run storage access and scan, tool tiles, drawer, toolbar and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        AllPdfListActivityTest.reset();
        app = RuntimeEnvironment.getApplication();
        PrefsManager.instance = null;
        DialogHelper.instance = null;
        MobileAds.testFill = false;
        // Registers /sdcard as an external storage directory for Robolectric before the storage
        // folders are refreshed.
        ShadowEnvironment.addExternalDir("/sdcard");
        StorageDirs.refresher.refreshDirs();
        FavoritesDatabase.Companion.setInstance(null);
    }

    /**
     * Sets the all-files-access app-op for this app's uid and package: MODE_ERRORED denies it and
     * MODE_ALLOWED grants it.
     */
    void storageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the class name of an explicit intent, "action data" for an implicit one, or null
     * when nothing was started. Each call uses up the intent it reads.
     */
    static String started(Activity a) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null
                ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getDataString();
    }

    /**
     * Can return null when no dialog has been created since setUp.
     */
    static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return DialogHelper.getInstance().dialog;
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstRunAsksForStorageAccessThenScansForPdfsOnce() throws Exception {
        storageAccess(AppOpsManager.MODE_ERRORED);
        // Download/report.pdf on external storage is the file the first-run scan must find.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/report.pdf");
        pdf.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("report"));
        document.close();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // With once_shown unset and access denied, the main screen sends the user to
        // PermissionActivity first.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        ((PermissionBinding) permission.mActivityBinding).permissionOkBtn.performClick();
        Intent settings = shadowOf(permission).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The settings intent names this package in a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // PermissionActivity stays open while the user is in settings.
        assertFalse(permission.isFinishing());
        // Access is granted before the result comes back, so PermissionActivity finishes when it
        // sees access on return.
        storageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(permission).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(permission.isFinishing());

        // Back on the main screen the scan runs behind the progress view.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // The parent of progress_ll is the overlay that is shown and hidden.
        View progress = (View) main.findViewById(R.id.progress_ll).getParent();
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Polls up to 500 times at 20 ms, about 10 s, while the scan runs in the background.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(PrefsManager.getInstance().getBoolean("once_shown", false));
        // Exactly one row for report.pdf, which the scan recorded in tbl_all_files.
        Cursor rows = FileHelper.Companion.favoritesDatabase()
                .rawQuery("SELECT fld_name FROM tbl_all_files WHERE fld_name = ?", new String[] {"report.pdf"});
        assertEquals(1, rows.getCount());
        rows.close();
        // The first screen is destroyed before the next one is built, so only one main screen is
        // live.
        controller.pause().stop().destroy();

        // Later starts skip the access check and the scan.
        storageAccess(AppOpsManager.MODE_ERRORED);
        MainActivity later = main();
        assertNull(shadowOf(later).getNextStartedActivity());
        assertEquals(View.GONE, ((View) later.findViewById(R.id.progress_ll).getParent()).getVisibility());
    }

    @Test
    public void toolTilesOpenTheirScreens() {
        // once_shown is set so the screen skips the first-run flow.
        PrefsManager.getInstance().putBoolean("once_shown", true);
        MainActivity main = main();
        View tiles = main.findViewById(R.id.mid_ll);
        Class<?>[] screens = {ImageToPdfListActivity.class, AllPdfListActivity.class,
                AllTextListActivity.class, TextPdfActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Tiles tagged "1" to "4" open the screens in the array order.
            tiles.findViewWithTag(String.valueOf(i + 1)).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void drawerAndToolbarItemsDoTheirJobs() {
        PrefsManager.getInstance().putBoolean("once_shown", true);
        MainActivity main = main();
        String id = main.getPackageName();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The unsubscribe item stays hidden in this state.
        assertFalse(drawer.findItem(R.id.nav_unsubscribe).isVisible());

        drawer.performIdentifierAction(R.id.nav_favorites, 0);
        assertEquals(FavoriteActivity.class.getName(), started(main));
        drawer.performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutActivity.class.getName(), started(main));
        drawer.performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals(Intent.ACTION_VIEW + " https://app-docs.example/privacy-policy.html", started(main));
        drawer.performIdentifierAction(R.id.nav_pro_version, 0);
        assertEquals(PremiumActivity.class.getName(), started(main));

        drawer.performIdentifierAction(R.id.nav_share, 0);
        // Share starts a chooser, and the ACTION_SEND intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + id));

        drawer.performIdentifierAction(R.id.nav_daily_alarm, 0);
        ListView options = dialog().findViewById(R.id.options_lv);
        // The daily alarm dialog has two options, the first being "ON".
        assertEquals(2, options.getCount());
        assertEquals("ON", options.getItemAtPosition(0));
        dialog().dismiss();

        // Rate opens the store app's page, or the web page when there is no store app.
        drawer.performIdentifierAction(R.id.nav_rate, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        // Yes opens the market: URI, sets show_rate_us to false, and leaves the main screen open.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + id, started(main));
        assertFalse(PrefsManager.getInstance().getBoolean("show_rate_us", true));
        assertFalse(main.isFinishing());
        String web = "http://play.google.com/store/apps/details?id=" + id;
        // A browser is registered only for the web URL. With checkActivities(true), Robolectric
        // throws ActivityNotFoundException for intents no activity can handle, so the market
        // intent fails and the screen falls back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.action_rate_us);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW + " " + web, started(main));

        shadowOf(main).clickMenuItem(R.id.action_pro);
        assertEquals(PremiumActivity.class.getName(), started(main));
        // With no active network, the pro item starts nothing and shows internet_required instead.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        drawer.performIdentifierAction(R.id.nav_pro_version, 0);
        assertNull(started(main));
        assertEquals(main.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenOffersRateOrExit() {
        PrefsManager.getInstance().putBoolean("once_shown", true);
        MainActivity main = main();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.nav_view).getParent();
        // Opened without animation, so the drawer counts as open at once.
        drawer.openDrawer(Gravity.START, false);
        main.getOnBackPressedDispatcher().onBackPressed();
        // Thirty 20 ms steps, 600 ms in all, give the closing slide time to finish.
        for (int frame = 0; frame < 30; frame++) {
            // Robolectric draws no frames; the drawer slides on each frame's computeScroll.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back only closed the drawer; no dialog was shown.
        assertNull(dialog());

        // Until the user has gone to rate, back offers Rate or Exit.
        main.getOnBackPressedDispatcher().onBackPressed();
        // Exit is the negative button while show_rate_us is still true.
        assertEquals(main.getString(R.string.exit), dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());

        // After rating, back offers Cancel or Exit.
        PrefsManager.getInstance().putBoolean("show_rate_us", false);
        // A new screen is needed so it reads the changed preference.
        MainActivity again = main();
        again.getOnBackPressedDispatcher().onBackPressed();
        // With show_rate_us false, the negative button reads Cancel and leaves the screen open, as
        // the next lines check.
        assertEquals(main.getString(R.string.cancel), dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(again.isFinishing());
        again.getOnBackPressedDispatcher().onBackPressed();
        // The positive button now exits.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }
}
