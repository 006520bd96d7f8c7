/*
 * Each call creates a PathMeasurer backed by a new Android PathMeasure.
 */
package unnamed;

import android.graphics.PathMeasure;

public abstract class PathMeasureFactory {
   public static final PathMeasurer create() {
      return new AndroidPathMeasurer(new PathMeasure());
   }
}
