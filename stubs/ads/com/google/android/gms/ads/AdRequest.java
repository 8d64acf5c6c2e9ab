// Stand-in for the ad SDK's AdRequest, which no registry here serves. It carries nothing: no ad
// is ever fetched (see InterstitialAd).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
