/*
 * Robolectric helpers shared by the navigation tests. They set permissions, provider state, GPS
 * fixes and sensors through shadows, drive the main looper, and play the user's part in hint
 * dialogs, permission prompts, the main screen and place search. Helpers whose actions post work
 * end with idle, so the effects are visible before the next assertion.
 */
package com.gallalor.nav

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.gallalor.nav.ui.fragment.FeedDhFragment
import com.gallalor.splash.activity.MainActivity
import com.garrilix.common.utils.ClickUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/**
 * These are getters rather than stored values, so each test sees the application Robolectric
 * builds for it.
 */
private val app get() = RuntimeEnvironment.getApplication()
private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/** Runs the main looper, moving the clock on by [ms]. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Forgets the debounced clicks of earlier tests (the clock starts again in each test). */
fun resetClicks() = ClickUtil::class.java.getDeclaredField("lastClickTimes").apply { isAccessible = true }
    .let { (it.get(null) as HashMap<*, *>).clear() }

/**
 * Grants both fine and coarse location to the application, as the system would after the user
 * agrees.
 */
fun grantLocation() = shadowOf(app).grantPermissions(*locationPermissions)

fun setGps(on: Boolean) = shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on)

/** The device's GPS reports a fix at [lat], [lng] moving at [speed] m/s. */
fun setFix(lat: Double, lng: Double, speed: Float = 0f) = shadowOf(locationManager).simulateLocation(
    Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; this.speed = speed; accuracy = 5f; time = System.currentTimeMillis()
    }
)

/** Gives the device a sensor of [type] (Robolectric's device has none). */
fun addSensor(type: Int): Sensor = ShadowSensor.newInstance(type).also {
    shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager).addSensor(it)
}

/** Taps the positive or negative button of the hint dialog now showing. */
fun answerHint(agree: Boolean) {
    // Takes the latest dialog Robolectric recorded, so the hint must be the last dialog shown.
    val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    dialog.getButton(if (agree) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
    idle()
}

/** Answers the system's location permission request of [activity]. */
fun answerPermissionRequest(activity: AppCompatActivity, grant: Boolean) {
    // The shadow only records the request and shows no prompt; granting before answering makes
    // checkSelfPermission match the result passed back.
    val request = shadowOf(activity).lastRequestedPermission
    if (grant) grantLocation()
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { result })
    idle()
}

/** Opens the app's main screen (one map tab without a config) and returns its map tab. */
fun openMapTab(): Pair<MainActivity, FeedDhFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    // single fails the test if the main screen holds no map tab or more than one.
    return main to main.supportFragmentManager.fragments.filterIsInstance<FeedDhFragment>().single()
}

/** Searches [keyword] with the search button and picks the first place found. */
fun pickPlace(tab: FeedDhFragment, keyword: String) {
    val b = tab.mDatabind
    b.inputEditText.setText(keyword)
    b.searchBtn.performClick()
    idle()
    // Measuring and laying out the list by hand creates its first view holder, which would
    // otherwise not exist to click.
    b.searchList.measure(1000, 1000)
    b.searchList.layout(0, 0, 1000, 1000)
    b.searchList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    // The extra 200 ms lets delayed work after the pick run.
    idle(200)
}
