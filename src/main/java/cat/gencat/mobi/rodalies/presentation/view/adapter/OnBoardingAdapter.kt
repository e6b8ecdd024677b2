/*
 * Pages a fixed array of onboarding fragments through a ViewPager, one page per element, and lets
 * the caller start a page's animation by its index.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cat.gencat.mobi.rodalies.presentation.view.fragment.onboarding.BaseOnBoardingFragment

class OnBoardingAdapter(
    var context: Context,
    var pager: ViewPager,
    var fragments: Array<BaseOnBoardingFragment>,
    fm: FragmentManager
) :
    FragmentStatePagerAdapter(fm) {

    var fm: FragmentManager = fm

    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }

     /**
     * Animate fragments for each page
     * @param position Item position
     */
    fun animatePage(position: Int) {
        // position indexes the array directly, so it must be in 0 until fragments.size, or an
        // ArrayIndexOutOfBoundsException is thrown.
        fragments[position].animateFragment()
    }
}
