/*
 * A Callable that, when enabled, schedules a settings job for the given core on the core's own
 * executor and returns null without waiting. The job is wrapped in a JobRunner together with a new
 * ResultSource. When disabled, the call does nothing.
 */
package crashlytics;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.settings.SettingsController;

import init.CoreSettingsJob;
import init.JobRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import tasks.ResultSource;

public final class CrashlyticsSettingsTask
    implements Callable {

    public final CrashlyticsCore crashlyticsCore;
    public final SettingsController settingsController;
    /**
     * Fixed at construction; false makes call() do nothing.
     */
    public final boolean enabled;

    public CrashlyticsSettingsTask(boolean enabled, CrashlyticsCore crashlyticsCore, SettingsController settingsController) {
        this.enabled = enabled;
        this.crashlyticsCore = crashlyticsCore;
        this.settingsController = settingsController;
    }

    @Override
    public final Object call() {
        if (this.enabled) {
            // The job runs on the core's executor, not on the thread that calls call().
            Executor executor = crashlyticsCore.l;
            CoreSettingsJob job = new CoreSettingsJob(crashlyticsCore, settingsController);
            ExecutorService executorService = Utils.a;
            ResultSource source = new ResultSource<>();
            // The runner is given both the job and the result source.
            JobRunner runner = new JobRunner(job, source);
            executor.execute(runner);
        }

        // Always null, so the caller learns nothing about whether the job ran or succeeded.
        return null;
    }
}
