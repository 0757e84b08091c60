/*
 * Lets a listener learn which category tab position became selected.
 */
package app.expert2;

public interface ItemSelectListener {
    void onCategoryTabChanged(int tabPosition);
}
