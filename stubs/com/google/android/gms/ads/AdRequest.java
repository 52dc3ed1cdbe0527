/* Stand-in for the ad SDK's AdRequest: carries nothing, the stand-in never asks a server. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
