/*
 * Shows a web page in a ProgressX5WebView under a toolbar, taking the title and URL from the
 * launching Intent, and can play one full-screen interstitial ad for users who are not VIP.
 * onCreate binds both views and then calls initData, and onNewIntent swaps in the new Intent and
 * calls initData again, so a reused activity reloads with the new extras. showInsertID takes the
 * GroMore path when AnGuoParams.canUseGroMore() is true, otherwise the Pangolin path when
 * canUsePangolin() is true, and otherwise shows nothing. onKeyDown sends Back through the web
 * history before closing the screen.
 */
package com.norbelia.total.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent

import androidx.appcompat.widget.Toolbar

import com.norbelia.total.AGBase
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGToolbarThemeActivity
import com.norbelia.total.ads.gromore.AdInterstitialFullManager
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.CopyTextUitls
import com.norbelia.total.utils.ScreenUtil
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.utils.pay.AGPayUtils
import com.norbelia.total.view.ProgressX5WebView
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.tencent.mmkv.MMKV

@SuppressLint("Registered")
class WebViewX5Acitivity : AGToolbarThemeActivity() {

    private val TAG = "WebViewX5Acitivity"

    /**
     * Both lateinit views are assigned in onCreate before initData runs; reading either one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mX5WebView: ProgressX5WebView
    lateinit var mToolbar: Toolbar

    /**
     * Reads the extras "title", "url" and "show_insert_id". A missing title becomes an empty
     * string. A missing url only skips loading, and the toolbar is still set up.
     */
    private fun initData() {

        val title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url")
        val showInsertId = intent.getBooleanExtra("show_insert_id", false)
        ToolbarUtils.setToobar(title, mToolbar, this)
        // In debug builds only, tapping the toolbar copies the URL to the clipboard and shows a
        // toast; a null URL is copied as an empty string.
        if (AGBase.mDebug) {
            mToolbar.setOnClickListener {
                CopyTextUitls.copyTextToBoard(this, url ?: "")
                ToastUtils.showToast(R.string.copy_success)
            }
        }
        // When a new Intent has no url, nothing is loaded and the page already shown stays.
        url?.let { x -> mX5WebView.loadUrl(x) }

        // The ad is requested only when the caller asked for it and AnGuoParams.isVip() is false.
        // With the flag false and any VIP state, showInsertID is never called.
        if (showInsertId && !AnGuoParams.isVip()) {
            showInsertID()
        }
    }

    private fun showInsertID() {
        // GroMore 中插
        if (AnGuoParams.canUseGroMore()) {
            // The callback object below refers to manager, which is assigned only after the
            // constructor returns. lateinit lets the anonymous object capture it, so none of these
            // callbacks may run during construction.
            lateinit var manager: AdInterstitialFullManager
            manager = AdInterstitialFullManager(this, object :
                GMInterstitialFullAdLoadCallback {
                override fun onInterstitialFullAdLoad() {
                    manager.printLoadAdInfo()
                    manager.printLoadFailAdnInfo()
                }

                override fun onInterstitialFullLoadFail(p0: AdError) {
                    manager.printLoadFailAdnInfo()
                }

                // The ad is shown only once it is cached. The listener is attached before showAd
                // so that the show, click and skip events reach it.
                override fun onInterstitialFullCached() {
                    val listener = object : GMInterstitialFullAdListener {
                        // Becomes true on the first click, open, leave-app, reward or
                        // video-complete event and then stays true.
                        var isDoSomeThing = false

                        override fun onInterstitialFullShow() {

                        }

                        override fun onInterstitialFullShowFail(adError: AdError) {

                        }

                        override fun onInterstitialFullClick() {
                            if (!isDoSomeThing) {
                                isDoSomeThing = true
                            }
                        }

                        override fun onInterstitialFullClosed() {

                        }

                        override fun onAdOpened() {
                            if (!isDoSomeThing) {
                                isDoSomeThing = true
                            }
                        }

                        override fun onAdLeftApplication() {
                            if (!isDoSomeThing) {
                                isDoSomeThing = true
                            }
                        }

                        // customData may be null, and the "adnName" entry is read only when the
                        // map exists.
                        override fun onRewardVerify(rewardItem: RewardItem) {
                            if (!isDoSomeThing) {
                                isDoSomeThing = true
                            }
                            val customData = rewardItem.customData
                            if (customData != null) {
                                val adNetworkName = customData["adnName"] as String?
                                if (adNetworkName == "gdt") {
                                    // 优量汇的奖励回调，暂不处理
                                }
                            }
                        }

                        override fun onVideoComplete() {
                            if (!isDoSomeThing) {
                                isDoSomeThing = true
                            }
                        }

                        override fun onVideoError() {

                        }

                        // Skipping the video shows the VIP prompt over this activity. kotlin.run
                        // simply runs the block.
                        override fun onSkippedVideo() {
                            kotlin.run {
                                AGPayUtils.showVipTips(this@WebViewX5Acitivity)
                            }
                        }

                    }

                    // getGMInterstitialFullAd() is called again for each use. The ad is shown only
                    // when it is non-null and isReady; otherwise the cached event passes with
                    // nothing shown.
                    if (manager.getGMInterstitialFullAd() != null && manager.getGMInterstitialFullAd()!!.isReady) {
                        manager.getGMInterstitialFullAd()!!.setAdInterstitialFullListener(listener)
                        manager.getGMInterstitialFullAd()!!.showAd(this@WebViewX5Acitivity)
                        manager.printShowAdInfo()
                    }
                }
            })
            // The id comes first from MMKV under this key. If that is null or empty, the value
            // from the network params is used. If getNetWorkParams() itself is null, `?: return`
            // exits before any load, because the assignment inside let does not yield null.
            var insertFullId: String? = MMKV.f().e("pangolin_gro_more_insert_full_id")
            if (TextUtils.isEmpty(insertFullId)) {
                AnGuoParams.getNetWorkParams()?.let {
                    insertFullId = it.pangolin_gro_more_insert_full_id
                } ?: return
            }
            // Starts the load. The callback above then handles load, failure and caching. Unlike
            // the Pangolin branch, the fallback id is passed on without a second emptiness check.
            manager.loadAdWithCallback(insertFullId)
            // Pangolin 中插
        } else if (AnGuoParams.canUsePangolin()) {

            // The id is resolved the same way as in the GroMore branch, but from its own key and
            // network field.
            var insertId: String? = MMKV.f().e("pangolin_new_insert_id")
            if (TextUtils.isEmpty(insertId)) {
                AnGuoParams.getNetWorkParams()?.let {
                    insertId = it.pangolin_new_insert_id
                } ?: return
            }
            // A second check covers a network value that is also empty, so insertId!! below cannot
            // throw.
            if (TextUtils.isEmpty(insertId)) {
                return
            }

            // 创建广告请求参数AdSlot
            val adSlot = AdSlot.Builder()
                .setCodeId(insertId!!)
                .setExpressViewAcceptedSize(
                    ScreenUtil.getScreenWidth(this).toFloat(),
                    ScreenUtil.getScreenHeight(this).toFloat()
                )
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.ORIENTATION_VERTICAL)
                .build()
            // A local var captured by the interaction listener. Writes from the callbacks
            // therefore change this shared variable and not a copy.
            var isDoSomeThing = false

            val fullScreenVideoAdListener =
                object : TTAdNative.FullScreenVideoAdListener {
                    override fun onError(p0: Int, p1: String?) {
                    }

                    // A null ad ends quietly. Otherwise the interaction listener is set before
                    // showFullScreenVideoAd, so the close, click and skip events are received.
                    override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                        if (ttFullScreenVideoAd == null) {
                            return
                        }
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(object :
                            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdShow() {
                            }

                            override fun onAdClose() {
                                if (!isDoSomeThing) {
                                    isDoSomeThing = true
                                }
                            }

                            override fun onAdVideoBarClick() {
                                if (!isDoSomeThing) {
                                    isDoSomeThing = true
                                }
                            }

                            override fun onVideoComplete() {
                                if (!isDoSomeThing) {
                                    isDoSomeThing = true
                                }
                            }

                            // Skipping shows the VIP prompt, the same as in the GroMore path.
                            override fun onSkippedVideo() {
                                kotlin.run {
                                    AGPayUtils.showVipTips(this@WebViewX5Acitivity)
                                }
                            }
                        })
                        ttFullScreenVideoAd.showFullScreenVideoAd(this@WebViewX5Acitivity)
                    }

                    // Both cached overloads do nothing, because the ad is already shown from
                    // onFullScreenVideoAdLoad.
                    override fun onFullScreenVideoCached() {
                    }

                    override fun onFullScreenVideoCached(p0: TTFullScreenVideoAd?) {

                    }
                }
            // Creates a TTAdNative bound to this activity and starts the load. The result arrives
            // in fullScreenVideoAdListener.
            TTAdSdk.getAdManager().createAdNative(this).loadFullScreenVideoAd(
                adSlot,
                fullScreenVideoAdListener
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_x5_webview)
        // setContentView must come first so these ids resolve. The !! throws if the layout lacks
        // either view.
        mX5WebView = findViewById(R.id.forum_context)!!
        mToolbar = findViewById(R.id.ag_toolbar)!!
        initData()
    }

    /**
     * Back goes to the previous web page when there is history and finishes the activity
     * otherwise, and in both cases returns true to consume the event. All other keys return false
     * without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var isHandler = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mX5WebView.canGoBack()) {
                // 返回WebView的上一页面
                mX5WebView.goBack()
            } else {
                finish()
            }
            isHandler = true
        }

        return isHandler
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed so that the intent getter in initData returns the new extras instead
        // of the ones the activity was first started with.
        setIntent(intent)
        initData()
    }
}
