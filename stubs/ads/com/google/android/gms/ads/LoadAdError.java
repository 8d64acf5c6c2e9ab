// Stand-in for the ad SDK's LoadAdError: what InterstitialAd.load reports, since no ad loads.
package com.google.android.gms.ads;

public class LoadAdError {
}
