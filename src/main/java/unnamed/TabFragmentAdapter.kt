package unnamed

import androidx.fragment.app.Fragment

class TabFragmentAdapter(fm: ga, private val fragments: List<Fragment>, private val titles: List<String>) : ja(fm) {

    /**
     * The page count comes from titles, so fragments needs at least as many entries as titles.
     */
    override fun e(): Int = titles.size

    override fun g(position: Int): CharSequence? = titles[position % titles.size]

    override fun u(position: Int): Fragment = fragments[position]

}
