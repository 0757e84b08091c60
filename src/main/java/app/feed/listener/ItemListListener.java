/*
 * A callback contract that also acts as a view; it is notified with untyped item lists when a page
 * loads, is refreshed, or its list changes.
 */
package app.feed.listener;

import java.util.List;

import base.BaseView;
import app.base.BaseCallback;

public interface ItemListListener extends BaseCallback, BaseView {

    void onPageLoaded(List<Object> items);

    void onPageRefreshed(List<Object> items);

    void onListChanged(List<Object> items);

}
