package com.norbelia.total.utils

import android.content.Context
import com.google.gson.Gson
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.net.retrofit.usecase.AGApiUseCase
import com.tencent.mmkv.MMKV

/**
 * This app's admin params and the user's VIP status, as the SDK server last gave them. They are
 * kept in MMKV, so a start uses what the previous one fetched; until the server says otherwise the
 * user is not VIP and no ads are on.
 */
object AnGuoParams {

    private const val TAG = "AnGuoParams"
    private const val KEY_PARAMS = "admin_params"
    private const val KEY_VIP = "vip_status"

    /** Fetches both again in the background and keeps what arrives; failures keep the old values. */
    fun refresh(context: Context) {
        val useCase = AGApiUseCase()
        val mmkv = MMKV.f()
        useCase.getNetWorkParams(context.packageName).subscribe({ params ->
            mmkv.encode(KEY_PARAMS, Gson().toJson(params))
            mmkv.encode("pangolin_gro_more_insert_full_id", params.pangolin_gro_more_insert_full_id)
            mmkv.encode("pangolin_new_insert_id", params.pangolin_new_insert_id)
        }, { LL.e(TAG, "params: ${it.message}") })
        useCase.queryVip(DeviceUtils.getUniqueDeviceId(context), context.packageName).subscribe({
            mmkv.encode(KEY_VIP, it.vip_status.toString())
        }, { LL.e(TAG, "vip: ${it.message}") })
    }

    fun getNetWorkParams(): AdminParams? =
        MMKV.f().e(KEY_PARAMS)?.let { Gson().fromJson(it, AdminParams::class.java) }

    fun isVip(): Boolean = MMKV.f().e(KEY_VIP).toBoolean()

    fun canUsePangolin(): Boolean = getNetWorkParams()?.pangolin_open == true

    fun canUseGroMore(): Boolean = getNetWorkParams()?.gro_more_open == true
}
