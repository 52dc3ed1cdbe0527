/* Stand-in for the billing library's TransactionDetails of an owned item. */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public final PurchaseInfo purchaseInfo = new PurchaseInfo();
}
