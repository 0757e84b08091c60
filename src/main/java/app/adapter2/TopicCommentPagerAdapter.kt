/*
 * Feeds a ViewPager2 one TopicCommentFragment per model in banner, so the page count follows the
 * list's size.
 */
package app.adapter2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.Home.HomeFragment.TopicCommentFragment

class TopicCommentPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val banner: List<TopicCommentModel>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = banner.size

    /**
     * Each page's fragment is built from the model at that position.
     */
    override fun createFragment(position: Int): Fragment =
        TopicCommentFragment.newInstance(banner[position])
}
