/* Stand-in for the billing library's PurchaseInfo. */
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    public final PurchaseData purchaseData = new PurchaseData();
}
