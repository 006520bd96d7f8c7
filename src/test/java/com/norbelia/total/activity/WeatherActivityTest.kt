package com.norbelia.total.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.norbelia.total.R
import com.norbelia.total.StandInServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WeatherActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads a TextView's current text; the !! fails the test if the id is missing from the layout.
     */
    private fun text(activity: AGWeatherActivity, id: Int) = activity.findViewById<android.widget.TextView>(id)!!.text.toString()

    @Test
    fun showsTheDaysWeatherThenTheWeatherWhereTheDeviceIs() {
        StandInServer.use()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(AGWeatherActivity::class.java).setup().get()
        // The real-time temperature filling in marks that the day's weather answer has been shown.
        StandInServer.waitUntil { text(activity, R.id.real_time_temperature_tv).isNotEmpty() }
        assertEquals("Sunny", text(activity, R.id.weather_desc_tv))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_location_name)!!.visibility)

        // For this fix the server answers Shanghai and Cloudy, which replace the first answer's
        // values.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2; longitude = 121.5 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        StandInServer.waitUntil { text(activity, R.id.location_name_tv) == "Shanghai" }
        assertEquals("Cloudy", text(activity, R.id.weather_desc_tv))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_location_name)!!.visibility)
    }

    @Test
    fun refusedLocationClosesTheScreenWithTheRefusalToast() {
        // No permission is granted here, so the activity asks for fine location when it starts.
        val activity = Robolectric.buildActivity(AGWeatherActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions.single())
        assertFalse(activity.isFinishing)
        // The denial is delivered by hand through the callback, as the system would deliver it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.permission_location_refuse), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anotherWeatherAppIsDownloadedOnceStorageIsGrantedAndHandedToTheInstaller() {
        StandInServer.use()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(AGWeatherActivity::class.java).setup().get()
        // The storage request comes asynchronously after the click, hence the wait.
        activity.findViewById<View>(R.id.rv_look_other_weather)!!.performClick()
        StandInServer.waitUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // Consumes the prompt from the started-activity queue, so the install intent is the next
        // one read later.
        shadowOf(activity).nextStartedActivity // the system's permission prompt
        // The user can grant it only if the manifest asks for it on this SDK.
        assertTrue(request.requestedPermissions.single() in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // The grant is recorded in the shadow app before the callback so permission checks see it;
        // the dialog that follows starts the download when its positive button is pressed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the download has finished and the install activity has been queued.
        StandInServer.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val install = shadowOf(activity).nextStartedActivity
        // The install intent views the file with the package-archive MIME type.
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The saved Weather.apk must match the server's file, compared as text.
        assertEquals(File("stubs/server/data/download/weather.apk").readText(),
            File(activity.getExternalFilesDir(null), "Weather.apk").readText())
    }
}
