/*
 * Feeds a ViewPager with one page per image segment of a GoodsList. setData builds currentNeedData
 * from main.publicity_map and the sub entries, then calls notifyDataSetChanged so the pager asks
 * getCount and instantiateItem again. instantiateItem inflates a page that shows the image, an
 * optional name and a position counter. The page root view is both added to the container and
 * returned as the page key, which isViewFromObject compares by identity and destroyItem removes.
 */
package com.norbelia.total.adapter.vp

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.norbelia.total.bean.GoodsImageAndName
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.databinding.ItemGoodsDetailBinding
import com.bumptech.glide.Glide

class GoodsDetailAdapter(private val activity: Activity) : PagerAdapter() {

    var mData: GoodsList? = null

    /**
     * Backing list for the pages; getCount reads its size, and setData appends to it rather than
     * replacing it.
     */
    var currentNeedData: MutableList<GoodsImageAndName> = mutableListOf()

    private  val TAG = "GoodsDetailAdapter"

    override fun getCount(): Int {
        return currentNeedData.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val binding = ItemGoodsDetailBinding.inflate(LayoutInflater.from(container.context))

        val imageAndName = currentNeedData[position]
        imageAndName.let {
           // An empty URL skips the Glide load, so the image view stays as it was inflated.
           if (TextUtils.isEmpty(it.imageUrl).not()){

           Glide.with(activity)
                    .load(it.imageUrl)
                    .into(binding.ivIGD)
           }

            if (TextUtils.isEmpty(it.name)){
                binding.tvIGDTAG.visibility = View.GONE
            }else{
                binding.tvIGDTAG.visibility = View.VISIBLE
                binding.tvIGDTAG.text = it.name
            }

            // The counter is one-based: for example, position 1 of 3 pages shows 2/3.
            binding.tvIGDNumber.text = "${position + 1}/${currentNeedData.size}"

        }
        container.addView(binding.root)
        return binding.root

    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setData(mData: GoodsList?) {
        this.mData = mData


        val imageList = this.mData?.main?.publicity_map?.split("|")
        val imageNameList = mutableListOf<Pair<Int, String>>()
        // Example: publicity_map "a||b" splits into three segments, so three pages are added and
        // the middle one gets an empty URL. The sub entry at the same index as a segment supplies
        // a name only when its publicity_map_index is zero or more.
        imageList?.forEachIndexed { index, s ->
            val sub = this.mData?.sub?.getOrNull(index)
            val publicityMapIndex = sub?.publicity_map_index ?: -1

            if (publicityMapIndex >= 0) {
                imageNameList.add(publicityMapIndex to (sub?.name ?: ""))
            }

            var imageUrl  = ""
            if (TextUtils.isEmpty(s).not())
                imageUrl = "https://images.example/$s"

            currentNeedData.add(
                GoodsImageAndName(
                    "",
                    imageUrl
                )
            )
        }

        // Each entry of imageNameList pairs a page position with the name of the sub entry that gave
        // it, so every position must be below the number of pages added above.
        imageNameList.forEach { (i, name) ->
            currentNeedData[i].name = name
        }

        notifyDataSetChanged()
    }


}
