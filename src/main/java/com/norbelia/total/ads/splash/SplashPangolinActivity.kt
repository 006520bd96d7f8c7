/*
 * Shows a full-screen splash ad from the TTAdSdk ad SDK, then starts a target activity and closes
 * itself. onCreate reads the ad slot id ("postId") and the target class ("mainActivity") from the
 * intent extras. If the id is empty it goes straight on; otherwise it asks for a splash ad with
 * the AD_TIME_OUT limit. Load errors, timeouts, a missing splash view, a skip and the end of the
 * countdown all lead to jumpMain, which runs only once because of the hasPaused flag. onStop sets
 * mForceGoMain, so returning to the foreground leaves at once instead of showing the ad.
 */
package com.norbelia.total.ads.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGTranslucentThemeActivity
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.ScreenUtil
import com.norbelia.total.utils.StatusBarUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd

class SplashPangolinActivity : AGTranslucentThemeActivity() {
    /**
     * Guards jumpMain so the start-and-finish happens at most once, even though the error,
     * timeout, skip, countdown-end and resume paths can each call it.
     */
    private var hasPaused = false
    private var mForceGoMain // 该标志位表示：APP切换到后台后再回到前台时，直接跳转到主页
            = false
    private var mSplashContainer: FrameLayout? = null
    lateinit var mTTAdNative: TTAdNative
    /**
     * Target class taken from the "mainActivity" serializable extra in onCreate; jumpMain builds
     * its intent from it.
     */
    private var mainActivity: Class<Activity>? = null
    private val permissionList: MutableList<String> = ArrayList()
    private var mCodeId: String? = ""
    /**
     * Passed as the timeout argument of loadSplashAd; if loading runs past it, the listener's
     * onTimeout leads to jumpMain.
     */
    private val AD_TIME_OUT = 3000
    private val TAG = "SplashAdActivity"
    /**
     * Sets the flag before starting the activity, so any later callback finds it true and does
     * nothing; finish removes the splash from the back stack.
     */
    private fun jumpMain() {
        if (!hasPaused) {
            hasPaused = true
            val intent = Intent(this@SplashPangolinActivity, mainActivity)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Sizes the slot to the full screen plus the status bar: express size in dp, image size in px.
     * For example, a 1080x2160 px screen with an 80 px status bar gives an image size of
     * 1080x2240.
     */
    private fun loadSplashAd() {
        //拉取开屏广告代码
        val adSlot = AdSlot.Builder()
            .setCodeId(mCodeId)
            .setExpressViewAcceptedSize(
                ScreenUtil.px2dp(ScreenUtil.getScreenWidth(this).toFloat()).toFloat(),
                ScreenUtil.px2dp(
                    (ScreenUtil.getScreenHeight(this) + StatusBarUtil.getStatusBarHeight(this)).toFloat()
                ).toFloat()
            ) //individual dp
            .setImageAcceptedSize(
                ScreenUtil.getScreenWidth(this),
                ScreenUtil.getScreenHeight(this) + StatusBarUtil.getStatusBarHeight(this)
            ) //px
            .build()

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this)
        mTTAdNative.loadSplashAd(
            adSlot, object : TTAdNative.SplashAdListener {
                @MainThread
                override fun onError(code: Int, message: String) {
                    LL.e(
                        TAG,
                        "加载错误 错误码:$code,错误信息:$message"
                    )
                    showToast(message)
                    jumpMain()
                }

                @MainThread
                override fun onSplashAdLoad(ad: TTSplashAd) {
                    showToast("开屏广告请求成功")
                    //获取SplashView
                    val view = ad.splashView
                    // Attaches the ad only while the activity is still live and the container
                    // exists; otherwise it leaves without showing the ad.
                    if (view != null && mSplashContainer != null && !isFinishing) {
                        mSplashContainer!!.removeAllViews()
                        //把SplashView 添加到ViewGroup中
                        mSplashContainer!!.addView(view)
                    } else {
                        jumpMain()
                    }
                    // Only a skip or the end of the countdown moves on; click and show just log.
                    ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) {
                            showToast("开屏广告点击")
                        }

                        override fun onAdShow(view: View, type: Int) {
                            showToast("开屏广告展示")
                        }

                        override fun onAdSkip() {
                            showToast("开屏广告跳过")
                            jumpMain()
                        }

                        override fun onAdTimeOver() {
                            showToast("开屏广告倒计时结束")
                            jumpMain()
                        }
                    })
                    // 4: 下载类广告
                    if (ad.interactionType == 4) {
                        ad.setDownloadListener(object : TTAppDownloadListener {
                            // Keeps repeated progress callbacks from logging "downloading" more
                            // than once.
                            var hasShow = false
                            override fun onIdle() {}
                            override fun onDownloadActive(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                if (!hasShow) {
                                    showToast("下载中...")
                                    hasShow = true
                                }
                            }

                            override fun onDownloadPaused(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                showToast("下载暂停...")
                            }

                            override fun onDownloadFailed(
                                totalBytes: Long,
                                currBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                showToast("下载失败...")
                            }

                            override fun onDownloadFinished(
                                totalBytes: Long,
                                fileName: String,
                                appName: String
                            ) {
                                showToast("下载完成...")
                            }

                            override fun onInstalled(fileName: String, appName: String) {
                                showToast("安装完成...")
                            }
                        })
                    }
                }

                @MainThread
                override fun onTimeout() {
                    showToast("开屏广告加载超时")
                    jumpMain()
                }
            }, AD_TIME_OUT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_pangolin)
        val extras = intent.extras
        mCodeId = extras!!.getString("postId")
        mainActivity = intent
            .getSerializableExtra("mainActivity") as Class<Activity>
        mSplashContainer =
            findViewById<View>(R.id.splash_container) as FrameLayout
        // An empty or absent postId means there is no ad to request, so the target activity opens
        // immediately.
        if (TextUtils.isEmpty(mCodeId)) {
            jumpMain()
            return
        }

        loadSplashAd()
    }

    /**
     * Clears the container so the attached splash view is dropped with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mSplashContainer != null) {
            mSplashContainer!!.removeAllViews()
        }
    }

    override fun onResume() {
        // This is true only after an onStop, so the first resume after creation waits for the ad,
        // while a later return from the background skips it.
        if (mForceGoMain) {
            jumpMain()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }

    /**
     * Despite its name, it only writes an error-level log line with the "AnguoAds:" prefix;
     * nothing is shown on screen.
     */
    private fun showToast(msg: String) {
        LL.e(TAG, "AnguoAds:$msg")
    }
}
