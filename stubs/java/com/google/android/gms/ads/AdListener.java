// Stand-in for the Google Mobile Ads SDK (not served here): ad load callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
