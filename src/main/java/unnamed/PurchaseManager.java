/*
 * Singleton that drives in-app purchases through a billing connection and records each step with a
 * timestamp in a shared log buffer. startLocalPurchases creates the instance and its four
 * listeners once. Unless a reload is forced, it skips the query when purchases are already cached.
 * Otherwise it queries at once on a connected client, or builds a new client and connects it.
 * buyNow2 remembers the activity weakly and launches the purchase flow, reconnecting first if
 * needed. initiatePurchase checks the product's offers and builds the flow parameters, and
 * postResult hands results to the remembered activity on its UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.BillingActivity2023;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PurchaseManager {
	/**
	 * Shared trace of billing steps. StringBuffer synchronizes its appends, so lines added from
	 * different threads are not interleaved mid-append.
	 */
	public static final StringBuffer log = new StringBuffer();


	// öffentliche Attribute
	public static StoreProduct lastProductDetails;


	// Attribute
	public static PurchaseManager instance;
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
	public transient Context context;
	public BillingConnection billingClient;
	public MultiplexHolder purchasesUpdatedListener;
	public ConvolverHolder purchasesResponseListener;
	public TypedDelegate queryListener;
	public AcknowledgeHandler acknowledgeListener;
	/**
	 * Held weakly so a finished activity can still be collected. postResult drops results when
	 * this is unset or already cleared.
	 */
	public WeakReference activityRef;

	
	/**
	 * Runs a PurchaseResultTask on the UI thread of the activity set by buyNow2, and does nothing
	 * without one. The cast requires that activity to be a BillingActivity2023.
	 */
	public static void postResult (PurchaseManager pthis, ResponseStatus billingResult, List purchases, int nodeRemove) {
		BillingActivity2023 activity = pthis.activityRef == null ? null : (BillingActivity2023)pthis.activityRef.get();
		if (activity != null)
			activity.runOnUiThread(new PurchaseResultTask(activity, billingResult, purchases, nodeRemove));
	}


	/**
	 * Maps a billing response code to its constant name; for example, 7 gives ITEM_ALREADY_OWNED.
	 * Codes outside -3 to 8 give "unknown:" followed by the number, such as "unknown:12".
	 */
	public static String responseCodeName (int errlevel) {
		String result = null;
		if (errlevel == -3)
			result = "SERVICE_TIMEOUT";
		else if (errlevel == -2)
			result = "FEATURE_NOT_SUPPORTED";
		else if (errlevel == -1)
			result = "SERVICE_DISCONNECTED";
		else if (errlevel == 0)
			result = "OK";
		else if (errlevel == 1)
			result = "USER_CANCELED";
		else if (errlevel == 2)
			result = "SERVICE_UNAVAILABLE";
		else if (errlevel == 3)
			result = "BILLING_UNAVAILABLE";
		else if (errlevel == 4)
			result = "ITEM_UNAVAILABLE";
		else if (errlevel == 5)
			result = "DEVELOPER_ERROR";
		else if (errlevel == 6)
			result = "ERROR";
		else if (errlevel == 7)
			result = "ITEM_ALREADY_OWNED";
		else if (errlevel == 8)
			result = "ITEM_NOT_OWNED";
		else
			result = "unknown:" + Integer.toString(errlevel);
		return result;
	}

	
	/**
	 * The first call creates the singleton and binds its context to this activity. Later calls
	 * keep that first context but pass their own activity on to the query.
	 */
	public static void startLocalPurchases (Activity activity, boolean _forceReload) {

		if (instance == null) {
			instance = new PurchaseManager();
			instance.purchasesUpdatedListener = new MultiplexHolder(11, instance);
			instance.purchasesResponseListener = new ConvolverHolder(instance);
			instance.queryListener = new TypedDelegate(10, instance);
			instance.acknowledgeListener = new AcknowledgeHandler(instance);
			instance.context = activity;
		}

		// Without a forced reload, a non-empty cached purchase map counts as already loaded, and
		// no billing query is made.
		if (false == _forceReload) {
			if (false == ApplicationHifiApps.apsManager.prefsHolder.purchaseMap.isEmpty()) {
				return;
			}
		}

		log.append("_forceReload = " + Boolean.toString (_forceReload) + " " +
			"startGetPurcasesLocal" + "  \n");

		instance.startGetPurcases (activity);
	}
	
	
	/**
	 * When the existing client's connection state reads 2, it queries purchases at once. Otherwise
	 * it builds a new client with queryListener as its listener and starts connecting with
	 * purchasesUpdatedListener. Any exception is logged, not rethrown.
	 */
	private void startGetPurcases (Activity activity) {
		try {
			BillingConnection client = billingClient;
			if (client != null) {
				int connectionState;
				// The state is read under the client's own lock so it is not read halfway through
				// a concurrent change.
				synchronized (client.lock) {
					connectionState = client.connectionState;
				}
				if (connectionState == 2) { // 2=CONNECTED
					queryPurchases();
					log.append("- - - - -\n" + timeFormat.format(new Date()) + " " +
						"startGetPurcasesLocal yet CONNECTED, so directly calling startQueryLocalPurchases()\n");
					return;
				}
			}

			BillingOptions options = new BillingOptions(16);
			BillingConnectionBuilder builder = new BillingConnectionBuilder(activity);
			builder.listener = queryListener;
			builder.options = options;
			builder.enablePendingPurchases = true;
			billingClient = builder.build();

			billingClient.startConnection (purchasesUpdatedListener);
			log.append("- - - - -\n" + timeFormat.format(new Date()) + " " +
			"startGetPurcasesLocal calls startConnection\n");
		} catch (Exception e) {
			FileUtils.logError(activity, "ny0", "11075 ", e);
		}
	}
	

	/**
	 * Precondition: startLocalPurchases must already have created billingClient, because it is
	 * used here without a check. When the client is ready, the flow starts at once. Otherwise a
	 * MultiHolder carrying the product and activity is passed to startConnection.
	 */
	public final void buyNow2 (StoreProduct pdetails, BillingActivity2023 activity) {

		this.activityRef = new WeakReference(activity);

		Date now = new Date();
		java.text.SimpleDateFormat format = timeFormat;
		log.append("\n" + format.format(now) + " " +
			"buyNow(" + pdetails.productId + ") \n");
		BillingConnection client = this.billingClient;
		if (client.readyFlag || client.isReady())
		{
			log.append("(billingClient.isReady) \n");
			this.initiatePurchase(pdetails, activity);
		} else {
			log.append("(must reconnect) \n");
			this.billingClient.startConnection(new MultiHolder(this, pdetails, activity, 12, false));
		}
	}

	/**
	 * Stores the product in lastProductDetails, then builds a one-product flow from the first
	 * offer's token. More than one offer is logged and the first offer is still used. No offers
	 * shows an error box and stops.
	 */
	public final void initiatePurchase (StoreProduct productDetails, BillingActivity2023 activity) {
		PurchaseManager.lastProductDetails = productDetails;

		ArrayList offers = productDetails.offers;
		ProductOffer offerDetails = true ^ offers.isEmpty() ? (ProductOffer) offers.get (0) : null;

		if (offers.size() != 1) {

			FileUtils.logError(activity, "ny0", "46475 size=" + offers.size() + " soll aber 1 sein. productDetailsJustBuying=" + PurchaseManager.lastProductDetails, (Exception) null);

			if (offers.isEmpty()) {
				// Erzwingen, daß eine Warnmeldung angezeigt wird
				GuiUtil.showMessageBoxOnUiThread(
						activity, "ERROR", "No offers for this product");
				return;
			}
		}

		BillingFlowParamsBuilder builder = new BillingFlowParamsBuilder(3, false);
		
		builder.productDetails = PurchaseManager.lastProductDetails;
		// The primary offer's token set here is replaced below by the first offer's token whenever
		// that token is non-empty.
		if(PurchaseManager.lastProductDetails.getPrimaryOffer() != null) {
			String offerToken = PurchaseManager.lastProductDetails.getPrimaryOffer().offerToken;
			if (offerToken != null)
				builder.offerToken = offerToken;
		}
		
		String offerToken = offerDetails.offerToken;
		// A null or empty first-offer token stops the purchase with only a log entry.
		if (TextUtils.isEmpty(offerToken)) {
			FileUtils.logError(activity, "ny0", "offerToken can not be empty", null);
			return;
		}
		builder.offerToken = offerToken;

		if ((StoreProduct) builder.productDetails == null) {
			FileUtils.logError(activity, "ny0", "ProductDetails is required for constructing ProductDetailsParams.", null);
			return;
		} else {
			// Wraps the builder in a one-element list, copied into an ArrayList for the checks and
			// the flow parameters.
			ObjectList paramsList = FlagSet.listOf(new ProductParams(builder));
			ArrayList listProductDetailsParams = new ArrayList(paramsList);

			if (listProductDetailsParams.isEmpty()) {
				FileUtils.logError(activity, "ny0", "Details of the products must be provided.", null);
				return;
			}

			for (Object productDetailsParams : listProductDetailsParams) {
				if (productDetailsParams == null) {
					FileUtils.logError(activity, "ny0", "ProductDetailsParams cannot be null.", null);
					return;
				}
			}

			MultiPlayer purchaseParamsBuilder = new MultiPlayer();

			// active is true only when the first product's JSON has a non-empty packageName.
			// optString returns an empty string for a missing key, so a missing field gives false.
			purchaseParamsBuilder.active = (((ProductParams) listProductDetailsParams.get(0)).product.json.optString("packageName")).isEmpty() != true;

			boolean old_sku = !TextUtils.isEmpty((CharSequence) null) || !TextUtils.isEmpty((CharSequence) null);
			boolean old_external_tx = !TextUtils.isEmpty((CharSequence) null);
			if (old_sku && old_external_tx) {
				FileUtils.logError(activity, "ny0", "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.", null);
				return;
			} else {
				purchaseParamsBuilder.delegate = new UpdateParams();
				purchaseParamsBuilder.sink = new ArrayList<Object>();
				purchaseParamsBuilder.extra = FrozenList.copyOf(listProductDetailsParams);

				// The returned status is only appended to the log here.
				ResponseStatus result = this.billingClient.launchBillingFlow(activity, purchaseParamsBuilder);
				Date now = new Date();
				String sresult = timeFormat.format(now) + " " +
					"initiatePurchase2023 " + (productDetails).productId + " result=" + result + "\n";
				log.append(sresult);
			}
		}
	}

	/**
	 * Submits a purchase query task with a 30000 ms limit and a SwitchRunnable fallback, both
	 * bound to the current client and purchasesResponseListener. The client must already exist.
	 */
	public final void queryPurchases() {
		BillingConnection c = this.billingClient;
		ConvolverHolder l = this.purchasesResponseListener;

		if (BillingConnection.executeAsync(new QueryPurchasesTask(c, l), 30000L,
				new SwitchRunnable(c, 12, l), c.callbackHandler(), c.executor()) == null) {
			// When executeAsync returns null, the failure is logged with codes 25 and 9, and the
			// listener receives the timeout status with an empty list at once, so a result is
			// still delivered.
			ResponseStatus result = c.timeoutResult();
			c.logFailure(25, 9, result);
			ListCursor emptyCursor = FrozenList.EMPTY_CURSOR;
			l.onPurchasesResult(result, ArrayFrozenList.EMPTY);
		}

		Date now = new Date();
		String snow = "\n" + timeFormat.format(now) + " " +
				"queryPurchasesAsync" + "\n";
		log.append(snow);
	}
}
