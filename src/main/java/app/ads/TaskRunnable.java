/*
 * Runs one of five kinds of work chosen by taskType, casting payload and target to types that
 * depend on that choice. Type 0 checks readiness before queuing work, 1 delivers a result to a
 * sink, 2 registers a listener, 3 stores an app's consent and reacts to changes, and any other
 * value chains a task continuation. A type paired with the wrong objects fails with
 * ClassCastException when run.
 */
package app.ads;

import com.google.android.gms.tasks.RuntimeExecutionException;

import app.util.TaskExecutor;
import app.util.ListenerHost;
import app.util.ResultSink;
import app.util.ResultData;

import java.util.Objects;
import java.util.concurrent.Executor;

import adsclient.EventItem;
import adsruntime.AdsRuntime;
import checks.Checks;
import measurement.AppParams;
import measurement.ConsentSettings;
import measurement.ConsentType;
import measurement.MeasurementService;
import measurement.ServiceHolder;
import runnables.IndexedRunnable;
import taskimpl.ChainedContinuation;
import taskimpl.DirectExecutor;
import taskimpl.ExecutorHolder;
import taskimpl.PendingTask;

/** A runnable that carries out one of several tasks, chosen by {@link #taskType}. */
public final class TaskRunnable implements Runnable {
  /**
   * The type of task this Runnable represents. Used to determine which data types are contained in
   * {@link #payload} and {@link #target}.
   */
  public final int taskType;

  public final Object payload;

  public final Object target;

  public TaskRunnable(Object payload, Object target, int taskType) {
    this.taskType = taskType;
    this.payload = payload;
    this.target = target;
  }

  /**
   * Takes target before payload, the reverse of the three-argument constructor.
   */
  public TaskRunnable(Object target, Object payload, int taskType, android.support.v4.media.d_2 marker) {
    this.taskType = taskType;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.taskType) {
      case 0:
        // If the inspector is not ready for the adapter's source, key and value, it is only
        // prepared and nothing goes to the executor; once it is ready, an IndexedRunnable with
        // index 1 is queued.
        ComparatorAdapter adapter = (ComparatorAdapter) this.payload;
        Executor executor = (TaskExecutor) this.target;
        Objects.requireNonNull(adapter);
        AdsRuntime runtime = AdsRuntime.instance;
        if (!runtime.inspector.isReady(adapter.source, adapter.key, adapter.value)) {
          runtime.inspector.prepare(adapter.source, adapter.key, adapter.value);
        } else {
          executor.execute(new IndexedRunnable(adapter, 1));
        }
        break;
      case 1:
        ((ResultSink) this.payload).accept((ResultData) this.target);
        break;
      case 2:
        ListenerHost host = (ListenerHost) this.payload;
        EventItem item = (EventItem) this.target;
        host.registry.listeners.add(item);
        break;
      case 3:
        ((ServiceHolder) this.target).service.ensureReady();
        MeasurementService service = ((ServiceHolder) this.target).service;
        AppParams params = (AppParams) this.payload;
        service.scheduler().checkOnWorkerThread();
        service.checkInitialized();
        Checks.requireNotEmpty(params.packageName);
        ConsentSettings consent = ConsentSettings.parse(params.consent);
        // The stored consent is loaded before the new consent is stored; loading it after
        // storeConsent would read back the new settings.
        ConsentSettings storedConsent = service.loadConsent(params.packageName);
        service.logger().verbose.log("Setting consent, package, consent", params.packageName, consent);
        service.storeConsent(params.packageName, consent);
        // Only the consent types present in the new settings are compared, and onConsentChanged
        // runs only when one of them differs.
        if (consent.changedFrom(storedConsent, (ConsentType[]) consent.states.keySet().toArray(new ConsentType[0]))) {
          service.onConsentChanged(params);
        }
        break;
      default:
        PendingTask next;
        try {
          // Applies the continuation to the finished task. A RuntimeExecutionException is
          // unwrapped to its Exception cause before it fails the result, and any other exception
          // fails the result as is.
          next = (PendingTask) ((ChainedContinuation) this.target).continuation.apply((PendingTask) this.payload);
        } catch (RuntimeExecutionException e) {
          if (e.getCause() instanceof Exception) {
            ((ChainedContinuation) this.target).result.fail((Exception) e.getCause());
          } else {
            ((ChainedContinuation) this.target).result.fail(e);
          }
          break;
        } catch (Exception e) {
          ((ChainedContinuation) this.target).result.fail(e);
          break;
        }

        if (next == null) {
          ((ChainedContinuation) this.target).result.fail(new NullPointerException("Continuation returned null"));
          return;
        }

        // Registers the target for success, failure and cancellation of the returned task through
        // ExecutorHolder.immediate, so that task's outcome flows on to the target's result.
        DirectExecutor direct = ExecutorHolder.immediate;
        next.addSuccessListener(direct, (ChainedContinuation) this.target);
        next.addFailureListener(direct, (ChainedContinuation) this.target);
        next.addCancelListener(direct, (ChainedContinuation) this.target);
    }
  }
}
