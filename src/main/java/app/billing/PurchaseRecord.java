/*
 * Parcelable wrapper around a PurchaseData. It copies the order id, product title, purchase date
 * and token out of the PurchaseData's purchaseInfo into deprecated convenience fields. Only the
 * PurchaseData is written to a parcel; the parcel constructor reads it back and derives the same
 * four fields, so both constructors build the record the same way. Equality and hashing depend on
 * the order id alone.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Locale;

public class PurchaseRecord implements Parcelable {
    public static final Parcelable.Creator<PurchaseRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new PurchaseRecord(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new PurchaseRecord[size];
        }
    };
    public final PurchaseData data;
    @Deprecated
    public final String orderId;
    @Deprecated
    public final String productTitle;
    @Deprecated
    public final Date purchaseDate;
    @Deprecated
    public final String token;

    public PurchaseRecord(PurchaseData data) {
        this.data = data;
        PurchaseInfo info = data.purchaseInfo;
        this.productTitle = info.productTitle;
        this.orderId = info.orderId;
        this.token = info.token;
        this.purchaseDate = info.purchaseDate;
    }

    /**
     * Records are equal when both order ids are null or both are equal strings. Classes are
     * compared exactly, so an instance of a subclass never equals a plain PurchaseRecord.
     */
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && PurchaseRecord.class == other.getClass()) {
            PurchaseRecord record = (PurchaseRecord) other;
            String ownId = this.orderId;
            String otherId = record.orderId;
            if (ownId != null) {
                if (ownId.equals(otherId)) {
                    return result;
                }
            } else if (otherId == null) {
                return result;
            }

            result = false;
            return result;
        } else {
            return false;
        }
    }

    /**
     * Agrees with equals: a null order id hashes to 0, any other id to its string hash.
     */
    public int hashCode() {
        String id = this.orderId;
        int hash;
        if (id != null) {
            hash = id.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Locale.US keeps the formatting the same on any device locale; the date prints through
     * Date.toString.
     */
    public String toString() {
        Locale locale = Locale.US;
        return String.format(locale, "%s purchased at %s(%s). Token: %s, Signature: %s", new Object[]{this.productTitle, this.purchaseDate, this.orderId, this.token, this.data.signature});
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.data, flags);
    }

    public PurchaseRecord(Parcel parcel) {
        // PurchaseData's class loader is passed so readParcelable can locate that class's CREATOR.
        this.data = (PurchaseData) parcel.readParcelable(PurchaseData.class.getClassLoader());
        PurchaseInfo info = this.data.purchaseInfo;
        this.productTitle = info.productTitle;
        this.orderId = info.orderId;
        this.token = info.token;
        this.purchaseDate = info.purchaseDate;
    }
}
