package unnamed;

/**
 * Outcome of one billing flow started with PlayBillingManager.launchPurchaseFlow.
 */
public interface PurchaseCallback {

    /** The purchase of {@code sku} went through and its signature is verified. */
    void onSuccess(String sku);

    /** Play reports {@code sku} as owned already. */
    void onAlreadyPurchased(String sku);

    /** The billing service went away, so no purchase could be made. */
    void onCancel();

    /** Any other failure, with Play's debug message. */
    void onFailure(String error);
}
