// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) full-screen video ad. No load succeeds here, so
// nothing implements it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
