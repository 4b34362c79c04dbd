/*
 * One adapter object holds a single target and implements several unrelated callback interfaces,
 * with each method casting the target to the type it expects and working on it. The callbacks
 * cover a camera-extensions future completer, a feature-flag completion, Crashlytics wiring once
 * the analytics connector becomes available, purchase query results, a gzip JSON POST to a
 * transport endpoint, remote-config fetch completion, and an activity result that may carry a
 * purchase flag. The methods share no state beyond the final target field.
 */
package androidx.camera.extensions;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.android.billingclient.api.Purchase;
import com.facebook.FacebookException;
import com.facebook.internal.FeatureManager;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.qualevel.converter.activities.MainActivity;
import com.qualevel.helper.AdConfig;
import com.qualevel.helper.BillingManager;
import com.qualevel.helper.MessageHelper;

import d1.n_2;

import f.i_2;

import crashlytics.AnalyticsListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import rc.k_2;

import z3.d_2;

/**
 * Each callback casts target to its own type, so an instance works only for the callback that matches
 * the object it was built with; any other callback throws ClassCastException.
 */
public final class TargetCallback implements CallbackToFutureAdapter.Resolver, ActivityResultCallback, i_2, FeatureManager.Callback, Deferred.DeferredHandler, d_2 {
    /**
     * Final, so the role of an instance is fixed when it is built.
     */
    public final Object target;

    public TargetCallback(Object target) {
        this.target = target;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Whatever the manager's static helper returns is handed back to the adapter, which uses
        // it as the future's debug tag.
        return ExtensionsManager.b((ExtensionsManager) this.target, completer);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean enabled) {
        FacebookException.a((String) this.target, enabled);
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void a(Provider provider) {
        AnalyticsDeferredProxy analyticsDeferredProxy = (AnalyticsDeferredProxy) this.target;
        // Calling getClass throws a NullPointerException here if the target is null, before any
        // listener is registered.
        analyticsDeferredProxy.getClass();
        Logger logger = Logger.b;
        logger.b("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
        CrashlyticsOriginAnalyticsEventLogger crashlyticsOriginAnalyticsEventLogger = new CrashlyticsOriginAnalyticsEventLogger(analyticsConnector);
        final AnalyticsListener analyticsListener = new AnalyticsListener();
        // Registration first tries the "clx" origin. A null handle means the connector refused it,
        // so the "crash" origin is tried next, and success there also logs an upgrade warning.
        AnalyticsConnector.AnalyticsConnectorHandle handle = analyticsConnector.h("clx", analyticsListener);
        if (handle == null) {
            logger.b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            handle = analyticsConnector.h("crash", analyticsListener);
            if (handle != null) {
                logger.e("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // A null handle after both attempts means another listener holds the slot, so nothing
        // below runs and the proxy keeps its earlier receiver and logger.
        if (handle == null) {
            logger.e("Could not register Firebase Analytics listener; a listener is already registered.", null);
            return;
        }
        logger.b("Registered Firebase Analytics listener.");
        BreadcrumbAnalyticsEventReceiver breadcrumbAnalyticsEventReceiver = new BreadcrumbAnalyticsEventReceiver();
        BlockingAnalyticsEventLogger blockingAnalyticsEventLogger = new BlockingAnalyticsEventLogger(crashlyticsOriginAnalyticsEventLogger);
        // Locking on the proxy makes draining its queued handlers into the new receiver and
        // swapping both fields one step for any other code synchronized on it.
        synchronized (analyticsDeferredProxy) {
            Iterator<BreadcrumbHandler> it = analyticsDeferredProxy.d.iterator();
            while (it.hasNext()) {
                breadcrumbAnalyticsEventReceiver.a(it.next());
            }
            // The listener and the proxy are pointed at the same two objects, so events arriving
            // through either path reach the same receiver and logger.
            analyticsListener.defaultReceiver = breadcrumbAnalyticsEventReceiver;
            analyticsListener.clxReceiver = blockingAnalyticsEventLogger;
            analyticsDeferredProxy.c = breadcrumbAnalyticsEventReceiver;
            analyticsDeferredProxy.b = blockingAnalyticsEventLogger;
        }
    }

    @Override // f.i_2
    public final void b(List list) {
        BillingManager billingManager = (BillingManager) this.target;
        k_2.e(billingManager, "this$0");
        k_2.e(list, "purchasesList");
        // An empty list is reported separately. Otherwise each purchase is handled as "inapp"; for
        // example, two purchases give two handlePurchase calls and no onNoPurchasesFound.
        if (!list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                billingManager.handlePurchase((Purchase) it.next(), "inapp");
            }
        } else {
            billingManager.onNoPurchasesFound();
        }
        // Cleared on both branches so another query can start, but it stays set if a handler
        // throws.
        billingManager.isQueryingPurchases = false;
    }

    /**
     * Sends one encoded request and returns a result holding a status code, an optional redirect
     * URL and a long. Send failures become synthetic 500 or 400 results, while errors reading the
     * status or body still propagate as IOException.
     */
    public final Object postRequest(Object obj) throws IOException {
        c1.c backend = (c1.c) this.target;
        c1.c.a_2 request = (c1.c.a_2) obj;
        backend.getClass();
        i1.a_2.e("Making request to: %s", request.a);
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
        // The connect timeout is fixed at 30 seconds, and the read timeout is taken from the
        // target.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.g);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the caller together
        // with their Location.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        String format = String.format("datatransport/%s android/", "3.1.8");
        httpURLConnection.setRequestProperty("User-Agent", format);
        // The body is gzipped as this header declares, and a gzip reply is also accepted.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.c;
        if (apiKey != null) {
            // The header is sent only when the request carries a key.
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Failures while sending the body map to 500 (no connection) or 400 (encoding or other I/O errors).
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            backend.a.b(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
        } catch (ConnectException | UnknownHostException e) {
            i1.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new c1.c.b_2(500, (URL) null, 0L);
        } catch (EncodingException | IOException e) {
            i1.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new c1.c.b_2(400, (URL) null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        i1.a_2.e("Status Code: %d", responseCode);
        i1.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        i1.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // For a redirect, the Location header becomes the URL and the long is 0. If Location is
        // missing, the URL constructor throws MalformedURLException.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new c1.c.b_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 code, such as 404 or 503, is returned as-is with no URL and 0.
        if (responseCode != 200) {
            return new c1.c.b_2(responseCode, (URL) null, 0L);
        }
        // The reply is unzipped only when the server declares gzip. A value parsed from the body
        // then supplies the long in the 200 result.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            return new c1.c.b_2(responseCode, (URL) null, ((d1.h) n_2.a(new BufferedReader(new InputStreamReader(responseStream)))).a);
        }
    }

    @Override // z3.d_2
    public final void f(z3.h task) {
        AdConfig adConfig = (AdConfig) this.target;
        k_2.e(adConfig, "this$0");
        k_2.e(task, "task");
        // Only a successful task applies the fetched values and notifies the static listener; a
        // failed task skips both.
        if (task.q()) {
            AdConfig.Fetcher fetcher = AdConfig.fetcher;
            FirebaseRemoteConfig firebaseRemoteConfig = adConfig.remoteConfig;
            k_2.b(firebaseRemoteConfig);
            fetcher.applyConfig(firebaseRemoteConfig);
            AdConfig.Listener listener = AdConfig.listener;
            // The listener is static and may be unset, in which case the config is applied
            // silently.
            if (listener != null) {
                listener.onConfigFetched();
            }
        }
        // Reset whether or not the fetch succeeded, so a later fetch can run.
        adConfig.isFetching = false;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        k_2.e(mainActivity, "this$0");
        k_2.e(activityResult, "result");
        try {
            Intent data = activityResult.getData();
            // Ads are removed only when the result intent has extras with "purchased" true. A
            // missing intent, missing extras or absent key all leave the ads alone.
            if (data != null) {
                if (data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    k_2.b(extras);
                    if (extras.getBoolean("purchased", false)) {
                        mainActivity.removeAds();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading the result is printed and shown to the user as a general
            // error message instead of propagating.
            e.printStackTrace();
            // The message helper singleton is created lazily on first use.
            if (MessageHelper.instance == null) {
                MessageHelper.instance = new MessageHelper();
            }
            MessageHelper messageHelper = MessageHelper.instance;
            k_2.b(messageHelper);
            messageHelper.showMessage(mainActivity.activity, mainActivity.getString(com.qualevel.converter.jpgtopdf.filemaker.R.string.error_occurred_general_msg));
        }
    }
}
