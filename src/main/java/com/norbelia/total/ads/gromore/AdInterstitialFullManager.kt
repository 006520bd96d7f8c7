/*
 * Wraps one full-screen interstitial of GMMediationAdSdk. loadAdWithCallback makes a new ad for
 * the given unit and loads it, reporting to the callback passed in. The print methods log the last
 * ad's unit and readiness, and getGMInterstitialFullAd returns that ad, or null before any load.
 */
package com.norbelia.total.ads.gromore

import android.app.Activity
import android.util.Log
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback

/**
 * The activity and the callback are passed unchanged to each new ad and to its loadAd.
 */
class AdInterstitialFullManager(
    private var mActivity: Activity?,
    private var mInterstitialFullAdLoadCallback: GMInterstitialFullAdLoadCallback?
) {

    companion object {
        private const val TAG = "AdInterstitialFullManager"
    }

    /**
     * The unit id of the last load, used only in log lines.
     */
    private var mAdUnitId: String? = null

    private var mInterstitialFullAd: GMInterstitialFullAd? = null

    fun getGMInterstitialFullAd(): GMInterstitialFullAd? = mInterstitialFullAd

    /** Loads an interstitial of that ad unit; the result goes to the load callback. */
    fun loadAdWithCallback(adUnitId: String?) {
        mAdUnitId = adUnitId
        // Each call replaces the earlier ad, which this class then no longer reaches.
        mInterstitialFullAd = GMInterstitialFullAd(mActivity, adUnitId)
        mInterstitialFullAd?.loadAd(mInterstitialFullAdLoadCallback)
    }

    /**
     * 打印加载的广告信息
     */
    fun printLoadAdInfo() {
        // Before the first load there is nothing to log.
        if (mInterstitialFullAd == null) return
        Log.e(TAG, "InterstitialFull ad loaded, ad unit: $mAdUnitId  ready: ${mInterstitialFullAd!!.isReady}")
    }

    /**
     * 打印广告加载信息
     */
    fun printLoadFailAdnInfo() {
        // The same check as printLoadAdInfo, so this also logs nothing before a load.
        if (mInterstitialFullAd == null) return
        Log.d(TAG, "InterstitialFull ad loadinfos: ad unit: $mAdUnitId  ready: ${mInterstitialFullAd!!.isReady}")
    }

    /**
     * 打印当前展示广告的相关信息
     */
    fun printShowAdInfo() {
        // The unit id alone is logged here, not readiness.
        if (mInterstitialFullAd == null) return
        Log.e(TAG, "展示的广告信息 ：ad unit: $mAdUnitId")
    }
}
