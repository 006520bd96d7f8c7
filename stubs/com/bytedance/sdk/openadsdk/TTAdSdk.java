// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) entry point: no ad service is rebuilt here, so
// every load fails (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /** Nothing to connect to: there is no ad service behind this stand-in. */
    public static void init(Context context) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
