/*
 * Hosts a web page in an ExbWebView created in code and set up from intent extras: URL, title,
 * colours, and header and close-button flags. initView reads the extras first and then builds the
 * web view, so every value that setup uses is already set. Page scripts reach the activity through
 * a JavaScript object named android, which can close the screen or open another instance with new
 * extras. Loading progress drives a progress bar, downloads go to an outside app, and back
 * navigation walks the web history until the start URL is reached.
 */
package com.gallalor.splash.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.gallalor.splash.R
import com.gallalor.splash.web.DefaultWebFileChooser
import com.gallalor.splash.web.ExbWebJsHandler
import com.gallalor.splash.web.ExbWebLoadingListener
import com.gallalor.splash.web.ExbWebView
import com.gallalor.splash.web.JsInteraction
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.app.JlApp
import com.garrilix.common.thread.NExecutor
import com.garrilix.common.thread.NTask
import com.garrilix.mvvm.base.BaseNoDbActivity
import com.garrilix.mvvm.utils.qmui.QMUIStatusBarHelper
import com.fenmevan.httplibrary.utils.LogUtil

import java.net.URLDecoder

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Registers itself on its own web view as the loading listener, for progress and page starts, and
 * as the download listener.
 */
class FeedWebViewActivity : BaseNoDbActivity<BaseViewModel>(), ExbWebLoadingListener, DownloadListener {
    private var mContext: Context? = null

    private var mBtnBack: ImageView? = null
    private var mBtnClose: ImageView? = null
    private var mFl_web_view_layout: RelativeLayout? = null    //webview 容器
    private var zixun_hd: RelativeLayout? = null       //头部title
    var progress: ProgressBar? = null
    private var mTitleTv: TextView? = null
    private var Title: String? = ""//顶部标题
    /**
     * Stays empty if the Url extra is missing, because the !! in receiveMessage throws and the
     * catch swallows it; the web view then loads an empty string.
     */
    private var Url = ""//链接页面

    private var TitleColor: String? = ""
    private var TitleBgColor: String? = ""
    private var mPosition = 0
    private var mType: String? = ""
    private var mViewTime = 0
    private var mHasGot = false
    /**
     * The field starts false, but receiveMessage defaults it to true when the isShow extra is
     * absent, so the first start overload shows the header.
     */
    private var isShowHead = false//是否显示标题栏
    private var isShowClose = false//是否显示关闭按钮
    private var beginTime: Long = 0
    private val TAG = "DT-WebViewActivity"
    private var mWebView: ExbWebView? = null

    companion object {
        /**
         * Omits isShow and the colours, so the header shows with its layout colours and no bar
         * tinting is parsed.
         */
        fun start(context: Context?, url: String?, title: String?, isShowCloseBtn: Boolean) {
            context ?: return
            val intent = Intent(context, FeedWebViewActivity::class.java)
            intent.putExtra("Url", url)
            intent.putExtra("Title", title)
            intent.putExtra("isShowClose", isShowCloseBtn)
            context.startActivity(intent)
        }

        /**
         * Colours travel as strings for Color.parseColor, such as "#FF0000"; a null or unparsable
         * value leaves that colour unchanged.
         */
        fun start(context: Context?, url: String?, title: String?, isShowCloseBtn: Boolean, isShow: Boolean, titleBgColor: String? = null, titleColor: String? = null) {
            context ?: return
            val intent = Intent(context, FeedWebViewActivity::class.java)
            intent.putExtra("Url", url)
            intent.putExtra("Title", title)
            intent.putExtra("TitleBgColor", titleBgColor)
            intent.putExtra("TitleColor", titleColor)
            intent.putExtra("isShowClose", isShowCloseBtn)
            intent.putExtra("isShow", isShow)
            context.startActivity(intent)
        }
    }


    override fun layoutId(): Int {
        return R.layout.activity_feed_web
    }

    override fun initView(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        mContext = this
        // Must run before any view setup, since the close-button visibility and header flags read
        // below come from the extras.
        receiveMessage()
        mBtnBack = findViewById<ImageView>(R.id.btn_back)
        mBtnClose = findViewById<ImageView>(R.id.closeIv)
        if (null != mBtnBack) {
            mBtnBack!!.visibility = View.VISIBLE
        }
        if (null != mBtnClose) {
            mBtnClose!!.visibility = if (isShowClose == false) View.GONE else View.VISIBLE
        }
        if (null != mBtnBack) {
            mBtnBack!!.setOnClickListener { backAction() }
        }
        if (null != mBtnClose) {
            mBtnClose!!.setOnClickListener { finish() }
        }
        initWebView()
    }

    /**
     * Steps back only while the current page differs from the start URL. For example, start at A,
     * follow a link to B, then press back: the view returns to A. Pressing back again at A
     * finishes, even if older history exists. An empty start URL, an empty current URL or no
     * history also finishes.
     */
    private fun backAction() {
        if (mWebView != null && mWebView!!.canGoBack()) {
            Log.e(TAG, "primary-url:" + Url)
            // The current URL is decoded so that a percent-encoded form of the start page still
            // equals Url, which is compared as received.
            val curLoadUrl = URLDecoder.decode(mWebView!!.url)
            Log.e(TAG, "curLoadUrl:$curLoadUrl")

            if (mWebView != null && !TextUtils.isEmpty(curLoadUrl)) {
                if (!TextUtils.isEmpty(Url) && Url != curLoadUrl) {
                    mWebView!!.goBack()
                } else {
                    finish()
                }
            } else {
                finish()
            }

        } else {
            finish()
        }
    }

    /**
     * Used only when the header shows: the status and navigation bars take TitleBgColor, with
     * light status-bar text.
     */
    private fun initImmersionBar() {
        QMUIStatusBarHelper.translucent(this)
        // A missing or empty colour can't be parsed; the bars then keep their colours.
        runCatching {
            ImmersionBar.with(this).statusBarColor(TitleBgColor)
                    .fitsSystemWindows(true).navigationBarDarkIcon(true).navigationBarColor(TitleBgColor)
                    .navigationBarColorTransform(
                            TitleBgColor)
                    .statusBarDarkFont(false, 0.2f).init()
        }
    }

    /**
     * Used when the header is hidden: the status bar only turns translucent and no colours are
     * applied.
     */
    fun initImmersionBarTransform() {
        QMUIStatusBarHelper.translucent(this)
    }

    private fun receiveMessage() {
        try {
            if (null != intent) {
                Title = intent.getStringExtra("Title")
                TitleBgColor = intent.getStringExtra("TitleBgColor")
                TitleColor = intent.getStringExtra("TitleColor")
                mType = intent.getStringExtra("Task")
                mViewTime = intent.getIntExtra("ViewTime", 0)
                mHasGot = intent.getBooleanExtra("HasGot", false)
                // When this extra is missing, the throw skips every read below it, so isShowHead,
                // isShowClose and mPosition keep their field values.
                Url = intent.getStringExtra("Url")!!
                // Unescapes HTML ampersands, so "a?x=1&amp;y=2" becomes "a?x=1&y=2".
                Url = Url.replace("&amp;", "&")
                isShowHead = intent.getBooleanExtra("isShow", true)
                isShowClose = intent.getBooleanExtra("isShowClose", true)
                mPosition = intent.getIntExtra("position", 0)
                LogUtil.e(TAG, "接收首页的 Title  = " + Title + " mPosition = " + mPosition + " mType = " + mType)
                LogUtil.e(TAG, "接收首页的 TitleBgColor  = " + TitleBgColor + " mPosition = " + mPosition + " mType = " + mType)
                LogUtil.e(TAG, "接收首页的 TitleColor  = " + TitleColor + " mPosition = " + mPosition + " mType = " + mType)
                LogUtil.e(TAG, "接收首页的 Url  = $Url")

                if (!TextUtils.isEmpty(Url)) {
                    //启动器跳转过来的,隐藏头
                    if (Url.contains("youhui.launcher.")) {
                        // This overrides the isShow extra even when the caller asked for the
                        // header.
                        isShowHead = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initWebView() {
        mFl_web_view_layout = findViewById<RelativeLayout>(R.id.fl_web_view_layout)
        zixun_hd = findViewById<RelativeLayout>(R.id.header_lay)

        if (isShowHead) {
            initImmersionBar()
            if (zixun_hd != null) {
                zixun_hd!!.visibility = View.VISIBLE
            }
        } else {
            initImmersionBarTransform()
            if (zixun_hd != null) {
                zixun_hd!!.visibility = View.GONE
            }
        }
        progress = findViewById<ProgressBar>(R.id.id_progress)
        mTitleTv = findViewById<TextView>(R.id.title)
        // The web view is created here rather than in the layout, and is added to the container
        // only at the end of this method.
        mWebView = ExbWebView(this)
        mWebView?.setWebFileChooser(DefaultWebFileChooser(this))
        // The activity forwards onResume and onPause itself and destroys the view in onDestroy.
        mWebView?.isAttachHostLifecycle(false)
        mWebView?.let {
            ExbWebJsHandler().registerAllHandler(it, this)
        }
        if (!TextUtils.isEmpty(Title)) {
            if (mTitleTv != null) {
                mTitleTv!!.text = Title
            }
        }
        // A parse failure is swallowed, so the header keeps its layout background.
        if (TitleBgColor != null)
            runCatching {
                if (zixun_hd != null) {
                    zixun_hd!!.setBackgroundColor(Color.parseColor(TitleBgColor))
                }
            }
        // All of these parses share one runCatching, so a bad TitleColor that fails at the title
        // also skips tinting both buttons.
        if (TitleColor != null) runCatching {
            if (mTitleTv != null)
                mTitleTv!!.setTextColor(Color.parseColor(TitleColor))
            mBtnBack?.apply {
                drawable?.setTint(Color.parseColor(TitleColor))
            }
            mBtnClose?.apply {
                drawable?.setTint(Color.parseColor(TitleColor))
            }
        }
        val webParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        mWebView!!.layoutParams = webParams
        mWebView!!.loadUrl(Url)
        val jsInteraction = JsInteraction()
        // Switches to the UI thread before finishing, since script callbacks are not assumed to
        // arrive on it.
        jsInteraction.setCloseListener {
            NExecutor.postUI(object : NTask() {
                override fun run() {
                    finish()
                }
            })
        }
        // JSON data opens a new instance with its title, url and colours, and the header shows
        // only if the title is not blank. For example, {"title":"Help","bgColor":"#000000"} gives
        // a header with a black background. Any other non-empty text is used as a URL with no
        // header. The new screen never shows the close button.
        jsInteraction.setJsGotoListener { data ->
            runOnUiThread {
                if (data.isJson()) {
                    val title = JsonUtils.getString(data, "title", "")
                    val url = JsonUtils.getString(data, "url", "")
                    val titleColor = JsonUtils.getString(data, "titleColor", "")
                    val bgColor = JsonUtils.getString(data, "bgColor", "")
                    start(this@FeedWebViewActivity, url, title, false, title.isNotBlank(), bgColor, titleColor)
                } else {
                    if (!TextUtils.isEmpty(data)) {
                        start(this@FeedWebViewActivity, data, null, false, false)
                    }
                }
            }
        }
        // Page scripts reach jsInteraction under the name android.
        mWebView?.addJavascriptInterface(jsInteraction, "android")
        mWebView?.setWebLoadingListener(this)
        mWebView?.setDownloadListener(this)

        LogUtil.e(TAG, "loadUrl = $Url")
        // Clears the container so this web view is its only child.
        mFl_web_view_layout?.removeAllViews()
        mFl_web_view_layout?.addView(mWebView)
    }

    override fun onBackPressed() {
        backAction()
    }

    /**
     * Unlike backAction, this steps back whenever history exists, without comparing to the start
     * URL, and reports whether it did.
     */
    internal fun canBack(): Boolean {
        val hitTestResult = mWebView!!.hitTestResult
        Log.e("tester", "hitTestResult:" + hitTestResult)
        if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView!!.goBack()
            return true
        }
        return false
    }


    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView!!.onResume()
        }
        // Set to true while this screen is visible, and reset to false only after it is destroyed.
        JlApp.mApp.setDisableSplash(true)
    }

    override fun onPause() {
        super.onPause()
        if (mWebView != null) {
            mWebView!!.onPause()
        }
    }

    override fun onDestroy() {
        // Failures here are swallowed so that super.onDestroy and the flag reset still run.
        runCatching {
            if (mWebView != null) {
                mWebView!!.destroy()
                mFl_web_view_layout!!.removeView(mWebView)
                mWebView = null
            }
        }
        super.onDestroy()
        JlApp.mApp.setDisableSplash(false)
    }

    /**
     * The bar is hidden once loading reaches 100 and shown again by onPageStarted on the next
     * load.
     */
    override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        progress?.apply {
            if (newProgress < 100) {
                setProgress(newProgress)
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
        progress?.apply {
            visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mWebView == null || resultCode != RESULT_OK || data == null) {
            return
        }
        val url = data.dataString
        url?.let {
            val uri = Uri.parse(url)

        }
    }

    /**
     * Downloads are never handled in-app; a non-empty URL is passed to an outside app.
     */
    override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String,
                                 mimetype: String, contentLength: Long) {
        LogUtil.e("X5WebView", "onDownloadStart url = $url")
        if (!TextUtils.isEmpty(url)) {
            downloadByBrowser(url)
        }
    }

    private fun downloadByBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // CATEGORY_BROWSABLE limits the match to apps that accept links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        val uri = Uri.parse(url)
        intent.data = uri
        // A link that no installed app opens is dropped.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * 给定的字符串是否是json格式
     */
    fun String.isJson(): Boolean = try {
        // Any text that Gson can parse into a non-null value counts as JSON; empty input parses to
        // null, and parse errors give false.
        GsonUtils.fromJson(this, Any::class.java) != null
    } catch (e: Throwable) {
        false
    }
}
