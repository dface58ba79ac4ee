package app.cyranix.ui;

import com.utils.PreferenceManager;

import app.billing.c_2;
import app.billing.f_2;
import app.billing.h_2;

public class PurchaseListener implements c_2.c_3 {
    public final AlertDialogHelper host;

    public PurchaseListener(AlertDialogHelper host) {
        this.host = host;
    }

    public void a(String productId, h_2 purchaseRecord) {
        long chips = 0;
        boolean purchased = (purchaseRecord != null) && purchaseRecord.f.d_4.f.equals(f_2.PurchasedSuccessfully);
        if (purchased && (productId.equals("callbreakofflineremoveads1"))) {
            PreferenceManager.setShowAd(false);
        }
        host.billingProcessor.a("callbreakofflinechipspack4");
        host.billingProcessor.a("callbreakofflinechipspack3");
        host.billingProcessor.a("callbreakofflinechipspack21");
        host.billingProcessor.a("callbreakofflinechipspack11");
        host.billingProcessor.a("callbreakofflineremoveads1");
        if (productId.equalsIgnoreCase("callbreakofflineremoveads1")) {
            if (purchased) {
                host.showAlertDialog("Remove Ad Successfully..!!", "Purchase Successful");
                PreferenceManager.setQuestRemoveAds(1);
                PreferenceManager.setShowAd(false);
            } else if ((purchaseRecord != null) && (purchaseRecord.f.d_4.f.equals(f_2.Canceled))) {
                host.showAlertDialog("There is some problem to initialize \n Billing process.", "Purchase Failed");
            }
        }
        if (productId.equalsIgnoreCase("callbreakofflinechipspack4")) {
            if (purchased) {
                chips = 750000L;
                host.showAlertDialog(PreferenceManager.formatCompact(750000L) + " Chips Credited in your account", "Purchase Successful");
            }
            host.billingProcessor.a(productId);
        } else if (productId.equalsIgnoreCase("callbreakofflinechipspack3")) {
            if (purchased) {
                chips = 250000L;
                host.showAlertDialog(PreferenceManager.formatCompact(250000L) + " Chips Credited in your account", "Purchase Successful");
            }
            host.billingProcessor.a(productId);
        } else if (productId.equalsIgnoreCase("callbreakofflinechipspack21")) {
            if (purchased) {
                chips = 100000L;
                host.showAlertDialog(PreferenceManager.formatCompact(100000L) + " Chips Credited in your account", "Purchase Successful");
            }
            host.billingProcessor.a(productId);
        } else if (productId.equalsIgnoreCase("callbreakofflinechipspack11")) {
            if (purchased) {
                chips = 25000L;
                host.showAlertDialog(PreferenceManager.formatCompact(25000L) + " Chips Credited in your account", "Purchase Successful");
            }
            host.billingProcessor.a(productId);
        } else if (productId.equalsIgnoreCase("callbreakofflineremoveads1")) {
            if (purchased) {
                host.showAlertDialog("Remove Ad Successfully..!!", "Purchase Successful");
                PreferenceManager.setQuestRemoveAds(1);
                PreferenceManager.setShowAd(false);
            }
        }
        host.screen.totalChips = chips + PreferenceManager.getChips();
        PreferenceManager.setChips(host.screen.totalChips);
    }
}
