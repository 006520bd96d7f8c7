// Stand-in for GroMore's (com.bytedance.msdk.api.v2) mediation entry point: no ad service is rebuilt
// here, so every load fails (see GMInterstitialFullAd).
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private GMMediationAdSdk() {
    }

    /** Nothing to connect to: there is no ad service behind this stand-in. */
    public static void initialize(Context context) {
    }
}
