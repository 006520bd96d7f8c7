/*
 * Tests an order list fragment end to end under Robolectric, hosted in a bare AppCompatActivity,
 * with StandInServer.use() run before each test and asynchronous answers awaited through
 * StandInServer.waitUntil. Helpers host the fragment for a tab index, lay out the RecyclerView so
 * a row's ItemOrderBinding can be bound, and fake a vertical drag on the refresh layout. started()
 * consumes the next activity intent the host launched, which a test then builds itself, since
 * Robolectric starts no activity on its own. The tests cover paging, refresh, the empty and failed
 * states, row buttons, and a reply that arrives after the fragment is gone.
 */
package com.norbelia.total.fragment

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norbelia.total.R
import com.norbelia.total.StandInServer
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.activity.goods.GoodsDetailActivity
import com.norbelia.total.activity.order.OrderDetailActivity
import com.norbelia.total.adapter.vp.GoodsDetailAdapter
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.bean.SubGoods
import com.norbelia.total.databinding.ItemOrderBinding
import com.norbelia.total.net.retrofit.GranaryConfig
import com.norbelia.total.net.retrofit.RestApiAdapter
import com.norbelia.total.net.retrofit.usecase.AGApiUseCase
import com.norbelia.total.view.TipsToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class OrderFragmentTest {

    /**
     * Rebuilt in setUp for each test, so fragments and started intents never carry over between
     * tests.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        StandInServer.use()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /** Hosts the fragment for tab [index] and waits for its first page (or its empty state). */
    private fun host(index: Int): OrderFragment {
        val fragment = OrderFragment.newInstance(index)
        // commitNow attaches the fragment synchronously, so its binding exists before the wait
        // starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Either condition ends the wait, because some tabs (tab 4 here) answer with no orders at
        // all.
        StandInServer.waitUntil { fragment.adapter.itemCount > 0 || fragment.binding.emptyStateSample.visibility == View.VISIBLE }
        return fragment
    }

    /** The row at [position], scrolled into view. */
    private fun row(fragment: OrderFragment, position: Int): ItemOrderBinding {
        val rv = fragment.binding.mAIDRv
        // scrollToPosition only records the target. The explicit 480x800 measure and layout make
        // RecyclerView create the view holders; without them findViewHolderForAdapterPosition
        // gives null and the !! throws.
        rv.scrollToPosition(position)
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 800)
        return ItemOrderBinding.bind(rv.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Drags a finger [dy] pixels down (negative: up) over the refresh layout. */
    private fun pull(fragment: OrderFragment, dy: Float) {
        val layout = fragment.binding.mAIDRefreshLayout
        val t = SystemClock.uptimeMillis()
        // All events share one time and x = 100. For dy = 600, y runs 400, 460, 1000, 1000; for dy
        // = -600, it runs 400, 340, -200, -200.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 400 + dy / 10,
            MotionEvent.ACTION_MOVE to 400 + dy, MotionEvent.ACTION_UP to 400 + dy)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue and gives null when nothing
     * was started.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun firstPageShowsTheOrdersAndPullingDownReloadsIt() {
        val fragment = host(0)
        assertEquals((1L..10L).toList(), fragment.mDataList.map { it.id })
        val first = row(fragment, 0)
        assertEquals("Sports water bottle", first.tvName.text)
        assertEquals("Points: 600", first.tvIntegralTop.text)
        assertEquals("To be shipped", first.tvStatus.text)
        assertEquals(View.GONE, first.tvReceiptGoods.visibility)
        // A completed order (4) bound into that recycled row shows its parcel button again.
        fragment.adapter.onBindViewHolder(fragment.binding.mAIDRv.findViewHolderForAdapterPosition(0)!!, 3)
        assertEquals(View.VISIBLE, first.tvViewLogistics.visibility)

        // Pulling down clears the list at once and then refills it with the first page. mPage
        // reads 2 afterwards, so it holds the next page to ask for.
        pull(fragment, 600f)
        assertTrue(fragment.mDataList.isEmpty())
        StandInServer.waitUntil { fragment.mDataList.size == 10 }
        assertEquals(2, fragment.mPage)
    }

    @Test
    fun pullingUpAtTheEndLoadsTheNextPageThenSaysThereIsNoMore() {
        val fragment = host(0)
        // Scrolling to the tenth row puts the end of the list on screen, so the upward pull asks
        // for the next page.
        row(fragment, 9)
        pull(fragment, -600f)
        // The second page holds two orders, so 10 + 2 = 12 rows.
        StandInServer.waitUntil { fragment.adapter.itemCount == 12 }
        assertEquals(listOf(11L, 12L), fragment.mDataList.drop(10).map { it.id })

        row(fragment, 11)
        // A third pull finds nothing more: the toast appears, the count stays at 12, and the empty
        // state stays hidden because rows remain.
        pull(fragment, -600f)
        StandInServer.waitUntil { ShadowToast.getTextOfLatestToast() == "No more orders" }
        assertEquals(12, fragment.adapter.itemCount)
        assertEquals(View.GONE, fragment.binding.emptyStateSample.visibility)
    }

    @Test
    fun anEmptyFirstPageShowsTheEmptyState() {
        val fragment = host(4)
        assertEquals(View.VISIBLE, fragment.binding.emptyStateSample.visibility)
        assertEquals(0, fragment.adapter.itemCount)
    }

    @Test
    fun aFailedLoadShowsWhyInTheTips() {
        // ServerSocket(0) takes a free port and closes it at once, so nothing listens there and
        // the connection is refused. The property is set before reset and init so that the rebuilt
        // client is expected to use it.
        System.setProperty("anguo.url", "http://localhost:${ServerSocket(0).use { it.localPort }}/")
        RestApiAdapter.reset()
        GranaryConfig.init(RuntimeEnvironment.getApplication(), false)
        // Clearing the cached tips toast ensures that the toast checked below is the one this
        // failed load created.
        TipsToast.setMToast(null)
        try {
            val fragment = OrderFragment.newInstance(0)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            StandInServer.waitUntil { ShadowToast.getLatestToast() != null }
            val tips = TipsToast.getMToast()!!
            assertSame(tips, ShadowToast.getLatestToast())
            assertTrue(tips.tips_msg!!.text.contains("Failed to connect"))
            // A failed load must not be mistaken for an empty list.
            assertEquals(View.GONE, fragment.binding.emptyStateSample.visibility)
        } finally {
            // Restores the server setup even when an assertion above fails.
            StandInServer.use()
        }
    }

    @Test
    fun confirmingReceiptCompletesTheOrder() {
        val fragment = host(2)
        val order = fragment.mDataList[0]
        row(fragment, 0).tvReceiptGoods.performClick()
        // The wait watches the very object taken from mDataList, so it ends only if the fragment
        // updates that order in place.
        StandInServer.waitUntil { order.status == 3 }
        val redrawn = row(fragment, 0)
        assertEquals("Completed", redrawn.tvStatus.text)
        assertEquals(View.GONE, redrawn.tvReceiptGoods.visibility)
        val pending = mapOf("search" to mapOf("query_status" to 2), "page" to 1, "device_unique_id" to "")
        // The server is asked directly for status-2 orders on page 1. The confirmed order must
        // have left them; getOrThrow rethrows a failed call.
        assertFalse(StandInServer.await(AGApiUseCase().getAllOrder(pending)).getOrThrow().any { it.id == order.id })
    }

    @Test
    fun viewLogisticsListsTheTrace() {
        val fragment = host(2)
        row(fragment, 0).tvViewLogistics.performClick()
        val express = Robolectric.buildActivity(ExpressActivity::class.java, started()).setup().get()
        val rv = express.findViewById<RecyclerView>(R.id.rvExpress)!!
        // The adapter is set only once the trace has arrived, so the rows cannot be read before
        // this.
        StandInServer.waitUntil { rv.adapter != null }
        // A zero MeasureSpec is UNSPECIFIED, so the list measures its rows before the fixed layout
        // creates their holders.
        rv.measure(0, 0)
        rv.layout(0, 0, 480, 800)
        val stations = (0 until rv.adapter!!.itemCount).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvAcceptStation)!!.text
        }
        assertEquals(listOf("Arrived at the Beijing sorting centre", "Picked up by the courier"), stations)
    }

    @Test
    fun buyAgainOpensTheGoodsPicturesOrSaysTheyAreGone() {
        val fragment = host(0)
        row(fragment, 0).tvBuyAgain.performClick()
        // Buy again first fetches the goods, so the intent is peeked without consuming it, then
        // taken by started().
        StandInServer.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = started()
        assertEquals(101L, (intent.getSerializableExtra("data") as Goods).id)
        val detail = Robolectric.buildActivity(GoodsDetailActivity::class.java, intent).setup().get()
        assertEquals("Sports water bottle", detail.findViewById<TextView>(R.id.tvGoodsName)!!.text)
        val pager = detail.findViewById<ViewPager>(R.id.vpGoodsDetail)!!
        // One pager page is expected per variant, so two pages for Blue and Red.
        StandInServer.waitUntil { pager.adapter!!.count == 2 }
        assertEquals(listOf("Blue", "Red"), (pager.adapter as GoodsDetailAdapter).currentNeedData.map { it.name })
        // A variant without a picture comes first: the page is named after the variant that has it.
        val pages = GoodsDetailAdapter(detail)
        pages.setData(GoodsList(Goods(1, "Vest", "a.jpg|b.jpg"), listOf(SubGoods(1, "Boxed", -1), SubGoods(2, "L", 1))))
        assertEquals(listOf("", "L"), pages.currentNeedData.map { it.name })

        // The third order's goods are gone on the server, so no screen opens and a toast says so.
        row(fragment, 2).tvBuyAgain.performClick()
        StandInServer.waitUntil { ShadowToast.getTextOfLatestToast() == "This item is no longer available" }
    }

    @Test
    fun anAnswerAfterLeavingTheListIsDropped() {
        val fragment = host(0)
        row(fragment, 2).tvBuyAgain.performClick()
        // The fragment is removed before the click's goods request has been answered.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        StandInServer.await(AGApiUseCase().getGoodsDetail(104)) // answered after the click's request
        // Neither a toast nor a started screen may follow once the fragment is gone.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun anOrderRowOpensItsDetails() {
        val fragment = host(0)
        row(fragment, 1).cardView.performClick()
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, started()).setup().get()
        fun text(id: Int) = detail.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Running armband", text(R.id.tvODName))
        assertEquals("Order number: 202403120002", text(R.id.tvODTradeNo))
        // The receipt line puts the name and phone first, then a newline, then the address.
        assertEquals("Deliver to: Li Lei, 13800000002\nChaoyang, Beijing, 2 Sports Road", text(R.id.tvODReceipt))
        assertEquals("Courier: SF SF1400000002", text(R.id.tvODExpress))
    }
}
