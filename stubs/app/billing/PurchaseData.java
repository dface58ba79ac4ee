// Stand-in for the in-app billing library's signed purchase (anjlab android-inapp-billing-v3),
// under the name and fields PurchaseRecord uses; Parcelable, as PurchaseRecord writes it to a
// Parcel.
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class PurchaseData implements Parcelable {

    public static final Parcelable.Creator<PurchaseData> CREATOR = new Parcelable.Creator<PurchaseData>() {
        @Override
        public PurchaseData createFromParcel(Parcel parcel) {
            PurchaseData data = new PurchaseData();
            data.signature = parcel.readString();
            PurchaseInfo info = new PurchaseInfo();
            info.productTitle = parcel.readString();
            info.orderId = parcel.readString();
            info.token = parcel.readString();
            long date = parcel.readLong();
            info.purchaseDate = date == -1 ? null : new Date(date);
            String state = parcel.readString();
            info.purchaseState = state == null ? null : PurchaseState.valueOf(state);
            data.purchaseInfo = info;
            return data;
        }

        @Override
        public PurchaseData[] newArray(int size) {
            return new PurchaseData[size];
        }
    };

    public PurchaseInfo purchaseInfo;
    public String signature;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(signature);
        parcel.writeString(purchaseInfo.productTitle);
        parcel.writeString(purchaseInfo.orderId);
        parcel.writeString(purchaseInfo.token);
        parcel.writeLong(purchaseInfo.purchaseDate == null ? -1 : purchaseInfo.purchaseDate.getTime());
        parcel.writeString(purchaseInfo.purchaseState == null ? null : purchaseInfo.purchaseState.name());
    }
}
