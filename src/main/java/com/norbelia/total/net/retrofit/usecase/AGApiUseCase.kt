package com.norbelia.total.net.retrofit.usecase

import android.os.Build
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.Express
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.bean.VIPInfo
import com.norbelia.total.net.retrofit.RestApiAdapter
import com.norbelia.total.net.retrofit.exception.ApiException
import com.norbelia.total.net.retrofit.exception.CustomException
import com.norbelia.total.net.retrofit.remote.AGApiService
import com.norbelia.total.net.retrofit.response.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * The SDK's API calls. Each emits the response's data on the main thread, or an ApiException: the
 * server's error code (passed to RestApiAdapter.handlerErrorCode first), or CustomException's
 * mapping of a network or parse failure.
 */
class AGApiUseCase {

    private val service = RestApiAdapter.getRequest(AGApiService::class.java)

    /** RxJava cannot emit null, so each call says what an absent payload becomes. */
    private fun <T, S : Response<T>?, R : Any> Observable<S>.unwrap(result: (T?) -> R): Observable<R> =
        map { response ->
            if (!RestApiAdapter.isSuccessCode(response!!.code)) {
                RestApiAdapter.handlerErrorCode(response.code)
                throw ApiException(response.code, response.msg, response.msg)
            }
            result(response.data)
        }.onErrorResumeNext(Function<Throwable, Observable<R>> { Observable.error(CustomException.handleException(it)) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun getNetWorkParams(packageName: String): Observable<AdminParams> =
        service.netWorkParams(packageName, Build.MANUFACTURER.lowercase()).unwrap { it!! }

    fun queryVip(deviceUniqueId: String, packageName: String): Observable<VIPInfo> =
        service.queryOrder(deviceUniqueId, packageName).unwrap { it ?: VIPInfo("", false, false) }

    fun getDailyWeather(): Observable<FreeWeather> = service.getDailyWeather().unwrap { it!! }

    fun getDailyWeatherByPosition(latitude: String, longitude: String): Observable<FreeWeather> =
        service.getDailyWeatherByPosition(latitude, longitude).unwrap { it!! }

    /** An empty GoodsList (no main) when the goods are gone. */
    fun getGoodsDetail(id: Long): Observable<GoodsList> =
        service.queryGoodsDetail(id).unwrap { it ?: GoodsList(null, null) }

    fun confirmOrder(id: Long, deviceUniqueId: String): Observable<Any> =
        service.confirmOrder(id, deviceUniqueId).unwrap { it ?: Unit }

    /** params: page, device_unique_id and search.query_status (0 = all). */
    fun getAllOrder(params: Map<String, Any>): Observable<List<GoodsOrder>> =
        service.getAllOrder(params).unwrap { it?.filterNotNull() ?: emptyList() }

    fun getExpress(shipperCode: String, logisticCode: String): Observable<Express> =
        service.getExpress(shipperCode, logisticCode).unwrap { it ?: Express(null) }
}
