/*
 * Declares the REST calls of one backend as Retrofit methods, each returning an Observable of
 * Response parameterised by its payload type. Every method carries at least the same two fixed
 * headers through @Headers, and most pass their arguments through @Query, so even the POST, PUT
 * and DELETE calls put them in the URL query string. Only feedBack sends a form body, which both
 * interceptors render as name=value pairs, and only getAllOrder sends a @Body object. Paths start
 * with a slash, so Retrofit resolves them from the host root and drops any path of the base URL.
 */
package com.norbelia.total.net.retrofit.remote

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

import com.norbelia.total.bean.AGPackageNames
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.Express
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.bean.IntegralInfo
import com.norbelia.total.bean.QQWechat
import com.norbelia.total.bean.Receipt
import com.norbelia.total.bean.VIPInfo
import com.norbelia.total.net.retrofit.response.Response

import io.reactivex.Observable

/**
 * 全局接口
 */
interface AGApiService {

    /**
     * 获取天气
     */
    @GET("/api/v1/admin/app/weather/query")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * Takes no arguments, so the request is the bare path; getDailyWeatherByPosition returns the
     * same payload type for a given coordinate.
     */
    fun getDailyWeather(): Observable<Response<FreeWeather>>

    /**
     * 获取包名
     */
    @GET("/api/v1/admin/app/admin/allPackageName")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun getAllPackAgeNames(): Observable<Response<List<AGPackageNames>>>

    /**
     * 获取包名配置
     */
    @GET("/api/v1/admin/app/admin/params")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * Query parameters are appended in declaration order, here package_name then market_type, each
     * URL-encoded from the given String.
     */
    fun netWorkParams(
        @Query("package_name") packageName: String,
        @Query("market_type") marketType: String
    ): Observable<Response<AdminParams>>


    /**
     * 创建vip订单
     */
    @POST("/api/v1/admin/app/order/vip/createOrder")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * money is a Double and enters the URL in its toString form, so 10.0 is sent as money=10.0 and
     * 9.9 as money=9.9. The payload type is CourseSkuCodeDetail, as for createIntegralOrder.
     */
    fun createVipOrder(
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("level") level: String,
        @Query("type") type: String,
        @Query("pay_app_id") payAppId: String,
        @Query("money") money: Double,
        @Query("subject") subject: String,
    ): Observable<Response<CourseSkuCodeDetail>>

    /**
     * 创建广告订单
     */
    @POST("/api/v1/admin/app/order/vip/createAdOrder")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * The payload is typed only as Any, leaving its shape to the caller; integralAdd,
     * integralReduce and the later Any-typed calls do the same.
     */
    fun createADVipOrder(
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("subject") subject: String,
    ): Observable<Response<Any>>

    /**
     * 查询会员信息
     */
    @POST("/api/v1/admin/app/order/vip/queryOrder")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * For a POST with no body parameter, Retrofit sends an empty body with no content type.
     * NetApiLogInterceptor therefore logs its params as null and its body as an empty string.
     */
    fun queryOrder(
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("package_name") packageName: String,
    ): Observable<Response<VIPInfo>>


    /**
     * 创建积分订单
     */
    @POST("/api/v1/admin/app/order/integral/createOrder")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * integral is a Long written as its decimal digits, e.g. 500 becomes integral=500.
     */
    fun createIntegralOrder(
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("integral") integral: Long,
        @Query("type") type: String,
        @Query("pay_app_id") payAppId: String,
        @Query("money") money: Double,
        @Query("subject") subject: String,
    ): Observable<Response<CourseSkuCodeDetail>>

    /**
     * 获取积分排行
     */
    @GET("/api/v1/admin/app/integral/getInfo")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun integralRank(
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
    ): Observable<Response<IntegralInfo>>


    /**
     * 增加积分
     */
    @POST("/api/v1/admin/app/integral/addIntegral")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * integralReduce takes the same five parameters in the same order and differs only in its
     * path.
     */
    fun integralAdd(
        @Query("fraction") fraction: Long,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("subject") subject: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
    ): Observable<Response<Any>>

    /**
     * 减少积分
     */
    @POST("/api/v1/admin/app/integral/reduceIntegral")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun integralReduce(
        @Query("fraction") fraction: Long,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("subject") subject: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
    ): Observable<Response<Any>>


    /**
     * 获取积分历史记录
     */
    @GET("/api/v1/admin/app/integral/historyList")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * page and size are passed through as given; this interface applies no default or bound to
     * either.
     */
    fun integralHistoryList(
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Observable<Response<List<IntegralHistory>>>


    /**
     * 获取所有商品
     */
    @POST("/api/v1/admin/app/goods/getAllApp")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun getAllGoods(
        @Query("isApp") isApp: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Observable<Response<List<Goods>>>

    /**
     * 获取商品详情
     */
    @GET("/api/v1/admin/app/goods/app/queryAppInfo")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun queryGoodsDetail(
        @Query("id") id: Long,
    ): Observable<Response<GoodsList?>>

    /**
     * 添加或更新收货地址
     */
    @POST("/api/v1/admin/app/goods/address/addOrUpdate")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * All seven values, including id and check, are always sent, because none is nullable and
     * Retrofit omits only null query values.
     */
    fun receiptAddUpdate(
        @Query("name") name: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("phone") phone: String,
        @Query("address") address: String,
        @Query("check") check: Int,
        @Query("province_city_district") provinceCityDistrict: String,
        @Query("id") id: Long,
    ): Observable<Response<Receipt?>>

    /**
     * 获取默认地址
     */
    @GET("/api/v1/admin/app/goods/address/default")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun receiptGetDefault(
        @Query("device_unique_id") deviceUniqueId: String,
    ): Observable<Response<Receipt?>>


    /**
     * 获取所有收货地址
     */
    @GET("/api/v1/admin/app/goods/address/getAllApp")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * Declares size before page, the reverse of integralHistoryList and getAllGoods, so positional
     * arguments must follow this order.
     */
    fun receiptGetAllApp(
        @Query("size") size: Int,
        @Query("page") page: Int,
        @Query("device_unique_id") deviceUniqueId: String,
    ): Observable<Response<List<Receipt>?>>

    /**
     * 删除地址
     */
    @DELETE("/api/v1/admin/app/goods/address/delete")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * The id travels in the query string. Here, and in the calls below, the Response element of
     * the Observable is itself declared nullable.
     */
    fun receiptDelete(
        @Query("id") id: Long,
    ): Observable<Response<Any?>?>


    /**
     * 创建订单
     */
    @PUT("/api/v1/admin/app/goods/order/app/commitApp")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456",
    )
    /**
     * A PUT with sixteen query parameters and no body parameter. created_time is sent as the
     * caller's String, untouched, so its format is set at the call site.
     */
    fun commitOrder(
        @Query("name") name: String,
        @Query("sub_name") subName: String,
        @Query("pay_type") payType: Int,
        @Query("deal_integral") dealIntegral: Long,
        @Query("order_integral") orderIntegral: Long,
        @Query("count") count: Int,
        @Query("out_trade_no") outTradeNo: String,
        @Query("created_time") createdTime: String,
        @Query("goods_icon_key") goodsIconKey: String,
        @Query("goods_id") goodsId: Long,
        @Query("receipt_name") receiptName: String,
        @Query("receipt_phone") receiptPhone: String,
        @Query("receipt_area") receiptArea: String,
        @Query("receipt_address") receiptAddress: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("sub_goods_id") subGoodsId: Long,
    ): Observable<Response<Any?>?>

    /**
     * 确认订单
     */
    @POST("/api/v1/admin/app/goods/order/confirmOrder")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456",
        "Content-Type:application/json",
    )
    fun confirmOrder(
        @Query("id") id: Long,
        @Query("device_unique_id") deviceUniqueId: String,
    ): Observable<Response<Any?>?>


    /**
     * 获取物流信息
     */
    @GET("/api/v1/admin/app/express/getExpress")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun getExpress(
        @Query("shipper_code") shipperCode: String,
        @Query("logistic_code") logisticCode: String,
    ): Observable<Response<Express?>?>


    /**
     * 获取订单信息
     */
    @GET("/api/v1/admin/app/goods/order/app/queryInfo")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun getOrderInfo(
        @Query("id") id: Long,
    ): Observable<Response<GoodsOrder?>?>


    /**
     * 获取所有的订单
     */
    @POST("/api/v1/admin/app/goods/order/app/getAll")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456",
        "Content-Type:application/json",
    )
    fun getAllOrder(
        @Body map: Map<String, @JvmSuppressWildcards Any>,
    ): Observable<Response<List<GoodsOrder?>?>?>


    /**
     * 补录信息
     */
    @PUT("/api/v1/admin/app/goods/order/app/commitAppReceipt")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456",
    )
    /**
     * Sends the same four receipt fields as commitOrder, keyed by the order id rather than by
     * goods.
     */
    fun commitOrderReceipt(
        @Query("id") id: Long,
        @Query("receipt_name") receiptName: String,
        @Query("receipt_phone") receiptPhone: String,
        @Query("receipt_area") receiptArea: String,
        @Query("receipt_address") receiptAddress: String,
        @Query("device_unique_id") deviceUniqueId: String,
    ): Observable<Response<Any?>?>


    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/api/v1/admin/app/feedback/commit")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun feedBack(
        @Field("package_name") packageName: String,
        @Field("content") content: String,
        @Field("contact") contact: String,
        @Field("app_name") appName: String,
        @Field("model") model: String,
        @Field("app_version") appVersion: String,
        @Field("android_version") androidVersion: String,
        @Field("device_unique_id") deviceUniqueId: String,
    ): Observable<Response<Any?>?>

    /**
     * QQ微信
     */
    @GET("/api/v1/admin/app/contact/getWechatAndQQ")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    fun getQQWechat(
        @Query("package_name") packageName: String,
    ): Observable<Response<QQWechat?>?>

    /**
     * 根据经纬度获取天气
     */
    @GET("/api/v1/admin/app/weather/queryPosition")
    @Headers(
        "Domain-Name: Domain-apiAnGuo",
        "apikey:123456"
    )
    /**
     * The coordinates are Strings, sent exactly as the caller formatted them, with no rounding or
     * range check here.
     */
    fun getDailyWeatherByPosition(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
    ): Observable<Response<FreeWeather>>

}
