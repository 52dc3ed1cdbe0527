/*
 * Gives fifteen named properties distinct integer ids that count up by one, from zero for _all to
 * fourteen for webmirror, so code can refer to each property by number.
 */
package com.norlavan.screenmirroring;

public class BR {
    /**
     * The only zero value; every other id here is positive.
     */
    public static final int _all = 0;

    public static final int connectedClientsText = 1;

    public static final int pinText = 2;

    public static final int pinTitleColor = 3;

    public static final int pinTitleText = 4;

    public static final int pinVisibility = 5;

    public static final int resizeText = 6;

    public static final int resizeTextColor = 7;

    public static final int serverAddressColor = 8;

    public static final int serverAddressText = 9;

    public static final int streaming = 10;

    public static final int toggleButtonEnabled = 11;

    public static final int viewModel = 12;

    public static final int vm = 13;

    public static final int webmirror = 14;
}
