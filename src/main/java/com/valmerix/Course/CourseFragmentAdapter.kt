/*
 * Supplies a ViewPager2 with fragments registered in order, plus a title list kept index-aligned
 * with the pages.
 */
package com.valmerix.Course

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CourseFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    val titles = ArrayList<String>()
    val fragments = ArrayList<Fragment>()

    /**
     * Appends to both lists together, so a title shares its page's index.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance itself; a position past the end throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
