package unnamed;

import com.norbelia.sport.track.MainActivity;

/**
 * Injects MainActivity's dependencies; implemented by the app component (AppComponent).
 */
public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
