/*
 * Shows a strip of text items, one per SubGoods, from which the user picks a single item, while
 * zero-stock items are greyed out and refuse selection with a toast. setData replaces the list and
 * redraws everything. Each bound click stores the chosen position in mPosition, reports it to
 * listener and redraws all rows, so only that row stays checked.
 */
package com.norbelia.total.adapter.rv


import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norbelia.total.R
import com.norbelia.total.bean.SubGoods
import com.norbelia.total.databinding.ItemSingleTextBinding
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewholder.RVViewHolder

class FlowSingleTextAdapter(private var activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "FlowSingleTextAdapter"

    var mDataList: List<SubGoods>? = null
    var listener: ((Int, SubGoods) -> Unit)? = null
    /**
     * Index of the selected row; -1 matches no position, so at the start no row is checked.
     */
    private var mPosition = -1

    fun setData(mNoteList: List<SubGoods>) {
        this.mDataList = mNoteList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (mDataList == null) {
            0
        } else {
            mDataList!!.size
        }
    }

    // Zero-stock rows have their own view type, so a greyed-out row is never reused for an
    // in-stock item.
    override fun getItemViewType(position: Int): Int {
        return if (mDataList!![position].stock == 0) 1 else 0
    }

    fun setOnItemClickListener(listener: (position: Int, goods: SubGoods) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bind =
            ItemSingleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RVViewHolder(bind.root)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int
    ) {
        val bind = ItemSingleTextBinding.bind(holder.itemView)
        // mDataList is not null-checked here because rows are only bound when getItemCount is
        // nonzero, which needs a list.
        val subGoods = mDataList!![position]
        bind.itemtab.text = subGoods.name
        bind.itemtab.setOnClickListener {
            // Zero-stock items toast and return early, leaving mPosition and the listener
            // untouched.
            if (subGoods.stock == 0) {
                ToastUtils.showToast(activity.getString(R.string.inventory_shortage))
                return@setOnClickListener
            }
            mPosition = position
            listener?.let {
                it.invoke(position, subGoods)
            }
            // A full redraw is needed so the previously checked row is unchecked as well; for
            // example, picking row 3 after row 1 rebinds both.
            notifyDataSetChanged()
        }
        bind.itemtab.isChecked = position == mPosition
        // Only zero-stock rows get the grey text and background. The view type keeps these rows
        // apart from in-stock ones.
        if (subGoods.stock == 0) {
            bind.itemtab.setTextColor(activity.resources.getColor(R.color.color_d5d5d5))
            bind.itemtab.background =
                activity.resources.getDrawable(R.drawable.shape_radius_5_color_f9f8f9)
        }
        LL.e(TAG, " bind.itemtab.isEnabled: ${bind.itemtab.isEnabled},position:${position}")

    }
}
