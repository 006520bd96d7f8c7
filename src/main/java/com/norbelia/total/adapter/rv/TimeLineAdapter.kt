/*
 * Draws a vertical timeline of ExpressSubData entries from the traceList given to the constructor,
 * inflating each row from item_time_line. getItemViewType marks position 0 as the top type and
 * every other row as normal. onBindViewHolder uses that type to hide the connecting line above the
 * first row, pick the text colors and choose the dot drawable. The inner ViewHolder then fills in
 * the time and context text.
 */
package com.norbelia.total.adapter.rv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.R
import com.norbelia.total.bean.ExpressSubData

/**
 * The context is used only to create the inflater in init.
 */
class TimeLineAdapter(context: Context, private var traceList: List<ExpressSubData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only this class's ViewHolder.
        holder as ViewHolder
        if (getItemViewType(position) == TYPE_TOP) {
            // The first row has nothing above it, so its top line is hidden, and INVISIBLE keeps
            // the same spacing as other rows.
            holder.tvTopLine.visibility = View.INVISIBLE
            holder.tvAcceptTime.setTextColor(-0xaaaaab)
            holder.tvAcceptStation.setTextColor(-0xaaaaab)
            holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first)
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            // Normal rows set every property the top branch sets, so a recycled former top row is
            // fully reset.
            holder.tvTopLine.visibility = View.VISIBLE
            holder.tvAcceptTime.setTextColor(-0x666667)
            holder.tvAcceptStation.setTextColor(-0x666667)
            holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal)
        }

        // 数据绑定
        holder.bindHolder(traceList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 返回的view会被包裹在ViewHolder中
        val view = inflater.inflate(R.layout.item_time_line, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // 数据源长度
        return traceList.size
    }

    // 重写这个方法，根据Position区分第一条数据，实现不同样式
    override fun getItemViewType(position: Int): Int {
        // Only position 0 is TYPE_TOP, so with a single entry that row is the only one drawn.
        return if (position == 0) TYPE_TOP else TYPE_NORMAL
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAcceptTime: TextView
        val tvAcceptStation: TextView
        val tvTopLine: TextView
        val tvDot: TextView

        fun bindHolder(trace: ExpressSubData) {
            // 数据绑定的代码块
            tvAcceptTime.setText(trace.time)
            tvAcceptStation.setText(trace.context)
        }

        /**
         * Runs when the holder is built, so each findViewById lookup happens once per view rather
         * than on every bind.
         */
        init {
            tvAcceptTime = itemView.findViewById<View>(R.id.tvAcceptTime) as TextView
            tvAcceptStation = itemView.findViewById<View>(R.id.tvAcceptStation) as TextView
            tvTopLine = itemView.findViewById<View>(R.id.tvTopLine) as TextView
            tvDot = itemView.findViewById<View>(R.id.tvDot) as TextView
        }
    }

    companion object {
        // 自定义类型 主要区分 第一条数据
        private const val TYPE_TOP = 0
        private const val TYPE_NORMAL = 1
    }

    init {
        // Assigned here because inflater is declared without an initializer.
        inflater = LayoutInflater.from(context)
    }
}
