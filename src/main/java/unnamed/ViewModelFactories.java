package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * The ViewModel factories of injected screens. No ViewModel has injected dependencies, so the
 * screen's own default factory is used as it is.
 */
public final class ViewModelFactories {
  private ViewModelFactories() {}

  public static ViewModelProvider.Factory fragmentFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
    return delegate;
  }

  public static ViewModelProvider.Factory activityFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
    return delegate;
  }
}
