/*
 * Supplies the splash activity's dependencies from a component owned by a lazily built
 * ActivityComponents manager. A context-available listener registered in the constructor triggers
 * a single injection. onCreate sets up the saved-state handle holder and onDestroy clears it, each
 * after the superclass call. View models are created through a factory that wraps the default one
 * with the activity's component.
 */
package com.norbelia.sport.track;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.norbelia.total.activity.base.AGBaseActivity;

import unnamed.ActivityComponents;
import unnamed.Casts;
import unnamed.ComponentHolder;
import unnamed.SplashActivityInjector;
import unnamed.ViewModelFactories;

public abstract class InjectableSplashActivity extends AGBaseActivity implements ComponentHolder {
  /**
   * Volatile so callers outside the lock in componentManager see the manager only once it is fully
   * built.
   */
  private volatile ActivityComponents componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  InjectableSplashActivity() {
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

  private void initSavedStateHandleHolders() {
    componentManager().setUpSavedStateHandleHolder();
  }

  public final ActivityComponents componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponents createComponentManager() {
    return new ActivityComponents(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag limits injection to one per instance, even though the context listener and any other
   * caller may both reach here.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SplashActivityInjector) generatedComponent()).injectSplashActivity(
          Casts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolders();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    componentManager().clearSavedStateHandleHolder();
  }
}
