/*
 * Supplies a ViewPager2 with one BannerFragment page per Banner in the list, and passes the same
 * pageType to every page; the page count follows the list size.
 */
package app.adapter2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selvedex.wacare.Home.HomeFragment.BannerFragment
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner

class BannerPagerAdapter(
    fa: Fragment,
    private val banner: List<Banner>,
    private val pageType: Int,
) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = banner.size

    override fun createFragment(position: Int): Fragment {
        return BannerFragment.newInstance(banner[position], pageType)
    }
}
