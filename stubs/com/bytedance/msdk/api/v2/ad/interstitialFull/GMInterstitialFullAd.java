// Stand-in for GroMore's (com.bytedance.msdk.api.v2.ad.interstitialFull) interstitial ad: no ad
// service is rebuilt here, so loadAd reports onInterstitialFullLoadFail on the main thread at once and
// the ad is never ready.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

public class GMInterstitialFullAd {
    public static final int ERROR_NO_AD_SERVICE = -1;

    private final String adUnitId;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onInterstitialFullLoadFail(
                new AdError(ERROR_NO_AD_SERVICE, "no ad service in this build (ad unit " + adUnitId + ")")));
    }

    public boolean isReady() {
        return false;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
    }

    public void showAd(Activity activity) {
    }
}
