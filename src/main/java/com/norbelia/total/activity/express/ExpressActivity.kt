/*
 * Shows the logistics trace of the GoodsOrder in extra "data". It requests the trace by the
 * order's shipper and logistic codes and lists the entries through TimeLineAdapter, or shows the
 * error message as a toast.
 */
package com.norbelia.total.activity.express

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.adapter.rv.TimeLineAdapter
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.net.retrofit.usecase.AGApiUseCase
import com.norbelia.total.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * 查看物流: the logistics trace of the order in extra "data", newest first.
 */
class ExpressActivity : AGBaseActivity() {

    /**
     * Held from onCreate until onDestroy, so that a result arriving later is dropped.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express)
        val order = intent.getSerializableExtra("data") as GoodsOrder
        val rv = findViewById<RecyclerView>(R.id.rvExpress)!!
        rv.layoutManager = LinearLayoutManager(this)
        // A null trace becomes an empty list, so the screen shows no entries instead of failing.
        disposable = AGApiUseCase().getExpress(order.shipper_code, order.logistic_code)
            .subscribe({ express -> rv.adapter = TimeLineAdapter(this, express.data ?: emptyList()) })
            { throwable -> ToastUtils.showToast(throwable.message) }
    }

    override fun onDestroy() {
        // Dispose is called before super.onDestroy so that no callback reaches the screen while it
        // is being torn down.
        disposable?.dispose()
        super.onDestroy()
    }
}
