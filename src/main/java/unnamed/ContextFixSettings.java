package unnamed;

import android.content.Context;

/**
 * Whether a fragment keeps handing out its wrapped context after it is detached. The fix (null while
 * detached) is on for every context in this app.
 */
public final class ContextFixSettings {
  private ContextFixSettings() {}

  public static boolean isContextFixDisabled(Context context) {
    return false;
  }
}
