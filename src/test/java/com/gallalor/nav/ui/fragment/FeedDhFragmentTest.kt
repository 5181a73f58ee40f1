/*
 * Exercises the map tab of the main screen: locating with permission and GPS prompts, following
 * the rotation sensor, switching layers, place search, picked places and measuring distance by
 * taps. Each test opens the tab with openMapTab and works through its view binding, its view model
 * and the Baidu map, moving time on with idle. Besides the server, the tab writes shared state in
 * appViewModel.isShowTab and AppConfigModel.mAppConfigBean, so tearDown puts both back before the
 * next test.
 */
package com.gallalor.nav.ui.fragment

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.Text
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.gallalor.bd.nav.R
import com.gallalor.nav.addSensor
import com.gallalor.nav.answerHint
import com.gallalor.nav.answerPermissionRequest
import com.gallalor.nav.idle
import com.gallalor.nav.openMapTab
import com.gallalor.nav.pickPlace
import com.gallalor.nav.resetClicks
import com.gallalor.nav.setFix
import com.gallalor.nav.setGps
import com.gallalor.splash.loadAppConfig
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.model.AppConfigModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder

/** The map tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
class FeedDhFragmentTest {
    /**
     * The latitude and longitude the map marker shows while no usable fix has arrived.
     */
    private val fallback = 39.915446 to 116.403869

    @Before
    fun setUp() {
        resetClicks()
        BackendServer.start()
    }

    @After
    fun tearDown() {
        // Distance mode and search hide the bottom tabs, so a test that fails midway would
        // otherwise leave them hidden for the next one.
        appViewModel.isShowTab.value = true
        AppConfigModel.mAppConfigBean = AppConfigBean()
        BackendServer.reset()
    }

    /** Satellite map at the fallback point, the fix after permission and GPS, heading, copyright, layers. */
    @Test
    fun mapShowsTheFixAfterPermissionAndGpsAndFollowsTheHeading() {
        // The sensor is added before the tab opens. Its events later turn the marker.
        val rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR)
        // With GPS off, the locate button has to pass through the GPS hint and the settings
        // screen.
        setGps(false)
        val (main, tab) = openMapTab()
        val map = tab.mMapView!!.map
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.mapType)
        fun marker() = map.locationData.let { it.latitude to it.longitude }
        assertEquals(fallback, marker())
        assertEquals("审图号：GS (2025)0376号，北京百度网讯科技有限公司",
            tab.mDatabind.includeCopyright.findViewById<TextView>(R.id.textView1).text.toString())

        // The locate button: permission hint, system request, then the GPS hint and settings.
        tab.mDatabind.bottomLayout.performClick()
        idle()
        // Agreeing to the permission hint leads to the system request. Granting it with GPS still
        // off brings a second hint, and agreeing to that opens the location settings for a result.
        answerHint(agree = true)
        answerPermissionRequest(main, grant = true)
        answerHint(agree = true)
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        setGps(true)
        // The result code is RESULT_CANCELED, as the settings screen gives. The marker still stays
        // at the fallback point until a fix exists.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(fallback, marker())
        // The fix comes a moment after the GPS is on; the map gets it when the client looks again.
        setFix(31.240018, 121.490317)
        idle(1000)
        assertEquals(31.240018 to 121.490317, marker())

        // The rotation sensor turns the marker: a quarter turn about the vertical axis.
        val half = Math.sqrt(0.5).toFloat()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(rotation).setValues(floatArrayOf(0f, 0f, half, half)).build()
        )
        idle()
        assertEquals(-90f, map.locationData.direction, 0.01f)
        // Turning the marker keeps the NORMAL mode and leaves the position where the fix put it.
        assertEquals(MyLocationConfiguration.LocationMode.NORMAL, map.locationConfiguration.locationMode)
        assertEquals(31.240018 to 121.490317, marker())

        // The first button of the centre layout flips between satellite and normal map. The second
        // click waits 200 ms after the first.
        val layerButton = tab.mDatabind.centerLayout.getChildAt(0)
        layerButton.performClick()
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.mapType)
        idle(200)
        layerButton.performClick()
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.mapType)
    }

    /** Permission denied: the map stays at the fallback point even though the GPS has a fix. */
    @Test
    fun deniedPermissionKeepsTheFallbackPoint() {
        // The fix exists before the tab opens, so only the denied permission keeps the marker off
        // it.
        setGps(true)
        setFix(31.240018, 121.490317)
        val (main, tab) = openMapTab()
        tab.mDatabind.bottomLayout.performClick()
        idle()
        answerHint(agree = true)
        answerPermissionRequest(main, grant = false)
        // Two seconds would be enough for a running client to deliver the fix, so an unchanged
        // marker shows no client took it.
        idle(2000)
        // The tolerance is zero: the latitude must be the fallback value exactly.
        assertEquals(fallback.first, tab.mMapView!!.map.locationData.latitude, 0.0)
    }

    /** Typing searches 1 s after the last edit, back closes the search, the button searches, no match, cancel, clear. */
    @Test
    fun placeSearchByTypingAndByButton() {
        // The tab opens with the app config already loaded, the way the splash leaves it.
        loadAppConfig()
        val (main, tab) = openMapTab()
        val b = tab.mDatabind
        b.inputEditText.requestFocus()
        idle(100)
        // Timing, worked through: 天 is typed at 0 ms and 天安 at 500 ms. At 1400 ms, only 900 ms
        // after the last edit, no search has run; at 1500 ms, 1000 ms after it, the result list
        // shows.
        b.inputEditText.setText("天")
        idle(500)
        b.inputEditText.setText("天安")
        idle(900)
        assertEquals(false, tab.mViewModel.showSearchResult.value)
        idle(100)
        assertEquals(listOf("天安门广场"), tab.mAdapter.data.map { it.title })
        assertEquals(true, tab.mViewModel.showSearchResult.value)
        assertEquals(View.VISIBLE, b.searchList.visibility)
        assertEquals(View.GONE, b.emptyLayout.visibility)

        // Back closes the focused search, with the web tabs beside the map tab.
        main.onBackPressedDispatcher.onBackPressed()
        idle(200)
        assertEquals(false, main.isFinishing || b.inputEditText.hasFocus())
        assertEquals("", b.inputEditText.text.toString())
        b.inputEditText.setText("火星基地")
        idle(200)
        // The loading layer shows at once on the click, before idle lets the search finish.
        b.searchBtn.performClick()
        assertEquals(View.VISIBLE, b.loadingActionLayout.visibility)
        idle()
        // A query with no match leaves the adapter empty and swaps the list for the empty layout.
        assertEquals(0, tab.mAdapter.itemCount)
        assertEquals(View.VISIBLE, b.emptyLayout.visibility)
        assertEquals(View.GONE, b.searchList.visibility)

        // Cancelled while running: the answer is dropped.
        b.inputEditText.setText("故宫")
        idle(200)
        b.searchBtn.performClick()
        // Cancel comes before idle, so the search is still under way and its answer never reaches
        // the adapter.
        b.cancelTv.performClick()
        idle()
        assertEquals(0, tab.mAdapter.itemCount)
        assertEquals(View.GONE, b.loadingActionLayout.visibility)

        // The clear icon empties the box, hides the results and shows the tabs again.
        b.cleanIv.performClick()
        idle(200)
        assertEquals("", b.inputEditText.text.toString())
        assertEquals(false, tab.mViewModel.showSearchResult.value)
        assertEquals(true, appViewModel.isShowTab.value)
    }

    /** A picked place shows its title, address and distance (km from 1000 m, else m); the map follows it. */
    @Test
    fun pickedPlaceShowsItsDistance() {
        val (_, tab) = openMapTab()
        val b = tab.mDatabind
        // pickPlace chooses the named result, and its title and address go to the card.
        pickPlace(tab, "天坛")
        assertEquals("天坛公园", b.locationTitleTv.text.toString())
        assertEquals("北京市东城区天坛东里甲1号", b.locationContentTv.text.toString())
        // Distances of 1000 m or more show in km with one decimal, as in 3.7公里. Shorter ones show
        // in metres, as in 885.2米.
        assertEquals("距您当前位置3.7公里", b.pathTv.text.toString())
        // The map's location data moves to the picked place.
        assertEquals(39.882210, tab.mMapView!!.map.locationData.latitude, 1e-9)

        pickPlace(tab, "天安门")
        assertEquals("天安门广场", b.locationTitleTv.text.toString())
        assertEquals("距您当前位置885.2米", b.pathTv.text.toString())
    }

    /** Taps add points, segments and labels with the running total; remove, clear, layers, back. */
    @Test
    fun distanceMeasuringByTapsOnTheMap() {
        loadAppConfig()
        val (main, tab) = openMapTab()
        val b = tab.mDatabind
        val mapView = tab.mMapView!!
        val map = mapView.map
        // The second button of the centre layout enters distance mode, which shows the result
        // panel and hides the tabs.
        b.centerLayout.getChildAt(1).performClick()
        idle(200)
        assertEquals(View.VISIBLE, b.distanceLayout.visibility)
        assertEquals(false, appViewModel.isShowTab.value)

        fun tap(x: Float, y: Float): LatLng {
            // The point is read from the projection before the touch, so the test knows which
            // LatLng the tap should add.
            val at = map.projection.fromScreenLocation(Point(x.toInt(), y.toInt()))
            // A down and an up at the same spot, 10 ms apart, make the tap that the map view turns
            // into a map click.
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
            idle()
            return at
        }
        val a = tap(100f, 100f)
        val c = tap(100f, 200f)
        val d = tap(200f, 200f)
        val ac = DistanceUtil.getDistance(a, c)
        val cd = DistanceUtil.getDistance(c, d)
        fun labels() = map.overlays.filterIsInstance<Text>()
        // Each label shows its segment in whole metres, cut off by toInt, while the total below
        // keeps one decimal.
        assertEquals(listOf("${ac.toInt()}米", "${cd.toInt()}米"), labels().map { it.text })
        // Three tapped points and their two labelled segments come to seven overlays in all.
        assertEquals(7, map.overlays.size)
        // The sum is turned to Float before formatting. For example, 1234.56 + 789.01 = 2023.57
        // shows as 2023.6.
        val total = String.format("%.1f", (ac + cd).toFloat())
        assertEquals(total, b.resultTv.text.toString())

        // A POI tap adds a point too.
        FeedDhMapClickListener(tab).onMapPoiClick(MapPoi(a))
        idle()
        assertEquals(3, labels().size)

        b.centerLayout.getChildAt(0).performClick()
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.mapType)
        // On the normal map every label uses #242838, and the switch drops no label.
        assertEquals(listOf(Color.parseColor("#242838")), labels().map { it.fontColor }.distinct())
        assertEquals(3, labels().size)

        // The share icon removes the last point and its label. The total falls back to the sum of
        // the first two segments.
        b.resultShareIv.performClick()
        assertEquals(2, labels().size)
        assertEquals(total, b.resultTv.text.toString())
        idle(200)
        // The delete icon clears every overlay and resets the total to 0.0.
        b.resultDeleteIv.performClick()
        assertEquals(0, map.overlays.size)
        assertEquals("0.0", b.resultTv.text.toString())

        // Back first leaves distance mode: the panel turns INVISIBLE, the tabs return and the
        // activity stays open.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(false, main.isFinishing)
        assertEquals(false, tab.mViewModel.showDistanceMode.value)
        assertEquals(View.INVISIBLE, b.distanceLayout.visibility)
        assertEquals(true, appViewModel.isShowTab.value)
    }

    /** Removing points down to one, or with none left, puts the total back to 0. */
    @Test
    fun removingPointsKeepsTheRunningTotal() {
        val (_, tab) = openMapTab()
        val b = tab.mDatabind
        // addClickPoint adds points directly, without touch events.
        tab.addClickPoint(LatLng(39.90, 116.40))
        tab.addClickPoint(LatLng(39.91, 116.42))
        // With two points, removing one leaves a single point and so no segment, and the total
        // reads 0.0.
        b.resultShareIv.performClick()
        assertEquals("0.0", b.resultTv.text.toString())
        idle(200)
        // Removing the last point leaves no overlays and keeps the total at 0.0.
        b.resultShareIv.performClick()
        assertEquals("0.0", b.resultTv.text.toString())
        assertEquals(0, tab.mMapView!!.map.overlays.size)
    }

    /**
     * Labels move off the segment by its angle: along a meridian (0 degrees) left, along a parallel
     * (90 degrees) down, and at -47.5 degrees (between the two ranges) not at all.
     */
    @Test
    fun labelOffsetFollowsTheSegmentAngle() {
        val (_, tab) = openMapTab()
        val map = tab.mMapView!!.map
        // Robolectric's graphics measure no text: give the labels the 60x20 px bounds a device measures.
        FeedDhFragment::class.java.getDeclaredField("textRect").apply { isAccessible = true }
            .set(tab, Rect(0, 0, 60, 20))
        // Clears earlier points, draws one segment, and returns the label's screen offset from the
        // segment's midpoint.
        fun shift(from: LatLng, to: LatLng): Point {
            tab.proxyClick.clearDistancePoint()
            idle(200)
            tab.addClickPoint(from)
            tab.addClickPoint(to)
            val label = map.overlays.filterIsInstance<Text>().single()
            val mid = map.projection.toScreenLocation(LatLng((from.latitude + to.latitude) / 2, (from.longitude + to.longitude) / 2))
            val at = map.projection.toScreenLocation(label.position)
            return Point(at.x - mid.x, at.y - mid.y)
        }
        val o = LatLng(39.915, 116.404)
        // With the 60 px wide rect, a segment along a meridian (0 degrees) moves its label 42 px
        // left. With the 20 px high rect, one along a parallel (90 degrees) moves it 34 px down.
        assertEquals(Point(-42, 0), shift(o, LatLng(39.916, 116.404)))
        assertEquals(Point(0, 34), shift(o, LatLng(39.915, 116.405)))
        // A longitude step of 0.001 × tan 47.5° against a latitude step of 0.001 makes the segment
        // -47.5 degrees, which neither shift range covers.
        assertEquals(Point(0, 0), shift(o, LatLng(39.916, 116.404 - 0.001 * Math.tan(Math.toRadians(47.5)))))
    }
}
