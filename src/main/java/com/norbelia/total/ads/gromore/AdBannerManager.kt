/*
 * Loads and tears down a single banner ad through the GroMore mediation SDK and logs its pricing
 * details. loadAdWithCallback stores the unit id and loads at once when the SDK config is already
 * loaded. Otherwise it registers mSettingConfigCallback, which calls back into loadAdWithCallback
 * with the stored id once the config arrives. loadBannerAd replaces any previous banner, and
 * destroy releases it together with the activity, the listeners and the config registration. The
 * print methods read the current bannerAd and do nothing while it is null.
 */
package com.norbelia.total.ads.gromore

import android.app.Activity
import android.util.Log
import com.bytedance.msdk.adapter.util.Logger
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner

class AdBannerManager(
    var screenWidth: Int,
    var adHeight: Float,
    private var mActivity: Activity?,
    private var mBannerAdLoadCallback: GMBannerAdLoadCallback?,
    private var mAdBannerListener: GMBannerAdListener?
) {

    companion object {
        private const val TAG = "AdBannerManager"
    }

    /**
     * Kept so that the config callback, which takes no argument, can reload the last requested
     * unit id.
     */
    private var mAdUnitId: String? = null

    private val mSettingConfigCallback = GMSettingConfigCallback {
        Log.e(TAG, "load ad 在config 回调中加载广告")
        loadAdWithCallback(mAdUnitId)
    }

    /**
     * Readable from outside but only assigned inside this class; it is null before the first load
     * and after destroy.
     */
    var bannerAd: GMBannerAd? = null
        private set

    private fun loadBannerAd(adUnitId: String?) {
        // The previous banner is destroyed before the new one is created, so each load starts from
        // a fresh GMBannerAd instead of silently dropping the old one.
        bannerAd?.destroy()

        bannerAd = GMBannerAd(mActivity, adUnitId)
        bannerAd?.setAdBannerListener(mAdBannerListener)
        val adSlot = GMAdSlotBanner.Builder()
            .setBannerSize(6)
            .setImageAdSize(screenWidth, adHeight.toInt())
            .setAllowShowCloseBtn(true)
            .build()

        bannerAd?.loadAd(adSlot, mBannerAdLoadCallback)
    }

    fun destroy() {
        bannerAd?.destroy()
        mActivity = null
        bannerAd = null
        mBannerAdLoadCallback = null
        mAdBannerListener = null
        // Unregistering the config callback stops a pending config arrival from starting a load
        // after teardown.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
    }

    fun loadAdWithCallback(adUnitId: String?) {
        mAdUnitId = adUnitId
        // When the config is not ready, the load is deferred. A later call made before the config
        // arrives still overwrites mAdUnitId, so the deferred load uses the latest id.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告")
            loadBannerAd(adUnitId)
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....")
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
        }
    }

    /**
     * 打印多阶、最优及缓存池中的广告 ecpm 信息
     */
    fun printLoadAdInfo(){
        if (bannerAd == null) return
        var builder = StringBuilder()
        var multiBiddingEcpm = bannerAd!!.multiBiddingEcpm
        if (multiBiddingEcpm != null){
            for (map in multiBiddingEcpm){
                // A fresh builder for each entry makes every log line carry exactly one
                // multi-level entry.
                builder = StringBuilder("***多阶+client相关信息*** ")
                builder.append("AdNetworkPlatformId"+map.adNetworkPlatformId)
                    .append("  AdNetworkRitId:"+map.adNetworkRitId)
                    .append("  ReqBiddingType:"+map.reqBiddingType)
                    .append("  PreEcpm:"+map.preEcpm)
                    .append("  LevelTag:"+map.levelTag)
                    .append("  ErrorMsg:"+map.errorMsg)
                    .append("  request_id:"+map.requestId)
                Log.e(TAG, builder.toString())
            }
        }

        // The single best-priced entry from real-time fill or the cache pool is logged once, and
        // only when it is present.
        var bestEcpm = bannerAd!!.bestEcpm
        if (bestEcpm != null){
            builder = StringBuilder("***实时填充/缓存池中价格最优的代码位信息*** ")
            builder.append("AdNetworkPlatformId"+bestEcpm.adNetworkPlatformId)
                .append("  AdNetworkRitId:"+bestEcpm.adNetworkRitId)
                .append("  ReqBiddingType:"+bestEcpm.reqBiddingType)
                .append("  PreEcpm:"+bestEcpm.preEcpm)
                .append("  LevelTag:"+bestEcpm.levelTag)
                .append("  ErrorMsg:"+bestEcpm.errorMsg)
                .append("  request_id:"+bestEcpm.requestId)
            Log.e(TAG, builder.toString())
        }



        var cacheList = bannerAd!!.cacheList
        if (cacheList != null){
            for (map in cacheList){
                builder = StringBuilder("***缓存池的全部信息*** ")
                builder.append("AdNetworkPlatformId"+map.adNetworkPlatformId)
                    .append("  AdNetworkRitId:"+map.adNetworkRitId)
                    .append("  ReqBiddingType:"+map.reqBiddingType)
                    .append("  PreEcpm:"+map.preEcpm)
                    .append("  LevelTag:"+map.levelTag)
                    .append("  ErrorMsg:"+map.errorMsg)
                    .append("  request_id:"+map.requestId)
                Log.e(TAG, builder.toString())
            }
        }
    }


    /**
     * 打印广告加载信息列表
     */
    fun printLoadFailAdnInfo(){
        if (bannerAd == null) return
        // The whole load-info list is logged as a single string form.
        val buildString: String = "${bannerAd!!.getAdLoadInfoList()}"

        Log.d(TAG, "InterstitialFull ad loadinfos: $buildString")
    }



    /**
     * 打印当前展示广告的相关信息
     */
    fun printShowAdInfo(){
        if (bannerAd == null) return
        // The Elvis return skips logging when showEcpm is null.
        val info = bannerAd!!.showEcpm ?: return
        Logger.e(TAG, "展示的广告信息 ：adNetworkPlatformName: " +
                info.adNetworkPlatformName +
                "   adNetworkRitId："+info.adNetworkRitId + "   preEcpm: "+info.preEcpm)
    }


}
