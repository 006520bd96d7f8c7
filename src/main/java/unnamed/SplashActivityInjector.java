package unnamed;

import com.norbelia.sport.track.SplashActivity;

/**
 * Injects SplashActivity's dependencies; implemented by the app component (AppComponent).
 */
public interface SplashActivityInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
