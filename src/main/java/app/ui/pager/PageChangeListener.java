/*
 * Callback contract for a pager's page selection and scroll progress.
 */
package app.ui.pager;

public interface PageChangeListener {
    void onPageSelected(int i);


    void onPageScrolled(final int position, float positionOffset,
                        int positionOffsetPixels);


}
