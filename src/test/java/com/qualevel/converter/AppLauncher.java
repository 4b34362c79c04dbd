package com.qualevel.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevel.converter.activities.MainActivity;
import com.qualevel.converter.activities.PermissionActivity;
import com.qualevel.converter.activities.PremiumActivity;
import com.qualevel.converter.activities.StartActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.binding.PermissionBinding;
import app.binding.PremiumBinding;

/**
 * Starts the app as a launcher tap does and prints each screen it reaches, with its visible
 * texts, up to the main screen. Not a test (its name does not end in Test); run it with
 * mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void print(Activity screen, String what) {
        List<String> out = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), out);
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + what);
        System.out.println("    " + String.join(" | ", out));
    }

    /** Runs the main looper (the splash and the scan wait on other threads) until done holds. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("  -> " + next.getComponent().getShortClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void storageAccess(int mode) {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    @Test
    public void launch() throws Exception {
        ShadowEnvironment.addExternalDir("/sdcard");
        storageAccess(AppOpsManager.MODE_ERRORED);
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, tap).setup().get();
        // The loading view stays until the ad settings are in (or the wait ends); then the start button.
        View startButton = (View) splash.findViewById(R.id.start_txtv).getParent();
        runUntil(() -> startButton.getVisibility() == View.VISIBLE);
        print(splash, "splash with its ad area; the user taps Let's Start");
        startButton.performClick();

        // The store answers unpaid, so the premium offer comes first; the user closes it.
        PremiumActivity premium = open(splash, PremiumActivity.class);
        ShadowLooper.idleMainLooper();
        print(premium, "premium offer; the user closes it");
        ((PremiumBinding) premium.mActivityBinding).backButton.performClick();

        // First run without storage access: the main screen asks for it.
        MainActivity main = open(premium, MainActivity.class);
        Intent ask = shadowOf(main).peekNextStartedActivityForResult().intent;
        PermissionActivity permission = open(main, PermissionActivity.class);
        print(permission, "storage access; the user taps Allow and grants all-files access");
        ((PermissionBinding) permission.mActivityBinding).permissionOkBtn.performClick();
        Intent settings = shadowOf(permission).getNextStartedActivity();
        System.out.println("  -> " + settings.getAction());
        storageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(permission).receiveResult(settings, Activity.RESULT_OK, null);
        System.out.println("  <- back (permission screen finished: " + permission.isFinishing() + ")");
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        View progress = (View) main.findViewById(R.id.progress_ll).getParent();
        runUntil(() -> progress.getVisibility() != View.VISIBLE);
        print(main, "main screen, PDF scan done");
    }
}
