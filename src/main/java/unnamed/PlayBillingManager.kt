/*
 * Wraps the Play Billing client as a process-wide singleton that loads product details, launches
 * purchases and turns owned purchases into entitlement updates for an EntitlementListener.
 * initialize opens the connection. Once setup succeeds, it fetches details for the in-app and
 * subscription product lists into the public detail fields and queries owned purchases. Queried
 * purchases and those delivered to onPurchasesUpdated both pass through processPurchases, which
 * keeps verified, purchased, auto-renewing items and acknowledges them; on a successful
 * acknowledgement the entitlement is reported by product id. setListener and initialize must both
 * run before billing callbacks arrive, because the listener, context and client are lateinit and
 * are read without checks.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dorridex.face.aging.furture.camera.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Serves as both the purchases-updated listener and the connection-state listener for its own
 * client, so every billing callback lands in this object.
 */
class PlayBillingManager : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Product ids are matched against the first sku of each purchase or detail, so a new product
     * needs an entry here and a branch in disburseNonConsumable and querySkuDetails.
     */
    object Skus {
        val removeAdSku = "remove_ad"
        val yearSku = "vip_year"
        val monthSku = "vip_month"
        val monthTwoSku = "vip_month_two"
        val weekSku = "vip_week"
        val inAppSkus = listOf(removeAdSku)
        val subsSkus = listOf(yearSku, monthSku, monthTwoSku, weekSku)
        /**
         * Used as the consumable list in processPurchases; because it is empty, every valid
         * purchase lands on the non-consumable side and is acknowledged rather than consumed.
         */
        val emptySkus = listOf<String>()
    }

    private lateinit var billingClient: BillingClient
    /**
     * Filled asynchronously by querySkuDetails and stays null until a details query for that id
     * succeeds, so a caller passing it to launchPurchaseFlow must check it first.
     */
    var yearDetails: SkuDetails? = null
    var monthDetails: SkuDetails? = null
    var monthTwoDetails: SkuDetails? = null
    var weekSkuDetails: SkuDetails? = null
    private lateinit var listener: EntitlementListener
    private lateinit var context: Context

    fun setListener(listener: EntitlementListener) {
        this.listener = listener
    }

    // Details of the remove-ad product are not kept.
    fun setRemoveAdDetails(details: SkuDetails?) {}

    /**
     * Must run before any member that touches billingClient, since that field is lateinit; the
     * builder registers this object as the purchases listener.
     */
    fun initialize(context: Context) {
        this.context = context
        billingClient = BillingClient.newBuilder(this.context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Starts the connection on the freshly built client; the outcome arrives in
        // onBillingSetupFinished.
        reconnect()
    }

    /**
     * Only an OK setup triggers the detail and purchase queries; any other response is only
     * logged, which leaves the detail fields null.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                querySkuDetails(BillingClient.ProductType.INAPP, Skus.inAppSkus)
                querySkuDetails(BillingClient.ProductType.SUBS, Skus.subsSkus)
                queryPurchases(false)
            }

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                billingResult.debugMessage.loge()
            }

            else -> {
                billingResult.debugMessage.loge()
            }
        }
    }

    /**
     * Reconnects at once, with no delay between attempts.
     */
    override fun onBillingServiceDisconnected() {
        reconnect()
    }

    /**
     * Starts a connection only when the client is not ready and returns whether it did; the
     * outcome comes back through onBillingSetupFinished.
     */
    private fun reconnect(): Boolean {
        return if (!billingClient.isReady) {
            billingClient.startConnection(this)
            true
        } else false
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {

        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    // Entitlements are updated through the same path as queried purchases,
                    // independently of the callback result reported below.
                    processPurchases(purchases.toSet(), false)
                    // Only the last purchase in the list decides the callback, which receives that
                    // purchase's first sku; for example, a list [remove_ad, vip_week] yields
                    // onSuccess("vip_week") if its signature verifies.
                    if (verifyPurchase(purchases.last())) purchaseCallback?.onSuccess(purchases.last().skus.first())
                    else purchaseCallback?.onFailure("Purchase signature not verified")
                }
            }

            // A dropped connection is reported to the caller as a cancel, while reconnect prepares
            // the client for a later attempt.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                reconnect()
                purchaseCallback?.onCancel()
            }

            // Re-queries owned purchases so entitlements resync, and reports already-purchased
            // only when a purchase list is present and its last entry verifies.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                billingResult.debugMessage.loge()
                queryPurchases(false)
                purchases?.takeIf { verifyPurchase(it.last()) }?.let { purchaseCallback?.onAlreadyPurchased(it.last().skus.first()) }
            }

            else -> {
                billingResult.debugMessage.loge()
                purchaseCallback?.onFailure(billingResult.debugMessage)
            }

        }
    }

    /**
     * Runs the in-app and subscription queries in parallel, and each result set is processed on
     * its own, so the listener sees two independent updates. single is passed through to decide
     * whether processPurchases shows a toast.
     */
    private fun queryPurchases(single: Boolean) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
        ) { result, purchases ->
            processPurchases(HashSet(purchases), single)
            "queryPurchasesAsync INAPP results: ${purchases.size}".logd()
        }

        // The subscription query is skipped whenever the feature check fails, including on a
        // disconnected client, where the check only triggers a reconnect.
        if (isSubscriptionSupported2()) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
            ) { result, purchases ->
                processPurchases(HashSet(purchases), single)
                "queryPurchasesAsync SUBS results: ${purchases.size}".logd()
            }
        }
    }

    /**
     * Checks the purchase JSON against its signature with the app's public key; processPurchases
     * and onPurchasesUpdated both rely on this check before granting or reporting anything.
     */
    private fun verifyPurchase(purchase: Purchase): Boolean {
        return PurchaseSecurity.verifyPurchase(
            PurchaseSecurity.base64PublicKey,
            purchase.originalJson,
            purchase.signature,
        )
    }

    /**
     * Each call starts its own coroutine on the main thread (the listener updates views), so the
     * INAPP and SUBS batches run independently and can finish in either order.
     */
    private fun processPurchases(newBatch: Set<Purchase>, single: Boolean) =
        CoroutineScope(Job() + Dispatchers.Main).launch {
            val validPurchases = HashSet<Purchase>(newBatch.size)
            "processPurchases newBatch content $newBatch".logd()
            // Example: a batch holding a verified, auto-renewing, PURCHASED vip_month and a
            // PENDING vip_week keeps only vip_month; the pending one is logged and left for a
            // later update.
            for (purchase in newBatch) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Only verified, auto-renewing purchases count as valid
                    if (verifyPurchase(purchase) && purchase.isAutoRenewing) {
                        validPurchases.add(purchase)
                    }
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    "Received a pending purchase of SKU: ${purchase.skus.first()}".logw()
                }
            }

            // partition splits on whether the first sku is in emptySkus: matches go to consumables
            // and the rest to nonConsumables.
            val (consumables, nonConsumables) = validPurchases.partition {
                "processPurchases validPurchases.partition content ${it.skus.first()}".logd()
                Skus.emptySkus.contains(it.skus.first())
            }
            "processPurchases consumables content $consumables".logd()
            "processPurchases non-consumables content $nonConsumables".logd()

            // When this batch holds no valid non-consumable, subscription and purchase state are
            // both set to not owned; positive state is set only later, from the acknowledgement
            // callbacks.
            if (nonConsumables.isEmpty()) {
                listener.updateSubState(false)
                listener.updatePurchaseState("", false)
            }

            consumePurchasesFor(consumables)

            // Grants happen in disburseNonConsumable only after the acknowledgement returns OK, so
            // a failed acknowledgement grants nothing for that purchase.
            acknowledgePurchases(nonConsumables)

            // The toast reflects only whether a valid non-consumable was found, not whether the
            // later acknowledgement succeeds.
            if (single) {
                CoroutineScope(Job() + Dispatchers.Main).launch {
                    if (nonConsumables.isNotEmpty()) {
                        R.string.paymentSuccess.showToast()
                    } else {
                        R.string.paymentFailed.showToast()
                    }
                }
            }
        }

    /**
     * Each purchase is consumed with its own async call; a failed consume is only logged and
     * disburses nothing.
     */
    private fun consumePurchasesFor(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            "handleConsumablePurchasesAsync foreach it is $purchase".logd()
            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

            billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        disburseConsumable(purchase)
                    }
                    else -> {
                        billingResult.debugMessage.loge()
                    }
                }
            }
        }
    }

    /**
     * Acknowledges each purchase separately by its token, and the OK branch is the only place that
     * grants entitlements to the listener.
     */
    private fun acknowledgePurchases(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

            billingClient.acknowledgePurchase(
                acknowledgePurchaseParams,
            ) { billingResult ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        disburseNonConsumable(purchase)
                    }
                    else -> {
                        "acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}  ${billingResult.responseCode}".loge()
                    }
                }
            }
        }
    }

    // Consumables grant no entitlement.
    private fun disburseConsumable(purchase: Purchase) =
        CoroutineScope(Job() + Dispatchers.IO).launch {
        }

    /**
     * Maps the purchase's first sku to a listener call on the main thread: remove_ad updates
     * purchase state with that id, any of the four subscription ids sets subscription state to
     * true, and other ids are ignored.
     */
    private fun disburseNonConsumable(purchase: Purchase) =
        CoroutineScope(Job() + Dispatchers.Main).launch {
        "disburseNonConsumableEntitlement: ${purchase.skus.first()}".logd()
        when (purchase.skus.first()) {
            Skus.removeAdSku -> {
                listener.updatePurchaseState(purchase.skus.first(), true)
            }

            Skus.yearSku, Skus.monthSku, Skus.monthTwoSku, Skus.weekSku -> {
                listener.updateSubState(true)
            }
        }
    }

    /**
     * Ends the client connection; calls on billingClient after this need a new connection.
     */
    fun disconnect() {
        billingClient.endConnection()
    }

    /**
     * Returns true only when the feature check is OK; a disconnected client starts a reconnect and
     * the method returns false.
     */
    private fun isSubscriptionSupported2(): Boolean {
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        var succeeded = false
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                succeeded = true
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> reconnect()

            else -> {
                "isSubscriptionSupported() error: ${billingResult.debugMessage}".loge()
            }
        }
        return succeeded
    }

    /**
     * Fetches details for the given ids of one product type and stores each one in the matching
     * field.
     */
    private fun querySkuDetails(
        @BillingClient.ProductType productType: String,
        skuList: List<String>,
    ) {
        val params =
            SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(productType)
                .build()
        "querySkuDetailsAsync for $productType".logd()

        // A non-OK response is only logged, and an empty or null detail list changes nothing.
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    skuDetailsList.orEmpty().let {
                        if (it.isNotEmpty()) {
                            for (sku in it) {
                                // Each detail is stored and announced in its own IO coroutine, so
                                // the stores can finish in any order.
                                CoroutineScope(Job() + Dispatchers.IO).launch {
                                    when (sku.sku) {
                                        Skus.removeAdSku -> setRemoveAdDetails(sku)
                                        Skus.yearSku -> yearDetails = sku
                                        Skus.monthSku -> monthDetails = sku
                                        Skus.monthTwoSku -> monthTwoDetails = sku
                                        Skus.weekSku -> weekSkuDetails = sku
                                    }
                                    // One event is posted per returned detail, so subscribers may
                                    // receive several events from a single query and should read
                                    // the fields each time.
                                    EventBus.getDefault()
                                        .post(MessageEvent(14))
                                }
                            }
                        }
                    }
                }

                else -> {
                    billingResult.debugMessage.loge()
                }
            }
        }
    }

    /**
     * Holds the callback from the most recent launchPurchaseFlow; onPurchasesUpdated reports to
     * it, and since it is only ever reassigned, later results also reach it.
     */
    private var purchaseCallback: PurchaseCallback? = null
    /**
     * Starts the billing UI; the purchase result does not come back here but arrives through
     * onPurchasesUpdated, which reports to payCallback. The launch call's own return value is not
     * inspected.
     */
    fun launchPurchaseFlow(activity: Activity, skuDetails: SkuDetails, payCallback: PurchaseCallback) {
        purchaseCallback = payCallback
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    companion object {
        @Volatile
        private var instance: PlayBillingManager? = null

        /**
         * Double-checked locking on the volatile instance creates the singleton once; it still
         * needs setListener and initialize before use.
         */
        fun getInstance(): PlayBillingManager =
            instance ?: synchronized(this) {
                instance ?: PlayBillingManager().also { instance = it }
            }
    }
}
