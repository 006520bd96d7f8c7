package unnamed;

import android.app.Activity;

/**
 * An activity's access to the app component, which the Application holds.
 */
public final class ActivityComponents {
  private final Activity activity;

  public ActivityComponents(Activity activity) {
    this.activity = activity;
  }

  public Object generatedComponent() {
    return ((ComponentHolder) activity.getApplication()).generatedComponent();
  }

  /** No component keeps a SavedStateHandle, so there is nothing to set up. */
  public void setUpSavedStateHandleHolder() {}

  public void clearSavedStateHandleHolder() {}
}
