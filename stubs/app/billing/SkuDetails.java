// Stand-in for the in-app billing library's product listing (anjlab android-inapp-billing-v3),
// with the members the game reads.
package app.billing;

/**
 * Only id and price text here; the library's listing also carries title, description, currency and
 * price value.
 */
public class SkuDetails {
    public final String productId;
    public final String priceText;

    public SkuDetails(String productId, String priceText) {
        this.productId = productId;
        this.priceText = priceText;
    }
}
