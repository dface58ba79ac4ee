// Stand-in for the in-app billing library's purchase details (anjlab android-inapp-billing-v3),
// under the name and fields PurchaseRecord and PurchaseListener use.
package app.billing;

import java.util.Date;

public class PurchaseInfo {
    public String productTitle;
    public String orderId;
    public String token;
    public Date purchaseDate;
    public PurchaseState purchaseState;
}
