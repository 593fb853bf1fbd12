/*
 * Supplies ViewPager2 pages from fragments registered up front. The page count and each page come
 * straight from the fragment list, and titles sit in a parallel list at the same index.
 */
package com.valmerix.Course

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

open class CoursePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    val titles = ArrayList<String>()
    val fragments = ArrayList<Fragment>()

    /**
     * Appending to both lists together keeps titles[i] matched to page i.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

}
