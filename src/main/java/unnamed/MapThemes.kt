package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.ColorFilter
import org.osmdroid.views.overlay.TilesOverlay

/** How the map tiles are drawn: as they are, or with inverted colours when the app is dark. */
enum class MapThemes(val tileFilter: ColorFilter?) {
    LIGHT(null),
    DARK(TilesOverlay.INVERT_COLORS);

    companion object {
        fun themeFor(activity: Activity): MapThemes {
            val nightMode = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return if (nightMode == Configuration.UI_MODE_NIGHT_YES) DARK else LIGHT
        }
    }
}
