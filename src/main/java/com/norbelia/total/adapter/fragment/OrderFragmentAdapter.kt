/*
 * Feeds a fixed list of order fragments to a pager through FragmentPagerAdapter, with tab titles
 * taken from a parallel list of strings that is read by the same position.
 */
package com.norbelia.total.adapter.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.norbelia.total.fragment.OrderFragment

class OrderFragmentAdapter(

    var fragmentManager: FragmentManager,
    var status: Int,
    var dataList: List<String>,
    var fragments: List<OrderFragment>
) :
    FragmentPagerAdapter(fragmentManager, status) {


    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]

    }

    /**
     * The page count comes from fragments.size, so dataList needs at least as many entries as
     * fragments for every title lookup to succeed.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return dataList[position]
    }
}
