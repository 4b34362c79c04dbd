// Stand-in for Google Play Billing Library 5+ (BillingClient with the ProductDetails API). There is
// no Play Store: the connection succeeds; every product asked for has a price (PRICE_INAPP for
// one-time products, PRICE_SUBS a month for subscriptions); no purchase is held and a launched
// purchase flow never completes. Test hooks (not part of the library): holdPurchase() makes the
// store hold a purchase, completePurchase() / cancelPurchase() end the launched flow, and
// heldPurchases lists what is held.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final String PRICE_INAPP = "$9.99";
    public static final String PRICE_SUBS = "$2.99";

    /** Test hook: purchases the store holds, as {productType, Purchase}. */
    public static final List<Object[]> heldPurchases = new ArrayList<>();

    private static BillingClient launchedClient;
    private static ProductDetails launchedProduct;
    private static int nextOrder = 1;

    private final PurchasesUpdatedListener listener;
    private int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(Builder builder) {
        this.listener = builder.listener;
    }

    /**
     * The context is ignored here, while the library keeps it to bind to the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(this);
        }
    }

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
        int DEVELOPER_ERROR = 5;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * A usable client goes straight to CONNECTED with no CONNECTING step, unlike the library,
     * which first binds to a service; this stub never calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        if (connectionState == ConnectionState.CLOSED) {
            post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed and can't be reused.")));
            return;
        }
        connectionState = ConnectionState.CONNECTED;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
        if (launchedClient == this) launchedClient = null;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!isReady()) {
            post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            if (ProductType.SUBS.equals(p.productType)) {
                ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(PRICE_SUBS, 2990000L, "USD", "P1M");
                ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                        "offer-token-" + p.productId, new ProductDetails.PricingPhases(Collections.singletonList(phase)));
                details.add(new ProductDetails(p.productId, p.productType, null, Collections.singletonList(offer)));
            } else {
                details.add(new ProductDetails(p.productId, p.productType,
                        new ProductDetails.OneTimePurchaseOfferDetails(PRICE_INAPP, 9990000L, "USD"), null));
            }
        }
        post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** Opens the purchase flow, which stays open: only a test's completePurchase() or cancelPurchase() ends it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Only the first product is kept, and the activity and offer token are ignored; the
        // library instead shows the Play purchase screen over the given activity.
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        launchedClient = this;
        launchedProduct = params.productDetailsParamsList.get(0).productDetails;
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!isReady()) {
            post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (heldPurchases) {
            for (Object[] held : heldPurchases) {
                if (params.productType.equals(held[0])) purchases.add((Purchase) held[1]);
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * No isReady() check is made here, unlike the library, which answers SERVICE_DISCONNECTED when
     * the client is not connected; this stub acknowledges whether or not the client is connected
     * or closed.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (heldPurchases) {
            for (int i = 0; i < heldPurchases.size(); i++) {
                Purchase p = (Purchase) heldPurchases.get(i)[1];
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    heldPurchases.set(i, new Object[]{heldPurchases.get(i)[0], makePurchase(p.getProducts().get(0), p.getPurchaseToken(), true)});
                    code = BillingResponseCode.OK;
                }
            }
        }
        final int responseCode = code;
        post(() -> responseListener.onAcknowledgePurchaseResponse(result(responseCode, "")));
    }

    private static Purchase makePurchase(String productId, String token, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.0000-" + token);
            json.put("productId", productId);
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            json.put("acknowledged", acknowledged);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test hook: the store holds a purchase of productId (productType "inapp" or "subs"). */
    public static Purchase holdPurchase(String productType, String productId, boolean acknowledged) {
        Purchase purchase = makePurchase(productId, "token-" + (nextOrder++), acknowledged);
        synchronized (heldPurchases) {
            heldPurchases.add(new Object[]{productType, purchase});
        }
        return purchase;
    }

    /**
     * Test hook: the user pays in the launched purchase flow. The store then holds the (not yet
     * acknowledged) purchase and the client's listener hears of it. Returns null when no flow is open.
     */
    public static Purchase completePurchase() {
        BillingClient client = launchedClient;
        ProductDetails product = launchedProduct;
        if (client == null || product == null) return null;
        launchedClient = null;
        launchedProduct = null;
        Purchase purchase = holdPurchase(product.getProductType(), product.getProductId(), false);
        post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        return purchase;
    }

    /** Test hook: the user backs out of the launched purchase flow. Returns false when no flow is open. */
    public static boolean cancelPurchase() {
        BillingClient client = launchedClient;
        if (client == null) return false;
        launchedClient = null;
        launchedProduct = null;
        post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return true;
    }
}
