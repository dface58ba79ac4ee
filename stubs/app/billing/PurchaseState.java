// Stand-in for the in-app billing library's PurchaseState (anjlab android-inapp-billing-v3).
package app.billing;

public enum PurchaseState {
    /**
     * Only two states here; the library's enum also has Refunded and SubscriptionExpired.
     */
    PurchasedSuccessfully, Canceled
}
