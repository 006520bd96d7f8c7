package unnamed

import androidx.appcompat.app.AppCompatDelegate

/** Applies the stored theme selection (PreferencesHelper.loadThemeSelection) to the whole app. */
object ThemeHelper {

    private const val THEME_LIGHT = "light"
    private const val THEME_DARK = "dark"

    /** "light" or "dark"; any other selection (none stored, too) follows the system. */
    fun applyTheme(selection: String) {
        AppCompatDelegate.setDefaultNightMode(
            when (selection) {
                THEME_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                THEME_DARK -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
