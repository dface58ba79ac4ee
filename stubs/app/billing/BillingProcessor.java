// Stand-in for the in-app billing library's BillingProcessor (anjlab android-inapp-billing-v3,
// under the game's package): there is no store here, so every purchase is answered unpaid
// (PurchaseState.Canceled) unless a test recorded that product as paid with recordPurchase.
// The store's product listing (the price texts) is the static map listedPrices.
// The licence key and merchant id are taken as given and checked by nothing.
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseRecord details);

        default void onBillingInitialized() {
        }
    }

    /** The price text the store lists for each product; a product not listed has no details. */
    public static final Map<String, String> listedPrices = new HashMap<String, String>();

    static {
        listedPrices.put("callbreakofflinechipspack11", "$0.99");
        listedPrices.put("callbreakofflinechipspack21", "$2.99");
        listedPrices.put("callbreakofflinechipspack3", "$4.99");
        listedPrices.put("callbreakofflinechipspack4", "$9.99");
        listedPrices.put("callbreakofflineremoveads1", "$1.99");
    }

    /** Products a test has recorded as paid; nothing else adds to it. */
    private static final Set<String> paidProducts = new HashSet<String>();

    /**
     * Test hook: the next purchase of this product is answered paid, until it is consumed.
     */
    public static synchronized void recordPurchase(String productId) {
        paidProducts.add(productId);
    }

    /**
     * Always true in this stub; the library's version asks the device whether the Play billing
     * service is there.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public final IBillingHandler handler;
    public boolean released = false;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    BillingProcessor.this.handler.onBillingInitialized();
                }
            }
        });
    }

    /**
     * Answers on the main thread, as the store's purchase screen would on closing.
     */
    public boolean purchase(Activity activity, final String productId) {
        // Always answers true in this stub; the library's version returns false when the purchase
        // flow cannot be started.
        final boolean paid;
        synchronized (BillingProcessor.class) {
            paid = paidProducts.contains(productId);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onProductPurchased(productId, record(productId, paid));
            }
        });
        return true;
    }

    private static PurchaseRecord record(String productId, boolean paid) {
        PurchaseInfo info = new PurchaseInfo();
        info.productTitle = productId;
        info.orderId = paid ? "test-order-" + productId : null;
        info.token = paid ? "test-token-" + productId : null;
        info.purchaseDate = new Date();
        info.purchaseState = paid ? PurchaseState.PurchasedSuccessfully : PurchaseState.Canceled;
        PurchaseData data = new PurchaseData();
        data.purchaseInfo = info;
        data.signature = "";
        return new PurchaseRecord(data);
    }

    /**
     * The store's listing of this product; null when it is not listed.
     */
    public SkuDetails getPurchaseListingDetails(String productId) {
        String price = listedPrices.get(productId);
        return price == null ? null : new SkuDetails(productId, price);
    }

    /**
     * A recorded purchase is used up; true if there was one.
     */
    public boolean consumePurchase(String productId) {
        synchronized (BillingProcessor.class) {
            return paidProducts.remove(productId);
        }
    }

    /**
     * No store screen is ever opened, so no activity result belongs to this processor.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        released = true;
    }
}
