/*
 * Lists saved Receipt delivery addresses and binds each row from mDataList through
 * ItemReceiptBinding. setData swaps in the list and setUseShow toggles whether each row offers a
 * use button, and both redraw every row. Edit, delete and use clicks hand the row position and its
 * Receipt to callbacks set by the setOnItem...ClickListener methods. The copy button works on its
 * own: it puts the name, phone, region and address on the clipboard and shows a toast.
 */
package com.norbelia.total.adapter.rv

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.Receipt
import com.norbelia.total.databinding.ItemReceiptBinding
import com.norbelia.total.utils.CopyTextUitls
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewholder.RVViewHolder

class ReceiptAdapter(private val activity: Activity) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    // 数据集合
    var mDataList: ArrayList<Receipt>? = null

    // 定义回调接口变量
    // 列表点击接口
    var useListener: ((position: Int, item: Receipt) -> Unit)? = null

    // 列表删除项监听
    var deleteListener: ((position: Int, item: Receipt) -> Unit)? = null

    // 列表编辑项监听
    var editListener: ((position: Int, item: Receipt) -> Unit)? = null

    /**
     * Read on every bind. Change it through setUseShow so rows redraw, because assigning it
     * directly does not notify the adapter.
     */
    var isShowUse: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemReceiptBinding = ItemReceiptBinding.bind(holder.itemView)
        // The non-null assertion holds because getItemCount returns 0 while mDataList is null.
        val item: Receipt = mDataList!![position]

        itemReceiptBinding.tvChange.setOnClickListener {
            editListener?.invoke(position, item)
        }

        itemReceiptBinding.ivDelete.setOnClickListener {
            deleteListener?.invoke(position, item)
        }

        itemReceiptBinding.tvCopy
            .setOnClickListener {
                // Joins the four fields with single spaces, so name A, phone 1, region R and
                // address S give "A 1 R S".
                val sb = "${item.name} ${item.phone} ${item.province_city_district} ${item.address}"
                CopyTextUitls.copyTextToBoard(activity, sb)
                ToastUtils.showToast(R.string.copy_success)
            }
        // Unlike the copied text, the displayed lines join their fields with commas.
        itemReceiptBinding.tvNamePhone.text = "${item.name},${item.phone}"
        itemReceiptBinding.tvAreaAddress.text = "${item.province_city_district},${item.address}"
        // Only a check value of 1 shows the default-address marker, and any other value hides it.
        itemReceiptBinding.cbDefaultAddress.visibility = if (item.check == 1) View.VISIBLE else View.GONE

        if (isShowUse) {
            itemReceiptBinding.tvUse.visibility = View.VISIBLE
            itemReceiptBinding.tvUse.setOnClickListener {
                useListener?.invoke(position, item)
            }
        } else {
            // INVISIBLE keeps the button's space so the row layout does not shift. Clearing the
            // listener stops a recycled row from still calling useListener with an old item.
            itemReceiptBinding.tvUse.visibility = View.INVISIBLE
            itemReceiptBinding.tvUse.setOnClickListener(null)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemReceiptBinding = ItemReceiptBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RVViewHolder(itemReceiptBinding.root)
    }

    /**
     * 设置数据
     */
    fun setData(mNoteList: ArrayList<Receipt>) {
        mDataList = mNoteList
        notifyDataSetChanged()
    }

    fun setUseShow(isShowUse: Boolean) {
        this.isShowUse = isShowUse
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing is bound before setData.
        return if (this.mDataList == null) 0 else mDataList!!.size
    }

    fun setOnItemUseClickListener(listener: (position: Int, item: Receipt) -> Unit) {
        useListener = listener
    }

    fun setOnItemDeleteClickListener(listener: (position: Int, item: Receipt) -> Unit) {
        deleteListener = listener
    }

    fun setOnItemEditClickListener(listener: (position: Int, item: Receipt) -> Unit) {
        editListener = listener
    }
}
