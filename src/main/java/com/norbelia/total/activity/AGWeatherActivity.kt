/*
 * Shows a weather screen. It first loads a general daily forecast, then reloads weather for each
 * position reported by a lifecycle-bound MyLocationObserver and marks that result as the current
 * location. onCreate inflates the binding and creates the CompositeDisposable that every request
 * is added to before initView and initData run, and onDestroy disposes it. A button either opens
 * an installed weather package or fetches its download details to install it. If storage
 * permission is missing, it asks for it and keeps the details in fields until the permission
 * result arrives. Loading waits for fine-location permission, and the screen closes if that is
 * refused.
 */
package com.norbelia.total.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.norbelia.total.AnGuo
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGToolbarThemeActivity
import com.norbelia.total.ads.AnGuoAds
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.databinding.ActivityAgweatherBinding
import com.norbelia.total.lificycler.MyLocationObserver
import com.norbelia.total.net.retrofit.usecase.AGApiUseCase
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.MarketUtils
import com.norbelia.total.utils.PackageUtils
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.utils.UmUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import io.reactivex.disposables.CompositeDisposable

class AGWeatherActivity : AGToolbarThemeActivity() {

    private val TAG = "AGWeatherActivity"
    private lateinit var binding : ActivityAgweatherBinding
    /**
     * Checked in initData before any weather loads.
     */
    val locationPermission = Manifest.permission.ACCESS_FINE_LOCATION
    private val sdPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * The two request codes tell onRequestPermissionsResult which flow to resume.
     */
    val REQUEST_SD_PERMISSION = 1001
    val REQUEST_LOCATION_PERMISSION = 1002
    /**
     * Every request subscription is added here. Disposing it in onDestroy cancels requests that
     * are still running, so their callbacks do not touch views after the screen is gone.
     */
    lateinit var mDisposable: CompositeDisposable
    lateinit var locationManager: LocationManager
    /**
     * The three fields below hold the download details saved while storage permission is pending.
     * The REQUEST_SD_PERMISSION branch of onRequestPermissionsResult reads them.
     */
    var mName = ""
    var mSizem = "0.0"
    var mDownAppUrl = ""

    /**
     * Wires the button first, so it works even before location is granted. Weather loads here only
     * if fine location is already granted. Otherwise the permission is requested and
     * loadWeatherInfos runs from onRequestPermissionsResult.
     */
    private fun initData() {

        binding.rvLookOtherWeather.setOnClickListener {


                if (MarketUtils.isApplicationAvilible(this@AGWeatherActivity, "com.system.android.weather")) {
                    PackageUtils.openPackage(this@AGWeatherActivity, "com.system.android.weather")
                } else {
                    // Loading is dismissed in both the success and error callbacks, so it never
                    // stays on screen after the request ends.
                    showLoading()
                    mDisposable.add(
                            AGApiUseCase()
                                    .getNetWorkParams("com.system.android.weather")
                                    .subscribe(
                                            { result ->
                                                dismissLoading()
                                                // The permission request is asynchronous. The
                                                // details are saved and the callback returns, so the
                                                // install starts only from
                                                // onRequestPermissionsResult after a grant.
                                                if (ContextCompat.checkSelfPermission(
                                                                this@AGWeatherActivity,
                                                                sdPermission
                                                        ) == PackageManager.PERMISSION_DENIED
                                                ) {
                                                    ActivityCompat.requestPermissions(
                                                            this@AGWeatherActivity,
                                                            arrayOf(sdPermission),
                                                            REQUEST_SD_PERMISSION
                                                    )
                                                    saveLocalData(result.name, result.apk_file_size, result.down_app_url)
                                                    return@subscribe
                                                }
                                                MarketUtils.downAppAndInstall(
                                                        result.name,
                                                        result.apk_file_size,
                                                        this@AGWeatherActivity,
                                                        result.down_app_url
                                                )
                                            },
                                            { error ->
                                                dismissLoading()
                                                ToastUtils.showToast(error.message)
                                            }
                                    )
                    )
                }
            }

            if (ContextCompat.checkSelfPermission(
                            this,
                            locationPermission
                    ) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                        this,
                        arrayOf(locationPermission),
                        REQUEST_LOCATION_PERMISSION
                )
                return
            }
        loadWeatherInfos()
    }

    /**
     * Shows the button here. initWeatherData may hide it again later on some devices.
     */
    private fun initView() {
        ToolbarUtils.setToobar(R.string.weather_location, binding.agToolbar, this)
        binding.rvLookOtherWeather.visibility = View.VISIBLE

        AnGuoAds.expressAd(this,binding.flAAAD,20)

    }

    /**
     * Fills all weather views from one result. Null data is logged and leaves the views as they
     * were. isCurrent is true only for position-based results, which show the location-name row.
     * Temperature example: tem_night "12" and tem_day "20" give night_day_temp followed by "：12℃ -
     * 20℃".
     */
    private fun initWeatherData(data: FreeWeather?, isCurrent: Boolean) {

        data ?: run {
            LL.e(TAG, "data: null")
            return
        }

        binding.realTimeTemperatureTv.text = data.tem
        val high_low_temperature =
            resources.getString(R.string.night_day_temp) + "：" + data.tem_night + "℃ - " + data.tem_day + "℃"
        binding.realTimeHighLowTemperatureTv.text = high_low_temperature
        binding.weatherDescTv.text = data.wea
        if (!isCurrent) {
            binding.llLocationName.visibility = View.GONE
        } else {
            binding.llLocationName.visibility = View.VISIBLE
        }
        // This runs on every update, so on devices UmUtils reports as Huawei the button is hidden
        // even though initView showed it.
        if (UmUtils.isHuaWei()) {
            binding.rvLookOtherWeather.visibility = View.GONE
        }
        binding.locationNameTv.text = data.city
        // Combines the device's current date, as month/day and a weekday name in the default
        // locale, with the server's update_time after a bar.
        val dateFormat = SimpleDateFormat("MM/dd,E", Locale.getDefault())
        val lastUpdateTime = dateFormat.format(Date())
        binding.lastUpdateTimeTv.text = " $lastUpdateTime | ${data.update_time}"


        val airQualityText = resources.getString(R.string.air) + "：" + data.air

        binding.airQualityTv.text = airQualityText
        // Joins the three wind fields with single spaces.
        val win = data.win + " " + data.win_meter + " " + data.win_speed
        binding.winTv.text = win
    }

    /**
     * Callers reach this only after fine location is granted: initData checks first, and
     * onRequestPermissionsResult calls it only on a grant. The daily forecast request starts at
     * once. Each later location update starts its own request, and its result overwrites the views
     * with isCurrent set to true.
     */
    @SuppressLint("MissingPermission")
    private fun loadWeatherInfos() {

        showLoading()
        // 加载真实天气
        val dailyWeatherDisposable = AGApiUseCase()
                .getDailyWeather()
                .subscribe({ data ->
                    dismissLoading()
                    initWeatherData(data, false)
                },
                        { e ->
                            dismissLoading()
                            ToastUtils.showToast(e.message)
                        })
        mDisposable.add(dailyWeatherDisposable)

        lifecycle.addObserver(MyLocationObserver(this, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Each position update shows loading and starts a new request. Its disposable
                // joins mDisposable, so it is cancelled with the screen.
                kotlin.run {
                    showLoading()
                    mDisposable.add(
                            AGApiUseCase()
                                    .getDailyWeatherByPosition(
                                        location.latitude.toString(),
                                        location.longitude.toString()
                                    ).subscribe({ data ->
                                        dismissLoading()
                                        initWeatherData(data, true)
                                    },
                                            { e ->
                                                dismissLoading()
                                                ToastUtils.showToast(e.message)
                                            })
                    )
                }
            }




        }))

    }


    /**
     * Keeps the download details until the storage permission result arrives.
     */
    private fun saveLocalData(name: String, fileSize: String, downAppUrl: String) {
        mName = name
        mSizem = fileSize
        mDownAppUrl = downAppUrl
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAgweatherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must exist before initData, which can start requests that are added to it right away.
        mDisposable = CompositeDisposable()

        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisposable.dispose()
    }

    /**
     * Returning true keeps the menu that AnGuo fills in shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AnGuo.onCreateOptionsMenu(menu, null, false, false, false,
            null, null, null
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AnGuo.onOptionsItemSelected(item, this)
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        AnGuo.onPrepareOptionMenu(menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A refusal, or an empty result from a cancelled dialog, shows a toast and closes the
        // screen, since weather is never loaded without location.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadWeatherInfos()
            } else {
                ToastUtils.showToast(R.string.permission_location_refuse)
                finish()
            }
        } else if (requestCode == REQUEST_SD_PERMISSION) {
            // On a grant, the install resumes with the details saved by saveLocalData. A refusal
            // only shows a toast, and the screen stays open.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MarketUtils.downAppAndInstall(mName, mSizem, this, mDownAppUrl)
            } else {
                ToastUtils.showToast(getString(R.string.permission_sd))
            }
        }
    }
}
