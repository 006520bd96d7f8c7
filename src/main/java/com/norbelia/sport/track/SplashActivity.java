/*
 * Runs the inherited setup, then asks AnGuo.startMain to open MainActivity.
 */
package com.norbelia.sport.track;

import android.os.Bundle;

import com.norbelia.total.AnGuo;

public final class SplashActivity extends InjectableSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnGuo.INSTANCE.startMain(this, MainActivity.class);
    }
}
