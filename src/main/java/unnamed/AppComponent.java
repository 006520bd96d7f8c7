package unnamed;

import com.norbelia.sport.track.MainActivity;
import com.norbelia.sport.track.MapFragment;
import com.norbelia.sport.track.SplashActivity;
import com.norbelia.sport.track.TrackFragment;

/**
 * The app's one dependency component, held by the Application (TrackApp) and handed out to every
 * screen through ComponentHolder. None of the screens has injected fields, so there is nothing to set.
 */
public final class AppComponent
    implements MainActivityInjector, SplashActivityInjector, MapFragmentInjector, TrackFragmentInjector {

  @Override
  public void injectMainActivity(MainActivity mainActivity) {}

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {}

  @Override
  public void injectMapFragment(MapFragment mapFragment) {}

  @Override
  public void injectTrackFragment(TrackFragment trackFragment) {}
}
