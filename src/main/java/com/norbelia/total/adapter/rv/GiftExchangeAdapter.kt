/*
 * Lists exchangeable Goods with a picture, a name, a computed price and a sold count, and forwards
 * row taps to a listener. setData swaps in a new list and redraws. onBindViewHolder loads the
 * first publicity image with Glide, or clears the image when there is none, and takes the shown
 * price from GoodsUtils.getRealPrice.
 */
package com.norbelia.total.adapter.rv

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norbelia.total.R
import com.norbelia.total.bean.Goods
import com.norbelia.total.databinding.ItemGiftExchangeBinding
import com.norbelia.total.utils.GoodsUtils
import com.norbelia.total.viewholder.RVViewHolder
import com.bumptech.glide.Glide

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

class GiftExchangeAdapter(private var activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mDataList: ArrayList<Goods>? = null
    var listener: ((position: Int, goods: Goods) -> Unit)? = null


    /**
     * Rounds half up to two decimals through BigDecimal; for example, 0.125 gives "0.13" and 3.0
     * gives "3.00".
     */
    fun format1(d: Double) = BigDecimal(d).setScale(2, RoundingMode.HALF_UP).toString()

    fun setData(mNoteList: ArrayList<Goods>) {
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

    fun setOnItemClickListener(listener: (position: Int, goods: Goods) -> Unit) {
        this.listener = listener

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bind =
            ItemGiftExchangeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return RVViewHolder(bind.root)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val bind = ItemGiftExchangeBinding.bind(holder.itemView)
        val goods = mDataList!![position]
        bind.parentView.setOnClickListener {
            // listener is force-unwrapped, so setOnItemClickListener must be called before any row
            // can be tapped.
            listener!!.invoke(position, goods)
        }
        val publicityMap = goods.publicity_map
        // An empty publicity_map starts no image load and clears the row's picture.
        if (!TextUtils.isEmpty(publicityMap)) {
            // only the first of the "|"-separated images is shown
            val uri = "https://images.example/" + (publicityMap.split("|"))[0]

            Glide
                .with(activity)
                .load(uri)
                .into(bind.ivIGE)


        } else {
            Glide.with(activity).clear(bind.ivIGE)
        }
        bind.tvIGEName.text = goods.name
        val lowestPrice = goods.lowest_price
        // The shown price is whatever GoodsUtils.getRealPrice derives from lowest_price and the
        // goods, printed with its plain toString.
        val realPrice = GoodsUtils.getRealPrice(lowestPrice, goods)
        bind.tvIGEPrice.text = (realPrice).toString()
        // The sold_by_ string resource is a format pattern whose placeholder receives buy_count.
        val format = String.format(
            activity.resources.getString(R.string.sold_by_),
            goods.buy_count
        )
        bind.tvButCount.text = format
    }
}
