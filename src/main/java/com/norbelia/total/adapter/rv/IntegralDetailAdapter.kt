/*
 * Lists IntegralHistory records, showing each record's subject, app name, time, signed points
 * change and running total, coloured by operation type. setData replaces the list and redraws. Row
 * taps go to an optional OnItemClickListener. refreshAdapter redraws a single row, located by
 * package name, instead of the whole list.
 */
package com.norbelia.total.adapter.rv

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norbelia.total.R
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.databinding.ItemDetailIntegralBinding
import com.norbelia.total.view.round.RoundTextView
import com.norbelia.total.viewholder.RVViewHolder

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

class IntegralDetailAdapter(private var activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TAG = "IntegralDetailAdapter"
    }

    private var mDataList: ArrayList<IntegralHistory>? = null
    private var mOnNoramLItemClickListener: OnItemClickListener? = null


    fun format1(d: Double) = BigDecimal(d).setScale(2, RoundingMode.HALF_UP).toString()

    fun setData(mNoteList: ArrayList<IntegralHistory>) {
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

    /**
     * A null argument is ignored, so an already set listener is kept rather than cleared.
     */
    fun setOnItemClickListener(mOnNoramLItemClickListener: OnItemClickListener?) {
        mOnNoramLItemClickListener?.let {
            this.mOnNoramLItemClickListener = mOnNoramLItemClickListener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bind =
            ItemDetailIntegralBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RVViewHolder(bind.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bind = ItemDetailIntegralBinding.bind(holder.itemView)
        val record = mDataList!![position]
        bind.tvIOATitle.text = record.subject
        bind.tvIOAAppName.text = record.app_name
        // created_time is shown through its raw toString, with no date formatting.
        bind.tvIDITime.text = record.created_time.toString()
        // Operation 1 shows in color_26a69a with "+", and operation 2 in red with "-". Operation 3
        // and any other value use color_666666 with no sign. For example, operation 2 with
        // fraction 50 shows "- 50" in red.
        val colorInt = when (record.operation) {
            1 -> R.color.color_26a69a
            2 -> R.color.color_red
            3 -> R.color.color_666666
            else -> R.color.color_666666
        }
        val op = when (record.operation) {
            1 -> "+"
            2 -> "-"
            else -> ""
        }
        bind.tvIDIIntegral.setTextColor(activity.resources.getColor(colorInt))
        bind.tvIDIIntegral.text = "${op} ${record.fraction}"
        bind.tvIDITotalIntegral.text = "${record.total_fraction}"
        holder.itemView.setOnClickListener {
            // position is captured at bind time, so the callback reports the index the row had
            // when it was last bound.
            mOnNoramLItemClickListener?.onClickItem(position, record)
        }

    }


    /**
     * Callback contract for rows; each tap delivers the row's position together with its
     * IntegralHistory record.
     */
    interface OnItemClickListener {

        fun onClickItem(position: Int, record: IntegralHistory)

        fun onClickDownBtn(position: Int, record: IntegralHistory, tv: RoundTextView)

    }


    /**
     * Scans the whole list and keeps the last index whose package_name matches, then notifies only
     * that row. For example, matches at indexes 1 and 4 redraw row 4.
     */
    fun refreshAdapter(packageName: String) {
        var position = -1
        mDataList?.forEachIndexed { index, it ->
            if (packageName == it.package_name) {
                position = index
            }
        }
        notifyItemChanged(position)
    }
}
