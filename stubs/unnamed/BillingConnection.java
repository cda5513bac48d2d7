// Stand-in for the Play Billing client (the billing library is not served). It connects at once,
// lists the products the app asks for (named by their ids, without price), answers every purchase
// with BILLING_UNAVAILABLE and lists no purchases, so the app sees nothing bought. Only a test may
// make it list purchases, through setOwnedProductsForTest.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingConnection {
    private static final List ownedForTest = new ArrayList();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** For tests only: the products that the purchase query lists as bought. */
    public static synchronized void setOwnedProductsForTest(String... productIds) {
        ownedForTest.clear();
        for (String id : productIds) {
            ownedForTest.add(id);
        }
    }

    public final Object lock = new Object();
    /** 0 disconnected, 2 connected. */
    public int connectionState;
    public boolean readyFlag;
    public final Context context;
    public final TypedDelegate purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingConnection(Context context, TypedDelegate purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    private static ResponseStatus result(int code, String message) {
        ResponseStatus status = new ResponseStatus();
        status.responseCode = code;
        status.debugMessage = message;
        return status;
    }

    public final boolean isReady() {
        synchronized (lock) {
            return connectionState == 2;
        }
    }

    public final void startConnection(final BillingCallback listener) {
        synchronized (lock) {
            connectionState = 2;
        }
        readyFlag = true;
        handler.post(() -> listener.onBillingSetupFinished(result(0, "")));
    }

    /** No purchase can be made: the flow ends at once with BILLING_UNAVAILABLE. */
    public final ResponseStatus launchBillingFlow(Activity activity, MultiPlayer params) {
        final ResponseStatus unavailable = result(3, "Google Play Billing is not available in this build.");
        if (purchasesListener != null) {
            handler.post(() -> purchasesListener.onPurchasesUpdated(unavailable, null));
        }
        return unavailable;
    }

    /** The purchases listed by the store: none, unless a test set some. */
    public final List queryOwned() {
        List purchases = new ArrayList();
        synchronized (BillingConnection.class) {
            for (Object id : ownedForTest) {
                purchases.add(new PurchaseRecord((String) id, 1));
            }
        }
        return purchases;
    }

    /** Product details for the requested products (a List of Product in params.target). */
    public final void queryAsync(TypedDelegate params, final AudioTrackManager2 listener) {
        final ArrayList products = new ArrayList();
        for (Object o : (List) params.target) {
            Product product = (Product) o;
            StoreProduct details = new StoreProduct(product.productId, product.productId, "");
            details.offers.add(new ProductOffer("offer:" + product.productId, ""));
            products.add(details);
        }
        handler.post(() -> listener.onResult(result(0, ""), new BillingFlowParamsBuilder(products, new ArrayList(), 12, false)));
    }

    public final void acknowledge(AcknowledgeParams params, final AcknowledgeHandler listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result(0, "")));
    }

    /**
     * Runs task on executor; if it has not finished after timeoutMs, it is cancelled and onTimeout
     * runs on handler.
     */
    public static Future executeAsync(Callable task, long timeoutMs, final Runnable onTimeout, Handler handler, ExecutorService executor) {
        final Future future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    public final Handler callbackHandler() {
        return handler;
    }

    public final ExecutorService executor() {
        return EXECUTOR;
    }

    public final ResponseStatus timeoutResult() {
        return result(-3, "Timeout communicating with service.");
    }

    public final void logFailure(int reason, int operation, ResponseStatus result) {
        Log.w("BillingConnection", "failure " + reason + "/" + operation + ": " + result.responseCode + " " + result.debugMessage);
    }
}
