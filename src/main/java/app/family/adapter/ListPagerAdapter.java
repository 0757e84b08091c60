/*
 * Shows a list of ready-made page Views in a ViewPager and uses each View itself as its page key,
 * so isViewFromObject is an identity check. setPages and removePage change the list and call
 * notifyDataSetChanged. getItemPosition then reports each shown View's new index, or POSITION_NONE
 * for a View no longer in the list, so the pager removes it.
 */
package app.family.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {


    private List<View> pages;
    private Context context;

    public ListPagerAdapter(List<View> pages, Context context) {
        this.pages =pages;
        this.context = context;
    }


    public void setPages(List<View> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }


    // PagerAdapter 實作

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        // 將頁面 View 加入 ViewPager
        ((ViewPager) container).addView(pages.get(position), 0);
        // The View is added at index 0 of the pager's children and returned as the key; the cast
        // requires the container to be a ViewPager.
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        // 從 ViewPager 移除頁面 View
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 判斷頁面是否改變，若有變動則需要回傳 POSITION_NONE
        // 目前回傳原本行為
        if (pages.contains((View) object)) {
            // For example, with pages A, B, C after removing B, C reports 1 and B reports
            // POSITION_NONE.
            return pages.indexOf((View) object);
        }
        return POSITION_NONE;
    }

    // 自訂方法

    /**
     * 可以透過動態移除某一頁，然後用 NotifyDataChange 來更新(***)
     * 但是請注意，必須要更新 getItemPosition 的比對方式
     * 目前是回傳原始行為
     **/
    public void removePage(int currentItem) {
        // currentItem must be a valid index, or List.remove throws IndexOutOfBoundsException.
        pages.remove(currentItem);
        notifyDataSetChanged();
    }
}
