package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * A fragment's access to the component of its host activity, and the wrapped contexts an injected
 * fragment hands out. A wrapper passes everything (theme, window, system services) on to the context
 * it wraps, so dialogs and views built on it behave as on the activity.
 */
public final class FragmentComponents {
  private final Fragment fragment;

  public FragmentComponents(Fragment fragment) {
    this.fragment = fragment;
  }

  public Object generatedComponent() {
    Checks.checkState(fragment.getActivity() instanceof ComponentHolder,
        "The fragment's host activity holds no component: " + fragment.getActivity());
    return ((ComponentHolder) fragment.getActivity()).generatedComponent();
  }

  public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
    return new ContextWrapper(base);
  }

  public static Context createInflaterContextWrapper(LayoutInflater inflater, Fragment fragment) {
    return new ContextWrapper(inflater.getContext());
  }

  /** The activity under a chain of context wrappers, or null if there is none. */
  public static Activity findActivity(Context context) {
    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
      context = ((ContextWrapper) context).getBaseContext();
    }
    return context instanceof Activity ? (Activity) context : null;
  }
}
