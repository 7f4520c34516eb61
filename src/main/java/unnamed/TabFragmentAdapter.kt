/*
 * Pager adapter whose page count is titles.size; getItem indexes fragments directly, so fragments
 * needs at least as many entries as titles.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabFragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position % titles.size]

    override fun getItem(position: Int): Fragment = fragments[position]

}
