/*
 * Hosts a web page inside a fragment by taking a web view from ExbWebViewPreloadHolder, placing it
 * in the layout, and wiring JavaScript bridges, a progress bar and a download handler to it. The
 * stored url is then loaded at once or only after the fragment is resumed. Tab selection events
 * from the shared appViewModel are forwarded to the page through ExbWebJsHandler. When the page
 * has not finished loading, the selection is parked in selectedTabTask, and the progress listener
 * runs it and clears it at 100. The page can also ask for native feed ads, which showFeedAd places
 * in pooled containers over the web view.
 */
package com.gallalor.splash.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.gallalor.nav.ui.fragment.FeedCsGpsFragment
import com.gallalor.splash.R
import com.gallalor.splash.activity.FeedWebViewActivity
import com.gallalor.splash.databinding.FragmentFeedWebHomeBinding
import com.gallalor.splash.utils.FeedAdPoolUtil
import com.gallalor.splash.web.DefaultWebFileChooser
import com.gallalor.splash.web.ExbJsInteraction
import com.gallalor.splash.web.ExbWebJsHandler
import com.gallalor.splash.web.ExbWebLoadingListener
import com.gallalor.splash.web.ExbWebView
import com.gallalor.splash.web.ExbWebViewPreloadHolder
import com.garrilix.ad.ExbAdControl
import com.garrilix.ad.msdk.presenter.IBestAdCallback
import com.garrilix.common.app.appViewModel
import com.garrilix.common.ext.getDpToPx
import com.garrilix.common.network.FailCallback
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.mvvm.utils.qmui.QMUIStatusBarHelper
import com.garrilix.mvvm.utils.ui.ViewLayoutUtils

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.visibleOrGone

class WebHomeFragment(url: String? = "", isDelayLoading: Boolean = true) :
    BaseDbFragment<BaseViewModel, FragmentFeedWebHomeBinding>(),
    FailCallback, DownloadListener {

    // Kept in the arguments, so a fragment the system recreates loads the same page the same way.
    init {
        arguments = bundleOf("url" to url, "isDelayLoading" to isDelayLoading)
    }
    /**
     * May be null; the acquire and load calls below pass an empty string in that case.
     */
    val url: String? get() = arguments?.getString("url")
    /**
     * With no arguments at all, or no stored flag, delayed loading is assumed.
     */
    val isDelayLoading: Boolean get() = arguments?.getBoolean("isDelayLoading", true) ?: true

    /**
     * Null until initView runs; once set it is kept, so a repeated initView reattaches the same
     * view instead of acquiring another one.
     */
    private var mWebView: ExbWebView? = null
    private var mWebJsHandler: ExbWebJsHandler? = null
    private var backCallback: OnBackPressedCallback? = null

    override fun initView(savedInstanceState: Bundle?) {
        initStatusBar()
        mDatabind.includeStatus.root.setBackgroundColor(Color.WHITE)
        initWebView()
        // Back first walks the web history and only finishes the activity when there is none left.
        // Only the page shown takes back: the callback is enabled on resume and disabled on pause,
        // and it goes with the view.
        backCallback = mActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, enabled = false) {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
            } else {
                mActivity.finish()
            }
        }
    }

    override fun initData() {
        super.initData()
        // When the web view's isFinish reports true, no load is started.
        if (mWebView?.isFinish() == true) return
        if (isDelayLoading) {
            // launchWhenResumed suspends until the lifecycle reaches RESUMED, so a fragment
            // created but not yet shown loads its page only when it first comes to the front.
            lifecycleScope.launchWhenResumed {
                reloadUrl()
            }
        } else {
            reloadUrl()
        }
    }

    override fun createObserver() {
        super.createObserver()

        appViewModel.tabSelectedEvent.observeInFragment(this) {
            if (isFragmentDestroy()) return@observeInFragment

            // Maps the selected navigation id to the page's tab number: navigation_dq gives 1,
            // navigation_wd gives 2, and any other id leaves -1 and is ignored.
            var tab = -1
            if (it == R.id.navigation_dq) {
                tab = 1
            }
            if (it == R.id.navigation_wd) {
                tab = 2
            }
            if (tab == -1) return@observeInFragment

            mWebView?.run {
                // Only one deferred selection is kept: a second event that arrives before progress
                // reaches 100 replaces the first.
                if (progress == 100) {
                    mWebJsHandler?.selectTab(this, tab)
                } else {
                    // Deferred until the page has finished loading
                    selectedTabTask = {
                        mWebJsHandler?.selectTab(this, tab)
                    }
                }
            }
        }
    }

    /**
     * Written by the tab observer and run, then cleared, by the progress listener, so a pending
     * selection fires at most once.
     */
    private var selectedTabTask: (() -> Unit)? = null

    private fun initWebView() {
        if (this.mWebView == null) {
            // The holder is asked by url. A view that is still inside another parent is detached
            // first, because Android throws when a child that already has a parent is added again.
            ExbWebViewPreloadHolder.acquireWebView(url ?: "", mActivity).let { webView ->
                if (webView.parent != null) {
                    (webView.parent as ViewGroup).removeView(webView)
                }
                this.mWebView = webView
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                mDatabind.webViewLayout.addView(webView, layoutParams)
            }
        }

        mWebView?.let { webView ->
            webView.setWebFileChooser(DefaultWebFileChooser(mActivity))
            webView.isAttachHostLifecycle(false)
            webView.setDownloadListener(this)

            ExbWebJsHandler().let {
                it.registerAllHandler(mWebView!!, mActivity)

                // The page gives an ad id, a rectangle, an ad identification and a result
                // callback, and the view work is posted to the UI thread.
                it.insertFeedAdCallback = { id, rect, identification, callback ->
                    mActivity.runOnUiThread {
                        // When the ad reports success, the same container is hidden again through
                        // the hide path, and the page is told that the ad closed.
                        showFeedAd(true, id, identification, rect, callback) {
                            showFeedAd(false, id, "", null)
                            mWebJsHandler?.handleFeedAdClose(webView, id)
                        }
                    }
                }

                // Removal reuses the hide path, which reports false to the page's callback.
                it.removeFeedAdCallback = { id, callback ->
                    mActivity.runOnUiThread {
                        showFeedAd(false, id, "", null, callback)
                    }
                }

                mWebJsHandler = it
            }

            ExbJsInteraction().let { jsInteraction ->
                jsInteraction.setJsGotoListener {
                    // LiveData values and fragment transactions must be set on the main thread, so
                    // the whole handling is posted there.
                    requireActivity().runOnUiThread {
                        // Three short keys switch native screens and stop. "cj" opens the
                        // navigation_dh tab with dhToDistanceMode set, "cs" replaces the screen
                        // with FeedCsGpsFragment, and "dh" only opens the tab.
                        when (it) {
                            "cj" -> {
                                appViewModel.run {
                                    intentToPage.value = R.id.navigation_dh
                                    dhToDistanceMode.value = true
                                }
                                return@runOnUiThread
                            }
                            "cs" -> {
                                BaseReplaceFragmentActivity.replaceFragment(FeedCsGpsFragment(), mActivity)
                                return@runOnUiThread
                            }
                            "dh" -> {
                                appViewModel.intentToPage.value = R.id.navigation_dh
                                return@runOnUiThread
                            }
                        }

                        // Any other value is read as a JSON page spec, with missing keys
                        // defaulting to "". For example, {"title":"T","url":"u"} opens u with a
                        // title bar shown, since the title is not blank.
                        if (it.isJson()) {
                            val title = JsonUtils.getString(it, "title", "")
                            val url = JsonUtils.getString(it, "url", "")
                            val titleColor = JsonUtils.getString(it, "titleColor", "")
                            val bgColor: String = JsonUtils.getString(it, "bgColor", "")
                            FeedWebViewActivity.start(
                                requireActivity(),
                                url = url,
                                title = title,
                                isShowCloseBtn = false,
                                isShow = title.isNotBlank(),
                                titleBgColor = bgColor,
                                titleColor = titleColor,
                            )
                        } else {
                            // A plain non-empty string is opened as a url with no title bar; an
                            // empty string is ignored.
                            if (!TextUtils.isEmpty(it)) {
                                FeedWebViewActivity.start(requireActivity(), it, null, false, false)
                            }
                        }
                    }
                }
                // Page scripts reach this object under the name android.
                webView.addJavascriptInterface(jsInteraction, "android")
            }

            webView.setWebLoadingListener(object : ExbWebLoadingListener {
                override fun onProgressChanged(webView: WebView, progress: Int) {
                    mDatabind.pbLoad.run {
                        this.progress = progress
                        // The bar tracks the page: at 40 it shows 40 and stays visible, and at 100
                        // it is gone.
                        visibility = if (progress < 100) View.VISIBLE else View.GONE
                    }
                    if (progress == 100) {
                        selectedTabTask?.invoke()
                        selectedTabTask = null
                    }
                }

                override fun onPageStarted(webView: WebView, s: String, bitmap: Bitmap?) {
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError,
                ) {
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse,
                ) {
                }

            })
        }
    }

    /**
     * Ad containers are pooled per feedAdId in FeedAdPoolUtil, and the first show for an id
     * creates a FrameLayout, registers it and adds it to rlWebView. On show, callback gets true
     * when the ad is displayed and false on failure, while closeCallback runs on success. On hide,
     * callback gets false.
     */
    private fun showFeedAd(
        isShow: Boolean,
        feedAdId: String,
        identification: String,
        rectVM: Rect?,
        callback: ((Boolean) -> Unit) = { },
        closeCallback: ((Boolean) -> Unit) = { },
    ) {
        var adContainer = FeedAdPoolUtil.getAdContainer(feedAdId)
        if (adContainer == null) {
            adContainer = FrameLayout(mActivity)
            FeedAdPoolUtil.pushAdContainer(feedAdId, adContainer)
            mDatabind.rlWebView.addView(adContainer)
        }
        adContainer.visibleOrGone(isShow)
        if (isShow) {
            // The rectangle is in dp and is converted to pixels. For example, left 10, top 20,
            // right 110 and bottom 70 give margins of 20dp top and 10dp left and a 100x50dp size.
            // With a null rectangle the container keeps its previous layout.
            rectVM?.let { rect ->
                adContainer.run {
                    layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topMargin = rect.top.getDpToPx()
                        leftMargin = rect.left.getDpToPx()
                        width = rect.width().getDpToPx()
                        height = rect.height().getDpToPx()
                    }
                    requestLayout()
                }
            }
            ExbAdControl.showAd(identification, mActivity,
                object : IBestAdCallback {
                    override fun success(type: Int, ecpm: String) {
                        closeCallback.invoke(true)
                    }

                    override fun show(type: Int, ecpm: String) {
                        callback.invoke(true)
                    }

                    override fun failed(type: Int) {
                        callback.invoke(false)
                    }
                }, adContainer)
        } else {
            // The hidden container leaves the pool but stays in rlWebView as GONE, so the next
            // show for this id builds and adds a new container.
            FeedAdPoolUtil.removeAdContainer(feedAdId)
            callback.invoke(false)
        }
    }

    override fun onResume() {
        super.onResume()
        backCallback?.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        backCallback?.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception thrown while the web view is destroyed is swallowed, so fragment teardown
        // still completes.
        runCatching {
            mWebView?.destroy()
        }
    }

    private fun reloadUrl() {
        mWebView?.loadUrl(url ?: "")
    }

    /**
     * The FailCallback retry reloads the same stored url.
     */
    override fun retry() {
        reloadUrl()
    }

    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?,
        mimetype: String?, contentLength: Long,
    ) {
        // Downloads are handed to an outside app instead of being fetched here; a null or empty
        // url is ignored.
        if (!TextUtils.isEmpty(url)) {
            downloadByBrowser(url!!)
        }
    }

    private fun downloadByBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // CATEGORY_BROWSABLE restricts the match to activities that accept links opened from a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.data = Uri.parse(url)
        // A link that no installed app opens is dropped.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Makes the status bar translucent and gives flTranslucent the status bar's height, so the
     * content below starts under the bar rather than behind it.
     */
    private fun initStatusBar() {
        QMUIStatusBarHelper.translucent(mActivity)
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(mActivity)
        mDatabind.flTranslucent.run {
            ViewLayoutUtils.setHeight(this, statusBarHeight)
        }
    }

    /**
     * A string counts as JSON when Gson parses it to a non-null value; any parse error gives
     * false.
     */
    fun String.isJson() = try {
        GsonUtils.fromJson(this, Any::class.java) != null
    } catch (e: Throwable) {
        false
    }
}
