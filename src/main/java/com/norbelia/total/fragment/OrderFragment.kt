/*
 * Shows a paged list of goods orders with pull-to-refresh and load-more, filtered by the status
 * index stored in the fragment arguments. Each onStart builds a new adapter, disposable container
 * and use case, wires the item actions, and loads page 1. onStop disposes any pending requests.
 * Loaded orders build up in mDataList, and mPage holds the next page to request; a refresh resets
 * both. Item actions either open another activity with the clicked order, or call the API to
 * re-buy or confirm receipt.
 */
package com.norbelia.total.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.norbelia.total.R
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.activity.goods.GoodsDetailActivity
import com.norbelia.total.activity.order.OrderDetailActivity
import com.norbelia.total.adapter.rv.OrderAdapter
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.databinding.FragmentOrderBinding
import com.norbelia.total.net.retrofit.usecase.AGApiUseCase
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.view.TipsToast

import io.reactivex.disposables.CompositeDisposable

/**
 * 订单列表fragment
 */
class OrderFragment : Fragment() {
    /**
     * Every page is appended to this one list, and the whole list is passed to adapter.setData
     * after each response. It is cleared only when loadData runs with isReset.
     */
    val mDataList = ArrayList<GoodsOrder>()

    /**
     * The next page to request. It goes up only after a non-empty page arrives, so an empty or
     * failed response asks for the same page again next time.
     */
    var mPage = 1

    lateinit var adapter: OrderAdapter

    lateinit var binding: FragmentOrderBinding

    /**
     * Rebuilt in every initData because onStop disposes it, and a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    lateinit var mDisposable: CompositeDisposable

    lateinit var mUseCase: AGApiUseCase

    companion object {
        /**
         * loadData sends the stored index as query_status, so each instance lists orders of a
         * single status.
         */
        fun newInstance(index: Int): OrderFragment {
            val args = Bundle()
            args.putInt("index", index)
            val fragment = OrderFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private fun initAdapter() {
        //再次购买
        adapter.setOnItemBuyAgainClickListener { _, item ->
            val rd = mUseCase.getGoodsDetail(item.goods_id)
                .subscribe({ goodsList ->
                    val main = goodsList?.main
                    // A null main, or an id of 0, is treated as goods that have been taken off
                    // sale.
                    if (main == null || main.id == 0L) {
                        //说明商品已经下架
                        ToastUtils.showToast(getString(R.string.goods_removed))
                    } else {
                        val intent = Intent(requireContext(), GoodsDetailActivity::class.java)
                        intent.putExtra("data", main)
                        startActivity(intent)
                    }
                }) { throwable -> ToastUtils.showToast(throwable.message) }
            mDisposable.add(rd)
        }
        //确认收货
        adapter.setOnItemConfirmReceiptClickListener { _, item ->
            val rd = mUseCase.confirmOrder(
                item.id,
                DeviceUtils.getUniqueDeviceId(requireContext())
            )
                .subscribe({
                    // Only the local item is set to status 3 and the list redrawn; the page is not
                    // reloaded from the server.
                    item.status = 3
                    adapter.notifyDataSetChanged()
                }
                ) { throwable -> ToastUtils.showToast(throwable.message) }
            mDisposable.add(rd)
        }
        //查看物流
        adapter.setOnItemViewLogisticsClickListener { _, item ->
            val intent = Intent(requireContext(), ExpressActivity::class.java)
            intent.putExtra("data", item)
            startActivity(intent)
        }
        adapter.setOnItemOrderClickListener { _, item ->
            val intent = Intent(requireContext(), OrderDetailActivity::class.java)
            intent.putExtra("data", item)
            startActivity(intent)
        }


    }


    private fun initData() {
        adapter = OrderAdapter(requireActivity())
        binding.mAIDRv.layoutManager = LinearLayoutManager(requireContext())
        binding.mAIDRv.adapter = adapter
        mDisposable = CompositeDisposable()
        mUseCase = AGApiUseCase()
        initAdapter()
        initRefresh()
    }

    private fun initRefresh() {
        binding.mAIDRefreshLayout.setEnableRefresh(true)
        binding.mAIDRefreshLayout.setEnableLoadMore(true)
        binding.mAIDRefreshLayout.setOnLoadMoreListener {
            //上拉加载
            loadData(
                isReset = false,
                isUp = false
            )
        }
        binding.mAIDRefreshLayout.setOnRefreshListener {
            //下拉刷新
            loadData(
                isReset = true,
                isUp = true
            )
        }
        loadData(
            isReset = true,
            isUp = true
        )
    }


    /**
     * isReset restarts at page 1 with an empty list. isUp only decides whether the refresh or the
     * load-more indicator is finished. For example, a load-more on page 3 that returns nothing
     * ends load-more with no more data and shows the no-more-data toast.
     */
    private fun loadData(isReset: Boolean, isUp: Boolean) {
        if (isReset) {
            mPage = 1
            mDataList.clear()
        }
        val context = requireContext()
        val deviceUniqueId = DeviceUtils.getUniqueDeviceId(context)
        val queryStatus = requireArguments().getInt("index")
        // The request body is search {query_status}, page and device_unique_id.
        val search: MutableMap<String, Any> = LinkedHashMap()
        search["query_status"] = queryStatus
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["search"] = search
        params["page"] = mPage
        params["device_unique_id"] = deviceUniqueId
        val d = mUseCase.getAllOrder(params)
            .subscribe({ goodsOrders ->
                if (goodsOrders.isEmpty()) {
                    if (!isUp) {
                        binding.mAIDRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.mAIDRefreshLayout.finishRefresh(false)
                    }
                    // If no orders have been loaded at all, the empty-state view is shown; if some
                    // are already listed, a toast says there is no more data.
                    if (mDataList.isEmpty()) {
                        //展示缺省页面
                        binding.emptyStateSample.show(OvershootInterpolator())
                    } else {
                        ToastUtils.showToast(R.string.mo_more_data)
                    }
                    // setData still runs, so a refresh that comes back empty clears the orders
                    // still on screen.
                    adapter.setData(mDataList)
                    return@subscribe
                }

                mDataList.addAll(goodsOrders)
                // The page advances only after the new orders are added, so the next load-more
                // asks for the following page.
                mPage++
                adapter.setData(mDataList)
                binding.emptyStateSample.visibility = View.GONE

                if (!isUp) {
                    binding.mAIDRefreshLayout.finishLoadMore()
                } else {
                    binding.mAIDRefreshLayout.finishRefresh()
                }
            }) { throwable ->
                if (!isUp) {
                    binding.mAIDRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.mAIDRefreshLayout.finishRefresh(false)
                }
                TipsToast.showTips(context, throwable.message)
            }
        mDisposable.add(d)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Because setup runs on every start, returning to the fragment reloads the list from page
        // 1 with a fresh adapter.
        initData()
    }

    override fun onStop() {
        super.onStop()
        // Requests still pending end with this start; the next onStart loads again.
        mDisposable.dispose()
    }

}
