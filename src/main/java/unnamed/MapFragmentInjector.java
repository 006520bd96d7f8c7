package unnamed;

import com.norbelia.sport.track.MapFragment;

/**
 * Injects MapFragment's dependencies; implemented by the app component (AppComponent).
 */
public interface MapFragmentInjector {
  void injectMapFragment(MapFragment mapFragment);
}
