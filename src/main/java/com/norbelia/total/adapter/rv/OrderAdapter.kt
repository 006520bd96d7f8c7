/*
 * Shows a list of GoodsOrder rows in a RecyclerView, inflating each row from ItemOrderBinding and
 * filling it in onBindViewHolder from mDataList. Callers hand in the list with setData, which
 * replaces the reference and redraws every row. They can register up to four click callbacks,
 * either by assigning the fields or through the setOnItem...ClickListener methods. Each click
 * passes the row's bind-time position and its GoodsOrder to whichever callback is set, and an
 * unset callback makes that click do nothing. The order's status decides which action buttons are
 * visible and which status text is shown.
 */
package com.norbelia.total.adapter.rv

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.databinding.ItemOrderBinding
import com.norbelia.total.utils.LL
import com.norbelia.total.viewholder.RVViewHolder
import com.bumptech.glide.Glide

/**
 * The Activity supplies the string resources and the Glide request scope for every row.
 */
class OrderAdapter(private val activity: Activity) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "OrderAdapter"

    // 数据集合
    var mDataList: ArrayList<GoodsOrder>? = null

    // 定义回调接口变量
    // 列表点击接口
    var orderListener: ((position: Int, item: GoodsOrder) -> Unit)? = null

   // 列表点击再次购买接口
    var buyAgainListener: ((position: Int, item: GoodsOrder) -> Unit)? =
        null

   // 列表点击确认收货接口
    var confirmReceiptListener: ((position: Int, item: GoodsOrder) -> Unit)? =
        null

    // 列表点击查看物流接口
    var viewLogisticsListener: ((position: Int, item: GoodsOrder) -> Unit)? =
        null

    var isShowUse: Boolean = false
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The binding is rebuilt over the recycled item view on each bind, so every listener below
        // is set again and replaces the one left by the row's earlier item.
        val binding = ItemOrderBinding.bind(holder.itemView)
        // The non-null assertion holds because getItemCount reports 0 while mDataList is null, so
        // no row is bound in that state.
        val item: GoodsOrder = mDataList!![position]

        binding.tvBuyAgain.setOnClickListener {
            buyAgainListener?.invoke(
                position,
                item
            )
        }

        binding.tvViewLogistics.setOnClickListener {
            viewLogisticsListener?.invoke(position, item)
        }

        binding.tvReceiptGoods.setOnClickListener {
            confirmReceiptListener?.invoke(position, item)
        }

        binding.cardView.setOnClickListener {
            orderListener?.invoke(position, item)
        }

        // Status 1 hides both action buttons, 2 shows both, 3 shows logistics and hides receipt.
        // Other values change no view or status text, so a recycled row keeps what it last showed.
        when (item.status) {


            1 -> {
                binding.tvViewLogistics.visibility = View.GONE
                binding.tvReceiptGoods.visibility = View.GONE
                binding.tvStatus.text = activity.resources.getString(R.string.to_be_delivered)
            }

            2 -> {
                binding.tvViewLogistics.visibility = View.VISIBLE
                binding.tvReceiptGoods.visibility = View.VISIBLE
                binding.tvStatus.text = activity.resources.getString(R.string.pending_receipt)
            }

            3 -> {
                binding.tvViewLogistics.visibility = View.VISIBLE
                binding.tvReceiptGoods.visibility = View.GONE
                binding.tvStatus.text = activity.resources.getString(R.string.completed)
            }

        }

        // The image address is built from goods_icon_key, and Glide loads it asynchronously into
        // icon, with the request tied to the activity's lifecycle.
        Glide.with(activity).load("https://media.example/${item.goods_icon_key}")
            .into(binding.icon)
        LL.e(TAG, " orders.deal_integral:https://media.example/${item.goods_icon_key} ")
        binding.tvName.text = item.name
        binding.tvSubName.text = item.sub_name
        // Shows the localized integral label, a space, then deal_integral, so a deal_integral of
        // 120 appears as the label followed by 120.
        binding.tvIntegralTop.text = "${activity.resources.getString(R.string.integral_)} ${item.deal_integral}"
        // A count of 3 is shown as "x 3".
        binding.tvCount.text = "x ${item.count}"

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Passing attachToRoot false leaves adding the view to RecyclerView. RVViewHolder only
        // holds the root, and the binding is derived again in onBindViewHolder.
        val binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RVViewHolder(binding.root)
    }

    /**
     * 设置数据
     */
    fun setData(mNoteList: ArrayList<GoodsOrder>) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list show only
        // after another notify call.
        mDataList = mNoteList
        // Gives no item-level change information, so RecyclerView rebinds every visible row.
        notifyDataSetChanged()
    }

    fun setUseShow(isShowUse: Boolean) {
        this.isShowUse = isShowUse
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, as it is before the first setData.
        return if (this.mDataList == null) 0 else mDataList!!.size
    }

    /**
     * Replaces any earlier listener; same as assigning buyAgainListener directly.
     */
    fun setOnItemBuyAgainClickListener(listener: (position: Int, item: GoodsOrder) -> Unit) {
        buyAgainListener = listener
    }

    fun setOnItemViewLogisticsClickListener(listener: (position: Int, item: GoodsOrder) -> Unit) {
        viewLogisticsListener = listener
    }
    fun setOnItemConfirmReceiptClickListener(listener: (position: Int, item: GoodsOrder) -> Unit) {
        confirmReceiptListener = listener
    }

    fun setOnItemOrderClickListener(listener: (position: Int, item: GoodsOrder) -> Unit) {
        orderListener = listener
    }
}
