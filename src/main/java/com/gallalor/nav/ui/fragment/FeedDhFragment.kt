/*
 * Runs one map page with two modes: place search with a panel for the chosen place, and distance
 * measuring, where map taps place markers joined by lines that carry length labels, with a running
 * total. LiveData in DhViewModel (showDistanceMode, selectLocation, showSearchResult) and
 * appViewModel.isShowTab drive which panels are visible, and the inner ProxyClick, bound into the
 * layout, changes that state in response to taps. Location fixes fill currentLocation, and every
 * reader falls back to one fixed coordinate pair until the first fix arrives. The MapView is a
 * fragment field: it is re-attached whenever the view is rebuilt and is destroyed only in
 * onDestroy. The sensor and the back callback start in onResume and stop in onPause.
 */
package com.gallalor.nav.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BaiduMapOptions
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.Text
import com.baidu.mapapi.map.TextOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.baidu.mapapi.utils.DistanceUtil
import com.gallalor.bd.nav.R
import com.gallalor.bd.nav.databinding.FragmentFeedDhLayoutBinding
import com.gallalor.nav.bd.BdMapSdkHelper
import com.gallalor.nav.bean.SearchBean
import com.gallalor.nav.ui.adapter.SearchListAdapter
import com.gallalor.nav.utils.RotationSensorCalculator
import com.gallalor.nav.utils.addOnBackPressed
import com.gallalor.nav.viewmodel.DhViewModel
import com.garrilix.ad.AdSceneConst
import com.garrilix.ad.ExbAdControl
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.common.app.appViewModel
import com.garrilix.common.app.JlApp
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.mvvm.utils.calculate.DensityUtils
import com.garrilix.mvvm.utils.qmui.QMUIStatusBarHelper
import com.garrilix.mvvm.utils.ui.ViewLayoutUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.atan
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible

class FeedDhFragment : BaseDbFragment<DhViewModel, FragmentFeedDhLayoutBinding>() {

    /**
     * Created once by initLocationClient, which returns early while this is non-null; onDestroy
     * stops it and sets it back to null.
     */
    var mLocationClient: LocationClient? = null
    /**
     * Outlives the view hierarchy: initMapView reuses the instance and moves it into the current
     * mapLayout, and onDestroy destroys it and sets it to null.
     */
    var mMapView: MapView? = null
    val proxyClick by lazy { ProxyClick() }
    val mAdapter: SearchListAdapter by lazy(mSearchAdapterProvider)
    /**
     * Null until the first fix reaches the location listener; readers then use the fixed fallback
     * coordinates and the fixed fallback city.
     */
    var currentLocation: BDLocation? = null
    /**
     * When true, the next location callback resets it to false and calls realGotoGuide(true), even
     * after mMapView has been set to null.
     */
    var isNeedEnterGuide = false
    private var autoFocusEditText = false
    /**
     * Used only when initMapView creates a new MapView, so every new map starts in satellite mode.
     */
    private var options = BaiduMapOptions().mapType(BaiduMap.MAP_TYPE_SATELLITE)
    var backCallback: OnBackPressedCallback? = null
    /**
     * Built with the application context; onResume starts it and onPause stops it, and both calls
     * are inside runCatching.
     */
    private var rotationSensorCalculator: RotationSensorCalculator = RotationSensorCalculator(JlApp.mApp)
    /**
     * Sum of all measured segment lengths in metres; addClickPoint adds to it,
     * removeLastClickPoint subtracts from it, and clearClickPoint resets it to 0.
     */
    private var distance = 0.0
    /**
     * For n tapped points, clickPointList and pointList each hold n entries, while lineList and
     * lineTextList hold one entry per segment, n−1 in all; the removal code pops the last entry
     * from each list and relies on that.
     */
    private var clickPointList = mutableListOf<LatLng>()
    private var pointList = mutableListOf<Overlay>()
    private var lineList = mutableListOf<Overlay>()
    private var lineTextList = mutableListOf<Overlay>()
    /**
     * Marker icon used for every measuring point; addClickPoint centres it on the tapped
     * coordinate.
     */
    private var bitmap: BitmapDescriptor =
        BitmapDescriptorFactory.fromResource(R.mipmap.feed_icon_click_point)
    // One suggestion search serves every search and cancel of this page; onDestroy releases it.
    private val suggestionSearch by lazy { SuggestionSearch.newInstance() }

    override fun initView(savedInstanceState: Bundle?) {
        initStatusBar()
        initMapView()
        initSearchView()
        initRv()
        appViewModel.isShowTab.observe(viewLifecycleOwner) {
            initCopyrightView()
        }
        // The layout's click bindings call into this ProxyClick instance.
        mDatabind.click = proxyClick
        mDatabind.vm = mViewModel
        mDatabind.distanceLayout.setOnClickListener {
            // 解决穿透点击问题
        }
        mDatabind.searchLayout.setOnClickListener {
            // 解决穿透点击问题
        }
        // A single tap on the search box is routed to onClickEdit. Because onClickEdit clears the
        // chosen place, tapping the box always returns the page to search.
        val gestureDetector =
            GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    //这里是点击事件处理
                    proxyClick.onClickEdit()
                    return super.onSingleTapUp(event)
                }
            })
        // Returns the detector's result, so the EditText keeps its own touch handling for any
        // event the detector does not consume.
        mDatabind.inputEditText.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        var lastValue = 0L
        rotationSensorCalculator.azimuthCallback = { azimuthValue ->
            if (System.currentTimeMillis() - lastValue > 50) {
                lastValue = System.currentTimeMillis()
                mMapView?.apply {
                    map?.setMyLocationData(
                        MyLocationData.Builder()
                            .accuracy(0f)
                            .direction(azimuthValue.toFloat())
                            .latitude(currentLocation?.latitude ?: 39.915446)
                            .longitude(currentLocation?.longitude ?: 116.403869)
                            .build()
                    )
                }
            }
        }
        // Azimuth updates are handed to LocationDirectionListener, which gets a fresh Ref.LongRef
        // and this fragment.
        rotationSensorCalculator.azimuthCallback = LocationDirectionListener(Ref.LongRef(), this)
    }

    /**
     * Every observer returns early once isFragmentDestroy() reports true, so late LiveData updates
     * do not touch the binding.
     */
    override fun createObserver() {
        super.createObserver()
        // Both branches clear the measured points. Entering the mode hides the my-location layer
        // and swaps the search panel for the distance panel; leaving the mode reverses both
        // changes.
        mViewModel.showDistanceMode.observe(viewLifecycleOwner) {
            if (isFragmentDestroy()) {
                return@observe
            }
            if (it) {
                proxyClick.clearDistancePoint()
                mMapView?.map?.isMyLocationEnabled = false
                mDatabind.searchLayout.invisible()
                mDatabind.distanceLayout.visible()
            } else {
                mMapView?.map?.isMyLocationEnabled = true
                mDatabind.searchLayout.visible()
                mDatabind.distanceLayout.invisible()
                proxyClick.clearDistancePoint()
            }
            // The tab bar is shown only outside distance mode.
            appViewModel.isShowTab.value = !it
        }
        // A null value hides the chosen-place panel. Any other value fills the panel and switches
        // the action area to the navigation buttons.
        mViewModel.selectLocation.observe(viewLifecycleOwner) {
            if (isFragmentDestroy()) {
                return@observe
            }
            if (it == null) {
                mDatabind.selectLocationLayout.gone()
                mDatabind.cancelTv2.gone()
            } else {
                // 计算距离
                val lastLocation = LatLng(39.915446, 116.403869)
                val myLocation = currentLocation?.let { current ->
                    LatLng(current.latitude, current.longitude)
                } ?: lastLocation
                // Straight-line distance in metres, measured from the last fix, or from the
                // fallback point when there is no fix yet.
                val distance = DistanceUtil.getDistance(myLocation, it.pt)
                // The title uses the tag and falls back to the address when the tag is empty; the
                // content line does the reverse, so the two lines repeat the same text when only
                // one of the values is set.
                mDatabind.locationTitleTv.text = if (TextUtils.isEmpty(it.tag)) {
                    it.address
                } else {
                    it.tag
                }
                mDatabind.locationContentTv.text = if (TextUtils.isEmpty(it.address)) {
                    it.tag
                } else {
                    it.address
                }
                // At 1000 m and above, the value is shown in kilometres with one decimal, so 2345
                // m gives "2.3公里"; below that, 850 m gives "850.0米". String.format uses the
                // default locale, which decides the decimal separator.
                val distanceUnit = if (distance >= 1000) {
                    (distance / 1000).toFloat().let { num ->
                        String.format("%.1f", num)
                    } + "公里"
                } else {
                    distance.toFloat().let { num ->
                        String.format("%.1f", num)
                    } + "米"
                }
                mDatabind.pathTv.text = "距您当前位置$distanceUnit"
                mDatabind.selectLocationLayout.visible()
                mDatabind.loadingActionLayout.gone()
                mDatabind.clearActionLayout.gone()
                mDatabind.actionLayout.visible()
                mDatabind.cancelTv2.visible()
                // Hides the suggestion list once a place is shown.
                mViewModel.showSearchResult.value = false
            }
        }
        // Switches to distance mode through gotoCj only when the page is not already in it, so the
        // request never turns the mode off; gotoCj's click guard and ad still apply.
        appViewModel.dhToDistanceMode.observeInFragment(this) {
            if (isFragmentDestroy()) {
                return@observeInFragment
            }
            if (it && mViewModel.showDistanceMode.value != true) {
                proxyClick.gotoCj()
            }
        }
    }

    /**
     * Makes the status bar translucent with dark icons and sets flTranslucent to the status bar
     * height, so the content below it starts under the bar.
     */
    private fun initStatusBar() {
        QMUIStatusBarHelper.translucent(mActivity)
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity)
        ViewLayoutUtils.setHeight(
            mDatabind.flTranslucent,
            QMUIStatusBarHelper.getStatusbarHeight(mActivity)
        )
    }

    /**
     * The list renders the suggestions that the search listener passes to mAdapter.
     */
    private fun initRv() {
        mDatabind.searchList.apply {
            layoutManager =
                LinearLayoutManager(context).also { it.orientation = LinearLayoutManager.VERTICAL }
            adapter = mAdapter
            mAdapter.setClickAction(object : SearchListAdapter.ClickAction {
                override fun onClick(position: Int, item: SearchBean, view: View) {
                    // Item taps go through the same kind of ClickUtil guard as the ProxyClick
                    // handlers, with their own key.
                    if (!ClickUtil.enableClick("setOnItemClickListener", 200)) {
                        return
                    }
                    // Items that have no location bean, or whose bean has no point, are ignored.
                    val locationBean = mAdapter.getItem(position).locationBean
                    locationBean ?: return
                    val destination = locationBean.pt
                    destination ?: return
                    // Setting this fires the selectLocation observer, which fills the chosen-place
                    // panel and computes its distance.
                    mViewModel.selectLocation.value = locationBean
                    // 设置模拟点位置
                    val locData: MyLocationData = MyLocationData.Builder()
                        .accuracy(90f)
                        .direction(0f)
                        .latitude(destination.latitude)
                        .longitude(destination.longitude)
                        .build()
                    // The my-location marker is placed on the destination with accuracy 90, and
                    // FOLLOWING mode makes the map centre on it; the next real location fix moves
                    // it back.
                    mMapView?.map?.setMyLocationData(locData)
                    val myLocation: MyLocationConfiguration = MyLocationConfiguration.Builder(
                        MyLocationConfiguration.LocationMode.FOLLOWING,
                        true
                    ).build()
                    mMapView?.map?.setMyLocationConfiguration(myLocation)
                    // Focus is cleared before the text is set, so the focus listener sees that a
                    // place is selected and keeps the tab bar hidden.
                    proxyClick.onCleanFocus()
                    // Putting the address into the box fires both text watchers.
                    mDatabind.inputEditText.setText(locationBean.address)
                }
            })
        }
        mDatabind.emptyLayout.setOnClickListener {
            // 解决穿透点击问题
        }
    }

    private fun initCopyrightView() {
        if ("80922" == "80922") {
            mDatabind.includeCopyright.findViewById<TextView>(R.id.textView1).text =
                "审图号：GS (2025)0376号，北京百度网讯科技有限公司"
            mDatabind.includeCopyright.findViewById<TextView>(R.id.textView2).text =
                "审图号：GS (2025)0376号，北京百度网讯科技有限公司"
            // Only applies when the include sits directly in a ConstraintLayout; with other
            // parents the texts are set but the margins are left unchanged.
            val layoutParams =
                mDatabind.includeCopyright.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams == null) {
                return
            }
            // Lifts the notice to 60dp above the bottom while the tab bar is shown, and to 4dp
            // otherwise.
            layoutParams.bottomMargin =
                if (appViewModel.isShowTab.value == true)
                    resources.getDimensionPixelSize(R.dimen.dp_60) else
                    resources.getDimensionPixelSize(R.dimen.dp_4)
            layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dp_4)
            // -1 removes the end constraint, so with the 4dp left margin the notice sits at the
            // start edge.
            layoutParams.endToEnd = -1
            mDatabind.includeCopyright.requestLayout()
        }
    }

    private fun initSearchView() {
        if (isFragmentDestroy()) {
            return
        }
        val editText = mDatabind.inputEditText
        val clearLine = mDatabind.cleanLineView
        val clearIv = mDatabind.cleanIv
        // 输入文字监听
        editText.addTextChangedListener(object : TextWatcher {
            var job: Job? = null
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                job?.cancel()
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // An empty box hides the clear controls and the result list; any text shows the
                // clear controls.
                if (editText.text.isEmpty()) {
                    clearLine.gone()
                    clearIv.gone()
                    mDatabind.clearActionLayout.gone()
                    mViewModel.showSearchResult.value = false
                } else {
                    clearLine.visible()
                    clearIv.visible()
                    mDatabind.clearActionLayout.visible()
                }
                job = lifecycleScope.launch {
                    delay(500)
                    s ?: return@launch
                    if (TextUtils.isEmpty(s.toString())) {
                        return@launch
                    }
                    if (TextUtils.isEmpty(currentLocation?.city)) {
                        return@launch
                    }
                    if (!isActive) {
                        return@launch
                    }
                    // 不主动搜索
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        // A second watcher also receives every change, after the one above, because TextView
        // notifies watchers in the order they were added.
        editText.addTextChangedListener(SearchTextWatcher(Ref.ObjectRef(), editText, this, clearLine, clearIv))
        // Focus is checked 100 ms after each change through hasFocus(), not through the callback's
        // flag, so the panels follow the focus state at that later moment.
        editText.setOnFocusChangeListener { _, _ ->
            editText.postDelayed({
                // While the box has focus, the back arrow replaces the search icon and the tab bar
                // is hidden.
                if (editText.hasFocus()) {
                    mDatabind.cancelTv2.gone()
                    mDatabind.actionLayout.visible()
                    appViewModel.isShowTab.value = false
                    mDatabind.backIv.visible()
                    mDatabind.searchIv.invisible()
                } else {
                    // The second cancel button stays visible after the box loses focus only while
                    // a place is selected.
                    if (mViewModel.selectLocation.value == null) {
                        mDatabind.cancelTv2.gone()
                    }
                    val isEmpty = mDatabind.inputEditText.text.isEmpty()
                    // The tab bar and the search icon come back only when the box is empty and no
                    // place is selected; otherwise the tab bar stays hidden.
                    if (isEmpty && mViewModel.selectLocation.value == null) {
                        appViewModel.isShowTab.value = true
                        mDatabind.backIv.invisible()
                        mDatabind.searchIv.visible()
                    } else {
                        appViewModel.isShowTab.value = false
                    }
                    mDatabind.clearActionLayout.gone()
                    mDatabind.loadingActionLayout.gone()
                    mViewModel.showSearchResult.value = false
                }
            }, 100)
        }
        editText.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION
        }
    }

    /**
     * Safe to call on each view creation: the map is created only once, moved out of any old
     * parent, and added to mapLayout only when it has no parent.
     */
    private fun initMapView() {
        if (isFragmentDestroy()) {
            return
        }
        if (mMapView == null) {
            mMapView = MapView(mActivity, options)
        }
        // The map may still be attached to the layout of an earlier view, and a View can have only
        // one parent, so it is detached before being added again.
        if (mMapView?.parent != null && mMapView?.parent != mDatabind.mapLayout) {
            (mMapView?.parent as ViewGroup?)?.removeView(mMapView)
        }
        if (mMapView?.parent == null) {
            mDatabind.mapLayout.addView(
                mMapView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
        // The rest runs after the view is attached: the my-location layer shows the fallback point
        // in FOLLOWING mode until a real fix replaces it.
        mMapView?.post {
            // 开启定位图层
            mMapView?.map?.isMyLocationEnabled = true
            // 设置定位数据
            // 模拟定位点
            val locData: MyLocationData = MyLocationData.Builder()
                .accuracy(0f)
                .direction(0f)
                .latitude(39.915446)
                .longitude(116.403869)
                .build()
            mMapView?.map?.setMyLocationData(locData)
            val myLocation: MyLocationConfiguration = MyLocationConfiguration.Builder(
                MyLocationConfiguration.LocationMode.FOLLOWING,
                true
            ).build()
            mMapView?.map?.setMyLocationConfiguration(myLocation)
            // Location is requested only when both the location permission and GPS are already on;
            // otherwise the page stays on the fallback point until the user acts.
            if (BdMapSdkHelper.checkLocationPermissions(mActivity) &&
                BdMapSdkHelper.checkGPSIsOpen(mActivity)
            ) {
                if (isFragmentDestroy()) {
                    return@post
                }
                // 获取定位
                proxyClick.obtainLocation()
            }
            // Map taps add measuring points only while distance mode is on.
            mMapView?.map?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                override fun onMapClick(latLng: LatLng) {
                    if (mViewModel.showDistanceMode.value != true) {
                        return
                    }
                    addClickPoint(latLng)
                }

                override fun onMapPoiClick(poi: MapPoi?) {
                }
            })
            // FeedDhMapClickListener is given this fragment.
            mMapView?.map?.setOnMapClickListener(FeedDhMapClickListener(this))
            mMapView?.map?.setOnMapDoubleClickListener {

            }
        }
    }

    /**
     * One shared TextOptions builds every segment label: each use overwrites its text, colour and
     * position, so a new label takes only the 13dp size and zero rotation from here.
     */
    val mTextOptions = TextOptions().fontSize(DensityUtils.dip2px(13f))
        .rotate(0f)
    /**
     * Label position of the segment most recently added.
     */
    var llText: LatLng? = null
    private var textRect = Rect()
    /**
     * Used only to measure label text for the offset in addClickPoint; it uses 15dp, while the
     * label is drawn at 13dp.
     */
    private var paint = Paint().also {
        it.textSize = DensityUtils.dip2px(15f).toFloat()
    }

    /**
     * Adds a marker at the tapped point. From the second point on, it also draws a line from the
     * previous point, a label with that line's length, and adds the length to the total shown in
     * resultTv.
     */
    fun addClickPoint(latLng: LatLng) {
        val lastPoint = clickPointList.lastOrNull()
        var newOverLay: Overlay?
        val markLayOutOption = MarkerOptions()
        markLayOutOption.position(latLng).anchor(0.5f, 0.5f).zIndex(99).icon(bitmap)
        newOverLay = mMapView?.map?.addOverlay(markLayOutOption)
        // The point is recorded only when the map returns a marker overlay, which keeps
        // clickPointList and pointList the same length.
        if (newOverLay != null) {
            pointList.add(newOverLay)
            clickPointList.add(latLng)
        }
        // On the first point there is no previous point, so no line or label is drawn and the
        // total stays 0.
        lastPoint?.apply {
            val polyLineOption: PolylineOptions = PolylineOptions()
                .width(DensityUtils.dip2px(2f))
                .color(Color.parseColor("#242838"))
                .points(mutableListOf(lastPoint, latLng))
            newOverLay = mMapView?.map?.addOverlay(polyLineOption)
            if (newOverLay != null) {
                lineList.add(newOverLay!!)
            }
            val addDistance = DistanceUtil.getDistance(lastPoint, latLng)
            // Lengths are shown as whole metres and truncated, so 152.7 m gives "152米", while the
            // total in resultTv keeps one decimal.
            var textStr = "${addDistance.toInt()}米"
            llText = LatLng(
                (lastPoint.latitude + latLng.latitude) / 2,
                (lastPoint.longitude + latLng.longitude) / 2
            )
            // getAngle divides the longitude difference by the latitude difference and returns
            // atan in degrees, which lies between -90 and 90. Points (0,0) and (1,1) give 45°. A
            // longitude change with no latitude change gives +90 or -90, and two equal points give
            // NaN, which matches no offset branch below.
            val rotate = getAngle(
                lastPoint.latitude,
                lastPoint.longitude,
                latLng.latitude,
                latLng.longitude
            )

            // Measures the label text so the offset grows with the label's size.
            paint.getTextBounds(textStr, 0, textStr.length, textRect)
            val lineCenter = mMapView?.map?.projection?.toScreenLocation(llText)
            if (lineCenter != null) {
                // For 45..90° and -90..-50°, the label moves down by 1.7 text heights; for
                // -45..45°, it moves left by 0.7 text widths, so a 5.7° line moves it left; angles
                // between -50 and -45 get no offset.
                if (rotate in 45.0..135.0 || rotate in -135.0..-50.0) {
                    lineCenter.set(lineCenter.x, lineCenter.y + (textRect.height() * 1.7).toInt())
                } else if (rotate in -45.0..45.0) {
                    lineCenter.set(lineCenter.x - (textRect.width() * 0.7).toInt(), lineCenter.y)
                }
                // The offset is applied in screen pixels and converted back to a map coordinate,
                // so it matches the zoom level at the moment of the tap.
                mMapView?.map?.projection?.fromScreenLocation(lineCenter)?.let {
                    llText = it
                }
            }
            // 设置文本覆盖物位置 经纬度
            newOverLay = mMapView?.map?.addOverlay(
                mTextOptions.text(textStr)
                    .fontColor(
                        Color.parseColor(
                            if (mMapView?.map?.mapType == BaiduMap.MAP_TYPE_NORMAL) {
                                "#242838"
                            } else {
                                "#FFFFFFFF"
                            }
                        )
                    )
                    .position(llText)
            )
            if (newOverLay != null) {
                lineTextList.add(newOverLay!!)
            }
            // The total grows only when a previous point exists, so it always equals the sum of
            // the drawn segments.
            distance += addDistance
        }
        mDatabind.resultTv.text = String.format("%.1f", distance.toFloat())
    }

    /**
     * Pops the last marker, line and label together. The total is reduced by the distance between
     * the removed point and the new last point, so with points A, B, C, removing C subtracts |BC|;
     * once one point or none is left, the total becomes 0.
     */
    private fun removeLastClickPoint() {
        val removedPoint = clickPointList.removeLastOrNull()
        val removeLists = mutableListOf<Overlay>()
        pointList.removeLastOrNull()?.let { removeLists.add(it) }
        lineList.removeLastOrNull()?.let { removeLists.add(it) }
        lineTextList.removeLastOrNull()?.let { removeLists.add(it) }
        // Each overlay is removed one by one, skipping any already removed, and then the whole
        // batch is handed to removeOverLays as well.
        removeLists.forEach {
            if (!it.isRemoved) {
                it.remove()
            }
        }
        mMapView?.map?.removeOverLays(removeLists)
        val lastPoint = clickPointList.getOrNull(clickPointList.lastIndex)
        distance = if (removedPoint != null && lastPoint != null) {
            distance - DistanceUtil.getDistance(removedPoint, lastPoint)
        } else {
            0.0
        }
        mDatabind.resultTv.text = String.format("%.1f", distance.toFloat())
    }

    /**
     * Removes every measuring overlay and empties all four lists, which restores the state where
     * lineList holds one entry fewer than pointList, here both empty.
     */
    private fun clearClickPoint() {
        val removeLists = mutableListOf<Overlay>()
        removeLists.addAll(pointList)
        removeLists.addAll(lineList)
        removeLists.addAll(lineTextList)
        removeLists.forEach {
            if (!it.isRemoved) {
                it.remove()
            }
        }
        mMapView?.map?.removeOverLays(removeLists)
        pointList.clear()
        lineList.clear()
        lineTextList.clear()
        clickPointList.clear()
        distance = 0.0
        mDatabind.resultTv.text = String.format("%.1f", distance.toFloat())
    }

    /**
     * 获得两点旋转角度
     */
    private fun getAngle(px1: Double, py1: Double, px2: Double, py2: Double): Double {
        // 得到两点X的距离
        val x: Double = px2 - px1
        // 得到两点Y的距离
        val y: Double = py2 - py1
        // 算出斜率
        val z: Double = y / x
        // 通过反正切函数获得弧度数 通过弧度数 换算出角度
        return Math.toDegrees(atan(z))
    }

    /**
     * Runs once per client. The listener is registered before any fix is requested, so the first
     * result is never missed.
     */
    private fun initLocationClient() {
        if (mLocationClient != null) {
            return
        }
        // 定位监听
        val myLocationListener: BDAbstractLocationListener =
            object : BDAbstractLocationListener() {
                // After onDestroy the map is null; a pending guide request is still forwarded, but
                // the location is not stored.
                override fun onReceiveLocation(location: BDLocation) {
                    if (mMapView == null) {
                        if (isNeedEnterGuide) {
                            isNeedEnterGuide = false
                            proxyClick.realGotoGuide(true)
                        }
                        return
                    }
                    // Stored before selectLocation is posted again, so the observer recomputes the
                    // panel distance from this fix.
                    currentLocation = location
                    if (mViewModel.selectLocation.value != null) {
                        // Posting the same value again makes the selectLocation observer run once
                        // more with the new location.
                        mViewModel.selectLocation.value = mViewModel.selectLocation.value
                    }
                    val locData = MyLocationData.Builder()
                        .accuracy(location.radius)
                        .direction(location.direction)
                        .latitude(location.latitude)
                        .longitude(location.longitude)
                        .build()
                    mMapView?.map?.setMyLocationData(locData)
                    // Real fixes switch the marker to an arrow that shows direction, unlike the
                    // fallback and search placements.
                    val myLocation = MyLocationConfiguration.Builder(
                        MyLocationConfiguration.LocationMode.FOLLOWING,
                        true
                    ).also {
                        it.enableDirection = true
                        it.enableArrow = true
                        it.setMarkerRotation(true)
                    }.build()
                    mMapView?.map?.setMyLocationConfiguration(myLocation)

                    // The guide request is made after the map has been updated, so realGotoGuide
                    // reads the new currentLocation.
                    if (isNeedEnterGuide) {
                        isNeedEnterGuide = false
                        proxyClick.realGotoGuide(true)
                    }
                }
            }
        // With setOnceLocation(true) the client delivers a single fix in bd09ll coordinates each
        // time it is started.
        mLocationClient = LocationClient(mActivity)
        //创建一个参数对象定位sdk中所有接口均支持百度坐标和国测局坐标，用此方法设置需要的坐标类型
        //默认是gcj02
        val option = LocationClientOption()
        // 高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        // 可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setIsNeedAddress(true)
        // 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true)
        // 可选，设置是否使用gps，默认false
        // 使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOnceLocation(true)
        // 可选，设置是否只定位一次
        option.setCoorType("bd09ll")
        // 可选，设置返回经纬度坐标类型，默认gcj02
        // gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        mLocationClient?.setLocOption(option)
        mLocationClient?.registerLocationListener(myLocationListener)
        mMapView?.map?.isMyLocationEnabled = true
    }

    /**
     * The map resumes before super. The sensor restarts on every resume, and location is requested
     * again only while no fix exists yet.
     */
    override fun onResume() {
        mMapView?.onResume()
        super.onResume()
        // 状态栏使用深色文字
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity)
        // Any exception from starting the sensor is swallowed, and the page carries on without
        // direction updates.
        runCatching {
            rotationSensorCalculator.start()
        }
        if (currentLocation == null) {
            if (BdMapSdkHelper.checkLocationPermissions(mActivity) &&
                BdMapSdkHelper.checkGPSIsOpen(mActivity)
            ) {
                // 获取定位
                proxyClick.obtainLocation()
            }
        }
        // 接收系统返回
        runCatching {
            // Any old callback is removed before a new one is added, so at most one callback from
            // this page is registered; onPause removes it again.
            backCallback?.remove()
            backCallback = mActivity.addOnBackPressed {
                if (isFragmentDestroy()) {
                    return@addOnBackPressed false
                }
                // Back first leaves distance mode, then clears focus from the search box through
                // backIv's handler. The callback returns true only when it did one of these, and
                // false in every other case.
                if (mViewModel.showDistanceMode.value == true) {
                    mViewModel.showDistanceMode.value = false
                    return@addOnBackPressed true
                }
                if (mDatabind.inputEditText.hasFocus()) {
                    mDatabind.backIv.performClick()
                    return@addOnBackPressed true
                }
                return@addOnBackPressed false
            }
        }
    }

    /**
     * Pausing the map, the sensor and the back callback keeps this page from reacting while
     * another screen is in front.
     */
    override fun onPause() {
        mMapView?.onPause()
        super.onPause()
        runCatching {
            rotationSensorCalculator.stop()
        }
        runCatching {
            backCallback?.remove()
        }
    }

    /**
     * The map and the location client are released and their fields set to null, so later
     * callbacks find null.
     */
    override fun onDestroy() {
        // 地图生命周期管理
        mMapView?.onDestroy()
        mMapView = null
        // 停止定位
        mLocationClient?.stop()
        mLocationClient = null
        // The lazy instance is created on this access if no search ever ran, and is then
        // destroyed.
        suggestionSearch.destroy()
        super.onDestroy()
    }

    /**
     * The loading indicator and the clear control take turns in the same action area.
     */
    fun searchLoading(isLoading: Boolean) {
        if (isLoading) {
            mDatabind.loadingActionLayout.visible()
            mDatabind.clearActionLayout.gone()
        } else {
            mDatabind.loadingActionLayout.gone()
            mDatabind.clearActionLayout.visible()
        }
    }

    /**
     * Target of the layout's click bindings. Most handlers return early when ClickUtil.enableClick
     * refuses their key within 200 ms; onCleanEditAll and gotoGuide rely on the guards of the
     * methods they call.
     */
    inner class ProxyClick {
        /**
         * Set by cancelSearch and reset by onSearch; the result listener drops any result that
         * arrives while this is true.
         */
        var cancelSearch = false
        /**
         * Switches between the normal and satellite maps and rebuilds every segment label with the
         * matching colour (dark on normal, white on satellite), which addClickPoint also uses for
         * new labels.
         */
        fun onChangeLayer() {
            if (!ClickUtil.enableClick("onChangeLayer", 200)) {
                return
            }
            // 切换图层
            mMapView?.map?.also {
                if (it.mapType == BaiduMap.MAP_TYPE_NORMAL) {
                    it.mapType = BaiduMap.MAP_TYPE_SATELLITE
                    // 修改字体颜色
                    val localList = lineTextList.toMutableList()
                    // The list is copied first because it is cleared and refilled while the copy
                    // is read; every entry there is a label, so the cast to Text holds.
                    mMapView?.map?.removeOverLays(lineTextList)
                    lineTextList.clear()
                    localList.forEach {
                        // Each rebuilt label keeps its text and position, so the segment order in
                        // lineTextList is unchanged.
                        val text: Text = it as Text
                        val str = text.text
                        val finalPoint = text.position
                        mMapView?.map?.addOverlay(
                            mTextOptions
                                .text(str)
                                .fontColor(
                                    Color.parseColor("#FFFFFFFF")
                                )
                                .position(finalPoint)
                        )?.also { overLay ->
                            lineTextList.add(overLay)
                        }
                    }
                } else {
                    // The same rebuild with the dark colour used on the normal map.
                    it.mapType = BaiduMap.MAP_TYPE_NORMAL
                    // 修改字体颜色
                    val localList = lineTextList.toMutableList()
                    mMapView?.map?.removeOverLays(lineTextList)
                    lineTextList.clear()
                    localList.forEach {
                        val text: Text = it as Text
                        val str = text.text
                        val finalPoint = text.position
                        mMapView?.map?.addOverlay(
                            mTextOptions
                                .text(str)
                                .fontColor(
                                    Color.parseColor("#242838")
                                )
                                .position(finalPoint)
                        )?.also { overLay ->
                            lineTextList.add(overLay)
                        }
                    }
                }
            }
            // 播放插屏广告
            playInterAd(AdSceneConst.dh_page_nl_cqp_ad)
        }

        /**
         * Shows the keyboard for the search box and clears the chosen place, which hides the place
         * panel through its observer.
         */
        fun onClickEdit() {
            if (isFragmentDestroy()) {
                return
            }
            if (!ClickUtil.enableClick("onClickEdit", 200)) {
                return
            }
            autoFocusEditText = true
            mActivity.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
            // 修改选中地址
            mViewModel.selectLocation.value = null
            // Plays an interstitial ad for the search scene on each accepted tap.
            playInterAd(AdSceneConst.dh_page_search_cqp_ad)
        }

        /**
         * Undoes the last measuring point; the 200 ms guard keeps fast repeated taps from popping
         * several points.
         */
        fun removeDistancePoint() {
            if (isFragmentDestroy()) {
                return
            }
            if (!ClickUtil.enableClick("removeDistancePoint", 200)) {
                return
            }
            removeLastClickPoint()
        }

        /**
         * Also called by the showDistanceMode observer on every change, so that path goes through
         * the same guard.
         */
        fun clearDistancePoint() {
            if (isFragmentDestroy()) {
                return
            }
            if (!ClickUtil.enableClick("clearDistancePoint", 200)) {
                return
            }
            clearClickPoint()
        }

        fun gotoCj() {
            if (!ClickUtil.enableClick("gotoCj", 200)) {
                return
            }
            // true becomes false and false becomes true; a null value becomes false.
            mViewModel.showDistanceMode.value = mViewModel.showDistanceMode.value == false
            // 播放插屏广告
            playInterAd(AdSceneConst.cljl_page_open_cqp_ad)
        }

        fun gotoCs() {
            if (!ClickUtil.enableClick("gotoCs", 200)) {
                return
            }
            // Opens FeedCsGpsFragment as a replacement screen inside the current activity.
            BaseReplaceFragmentActivity.replaceFragment(
                FeedCsGpsFragment(),
                mActivity
            )
        }

        /**
         * Needs a selected place, and returns silently without one. Uses the "gotoGuide" key, so
         * calls from gotoGuide and from the location listener share one guard.
         */
        fun realGotoGuide(isNeedForceEnter: Boolean) {
            if (isFragmentDestroy()) {
                return
            }
            if (!ClickUtil.enableClick("gotoGuide", 200)) {
                return
            }
            // Before the first fix, the start point is the fixed fallback coordinate.
            val myLocation =
                currentLocation?.run { LatLng(this.latitude, this.longitude) }
                    ?: LatLng(39.915446, 116.403869)
            val destination =
                mViewModel.selectLocation.value?.pt ?: return
            // The start point is passed in a Ref.ObjectRef together with the destination and the
            // force flag.
            val action = RealGotoGuideAction(this@FeedDhFragment, isNeedForceEnter, this,
                Ref.ObjectRef<LatLng>().apply { element = myLocation }, destination)
            // The action runs at once when permission and GPS are both on; otherwise it is handed
            // to the GPS request or the permission request callback.
            if (BdMapSdkHelper.checkLocationPermissions(mActivity)) {
                if (BdMapSdkHelper.checkGPSIsOpen(mActivity)) {
                    action.invoke()
                } else {
                    BdMapSdkHelper.requestGpsService(mActivity, RealGotoGuideGpsOpenedCallback(action))
                }
            } else {
                BdMapSdkHelper.requestPermissions(mActivity, RealGotoGuideGpsCheck(this@FeedDhFragment, action))
            }
        }

        /**
         * Button entry point; passes false as the force flag.
         */
        fun gotoGuide() {
            realGotoGuide(false)
        }

        /**
         * Creates the client first, so the action and any callback have a client to use, then
         * follows the same permission and GPS chain as realGotoGuide.
         */
        fun obtainLocation() {
            if (!ClickUtil.enableClick("obtainLocation", 200)) {
                return
            }
            initLocationClient()
            val action = ObtainLocationAction(this@FeedDhFragment)
            if (BdMapSdkHelper.checkLocationPermissions(mActivity)) {
                if (BdMapSdkHelper.checkGPSIsOpen(mActivity)) {
                    action.invoke()
                } else {
                    BdMapSdkHelper.requestGpsService(mActivity, ObtainLocationGpsOpenedCallback(action))
                }
            } else {
                BdMapSdkHelper.requestPermissions(mActivity, ObtainLocationGpsCheck(this@FeedDhFragment, action))
            }
        }

        /**
         * Emptying the box fires the text watchers, which hide the clear controls and the result
         * list.
         */
        fun onCleanInput() {
            if (!ClickUtil.enableClick("onCleanInput", 200)) {
                return
            }
            mDatabind.inputEditText.setText("")
        }

        /**
         * Clears focus and then the text; with no chosen place left, the tab bar comes back.
         */
        fun onCleanEditAll() {
            onCleanFocus()
            onCleanInput()
            mViewModel.selectLocation.value = null
            appViewModel.isShowTab.value = true
        }

        /**
         * Clears focus, hides the keyboard only while the box is attached to a window, and stops
         * forcing the keyboard to stay visible.
         */
        fun onCleanFocus() {
            if (!ClickUtil.enableClick("onCleanFocus", 200)) {
                return
            }
            mDatabind.inputEditText.clearFocus()
            if (mDatabind.inputEditText.windowToken != null) {
                val imm: InputMethodManager? = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(mDatabind.inputEditText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            mActivity.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
            )
        }

        /**
         * Stops the loading state and sets the flag. The result listener is also replaced by an
         * empty one, so a result arriving later changes nothing.
         */
        fun cancelSearch() {
            if (!ClickUtil.enableClick("cancelSearch", 200)) {
                return
            }
            searchLoading(false)
            cancelSearch = true
            suggestionSearch.setOnGetSuggestionResultListener {
            }
        }

        /**
         * Resets the cancel flag, shows loading and sends one suggestion request built from the
         * current box text.
         */
        fun onSearch() {
            if (!ClickUtil.enableClick("onSearch", 200)) {
                return
            }
            cancelSearch = false
            searchLoading(true)
            // 获取Suggestion实例
            suggestionSearch.also {
                // Fills the list from the suggestions and shows the empty layout when none came
                // back.
                it.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
                    override fun onGetSuggestionResult(suggestionResult: SuggestionResult) {
                        // 已取消搜索则忽略结果
                        if (cancelSearch) {
                            return
                        }
                        searchLoading(false)
                        // 获取在线建议检索结果
                        mAdapter.setNewInstance(suggestionResult.allSuggestions?.map {
                            SearchBean(locationBean = it)
                        }?.toMutableList())
                        mViewModel.showSearchResult.value = true
                        if (mAdapter.data?.isEmpty() == true) {
                            mDatabind.emptyLayout.visible()
                        } else {
                            mDatabind.emptyLayout.gone()
                        }
                    }
                })
                // SearchSuggestionListener receives this ProxyClick and the fragment.
                it.setOnGetSuggestionResultListener(SearchSuggestionListener(this, this@FeedDhFragment))
            }.requestSuggestion(SuggestionSearchOption().also {
                // Uses the fixed fallback city until a fix supplies one.
                it.city(currentLocation?.city ?: "北京") //必填
                it.location(
                    currentLocation?.run { LatLng(this.latitude, this.longitude) }
                        ?: LatLng(39.915446, 116.403869)
                )
                // With citylimit(false), suggestions are not limited to that city.
                it.citylimit(false)
                it.keyword(mDatabind.inputEditText.text.toString())
            })
        }
    }

    /**
     * Blank scene identifiers are skipped; every other call creates a new InterAdCallback for
     * ExbAdControl.showAd.
     */
    private fun playInterAd(identification: String) {
        if (identification.isBlank()) {
            return
        }
        ExbAdControl.showAd(identification, mActivity, InterAdCallback())
    }
}
