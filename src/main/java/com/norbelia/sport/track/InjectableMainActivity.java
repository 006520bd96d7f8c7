/*
 * Defers member injection of the main activity until a context is available: the constructor
 * registers a listener that calls inject, and the injected flag keeps any later call from
 * injecting again.
 */
package com.norbelia.sport.track;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norbelia.total.activity.base.AGBaseMainActivity;

import unnamed.Casts;
import unnamed.MainActivityInjector;

public abstract class InjectableMainActivity extends AGBaseMainActivity {
  private boolean injected = false;

  InjectableMainActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so a repeated or re-entrant call returns without a second
    // injection.
    if (!injected) {
      injected = true;
      ((MainActivityInjector) generatedComponent())
            .injectMainActivity(Casts.unsafeCast(this));
    }
  }
}
