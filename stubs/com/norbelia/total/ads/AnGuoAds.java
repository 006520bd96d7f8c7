// Stand-in for the SDK's express banner ad (a Pangle express ad put in a screen's container): no ad
// service is rebuilt here, so no ad comes and the empty container is hidden.
package com.norbelia.total.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class AnGuoAds {
    private AnGuoAds() {
    }

    public static void expressAd(Activity activity, FrameLayout container, int marginDp) {
        container.setVisibility(View.GONE);
    }
}
