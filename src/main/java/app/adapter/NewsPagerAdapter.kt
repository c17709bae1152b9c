/*
 * Pages a replaceable fragment list so that each replacement shows the new fragments.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of the life tab's news pager: one fragment a page, in the order set. */
class NewsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var fragments: List<Fragment> = emptyList()
    private var baseId: Long = 0

    fun setFragments(fragments: List<Fragment>) {
        // Shifting baseId gives new pages fresh ids: if the old pages had ids 0–2, the next list
        // starts at 3, so cached fragments are not reattached.
        baseId += this.fragments.size
        this.fragments = fragments
        notifyDataSetChanged()
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getItemId(position: Int): Long = baseId + position

    /**
     * Every page counts as moved, so notifyDataSetChanged rebuilds them all.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
