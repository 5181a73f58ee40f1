package com.gallalor.nav.ui.fragment

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.baidu.mapapi.map.BaiduMap
import com.gallalor.bd.nav.R
import com.gallalor.nav.addSensor
import com.gallalor.nav.answerHint
import com.gallalor.nav.answerPermissionRequest
import com.gallalor.nav.idle
import com.gallalor.nav.openMapTab
import com.gallalor.nav.resetClicks
import com.gallalor.nav.setFix
import com.gallalor.nav.setGps
import com.garrilix.common.app.appViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAlertDialog

/** J6-J8, J10: the map tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
class FeedDhFragmentTest {
    private val fallback = 39.915446 to 116.403869

    @Before
    fun setUp() {
        resetClicks()
        BackendServer.start()
    }

    @After
    fun tearDown() {
        appViewModel.isShowTab.value = true
        BackendServer.reset()
    }

    /** J6: satellite map at the fallback point, the fix after permission and GPS, heading, copyright, layers. */
    @Test
    fun mapShowsTheFixAfterPermissionAndGpsAndFollowsTheHeading() {
        val rotation = addSensor(Sensor.TYPE_ROTATION_VECTOR)
        setGps(false)
        setFix(31.240018, 121.490317)
        val (main, tab) = openMapTab()
        val map = tab.mMapView!!.map
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.mapType)
        assertEquals(fallback.first, map.locationData.latitude, 1e-9)
        assertEquals(fallback.second, map.locationData.longitude, 1e-9)
        assertEquals("审图号：GS (2025)0376号，北京百度网讯科技有限公司",
            tab.mDatabind.includeCopyright.findViewById<TextView>(R.id.textView1).text.toString())

        // The locate button: permission hint, system request, then the GPS hint and settings.
        tab.mDatabind.bottomLayout.performClick()
        idle()
        answerHint(agree = true)
        answerPermissionRequest(main, grant = true)
        answerHint(agree = true)
        val settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        setGps(true)
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(31.240018, map.locationData.latitude, 1e-9)
        assertEquals(121.490317, map.locationData.longitude, 1e-9)

        // The rotation sensor turns the marker: a quarter turn about the vertical axis.
        val half = Math.sqrt(0.5).toFloat()
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(rotation).setValues(floatArrayOf(0f, 0f, half, half)).build()
        )
        idle()
        assertEquals(-90f, map.locationData.direction, 0.01f)
        assertEquals(31.240018, map.locationData.latitude, 1e-9)

        val layerButton = tab.mDatabind.centerLayout.getChildAt(0)
        layerButton.performClick()
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.mapType)
        idle(200)
        layerButton.performClick()
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.mapType)
    }

    /** J6, denied: the map stays at the fallback point even though the GPS has a fix. */
    @Test
    fun deniedPermissionKeepsTheFallbackPoint() {
        setGps(true)
        setFix(31.240018, 121.490317)
        val (main, tab) = openMapTab()
        tab.mDatabind.bottomLayout.performClick()
        idle()
        answerHint(agree = true)
        answerPermissionRequest(main, grant = false)
        idle(2000)
        assertEquals(fallback.first, tab.mMapView!!.map.locationData.latitude, 1e-9)
        assertNull(ShadowAlertDialog.getLatestAlertDialog().takeIf { it.isShowing })
    }

    /** J7: typing searches 1 s after the last edit, the button searches, no match, cancel, clear. */
    @Test
    fun placeSearchByTypingAndByButton() {
        val (_, tab) = openMapTab()
        val b = tab.mDatabind
        b.inputEditText.requestFocus()
        idle(100)
        b.inputEditText.setText("天")
        idle(500)
        b.inputEditText.setText("天安")
        idle(900)
        assertEquals(false, tab.mViewModel.showSearchResult.value)
        idle(100)
        assertEquals(listOf("天安门广场"), tab.mAdapter.data.map { it.title })
        assertEquals(listOf("北京市东城区东长安街"), tab.mAdapter.data.map { it.content })
        assertEquals(true, tab.mViewModel.showSearchResult.value)
        assertEquals(View.VISIBLE, b.searchList.visibility)
        assertEquals(View.GONE, b.emptyLayout.visibility)

        b.inputEditText.clearFocus()
        b.inputEditText.setText("火星基地")
        b.searchBtn.performClick()
        assertEquals(View.VISIBLE, b.loadingActionLayout.visibility)
        idle()
        assertEquals(0, tab.mAdapter.itemCount)
        assertEquals(View.VISIBLE, b.emptyLayout.visibility)
        assertEquals(View.GONE, b.searchList.visibility)

        // Cancelled while running: the answer is dropped.
        b.inputEditText.setText("故宫")
        idle(200)
        b.searchBtn.performClick()
        b.cancelTv.performClick()
        idle()
        assertEquals(0, tab.mAdapter.itemCount)
        assertEquals(View.GONE, b.loadingActionLayout.visibility)

        b.cleanIv.performClick()
        idle(200)
        assertEquals("", b.inputEditText.text.toString())
        assertEquals(false, tab.mViewModel.showSearchResult.value)
        assertEquals(true, appViewModel.isShowTab.value)
    }

    /** J8: a picked place shows its title, address and distance (km from 1000 m, else m); the map follows it. */
    @Test
    fun pickedPlaceShowsItsDistance() {
        val (_, tab) = openMapTab()
        val b = tab.mDatabind
        fun pick(keyword: String) {
            b.inputEditText.setText(keyword)
            b.searchBtn.performClick()
            idle()
            b.searchList.measure(1000, 1000)
            b.searchList.layout(0, 0, 1000, 1000)
            b.searchList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle(200)
        }
        pick("天坛")
        assertEquals("天坛公园", b.locationTitleTv.text.toString())
        assertEquals("北京市东城区天坛东里甲1号", b.locationContentTv.text.toString())
        assertEquals("距您当前位置3.7公里", b.pathTv.text.toString())
        assertEquals(View.VISIBLE, b.selectLocationLayout.visibility)
        assertEquals(39.882210, tab.mMapView!!.map.locationData.latitude, 1e-9)

        pick("天安门")
        assertEquals("天安门广场", b.locationTitleTv.text.toString())
        assertEquals("距您当前位置885.2米", b.pathTv.text.toString())
    }
}
