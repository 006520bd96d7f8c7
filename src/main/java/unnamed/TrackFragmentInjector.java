package unnamed;

import com.norbelia.sport.track.TrackFragment;

/**
 * Injects TrackFragment's dependencies; implemented by the app component (AppComponent).
 */
public interface TrackFragmentInjector {
  void injectTrackFragment(TrackFragment trackFragment);
}
