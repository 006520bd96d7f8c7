package com.norbelia.sport.track;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.Casts;
import unnamed.Checks;
import unnamed.ComponentHolder;
import unnamed.ContextFixSettings;
import unnamed.FragmentComponents;
import unnamed.TrackFragmentInjector;
import unnamed.ViewModelFactories;

/**
 * Fragment base that wraps its context so TrackFragment's dependencies resolve through this
 * fragment's component.
 */
public abstract class InjectableTrackFragment extends Fragment implements ComponentHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled = false;

  /**
   * Volatile so the double-checked locking in componentManager never exposes a partially built
   * manager.
   */
  private volatile FragmentComponents componentManager;

  private final Object lock = new Object();

  InjectableTrackFragment() {}

  /**
   * Created once and never cleared. Attaching later to a different activity therefore fails the
   * check in onAttach(Activity).
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponents.createContextWrapper(super.getContext(), this);
      contextFixDisabled = ContextFixSettings.isContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponents componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponents createComponentManager() {
    return new FragmentComponents(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, unless the context fix is disabled. That flag is set only after
    // the wrapper exists, so the earlier wrapper is returned in that case.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  private boolean injected = false;
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((TrackFragmentInjector) generatedComponent()).injectTrackFragment(
          Casts.unsafeCast(this));
    }
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Refuses reattachment to another activity, because the wrapper and the injected fields remain
    // tied to the first one.
    Checks.checkState(wrappedContext == null || FragmentComponents.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive the wrapped context so they resolve from the same component.
    return inflater.cloneInContext(FragmentComponents.createInflaterContextWrapper(inflater, this));
  }
}
