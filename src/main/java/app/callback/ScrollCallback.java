/*
 * Page callback for selection, scrolling and reset events, given page positions.
 */
package app.callback;

public interface ScrollCallback {

    void onPageSelected(int position);

    void onPageScrolled(int position);

    void onPageReset();
}
