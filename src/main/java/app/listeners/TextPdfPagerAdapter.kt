package app.listeners

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import converter.convertedfiles.ConvertFragment
import converter.convertedfiles.ConvertedFilesFragment

/**
 * The two tabs of the text to PDF screen: the conversion (0) and the converted files (1). Only
 * the shown tab is resumed, so the converted list reloads when its tab is opened.
 */
class TextPdfPagerAdapter(fm: FragmentManager, private val titles: Array<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var convertedFilesFragment: ConvertedFilesFragment? = null

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) ConvertFragment() else ConvertedFilesFragment()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (fragment is ConvertedFilesFragment) convertedFilesFragment = fragment
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
