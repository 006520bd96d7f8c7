/*
 * Fills the order-detail screen from the GoodsOrder in extra "data" with status, goods, variant
 * and count, integral price, trade number, creation time, and receipt and courier lines. The
 * courier line is hidden while there is no tracking number.
 */
package com.norbelia.total.activity.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.GoodsOrder

/**
 * 订单详情: the fields of the order in extra "data".
 */
class OrderDetailActivity : AGBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        val order = intent.getSerializableExtra("data") as GoodsOrder
        // The !! makes a missing view id fail at once.
        fun show(id: Int, text: String) {
            findViewById<TextView>(id)!!.text = text
        }
        // Status 1 maps to to_be_delivered, 2 to pending_receipt, and any other value, including
        // 3, to completed.
        show(R.id.tvODStatus, getString(when (order.status) {
            1 -> R.string.to_be_delivered
            2 -> R.string.pending_receipt
            else -> R.string.completed
        }))
        show(R.id.tvODName, order.name)
        // For example, sub_name Red with count 2 shows Red x 2.
        show(R.id.tvODSubName, "${order.sub_name} x ${order.count}")
        show(R.id.tvODIntegral, "${getString(R.string.integral_)} ${order.deal_integral}")
        show(R.id.tvODTradeNo, getString(R.string.order_trade_no, order.out_trade_no))
        show(R.id.tvODTime, getString(R.string.order_created_time, order.created_time))
        show(R.id.tvODReceipt, getString(R.string.order_receipt, order.receipt_name, order.receipt_phone,
            order.receipt_area, order.receipt_address))
        // This line is filled even when the codes are empty, and the next line hides it in that
        // case.
        show(R.id.tvODExpress, getString(R.string.order_express, order.shipper_code, order.logistic_code))
        // Not yet shipped: no courier or tracking number.
        findViewById<View>(R.id.tvODExpress)!!.visibility = if (order.logistic_code.isEmpty()) View.GONE else View.VISIBLE
    }
}
