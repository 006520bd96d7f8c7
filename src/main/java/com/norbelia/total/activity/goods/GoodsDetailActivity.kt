package com.norbelia.total.activity.goods

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.adapter.vp.GoodsDetailAdapter
import com.norbelia.total.bean.Goods
import com.norbelia.total.net.retrofit.usecase.AGApiUseCase
import com.norbelia.total.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * 商品详情: the name of the goods in extra "data", and its pictures, each tagged with the variant it
 * shows (the variants come with the goods' detail).
 */
class GoodsDetailActivity : AGBaseActivity() {

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_detail)
        val goods = intent.getSerializableExtra("data") as Goods
        findViewById<TextView>(R.id.tvGoodsName)!!.text = goods.name
        val adapter = GoodsDetailAdapter(this)
        findViewById<ViewPager>(R.id.vpGoodsDetail)!!.adapter = adapter
        disposable = AGApiUseCase().getGoodsDetail(goods.id)
            .subscribe({ goodsList -> adapter.setData(goodsList) })
            { throwable -> ToastUtils.showToast(throwable.message) }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
