/*
 * Carries a string tag over EventBus; REMOVE_ADS signals that premium status was granted.
 */
package com.norlavan.screenmirroring.iap;

public class MessageEvent {
    public String event = "";
    public static final String REMOVE_ADS = "REMOVE_ADS";

    public MessageEvent(String event) {
        this.event = event;
    }
}
