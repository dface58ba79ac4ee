/*
 * Billing callbacks for the chip store, working through the host's billingProcessor and screen.
 * Initialization sets host.shown and fills screen.prices. Each purchase callback consumes all five
 * product ids. For a successful purchase it then credits a fixed chip count for a chip pack, or
 * turns ads off for the remove-ads product, and shows a result dialog. Finally it adds the credit
 * to the stored chips; the credit is zero when nothing was credited.
 */
package app.cyranix.ui;

import com.utils.PreferenceManager;
import com.welritia.callbreakoffline.Buy_Chips;

import app.billing.BillingProcessor;
import app.billing.PurchaseRecord;
import app.billing.PurchaseState;
import app.billing.SkuDetails;

public class PurchaseListener implements BillingProcessor.IBillingHandler {
    public final AlertDialogHelper host;

    public PurchaseListener(AlertDialogHelper host) {
        this.host = host;
    }

    /**
     * Billing is ready: purchases may start, and the five packs' prices, in the order of the
     * screen's price labels, are shown through Buy_Chips message 10444.
     */
    @Override
    public void onBillingInitialized() {
        host.shown = true;
        String[] products = {"callbreakofflinechipspack4", "callbreakofflinechipspack3",
                "callbreakofflinechipspack21", "callbreakofflinechipspack11", "callbreakofflineremoveads1"};
        for (int i = 0; i < products.length; i++) {
            SkuDetails details = host.billingProcessor.getPurchaseListingDetails(products[i]);
            // A product without listing details gets an empty price, so every label keeps its
            // position.
            host.screen.prices[i] = details == null ? "" : details.priceText;
        }
        if (Buy_Chips.resultHandler != null) {
            Buy_Chips.resultHandler.sendEmptyMessage(10444);
        }
    }

    public void onProductPurchased(String productId, PurchaseRecord purchaseRecord) {
        long chips = 0;
        // Success needs a record whose state is PurchasedSuccessfully; a null record or any other
        // state credits nothing.
        boolean purchased = (purchaseRecord != null) && purchaseRecord.data.purchaseInfo.purchaseState.equals(PurchaseState.PurchasedSuccessfully);
        // Ads are switched off as soon as a successful remove-ads purchase is seen, before any
        // consume call.
        if (purchased && (productId.equals("callbreakofflineremoveads1"))) {
            PreferenceManager.setShowAd(false);
        }
        // All five products are consumed on every callback, whichever was bought, and the matched
        // chip pack is consumed once more below.
        host.billingProcessor.consumePurchase("callbreakofflinechipspack4");
        host.billingProcessor.consumePurchase("callbreakofflinechipspack3");
        host.billingProcessor.consumePurchase("callbreakofflinechipspack21");
        host.billingProcessor.consumePurchase("callbreakofflinechipspack11");
        host.billingProcessor.consumePurchase("callbreakofflineremoveads1");
        if (productId.equalsIgnoreCase("callbreakofflineremoveads1")) {
            if (purchased) {
                host.showAlertDialog("Remove Ad Successfully..!!", "Purchase Successful");
                PreferenceManager.setQuestRemoveAds(1);
                PreferenceManager.setShowAd(false);
            } else if ((purchaseRecord != null) && (purchaseRecord.data.purchaseInfo.purchaseState.equals(PurchaseState.Canceled))) {
                host.showAlertDialog("There is some problem to initialize \n Billing process.", "Purchase Failed");
            }
        }
        // Ids match ignoring case. The pack4 id gives 750000 chips, pack3 gives 250000, pack21
        // gives 100000 and pack11 gives 25000.
        if (productId.equalsIgnoreCase("callbreakofflinechipspack4")) {
            if (purchased) {
                chips = 750000L;
                host.showAlertDialog(PreferenceManager.formatCompact(750000L) + " Chips Credited in your account", "Purchase Successful");
            }
            host.billingProcessor.consumePurchase(productId);
        } else if (productId.equalsIgnoreCase("callbreakofflinechipspack3")) {
            if (purchased) {
                chips = 250000L;
                host.showAlertDialog(PreferenceManager.formatCompact(250000L) + " Chips Credited in your account", "Purchase Successful");
            }
            host.billingProcessor.consumePurchase(productId);
        } else if (productId.equalsIgnoreCase("callbreakofflinechipspack21")) {
            if (purchased) {
                chips = 100000L;
                host.showAlertDialog(PreferenceManager.formatCompact(100000L) + " Chips Credited in your account", "Purchase Successful");
            }
            host.billingProcessor.consumePurchase(productId);
        } else if (productId.equalsIgnoreCase("callbreakofflinechipspack11")) {
            if (purchased) {
                chips = 25000L;
                host.showAlertDialog(PreferenceManager.formatCompact(25000L) + " Chips Credited in your account", "Purchase Successful");
            }
            host.billingProcessor.consumePurchase(productId);
        } else if (productId.equalsIgnoreCase("callbreakofflineremoveads1")) {
            if (purchased) {
                host.showAlertDialog("Remove Ad Successfully..!!", "Purchase Successful");
                PreferenceManager.setQuestRemoveAds(1);
                PreferenceManager.setShowAd(false);
            }
        }
        // Buying pack3 with 10000 stored gives 260000. When nothing is credited, chips stays 0 and
        // the balance is stored unchanged.
        host.screen.totalChips = chips + PreferenceManager.getChips();
        PreferenceManager.setChips(host.screen.totalChips);
    }
}
