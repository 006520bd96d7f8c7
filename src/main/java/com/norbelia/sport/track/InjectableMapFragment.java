/*
 * Gives a map fragment its dependencies from a component held by a lazily built FragmentComponents
 * manager. On attach, the fragment wraps its host context once and then injects itself at most
 * once through the MapFragmentInjector view of that component. getContext and the layout inflater
 * hand out the wrapped context instead of the raw host context. View models come from a factory
 * that combines the component with the default factory. Attaching to a different activity after a
 * wrapper exists fails the state check.
 */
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
import unnamed.MapFragmentInjector;
import unnamed.ViewModelFactories;

public abstract class InjectableMapFragment extends Fragment implements ComponentHolder {
  private ContextWrapper contextWrapper;

  /**
   * Read from the host context when the wrapper is made; when true, getContext still returns the
   * wrapper after the host context is gone.
   */
  private boolean contextFixDisabled = false;

  /**
   * Volatile so the unlocked first check in componentManager sees only a fully built manager.
   */
  private volatile FragmentComponents componentManager;

  private final Object lock = new Object();

  InjectableMapFragment() {}

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponents.createContextWrapper(super.getContext(), this);
      contextFixDisabled = ContextFixSettings.isContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: only a caller that still finds the field null while holding the lock
   * builds the manager, so concurrent callers share one instance.
   */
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
    // With no host context, null is returned unless the context fix is disabled.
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
      ((MapFragmentInjector) generatedComponent()).injectMapFragment(
          Casts.unsafeCast(this));
    }
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes when no wrapper exists yet or the existing wrapper still leads to this same activity;
    // reattaching to another activity throws.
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
    // The cloned inflater carries a wrapper built for this fragment, so views inflated here see
    // that context rather than the activity's.
    return inflater.cloneInContext(FragmentComponents.createInflaterContextWrapper(inflater, this));
  }
}
