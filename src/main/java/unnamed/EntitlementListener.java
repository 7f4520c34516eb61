package unnamed;

/**
 * Told by PlayBillingManager, on the main thread, which entitlements the verified purchases grant.
 */
public interface EntitlementListener {

    /** A VIP subscription is (or is no longer) owned. */
    void updateSubState(boolean isVip);

    /** The remove-ads purchase {@code skuId} is (or is no longer) owned. */
    void updatePurchaseState(String skuId, boolean isPurchase);
}
