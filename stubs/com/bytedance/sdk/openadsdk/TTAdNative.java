// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) ad loader: no ad service is rebuilt here, so
// every load reports onError on the main thread at once and the screen goes on.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public final class TTAdNative {
    public static final int ERROR_NO_AD_SERVICE = -1;
    private static final String NO_AD_SERVICE = "no ad service in this build";

    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMs) {
        main.post(() -> listener.onError(ERROR_NO_AD_SERVICE, NO_AD_SERVICE));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main.post(() -> listener.onError(ERROR_NO_AD_SERVICE, NO_AD_SERVICE));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
