/* Stand-in for the billing library's PurchaseData: whether the subscription still renews. */
package com.anjlab.android.iab.v3;

public class PurchaseData {
    public boolean autoRenewing;
}
